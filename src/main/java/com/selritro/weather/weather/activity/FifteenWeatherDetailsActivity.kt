/*
 * Shows a swipeable pager of daily forecast pages with a matching tab strip, for the city named in
 * the intent extras. initViews sizes the status-bar spacer, sets the title and passes the
 * prediction list from the shared app view model to showPredictions. The pager is built only when
 * that list is non-empty. setupViewPager links tabs and pager in both directions, lets the details
 * model style selected and unselected tabs, and jumps to the requested day. It also raises
 * InformationState.isDetailsVisible, which onDestroy clears.
 */
package com.selritro.weather.weather.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.melrivik.baselibrary.common.CommonUtils
import com.melrivik.baselibrary.base.BaseViewModel
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.melrivik.baselibrary.utils.StatusBarUtil
import com.melrivik.baselibrary.widget.BlodTextView
import com.prefaceio.tracker.utils.CollectionsUtil
import com.selritro.weather.R
import com.selritro.weather.base.AacBaseActivity
import com.selritro.weather.calendar.wegdit.PicIndicatorTabLayout
import com.selritro.weather.information.common.InformationState
import com.selritro.weather.weather.ad.WeatherConstants
import com.selritro.weather.weather.adapter.FifteenWeatherVpAdapter
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.model.FifteenWeatherDetailsModel
import com.selritro.weather.weather.net.bean.CurrentWeatherBean
import com.selritro.weather.weather.net.bean.WeatherBean
import org.koin.android.ext.android.inject

/**
 * 15日天气详情
 */
class FifteenWeatherDetailsActivity : AacBaseActivity() {

    /**
     * Resolved through Koin on first access; getDetailsModel is the only reader and also serves as
     * the base view model.
     */
    private val modelLazy: Lazy<FifteenWeatherDetailsModel> = inject()

    override fun getBaseViewModel(): BaseViewModel? = getDetailsModel()

    private var adapter: FifteenWeatherVpAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_fifteen_weather_details
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val fif_statusBar = findViewById<View>(R.id.fifteen_weather_status_bar)
        val fif_title = findViewById<BlodTextView>(R.id.fif_title)
        // The title falls back to an empty string when the extras or the cityName key are missing.
        fif_title.setText(intent.extras?.getString("cityName") ?: ""+"")
        // Defaults to the first page when no index was passed.
        val selectIndex = intent.extras?.getInt("selectIndex", 0) ?: 0
        val layoutParams = fif_statusBar?.layoutParams
        // The spacer is given exactly the status bar height so the toolbar sits below it.
        layoutParams?.height = StatusBarUtil.getStatusBarHeight(this)
        val value = appViewModel.weatherStatusLiveData.value
        // A failed location status only triggers a toast; the pages are still built from whatever
        // weather is cached.
        if (value == WeatherConstants.LocationCodes.FAIL) {
            CommonUtils.showToast("")
        }

        // Missing current weather or weather data is replaced by default beans, so prediction may
        // be null and showPredictions then returns early.
        showPredictions(((appViewModel.currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).prediction, selectIndex
        )
    }

    override fun initListeners() {
        super.initListeners()
        // Extending TabLayoutOnPageChangeListener makes swiping the pager update the selected tab.
        findViewById<ViewPager>(R.id.vp_fif_details)
            .addOnPageChangeListener(object : TabLayout.TabLayoutOnPageChangeListener(
                findViewById<PicIndicatorTabLayout>(
            R.id.tl_fif_weather_details)){

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // Forwards the page index and scroll fraction to the tab layout's indicator
                    // positioning on every scroll frame.
                    findViewById<PicIndicatorTabLayout>(R.id.tl_fif_weather_details)
                        .setIndicatorPositionFromTabPosition(position, positionOffset)
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                }
            })

        findViewById<RelativeLayout>(R.id.public_toolbar_back)
            .setOnClickListener(BackClickListener(500, 500,this))
    }

    /**
     * Back navigation closes the activity, with repeated taps inside the delay filtered by
     * DebouncedClickListener.
     */
    class BackClickListener(private var interval : Long, delayClickDurationMillis : Long,
                            private var activity: FifteenWeatherDetailsActivity)
        : DebouncedClickListener(delayClickDurationMillis) {
        override fun onSingleClick(v: View) {
            activity.finish()
        }

    }

    fun showPredictions(mPredictions: List<WeatherBean.PredictionBean>?, selectIndex: Int) {
        // A null or empty list leaves the pager without an adapter and the visibility flag unset.
        if (CollectionsUtil.isEmpty(mPredictions)) return
        setupViewPager(mPredictions, selectIndex)
    }

    private fun setupViewPager(mPredictions: List<WeatherBean.PredictionBean>?, selectIndex: Int) {

        val cityName = intent.extras?.getString("cityName") ?: ""

        adapter = mPredictions?.let {
            FifteenWeatherVpAdapter(
                cityName,
                supportFragmentManager,
                it
            )
        }
        // The adapter must be set before setupWithViewPager, which builds the tabs from the
        // adapter's pages.
        findViewById<ViewPager> (R.id.vp_fif_details).adapter = adapter
        findViewById<PicIndicatorTabLayout>(R.id.tl_fif_weather_details).setupWithViewPager(findViewById<ViewPager> (R.id.vp_fif_details))
        // Runs only after the tabs exist and only when an adapter was created.
        adapter?.let { getDetailsModel()?.bindTabs(mPredictions, findViewById<PicIndicatorTabLayout>(R.id.tl_fif_weather_details), it) }
        findViewById<PicIndicatorTabLayout>(R.id.tl_fif_weather_details)?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                getDetailsModel()?.selectTab(tab)
                // Tapping a tab moves the pager; together with the page listener this keeps both
                // in sync.
                findViewById<ViewPager> (R.id.vp_fif_details).setCurrentItem(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                getDetailsModel()?.unselectTab(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // Jumps without animation, after the tab listener is registered.
        findViewById<ViewPager> (R.id.vp_fif_details).setCurrentItem(selectIndex, false)

        // Set only once the pager is fully wired.
        InformationState.isDetailsVisible = true
    }

    protected open fun getDetailsModel(): FifteenWeatherDetailsModel {
        return modelLazy.value
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared unconditionally, even when no pages were ever shown.
        InformationState.isDetailsVisible = false
    }
}
