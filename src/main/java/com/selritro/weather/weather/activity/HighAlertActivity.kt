/*
 * Shows the current weather entry's alerts as swipeable pages, one WarnFragment per alert, under a
 * tab strip. initData fills the warns and index fields from the view model and the intent.
 * bindData then builds the pager, tabs and indicator from those fields. updateTabStyles gives each
 * tab a TextView marking the selected page, and TabSelectedListener restyles those views as the
 * selection changes.
 */
package com.selritro.weather.weather.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.google.android.material.tabs.TabLayout
import com.melrivik.baselibrary.ext.orEmptyList
import com.melrivik.baselibrary.ext.safeRun
import com.melrivik.baselibrary.utils.AppContextHolder
import com.selritro.weather.R
import com.selritro.weather.base.BaseActivity
import com.selritro.weather.information.widget.DensityUtils
import com.selritro.weather.weather.ext.formatRegionName
import com.selritro.weather.weather.ext.weatherViewModel
import com.selritro.weather.weather.fragment.WarnFragment
import com.selritro.weather.weather.net.bean.CurrentWeatherBean
import com.selritro.weather.weather.net.bean.WeatherBean

import kotlinx.android.synthetic.main.activity_high_alert.*

open class HighAlertActivity : BaseActivity() {

    // One instance is shared by every tab TextView built in updateTabStyles.
    private val itemLayoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT
    )

    private var index = 0

    // Holds at most four alerts. It stays null until initData assigns it, and bindData and
    // updateTabStyles do nothing while it is null.
    private var warns: List<WeatherBean.Warns>? = null

    override fun getLayoutId(): Int = R.layout.activity_high_alert

    override fun initData(bundle: Bundle?) {
        // Each lookup falls back to an empty CurrentWeatherBean or WeatherBean, created by
        // reflection, when the live data or its weather is null, so the title is built without
        // null checks.
        setupTitle(
            formatRegionName(
                ((weatherViewModel().currentWeatherLiveData().value
                    ?: CurrentWeatherBean::class.java.newInstance()).weather
                    ?: WeatherBean::class.java.newInstance()).regionname,
                ((weatherViewModel().currentWeatherLiveData().value
                    ?: CurrentWeatherBean::class.java.newInstance()).weather
                    ?: WeatherBean::class.java.newInstance()).isLocation
            )
        )
        if (((weatherViewModel().currentWeatherLiveData().value
                ?: CurrentWeatherBean::class.java.newInstance()).weather
                ?: WeatherBean::class.java.newInstance()).isLocation
        ) {
            setTitleIcon(R.mipmap.icon_location, "#ffffff")
        }
        setTopBarColor("#00000000")

        safeRun {
            warns = ((weatherViewModel().currentWeatherLiveData().value
                ?: CurrentWeatherBean::class.java.newInstance()).weather
                ?: WeatherBean::class.java.newInstance()).warns.orEmptyList()
            // 最多展示4条预警
            if (warns.orEmptyList().size > 4) {
                // subList keeps only the first four, so six alerts become indices 0 to 3.
                warns = warns.orEmptyList().subList(0, 4)
            }
            index = intent.getIntExtra("index", 0)
        }

        bindData()
    }

    private fun bindData() {
        warns?.let { warns ->
            when {
                // With one alert the tab strip and indicator are hidden. With none, neither branch
                // runs and the pager gets an empty adapter.
                warns.size == 1 -> {
                    warnTabLayout.visibility = View.GONE
                    tabLayoutIndicator.visibility = View.GONE
                }
                warns.size > 1 -> {
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtils.dip2px(AppContextHolder.getContext(), 0.5F)
                    )
                    warnTabLayout.visibility = View.VISIBLE
                    tabLayoutIndicator.visibility = View.VISIBLE
                    // The divider is made 0.5 dp tall only when several tabs are shown.
                    singlePageSplit.layoutParams = params
                }
            }
            warns.forEach {
                warnTabLayout.addTab(warnTabLayout.newTab().setText((it.type + "预警")))
            }
            warnPage.adapter =
                object : FragmentPagerAdapter(supportFragmentManager) {
                    override fun getItem(position: Int): Fragment {
                        return WarnFragment.newInstance(warns[position])
                    }

                    override fun getCount(): Int {
                        return warns.size
                    }

                    override fun getPageTitle(position: Int): CharSequence? {
                        return warns[position].type + "预警"
                    }
                }
            // This is set before setupWithViewPager so the matching tab starts selected. ViewPager
            // clamps the value, so index 5 with three alerts opens page 2.
            warnPage.currentItem = index
            tabLayoutIndicator.mViewPager = warnPage

            warnTabLayout.addOnTabSelectedListener(TabSelectedListener())
            // setupWithViewPager rebuilds the tabs from getPageTitle, which uses the same "type +
            // 预警" text as the tabs added above.
            warnTabLayout.setupWithViewPager(warnPage)

            // This runs after setupWithViewPager so the custom views land on the final tabs. It
            // uses the pager's clamped current item, not the raw index.
            updateTabStyles(warnPage.currentItem)
        }
    }

    // Gives each tab a new TextView: 20 sp in color_333 for the tab at index, 16 sp in color_999
    // for the rest. It indexes warns by tab position, so tabCount must not exceed the alert count.
    private fun updateTabStyles(index: Int) {
        warns?.let { warns ->
            for (i in 0 until warnTabLayout.tabCount) {
                val tab = warnTabLayout.getTabAt(i)
                val tabView = TextView(this@HighAlertActivity)

                if (index != i) {
                    tabView.text = warns[i].type + "预警"
                    tabView.textSize = 16f
                    tabView.gravity = Gravity.CENTER
                    tabView.setTextColor(resources.getColor(R.color.color_999))
                } else {
                    tabView.text = warns[i].type + "预警"
                    tabView.textSize = 20f
                    tabView.gravity = Gravity.CENTER
                    tabView.setTextColor(resources.getColor(R.color.color_333))
                }
                tabView.layoutParams = itemLayoutParams
                tabView.setLines(1)
                // The text is a single-line marquee that repeats without end (-1); isSelected must
                // be true for it to scroll.
                tabView.ellipsize = TextUtils.TruncateAt.MARQUEE
                tabView.isSingleLine = true
                tabView.marqueeRepeatLimit = -1
                tabView.isSelected = true
                tab?.customView = tabView
                tab?.customView?.layoutParams = itemLayoutParams
            }
        }
    }

    // Applies the same two styles as updateTabStyles. It acts only on tabs whose customView is a
    // TextView, so it has no effect until updateTabStyles has run. As a nested class it holds no
    // activity reference and takes its resources from the view's context.
    class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {}

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val textView = (tab?.customView) as? TextView
            textView?.run {
                setTextColor(context.resources.getColor(R.color.color_999))
                textSize = 16f
            }
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            val textView = (tab?.customView) as? TextView
            textView?.run {
                setTextColor(context.resources.getColor(R.color.color_333))
                textSize = 20f
            }
        }
    }
}
