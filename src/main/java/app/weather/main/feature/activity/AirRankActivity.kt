/*
 * Shows a nationwide air-quality ranking list built from the shared airRankLiveData. observe()
 * requests a load when no rankings are cached. Each emission then replaces the rankings list, sets
 * the publish time in the title bar and calls updateRankings(). updateRankings() fills the two
 * header cards once, refreshes the list and scrolls toward the entry for the area code passed in
 * the intent. The sort button reverses the order in place and scrolls again using the stored
 * topRank, and tapping a row opens the detail screen for that city.
 */
package app.weather.main.feature.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import com.melrivik.thirdlibrary.base.AacActivity as BaseActivity
import com.melrivik.baselibrary.adapter.CommonAdapter as BaseListAdapter
import com.melrivik.baselibray.adapter.holder.ViewHolder as ListViewHolder
import com.melrivik.baselibrary.ext.safeList as listOrEmpty
import com.melrivik.baselibrary.ext.orDefault
import app.base.core.ext.rotateBy
import com.melrivik.baselibrary.ext.safeRun
import app.common.platform.device.util.AqiLevelHelper as BackgroundHelper
import org.koin.android.ext.android.getKoin
import app.common.util.collection.lastPosition as lastListPosition
import app.common.util.collection.lastPosition
import com.alibaba.android.arouter.launcher.ARouter as Router
import com.selritro.weather.weather.ext.appViewModel as globalData
import app.common.platform.device.util.AqiLevelHelper
import app.common.platform.device.util.DateUtils2
import com.selritro.weather.weather.model.AirModel as AirRankViewModel
import com.melrivik.baselibray.wegdit.shapview.ShapeView
import com.selritro.weather.R
import com.privovan.shunxin.databinding.ActivityAirRankBinding
import com.selritro.weather.weather.net.bean.AirRankBean

open class AirRankActivity : BaseActivity<AirRankViewModel>() {

    /**
     * Resolved from Koin the first time it is read, with synchronized initialization.
     */
    override val viewModel: AirRankViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(AirRankViewModel::class, null, null)
    }
    /**
     * Created on first use and cached, so initView, updateRankings and the sort handler all
     * refresh the same adapter instance.
     */
    private var adapter: AirRankAdapter? = null

    /**
     * Ranking of the first entry matching areaCode, recorded only when it is above 10. It stays 0
     * otherwise, so the descending-sort scroll is skipped.
     */
    private var topRank = 0
    private fun getOrCreateAdapter(): AirRankAdapter {
        return adapter ?: AirRankAdapter(this).also { adapter = it }
    }

    // Inflated through the binding's static inflate method and set as content view on first access
    override val binding: ActivityAirRankBinding by lazy {
        val binding = ActivityAirRankBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityAirRankBinding
        setContentView(binding.root)
        binding
    }

    /**
     * Replaced wholesale by each live-data emission and reordered in place by the sort button.
     */
    private var data = arrayListOf<AirRankBean.RankingsBean>()
    /**
     * Makes sure the header cards are filled only from the first non-empty list, so later reloads
     * or sorting leave them unchanged.
     */
    private var firstLoad = true
    private fun updateRankings() {
        if (listOrEmpty(data).isNotEmpty()) {
            if (firstLoad) {
                // The left card takes its background, name and AQI from the first entry; the right
                // card uses the entry at lastPosition(data).
                BackgroundHelper.applyBackground(
                    binding.left, AqiLevelHelper.backgroundFor((if (listOrEmpty(data).isNotEmpty() && lastPosition(data) >= 0) data[0] else AirRankBean.RankingsBean::class.java.newInstance()).aqiLevel))
                BackgroundHelper.applyBackground(
                    binding.right, AqiLevelHelper.backgroundFor(lastPosition(data).let { index -> if (listOrEmpty(data).isNotEmpty() && lastPosition(data) >= index) data[index] else AirRankBean.RankingsBean::class.java.newInstance() }.aqiLevel))
                firstLoad = false
                binding.leftName.text = (if (listOrEmpty(data).isNotEmpty() && lastPosition(data) >= 0) data[0] else AirRankBean.RankingsBean::class.java.newInstance()).city
                binding.rightName.text = lastPosition(data).let { index -> if (listOrEmpty(data).isNotEmpty() && lastPosition(data) >= index) data[index] else AirRankBean.RankingsBean::class.java.newInstance() }.city
                binding.leftAqi.text = "AQI " + (if (listOrEmpty(data).isNotEmpty() && lastPosition(data) >= 0) data[0] else AirRankBean.RankingsBean::class.java.newInstance()).aqi
                binding.rightAqi.text =
                    "AQI " + lastPosition(data).let { index -> if (listOrEmpty(data).isNotEmpty() && lastPosition(data) >= index) data[index] else AirRankBean.RankingsBean::class.java.newInstance() }.aqi
            }
            getOrCreateAdapter().notifyDataSetChanged()
        }
        // Matching is a substring test against each entry's areaCodes string, not an exact
        // comparison.
        val aridCodeInfo = listOrEmpty(data).filter {
            it.areaCodes.contains(areaCode)
        }
        if (aridCodeInfo.isNotEmpty()) {
            val top = if (listOrEmpty(aridCodeInfo).isNotEmpty() && lastListPosition(aridCodeInfo) >= 0) aridCodeInfo[0] else AirRankBean.RankingsBean::class.java.newInstance()
            // Scroll so the current city is visible when it is outside the first screen
            if (top.ranking > 10) {
                // Posting defers the scroll until the list has handled the adapter refresh. For
                // example, ranking 25 selects position 22.
                binding.lv.post {
                    binding.lv.setSelection(top.ranking - 3)
                }
                topRank = top.ranking
            }
        }
    }

    /**
     * True means the next tap sorts by ranking in descending order; it flips after every sort.
     */
    private var descending = true
    override fun observe() {
        super.observe()
        // When nothing is cached yet, a load is triggered so the observer below receives data.
        val value = globalData().airRankLiveData.value ?: AirRankBean::class.java.newInstance()
        if (value.rankings == null || value.rankings!!.isEmpty()) {
            viewModel.loadRank(true)
        }
        // On every emission the rankings are rebuilt from scratch; a null bean or null rankings
        // gives an empty list.
        globalData().airRankLiveData.safeObserve(this, Observer<AirRankBean> {
            data.clear()
            data.addAll(
                listOrEmpty(
                    (it ?: AirRankBean::class.java.newInstance()).rankings))
            // The time string is parsed as "yyyy-MM-dd HH:mm:ss" and shown as "HH:mm" followed by
            // the publish suffix.
            binding.title.setRightTvStr(DateUtils2.format(DateUtils2.parse(
                (it ?: AirRankBean::class.java.newInstance()).time, "yyyy-MM-dd HH:mm:ss"), "HH:mm") + "发布")
            binding.title.setRightTvColor("#999999")
            updateRankings()
        })
    }

    private var areaCode = ""

    /**
     * Reads the area code from the "code" extra, using "" when the extra is missing or reading it
     * throws.
     */
    override fun initView(savedInstanceState: Bundle?) {
        safeRun {
            areaCode = orDefault(intent.getStringExtra("code"), "")
        }
        binding.title.setTitleText("全国空气质量排名")
        binding.lv.adapter = getOrCreateAdapter()
        binding.sort.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Disables the button for one second to absorb repeated taps while the list
                // re-sorts.
                v.isClickable = false
                if (data.isNotEmpty()) {
                    // Toggle between descending and ascending ranking order
                    if (descending) {
                        data.sortByDescending { it.ranking }
                    } else {
                        data.sortBy { it.ranking }
                    }
                    descending = !descending
                    binding.imageSort.rotateBy(180f)
                    getOrCreateAdapter().notifyDataSetChanged()
                    // After a descending sort, the scroll lands three rows before topRank. After
                    // an ascending sort it uses the mirrored offset: with 300 entries and topRank
                    // 40, it selects position 258.
                    if (descending) {
                        if (topRank > 10) binding.lv.post {
                            binding.lv.setSelection(topRank - 3)
                        }
                    } else {
                        if (data.size - topRank > 10) binding.lv.post {
                            binding.lv.setSelection(data.size - topRank - 2)
                        }
                    }
                }
                // Clickability is restored whether or not a sort happened.
                v.postDelayed({ v.isClickable = true }, 1000)
            }
        })
    }

    /**
     * Retrying forces a fresh ranking load, and the result arrives through the same live-data
     * observer.
     */
    override fun onRetry() {
        super.onRetry()
        viewModel.loadRank(true)
    }

    /**
     * An inner class, so it can read the activity's data list. It binds each ranking into
     * item_air_rank.
     */
    inner class AirRankAdapter(context: Context) :
        BaseListAdapter<AirRankBean.RankingsBean>(
            context,
            listOrEmpty(data),
            R.layout.item_air_rank
        ) {
        override fun convert(
            holder: ListViewHolder,
            t: AirRankBean.RankingsBean,
            position: Int
        ) {
            // Falls back to a freshly constructed bean when the bound item is null.
            val item = t ?: AirRankBean.RankingsBean::class.java.newInstance()
            holder.setText(R.id.rank, item.ranking.toString())
            holder.setText(R.id.city, item.city)
            holder.setText(R.id.district, item.province)
            val shapeView = holder.getView(R.id.shape_air) as ShapeView
            val rl = holder.getView(R.id.rl) as RelativeLayout
            shapeView.setText(item.aqi)
            AqiLevelHelper.setLevelColor(item.aqiLevel, shapeView)
            // Alternates row backgrounds: odd positions are white and even positions are light
            // grey-blue.
            if (position % 2 != 0) {
                rl.setBackgroundColor(Color.parseColor("#ffffff"))
            } else {
                rl.setBackgroundColor(Color.parseColor("#FFF4F5F9"))
            }
            rl.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    v.isClickable = false
                    safeRun {
                        // Opens the air detail screen using the first comma-separated entry of
                        // areaCodes, the city name and location=false. Failures are swallowed by
                        // safeRun.
                        Router.getInstance().build("/main/AirActivity")
                            .withString("code", item.areaCodes.split(",").let { codes ->
                                if (listOrEmpty(codes).isNotEmpty() && lastListPosition(codes) >= 0) codes[0] else String::class.java.newInstance()
                            })
                            .withString("name", item.city)
                            .withBoolean("location", false)
                            .navigation()
                    }
                    v.postDelayed({ v.isClickable = true }, 1000)
                }
            })
        }

    }
}
