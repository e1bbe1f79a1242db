/*
 * Shows one city's per-day weather as pages in a ViewPager, with a picture indicator tab strip.
 * initData shows a loading page and asks the presenter to read the intent. Results come back
 * through showWeatherList or showLoadError, and retryLoad shows loading again and refreshes.
 * setupViewPager builds the adapter, lets the presenter style the tabs and opens the given
 * position. AppState.isFifteenDetailsShowing is set true once the pager is set up and false on
 * destroy.
 */
package com.selritro.weather.weather.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.selritro.module_weather.R
import com.selritro.weather.commonres.base.DefaultActivity
import com.selritro.weather.commonres.widget.load.FifteenDayWeatherNetErrorPage
import com.selritro.weather.commonres.widget.load.TransparentBGLoadingPage
import com.selritro.weather.commonsdk.core.AppState
import com.selritro.weather.commonsdk.utils.ListUtils
import com.selritro.weather.weather.di.component.DaggerFifteenWeatherDetailsComponent
import com.selritro.weather.weather.mvp.contract.FifteenWeatherDetailsView
import com.selritro.weather.weather.net.bean.FifItemWeatherBean
import com.selritro.weather.weather.mvp.presenter.FifteenWeatherDetailsPresenter
import com.selritro.weather.weather.mvp.ui.adapter.FifteenWeatherPagerAdapter
import com.selritro.weather.calendar.wegdit.PicIndicatorTabLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.StatusBarUtils
import e.p.a.a_2

@Route(name = "天气详情界面", path = "/public_weather/FifteenWeatherDetailsActivity")
class FifteenWeatherDetailsActivity : DefaultActivity<FifteenWeatherDetailsPresenter>(),
    FifteenWeatherDetailsView{
    /**
     * A new adapter is built each time setupViewPager runs.
     */
    var pagerAdapter: FifteenWeatherPagerAdapter? = null
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerFifteenWeatherDetailsComponent
            .builder()
            .appComponent(appComponent)
            .view(this)
            .build()
            .inject(this)
    }

    override fun useLoadSir(): Boolean {
        return true
    }

    override fun showTitle(city: String) {
        title = "${city}天气详情"
        findViewById<View>(R.id.fifteen_weather_title_bar)?.isSelected = true
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        a_2.c(this);
        return R.layout.activity_fifteen_weather_details;
    }


    override fun initData(savedInstanceState: Bundle?) {
        // The status bar spacer is sized to the device's status bar height before anything loads.
        findViewById<View>(R.id.fifteen_weather_status_bar).layoutParams.height =
            StatusBarUtils.getStatusBarHeight(this)
        // The title bar background is cleared so the title bar shows what lies behind it.
        findViewById<View>(R.id.fifteen_weather_title_bar).background = null
        loadService.showCallback(TransparentBGLoadingPage::class.java)
        mPresenter?.initFromIntent(this)
        // The page listener is attached here once, before any adapter exists.
        initPageListener()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
    /**
     * Any error replaces the loading page with the fifteen-day error page, and retryLoad leads
     * back to loading.
     */
    override fun showLoadError(e: Throwable) {
        loadService.showCallback(FifteenDayWeatherNetErrorPage::class.java)
    }

    override fun retryLoad() {
        loadService.showCallback(TransparentBGLoadingPage::class.java)
        mPresenter?.refresh()
    }

    override fun showWeatherList(weather: List<FifItemWeatherBean>, position: Int) {
        loadService.showSuccess()
        // The success page is shown even for an empty list, and in that case the pager is left
        // unchanged.
        if (ListUtils.isEmpty(weather)) return
        setupViewPager(weather, position)
    }

    fun initPageListener() {
        findViewById<ViewPager>(R.id.vp_fif_details).addOnPageChangeListener(object :
            TabLayout.TabLayoutOnPageChangeListener(findViewById(R.id.tl_fif_weather_details)) {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The base listener keeps the tab selection in step with the pager. The position
                // and fractional offset are also passed on so the custom indicator follows the
                // drag.
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                findViewById<PicIndicatorTabLayout>(R.id.tl_fif_weather_details).setIndicatorPositionFromTabPosition(
                    position,
                    positionOffset
                )
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
    }

    fun setupViewPager(weather: List<FifItemWeatherBean>, position: Int) {

        // When the intent carries no cityName extra, a newly created String is used.
        val cityName = intent.extras?.getString("cityName") ?: String::class.java.newInstance()
        pagerAdapter = weather?.let {
            FifteenWeatherPagerAdapter(
                cityName,
                supportFragmentManager,
                it
            )
        }
        findViewById<ViewPager>(R.id.vp_fif_details).adapter = pagerAdapter
        // setupWithViewPager rebuilds the tabs from the adapter, so setupTabs runs after it and
        // styles the final tab views.
        findViewById<PicIndicatorTabLayout>(R.id.tl_fif_weather_details).setupWithViewPager(
            findViewById(
                R.id.vp_fif_details
            )
        )
        pagerAdapter?.let {
            if (mPresenter != null) {
                 mPresenter?.setupTabs(weather,findViewById<PicIndicatorTabLayout>(R.id.tl_fif_weather_details), it)
            }
        }

        findViewById<PicIndicatorTabLayout>(R.id.tl_fif_weather_details)?.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // The selected tab is restyled and the pager moves to tab.position. That move also reaches
            // the page listener above.
            override fun onTabSelected(tab: TabLayout.Tab) {
                mPresenter?.styleTabSelected(
                    tab
                )
                findViewById<ViewPager>(R.id.vp_fif_details).currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                mPresenter?.styleTabUnselected(
                    tab
                )
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        // false jumps straight to the requested page without a scroll animation.
        findViewById<ViewPager>(R.id.vp_fif_details).setCurrentItem(position, false)
        // The flag is set only after the pager and tabs are ready.
        AppState.isFifteenDetailsShowing = true
    }

    override fun getLoadTargetView(): View? {
        return findViewById<FrameLayout>(R.id.fifteen_weather_fl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // ARouter fills this activity's route fields before the base onCreate runs.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, matching the point where setupViewPager sets it.
        AppState.isFifteenDetailsShowing = false
    }
}
