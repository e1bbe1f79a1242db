/*
 * Shows a multi-day forecast as a swipeable pager of day pages kept in step with a horizontal
 * strip of date tabs. Each time the current weather changes, observeWeather rebuilds one
 * FifWeatherItemFragment per prediction entry and passes each its index under "position". The
 * pager adapter serves pages from the shared fragments list. The index field is the shared
 * selection: page swipes and tab clicks write it, and the tab binding reads it to highlight a tab.
 * After each change the tab data is set again so the highlight redraws, and the strip scrolls to
 * the selected tab when there are more than two days.
 */
package com.selritro.weather.weather.activity

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.melrivik.baselibrary.ext.orEmptyList
import com.melrivik.baselibrary.ext.safeRun
import com.melrivik.baselibrary.ext.showToast
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.melrivik.baselibrary.widget.smartlayout.adapter.SmartViewHolder
import com.melrivik.baselibrary.widget.smartlayout.layoutmanager.CenterLayoutManager
import app.list.smart.DefaultSmartListener
import com.melrivik.baselibrary.widget.smartlayout.recycleview.SmartRecycleView
import com.selritro.weather.R
import com.selritro.weather.base.BaseActivity
import com.selritro.weather.weather.ad.WeatherConstants
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.ext.formatRegionName
import com.selritro.weather.weather.fragment.FifWeatherItemFragment
import com.selritro.weather.weather.net.bean.WeatherBean
import com.selritro.weather.weather.common.TimeUtils

open class FifWeatherActivity : BaseActivity() {
    private var source = ""
    /**
     * Selected day, an index into the prediction list. It is written by onPageSelected and
     * TabClickListener and read by TabAdapter when binding each tab.
     */
    private var index = 0
    override fun getLayoutId(): Int = R.layout.activity_fif_weather
    /**
     * Pages for the pager. The list is cleared and refilled on every weather update, so the page
     * count always equals the prediction count.
     */
    private val fragments = arrayListOf<FifWeatherItemFragment>()
    override fun initView(savedInstanceState: Bundle?) {
        if (appViewModel().locationStatus().value == WeatherConstants.LocationCodes.failed())
            showToast("")
        safeRun {
            source = intent.getStringExtra("source")!!
            // Falls back to 0, the first day, when the caller passes no position.
            index = intent.getIntExtra("position", 0)
        }
        initTitle(
            formatRegionName(
                appViewModel().currentWeather().value?.weather?.regionname
                    ?: WeatherBean().regionname, appViewModel().currentWeather().value?.weather?.isLocation == true
            ), ""
        )
        setRightText("")
        // The location icon is added only when the current weather is flagged isLocation.
        appViewModel().currentWeather().value?.weather?.takeIf {
            it.isLocation
        }?.apply {
           setTitleIcon(R.mipmap.icon_location, "")
        }
        // TabAdapter holds this activity so that its bind and click code can read and write index.
        findViewById<SmartRecycleView>(R.id.tab_view).setSmartListener(TabAdapter(this))
        findViewById<ViewPager2>(R.id.vp).adapter =
            object : FragmentStateAdapter(this@FifWeatherActivity) {
                override fun getItemCount(): Int {
                    return fragments.size
                }

                override fun createFragment(position: Int): Fragment {
                    return fragments[position]
                }
            }
        findViewById<ViewPager2>(R.id.vp).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // A tab click sets index before it calls setCurrentItem, so the callback that
                // follows sees index == position and skips a second refresh. A swipe from day 1 to
                // day 2 changes index from 1 to 2 and does the refresh.
                if (index != position) {
                    index = position
                    // The same list is set again to force a rebind, which moves the highlight to
                    // the new index.
                    findViewById<SmartRecycleView>(R.id.tab_view).setData(
                        appViewModel().currentWeather().value?.weather?.prediction.orEmptyList()
                    )
                    if (appViewModel().currentWeather().value?.weather?.prediction.orEmptyList().size > 2)
                        (findViewById<SmartRecycleView>(R.id.tab_view).layoutManager as CenterLayoutManager).smoothScrollToPosition(
                            findViewById(R.id.tab_view),
                            RecyclerView.State(),
                            index
                        )
                }

            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun observeWeather() {
        super.observeWeather()
        appViewModel().currentWeather().safeObserve(this, Observer {
            fragments.clear()
            // This is the last valid index, not the count. A null or empty prediction gives -1, so
            // 0..-1 adds no pages.
            val size =
                it.weather?.prediction.orEmptyList().size - 1
            // One page per forecast day
            for (i in 0..size) {
                fragments.add(FifWeatherItemFragment().apply {
                    arguments = Bundle().apply {
                        putInt("position", i)
                    }
                })
            }
            // Tells the pager the fragments list was replaced, so it rereads getItemCount and
            // createFragment.
            findViewById<ViewPager2>(R.id.vp).adapter?.notifyDataSetChanged()
            // Jumps back to the kept selection without animation after the pages are rebuilt.
            findViewById<ViewPager2>(R.id.vp)?.setCurrentItem(index, false)
            findViewById<SmartRecycleView>(R.id.tab_view).setData(
                appViewModel().currentWeather().value?.weather?.prediction.orEmptyList()
            )
            if (appViewModel().currentWeather().value?.weather?.prediction.orEmptyList().size > 2)
                // Scrolls the strip to two tabs before the selection. For example, index 4 scrolls
                // to tab 2, which places the selected tab two slots further on.
                findViewById<SmartRecycleView>(R.id.tab_view).scrollToPosition(index - 2)
        })
    }

    /**
     * Binds each WeatherBean.PredictionBean to one tab row and gives every row a click listener
     * that carries its position.
     */
    class TabAdapter(val activity: FifWeatherActivity) : DefaultSmartListener() {
        override fun onBindViewHolder(holder: SmartViewHolder, item: Any, position: Int) {
            super.onBindViewHolder(holder, item, position)
            val data = item as WeatherBean.PredictionBean
            val layout = holder.getView(R.id.ll_bg) as LinearLayout
            val time = holder.getView(R.id.time) as TextView
            val date = holder.getView(R.id.date) as TextView
            // fct is parsed as yyyy-MM-dd. The upper line shows TimeUtils.dayText of that date,
            // and the lower line shows the formatted date with dashes turned into slashes.
            time.text = TimeUtils.dayText(
                TimeUtils.parse(
                    data.fct,
                    "yyyy-MM-dd"
                )
            )
            date.text = TimeUtils.format(
                TimeUtils.parse(
                    data.fct,
                    "yyyy-MM-dd"
                ), ""
            ).replace("-", "/")
            // The selected day's tab is marked and drawn larger
            if (activity.index == position) {
                holder.setVisibility(R.id.tag, View.VISIBLE)
                time.setTextColor(Color.parseColor(""))
                date.setTextColor(Color.parseColor(""))
                time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                date.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            } else {
                holder.setVisibility(R.id.tag, View.GONE)
                time.setTextColor(Color.parseColor(""))
                date.setTextColor(Color.parseColor(""))
                time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                date.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            }
            // A new listener is made on each bind, so it always carries the row's current
            // position. The delay of 500 is passed to DebouncedClickListener.
            layout.setOnClickListener(TabClickListener(500, 500, this, position))
        }

        class TabClickListener(
            val interval: Long,
            delay: Long,
            private val tab: TabAdapter,
            val position: Int
        ) : DebouncedClickListener(
            delay
        ) {
            override fun onSingleClick(v: View) {

                // Clicking the tab that is already selected does nothing.
                if (tab.activity.index != position) {
                    tab.activity.index = position
                    tab.activity.findViewById<SmartRecycleView>(R.id.tab_view).setData(
                        appViewModel().currentWeather().value?.weather?.prediction.orEmptyList()
                    )
                    if (appViewModel().currentWeather().value?.weather?.prediction.orEmptyList().size > 2) {
                        (tab.activity.findViewById<SmartRecycleView>(R.id.tab_view).layoutManager as CenterLayoutManager).smoothScrollToPosition(
                            tab.activity.findViewById(R.id.tab_view),
                            RecyclerView.State(),
                            tab.activity.index
                        )
                    }
                    // Moves the pager last, after index is already updated. The onPageSelected
                    // call this triggers then finds no change and returns without refreshing
                    // again.
                    tab.activity.findViewById<ViewPager2>(R.id.vp)
                        .setCurrentItem(tab.activity.index)
                }
            }

        }
    }

}
