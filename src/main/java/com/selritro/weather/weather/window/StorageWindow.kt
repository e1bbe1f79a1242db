/*
 * A full-width storage-permission popup, plus companion logic that decides when to show it. The
 * companion tracks at most one live window in instance. requestStoragePermission asks for the
 * storage permissions; on denial it replaces any shown window with a new one whose sure action
 * asks again or opens the app's settings page. shouldShow rations the prompt using the first
 * save_pop entry of the control config and counters kept in ObjectCache, and it updates those
 * counters whenever it returns true.
 */
package com.selritro.weather.weather.window

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.lxj.xpopup.util.XPopupUtils
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.EmuiHelper
import com.melrivik.baselibrary.utils.ObjectCache
import com.melrivik.baselibrary.utils.PermissionHelper
import com.selritro.weather.R
import com.selritro.weather.information.widget.WidgetHelper
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.common.TimeUtils
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.ext.countEvent
import com.selritro.weather.weather.ext.getControlBean
import com.selritro.weather.weather.ext.shouldShowRationale
import com.selritro.weather.weather.ext.showPopup
import com.selritro.weather.weather.net.bean.ControlBean

class StorageWindow(
    context: Context,
    var mainActivity: Boolean = false,
    private val cancelCallback: (() -> Unit)? = null,
    private val sureCallback: (() -> Unit)? = null
) : OrderWindows(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.window_storage_view
    }
    override fun getMaxWidth(): Int {
        return XPopupUtils.getAppWidth(context)
    }


    /**
     * Logs the show event, colors characters 19 to 22 of the prompt text (end index 23 is
     * exclusive), and attaches both buttons with a 500 ms debounce. The string resource must be at
     * least 23 characters long, or setSpan throws.
     */
    override fun onCreate() {
        super.onCreate()
        val fullText: Spannable =
            SpannableString(resources.getString(R.string.app_storage))
        fullText.setSpan(
            ForegroundColorSpan(Color.parseColor("")),
            19,
            23,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (mainActivity) {
            countEvent("appMemoryPermission", count = 1)
        } else {
            countEvent("memoryPermission", count = 1)
        }
        findViewById<TextView>(R.id.tv_content).setText(fullText)
        findViewById<TextView>(R.id.tv_storage_cancel).setOnClickListener(
            CancelClickListener(
                500,
                500,
                this
            )
        )
        findViewById<TextView>(R.id.tv_storage_agree).setOnClickListener(
            AgreeClickListener(
                500,
                500,
                this
            )
        )
    }
    companion object{
        private var instance: StorageWindow? = null
        /**
         * Passed to startActivityForResult when the settings page opens, so that result can be
         * matched by this code.
         */
        private var requestCode = 2

        fun getRequestCode(): Int {
            return requestCode
        }

        fun getInstance(): StorageWindow? {
            return instance
        }

        fun getCancelCallback(window: StorageWindow): (() -> Unit)? {
            return window.cancelCallback
        }

        fun getSureCallback(window: StorageWindow): (() -> Unit)? {
            return window.sureCallback
        }

        fun setInstance(value: StorageWindow?) {
            instance = value
        }

        /**
         * Closes the tracked window, if any, and clears the reference so a second call does
         * nothing.
         */
        fun dismiss(){
            getInstance()?.dismiss()
            setInstance(null)
        }

        fun requestStoragePermission(activity: Activity): Boolean {
            return PermissionHelper.request(
                AppContextHolder.getContext(),
                CacheKeys.getStoragePermissions()
            ) { granted ->
                if (!granted && WeatherRepository.getCachedCities().size > 0 && shouldShow()) {
                    instance?.dismiss()
                    // Keeps what showPopup returns as the tracked window, so companion dismiss()
                    // can close it later.
                    setInstance(
                        activity.showPopup(
                            StorageWindow(activity, true, null, {
                                // When shouldShowRationale() is true, the permissions are
                                // requested again with code 100; otherwise the user is sent to the
                                // app details settings page.
                                if (activity.shouldShowRationale()) {
                                    ActivityCompat.requestPermissions(
                                        activity,
                                        CacheKeys.getStoragePermissions(),
                                        100
                                    )
                                } else {
                                    // 跳转应用设置页面
                                    val uri = Uri.parse("package:${activity.packageName}")
                                    val intent =
                                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                                    activity.startActivityForResult(intent,
                                        getRequestCode())
                                }
                            })
                        )
                    )
                    true
                } else {
                    false
                }
            }
        }

        /**
         * 判断是否应该显示窗口
         */
        fun shouldShow(): Boolean {
            val list = getControlBean().save_pop
            // Uses the first save_pop entry, or a default SavePopBean when the list is null or
            // empty.
            val result = if (!list.orEmpty().isEmpty() && list.orEmpty().size - 1 >= 0) list?.get(0) as ControlBean.SavePopBean else ControlBean.SavePopBean()
            // Brand "2" suppresses the prompt unless a widget is enabled or the device runs EMUI.
            if (("2" == result.brand && !WidgetHelper.isWidgetEnabled() && !EmuiHelper.isEmui())) {
                return false
            }
            if (CacheKeys.getStorageSwitch() == 1) return false

            // 检查今天是否已经显示过
            val lastShowTime = ObjectCache.cache.getLong("storage.window.show.time")
            val currentTime = System.currentTimeMillis()
            // The prompt shows at most once per calendar day, judged against the last recorded
            // show time.
            if (TimeUtils.isSameDay(lastShowTime, currentTime)) {
                return false
            }

            // 获取弹出次数和限制
            val numberOfPopups = ObjectCache.cache.getInt("storage.numberOfPopups", 0)
            // These fields must be non-null and convertible by toInt(), or this call throws.
            val times = result.times!!.toInt()
            val daysStart = result.make_start_days!!.toInt()
            val daysInterval = result.days!!.toInt()

            // 如果已达到最大弹出次数，则不显示
            if (numberOfPopups >= times) {
                return false
            }

            // Example with times 3, make_start_days 2 and days 1: with count 0 and daysBetween
            // reporting 2 days since install, the prompt shows and count becomes 1. The next day
            // the one-day gap passes and count becomes 2. After the third showing, a count of 3
            // blocks all further prompts.
            return if (numberOfPopups == 0) {
                // 第一次显示需要检查安装时间
                val installTime = ObjectCache.cache.getLong(CacheKeys.getInstallTimeKey())
                val daysSinceInstall = TimeUtils.daysBetween(currentTime, installTime)
                if (daysSinceInstall >= daysStart) {
                    // The show is recorded here, so a true result uses up one allowed showing even
                    // if the caller never displays the window.
                    ObjectCache.cache.put("storage.window.show.time", System.currentTimeMillis())
                    ObjectCache.cache.put("storage.numberOfPopups", numberOfPopups + 1)
                    true
                } else {
                    false
                }
            } else {
                // 非第一次显示只需要检查间隔时间
                val daysSinceLastShow = TimeUtils.daysBetween(currentTime, lastShowTime)
                if (daysSinceLastShow >= daysInterval) {
                    ObjectCache.cache.put("storage.window.show.time", System.currentTimeMillis())
                    ObjectCache.cache.put("storage.numberOfPopups", numberOfPopups + 1)
                    true
                } else {
                    false
                }
            }
        }
    }
}
