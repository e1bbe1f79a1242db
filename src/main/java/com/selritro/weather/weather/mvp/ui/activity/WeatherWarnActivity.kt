/*
 * Shows a city's weather warnings as a ViewPager with one WarnFragment for each Warns entry, plus
 * a tab row. initData first lets ARouter fill cityName from the intent. It then reads the warning
 * list and starting page from the extras, builds the pager and links the tabs to it.
 * WeatherWarnTabListener calls updateTabViews on each tab selection to restyle the tab titles. A
 * single warning hides the tab row and indicator; more than one shows them.
 */
package com.selritro.weather.weather.mvp.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.jess.arms.di.component.AppComponent
import com.selritro.module_weather.R
import com.selritro.weather.commonres.base.DefaultActivity
import com.selritro.weather.weather.net.bean.WeatherBean.Warns
import com.selritro.weather.commonsdk.app.App
import com.selritro.weather.weather.mvp.presenter.WeatherWarnPresenter
import com.selritro.weather.weather.mvp.ui.fragment.WarnFragment
import com.selritro.weather.weather.widget.indicator.TabLayoutIndicator
import e.y.a.b.e.ActivityHelper
import com.selritro.weather.weather.di.component.DaggerWarnComponent
import com.selritro.weather.weather.di.module.WarnModule
import com.selritro.weather.weather.mvp.contract.WeatherWarnView
import com.selritro.weather.information.widget.DensityUtils
import kotlin.jvm.JvmField

@Route(path = "/public_weather/WeatherWarnActivity", name = "天气预警")
class WeatherWarnActivity : DefaultActivity<WeatherWarnPresenter>(), WeatherWarnView {

    override fun initView(bundle: Bundle?): Int {
        e.p.a.a_2.a(this, Color.WHITE)
        ActivityHelper.applyStatusBar(this)
        return R.layout.weather_warn_activity
    }

    /**
     * Filled by ARouter's inject from the "city_name" extra. It stays null if the extra is absent.
     */
    @JvmField
    @Autowired(name = "city_name")
    var cityName: String? = null

    /**
     * 查看指定位置的type预警内容。
     */
    private var selectedPageIndex = 0
    /**
     * Stays empty unless the extras contain "warn_page_index"; in that case the pager has zero
     * pages and no tabs are made.
     */
    private var warnList = ArrayList<Warns>()
    /**
     * One shared params instance, applied to every tab's custom view in updateTabViews.
     */
    private val tabLayoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    override fun initData(savedInstanceState: Bundle?) {
        // Must run before cityName is read for the title below.
        ARouter.getInstance()
            .inject(this)
        findViewById<View>(R.id.weatherWarnTitle)
            .setBackgroundColor(Color.WHITE)
        findViewById<View>(R.id.weatherWarnTitle)
            .findViewById<ImageView>(R.id.public_toolbar_back_iv)
            .setImageResource(R.drawable.public_black_back)
        findViewById<View>(R.id.weatherWarnTitle)
            .findViewById<TextView>(R.id.public_toolbar_normal_title).apply {
                text = cityName
                isSelected = true
            }
        //获取数据
        if (intent?.extras != null && intent?.extras?.containsKey("warn_page_index") == true) {
            selectedPageIndex = intent?.extras?.getInt("warn_page_index") ?: 0
            warnList = intent?.extras?.getParcelableArrayList<Warns>("warn_list") as ArrayList<Warns>
        }
        if (warnList.size == 1) {
            findViewById<TabLayout>(R.id.warnTabLayout).visibility = View.GONE
            findViewById<TabLayoutIndicator>(R.id.tabLayoutIndicator).visibility = View.GONE
        } else if (warnList.size > 1) {
            val layoutParams= LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DensityUtils.dip2px(App.context,0.5f))
            findViewById<TabLayout>(R.id.warnTabLayout).visibility = View.VISIBLE
            findViewById<TabLayoutIndicator>(R.id.tabLayoutIndicator).visibility = View.VISIBLE
            findViewById<View>(R.id.singlePageSplit).layoutParams=layoutParams

        }

        // Each tab shows the warning type followed by the 预警 suffix. setupWithViewPager later
        // rebuilds the tabs from getPageTitle, which yields the same text.
        for (warns in warnList) {
            findViewById<TabLayout>(R.id.warnTabLayout).addTab(
                findViewById<TabLayout>(R.id.warnTabLayout).newTab().apply {
                    text = "${warns.type}预警"
                }
            )
        }
        // getItem makes a WarnFragment for the Warns at each position, and the page count follows
        // warnList.size.
        findViewById<ViewPager>(R.id.warnPage).adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount() = warnList.size
            override fun getItem(position: Int): Fragment {
                val warns = warnList[position]
                return WarnFragment.newInstance(warns)
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return "${warnList[position].type}预警"
            }
        }
        // Set before setupWithViewPager so the tab row starts on the requested page.
        findViewById<ViewPager>(R.id.warnPage).currentItem = selectedPageIndex
        findViewById<TabLayoutIndicator>(R.id.tabLayoutIndicator).mViewPager = findViewById<ViewPager>(R.id.warnPage)
        findViewById<TabLayout>(R.id.warnTabLayout).addOnTabSelectedListener(WeatherWarnTabListener())
        findViewById<TabLayout>(R.id.warnTabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.warnPage))
        // Styles the tabs for the starting page. It runs after setupWithViewPager because that
        // rebuilds the tabs and drops any earlier custom views.
        updateTabViews(findViewById<ViewPager>(R.id.warnPage).currentItem)
    }

    /**
     * Gives every tab a new TextView: the selected index gets 20sp dark text and the others 16sp
     * grey. Titles come from warnList[index], so the tab count must not exceed warnList.size. A
     * marquee repeat limit of -1 scrolls long titles forever, and isSelected = true is needed for
     * the marquee to run.
     */
    fun updateTabViews(selectedIndex: Int): Unit {
        val tabCount = findViewById<TabLayout>(R.id.warnTabLayout).tabCount
        for (index in 0 until tabCount) {
            val tab = findViewById<TabLayout>(R.id.warnTabLayout).getTabAt(index)
            val textView = TextView(this)
            if (selectedIndex != index) {
                textView.text = "${warnList[index].type}预警"
                textView.textSize = 16f
                textView.gravity = Gravity.CENTER
                textView.setTextColor(resources.getColor(R.color.color_FF999999))

            } else {
                textView.text = "${warnList[index].type}预警"
                textView.textSize = 20f
                textView.gravity = Gravity.CENTER
                textView.setTextColor(resources.getColor(R.color.color_333333))
            }
            textView.layoutParams = tabLayoutParams
            textView.setLines(1)
            textView.ellipsize = TextUtils.TruncateAt.MARQUEE
            textView.isSingleLine = true
            textView.marqueeRepeatLimit = -1
            textView.isSelected = true
            tab?.customView = textView
            tab?.customView?.layoutParams = tabLayoutParams
        }
    }

    inner class WeatherWarnTabListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // A null tab falls back to index 0.
            updateTabViews(tab?.position ?: 0)
        }
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerWarnComponent
            .builder()
            .appComponent(appComponent)
            .warnModule(WarnModule(this))
            .build()
            .inject(this)
    }

    companion object {}

}
