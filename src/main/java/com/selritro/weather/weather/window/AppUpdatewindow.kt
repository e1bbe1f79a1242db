/*
 * Shows the app-update prompt built from a ControlBean. onCreate fills in a cached, slowly rising
 * update-rate percentage, the version name, numbered release notes and the cancel and confirm
 * buttons. Confirm opens a download popup chosen by update_type and keeps it in updatePop, so
 * repeat taps do nothing while it is showing. Cancel only dismisses. The confirm path clears
 * canCancel before dismissing, which changes what shouldTrackClose reports, and onDismiss records
 * the dismissal time in ObjectCache.
 */
package com.selritro.weather.weather.window

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.liulishuo.filedownloader.FileDownloader
import com.melrivik.baselibrary.common.CommonUtils
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.melrivik.baselibrary.utils.ObjectCache
import com.melrivik.baselibray.wegdit.shapview.ShapeView
import com.selritro.weather.R
import com.selritro.weather.calendar.base.BaseHolder
import com.selritro.weather.calendar.base.DefaultAdapter
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.ext.showPopup
import com.selritro.weather.weather.net.bean.ControlBean
import com.selritro.weather.weather.widget.MaxHeightRecyclerView
import java.util.Random

class AppUpdatewindow(
    context: Context, private val control: ControlBean, private val canClose: Boolean = false
) : OrderWindows(context) {
    companion object {
    }

    /**
     * Set only by ConfirmClickListener, and holds the download popup it opened last; null until
     * the first confirm tap that opens one.
     */
    var updatePop: CenterPopupView? = null

    /**
     * Starts true; the update_type 1 confirm path sets it false just before dismiss(), so
     * shouldTrackClose() returns false for that dismissal.
     */
    private var canCancel=true

    fun setCancle(canCancel: Boolean) {
        this.canCancel = canCancel
    }

    override fun onCreate() {
        super.onCreate()
        val updateRateTv = findViewById<ShapeView>(R.id.update_rate)
        updateRateTv.setText(
            String.format(
                resources.getString(R.string.public_user_update_rate), getRandomRate().toString()+"%"
            )
        )
        val tv = findViewById<TextView>(R.id.tv_cancel)
        // The cancel button shows when update_type parses to 1 or the caller passed canClose; a
        // null android_software_update is replaced by a newly created bean, whose update_type is
        // checked the same way.
        CommonUtils.setVisible(tv, CommonUtils.toIntSafe((control.android_software_update ?: ControlBean.AndroidSoftwareUpdateBean::class.java.newInstance()).update_type) == 1 || canClose)
        tv.setOnClickListener(CancelClickListener(500, updateWindow = this))

        findViewById<TextView>(R.id.tv_version_name).text =
            "V" + (control.android_software_update ?: ControlBean.AndroidSoftwareUpdateBean::class.java.newInstance()).update2v

        // split with a String argument splits on the literal two characters backslash and n, not
        // on a newline character; a null des gives a null list here.
        val contents: List<String>? = control.android_software_update?.des?.split("\\n")
        val updateDes = CommonUtils.orEmptyList(contents).toMutableList()

        //更新提示
        if (!TextUtils.isEmpty(control.android_software_update?.des)) {

            val recyclerTips = findViewById<MaxHeightRecyclerView>(R.id.recycler_content_tips)
            // The same list is passed twice: DefaultAdapter receives it as its data, while
            // bindData reads the first copy by position.
            recyclerTips.adapter = UpdateNotesAdapter(updateDes, updateDes)
        }

        findViewById<ShapeView>(R.id.tv_ok).setOnClickListener(ConfirmClickListener(500, updateWindow = this))

    }

    /**
     * Returns a percentage kept in ObjectCache that rises on each call. With nothing stored it
     * picks 85–94. Otherwise it adds 1 to (99 − rate), so a stored 90 becomes 91–99. Once the
     * value is 99 it is returned unchanged.
     */
    private fun getRandomRate(): Int {
        var rate = ObjectCache.getInt(CacheKeys.updateRateKey(), 0)
        val rand = Random()
        if (rate == 0) {
            rate = rand.nextInt(10) + 85
            ObjectCache.put(CacheKeys.updateRateKey(), rate)
        } else if (rate != 99) {
            rate += rand.nextInt(99 - rate) + 1;
            ObjectCache.put(CacheKeys.updateRateKey(), rate);
        }
        return rate
    }

    override fun getImplLayoutId(): Int {
        return R.layout.window_appupdate_view
    }

    override fun getMaxWidth(): Int {
        return XPopupUtils.getAppWidth(context)
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        // 记录更新弹框关闭的时间
        ObjectCache.put(CacheKeys.updateDismissTimeKey(), System.currentTimeMillis())
        super.onDismiss()
    }

    /**
     * True only when update_type is present and parses to 1; a null bean or null field gives
     * false.
     */
    fun isForceUpdate(): Boolean {
        return control.android_software_update?.update_type?.let { CommonUtils.toIntSafe(it) } == 1
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
    }

    override fun shouldTrackClose(): Boolean {
        return isForceUpdate()&&canCancel
    }

    /**
     * Debounced by the given interval (500 ms from onCreate); the tap only dismisses this window
     * and starts no download.
     */
    class CancelClickListener(interval: Long, val updateWindow: AppUpdatewindow) : DebouncedClickListener(interval) {
        override fun onSingleClick(v: View) {
            updateWindow.dismiss()
        }
    }

    class ConfirmClickListener(interval: Long, val updateWindow: AppUpdatewindow) : DebouncedClickListener(interval) {
        override fun onSingleClick(v: View) {
            // Type 1 shows DownloadCommonUpdateWindow before dismissing this window. Type 2
            // dismisses first and then shows DownloadForceUpdateWindow. Any other update_type
            // makes the tap do nothing.
            if (updateWindow.isForceUpdate()) {
                // Returns early while the earlier popup's isShow() holds, so a second download popup
                // is not stacked.
                updateWindow.updatePop?.let {
                    if (it.isShow()) {
                        return
                    }
                }
                // FileDownloader is set up with this context before either download popup is
                // created.
                FileDownloader.setup(updateWindow.context)
                updateWindow.setCancle(false)
                updateWindow.updatePop =
                    updateWindow.context.showPopup(DownloadCommonUpdateWindow(updateWindow.context, updateWindow.control)) as CenterPopupView
                updateWindow.dismiss()

            } else if (updateWindow.control.android_software_update?.update_type?.let { CommonUtils.toIntSafe(it) } == 2) {
                updateWindow.updatePop?.let {
                    if (it.isShow()) {
                        return
                    }
                }
                FileDownloader.setup(updateWindow.context)
                updateWindow.dismiss()
                updateWindow.updatePop =
                        updateWindow.context.showPopup(DownloadForceUpdateWindow(updateWindow.context, updateWindow.control)) as CenterPopupView
            }
        }
    }

    class UpdateNotesAdapter(private val list: List<String>, list2: MutableList<String>) :
        DefaultAdapter<String>(list2) {
        override fun getLayoutId(viewType: Int) = R.layout.download_content_item

        override fun createHolder(itemView: View, viewType: Int) = object : BaseHolder<String>(itemView) {
            override fun bindData(data: String, position: Int) {
                // Rows are numbered from 1, so position 0 shows "1.".
                itemView.findViewById<TextView>(R.id.tv_download_per_num).text = (position + 1).toString() + "."
                itemView.findViewById<TextView>(R.id.tv_download_per_content).text = list[position]
            }
        }

    }
}
