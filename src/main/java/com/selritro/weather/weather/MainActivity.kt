/*
 * Hosts the weather, calendar and video fragments behind three Lottie tab icons, and drives
 * location permission, locating and weather refresh. onInit adds the fragments and sets up the
 * "hot" badge on the third tab. selectTab is the single tab switch: it resets the icons, shows the
 * fragment, logs page analytics and stores the index in appViewModel().adPopState.
 * setWeatherTabHidden, setCalendarTabHidden and onResume read that index to decide what to do with
 * the tab bar and badge. Location results arrive on the "key_main_location" bus channel and pass
 * through runWithLoading and matchLocation (a city database lookup) before requestWeather is
 * called.
 */
package com.selritro.weather.weather

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.melrivik.baselibrary.ext.isNotBlankString
import com.melrivik.baselibrary.ext.logInfo
import com.melrivik.baselibrary.ext.nullToEmpty
import com.melrivik.baselibrary.ext.orDefault
import com.melrivik.baselibrary.ext.postDelayed
import com.melrivik.baselibrary.ext.safeList
import com.melrivik.baselibrary.ext.showToast
import com.melrivik.baselibrary.ext.visibleOrGone
import com.app.thirdlibrary.utils.ActivityStack
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.ContextHelper
import com.melrivik.baselibrary.utils.FragmentHelper
import com.melrivik.baselibrary.utils.ObjectCache
import com.melrivik.baselibrary.utils.PermissionHelper
import com.selritro.weather.R
import com.selritro.weather.base.AacBaseActivity
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.db.AppDatabase
import com.selritro.weather.weather.db.entity.CityEntity
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.ext.isHotClosed
import com.selritro.weather.weather.ext.isHotOpen
import com.selritro.weather.weather.ext.trackEvent
import com.selritro.weather.weather.fragment.CalendarFragment
import com.selritro.weather.weather.fragment.VideoFragment
import com.selritro.weather.weather.fragment.WeatherFragment
import com.selritro.weather.weather.helper.ConfigStore
import com.selritro.weather.weather.helper.LocationCache
import com.selritro.weather.weather.helper.PageAnalytics
import com.selritro.weather.weather.helper.TabAnimations
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.livedata.LiveDataBus
import com.selritro.weather.weather.model.MainViewModel
import com.selritro.weather.weather.net.bean.Location
import com.selritro.weather.weather.net.bean.WeatherBean
import com.selritro.weather.weather.page.WeatherLocationLoadingPage
import com.selritro.weather.weather.window.AppLocationAuthWindow
import com.selritro.weather.weather.window.LocationPermissionWindowDialog
import com.fenvenex.xm.XMMarker
import com.xyz.sdk.core.keeplive.KeepLiveHelper
import org.koin.android.ext.android.inject

class MainActivity : AacBaseActivity() {
    private val mainViewModel by inject<MainViewModel>()

    private var weatherFragment = WeatherFragment()

    private var videoFragment = VideoFragment()
    private var calendarFragment = CalendarFragment()
    /**
     * The list order sets the tab index used everywhere: 0 weather, 1 calendar, 2 video. It also
     * lines up with the tags fragment0..fragment2.
     */
    private val mFragments = arrayListOf<Fragment>(
            weatherFragment,
            calendarFragment,
            videoFragment
        )

    /**
     * The bar slide animation that was started last; each hide or show call replaces it.
     */
    private var tabAnimation: TranslateAnimation? = null

    private var locationPermissionDialog: LocationPermissionWindowDialog? = null
    /**
     * Hide requests are remembered even when they arrive while another tab is showing.
     * updateTabState replays a stored true when that tab is selected again.
     */
    private var weatherTabHidden = false
    private var calendarTabHidden = false

    override fun getLayoutId() = R.layout.activity_main

    override fun getBaseViewModel() = mainViewModel

    override fun onInit(bundle: Bundle?) {
        CacheKeys.onMainCreate()
        // Both hot flags lead to the same step: the badge is hidden and its animation stopped.
        if (isHotOpen()) {
            findViewById<LottieAnimationView>(R.id.lv_tab_three_hot).visibleOrGone(false)
            findViewById<LottieAnimationView>(R.id.lv_tab_three_hot).cancelAnimation()
        } else if (isHotClosed()) {
            findViewById<LottieAnimationView>(R.id.lv_tab_three_hot).visibleOrGone(false)
            findViewById<LottieAnimationView>(R.id.lv_tab_three_hot).cancelAnimation()
        }
        // The badge and the third tab icon stay visible unless isHotClosed().
        findViewById<LottieAnimationView>(R.id.lv_tab_three_hot).visibleOrGone(!isHotClosed())
        findViewById<LottieAnimationView>(R.id.tab3).visibleOrGone(!isHotClosed())

        ContextHelper.init(this)
        FragmentHelper.addFragments(
            supportFragmentManager,
            mFragments,
            R.id.fragmentContainer,
            arrayOf("fragment0", "fragment1", "fragment2"),
            0
        )
        // The first tab icon is animated to match the first fragment shown at start.
        findViewById<LottieAnimationView>(R.id.tab1).playAnimation()
        XMMarker.marker4()
        if (!isHotClosed() && !isHotOpen()) {
            // The badge is only animated while neither hot flag is set.
            findViewById<LottieAnimationView>(R.id.lv_tab_three_hot).addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                // At the end the badge is parked at progress 0.6, so it rests on that frame and
                // does not jump back to frame 0.
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<LottieAnimationView>(R.id.lv_tab_three_hot).setProgress(0.6f)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            findViewById<LottieAnimationView>(R.id.lv_tab_three_hot).playAnimation()
        }
        if(!isHotOpen()){
            KeepLiveHelper.start(this,null)
        }
        ConfigStore.refresh()

        /**
         * 首次启动app，记录启动时间
         */
        if (CacheKeys.isFirstStart()) {
            // The first-launch time is stored under CacheKeys.firstTime(). showLocationAuth
            // repeats this check as well.
            ObjectCache.put(CacheKeys.firstTime(), System.currentTimeMillis())
            trackEvent("first_show")
        }
    }

    /**
     * This counter is private and is only ever incremented in checkLocationPermission. Any call
     * after the first one returns at once, so the check and dialog run at most once per activity.
     */
    private var permissionRequestDepth = 0

    fun checkLocationPermission() {
        if (permissionRequestDepth > 0) return
        permissionRequestDepth++
        PermissionHelper.check(
            AppContextHolder.getContext(),
            CacheKeys.locationPermissions
        ) { hasPermission ->
            if (!hasPermission && WeatherRepository.cities().isEmpty()) {
                // The dialog is only offered when permission is missing and no city is stored. The
                // first lambda requests permission. The second one shows the empty-city state, or
                // starts locating when cities exist.
                locationPermissionDialog = LocationPermissionWindowDialog({
                    try {
                        PermissionHelper.request(this, CacheKeys.locationPermissions, object : PermissionHelper.PermissionCallback{
                            override fun onGranted(granted: Boolean) {
                                trackEvent("PERMISSONS_LOCATION_PASS")
                                // The loading page is attached before locating starts. That way
                                // runWithLoading finds it showing and can set its success or fail
                                // state when the result arrives.
                                getLoadingView().attach(WeatherLocationLoadingPage(getHostContext())).showView()
                                startLocation()
                                locationPermissionDialog?.dismiss()
                            }

                            override fun onDenied() {
                                trackEvent("PERMISSONS_LOCATION_FORBIT")
                                if (WeatherRepository.cities().isEmpty()) {
                                    weatherFragment.showEmptyCity()
                                } else {
                                    // When the first cached weather entry is the located one, its
                                    // location state is set to 2 and weather is requested again
                                    // for slot 0.
                                    val weather = WeatherRepository.weatherList()?.firstOrNull() ?: WeatherBean()
                                    if (weather.isLocation) {
                                        val viewModel = appViewModel()
                                        val bean = WeatherRepository.weatherList()?.firstOrNull() ?: WeatherBean()
                                        (bean.location ?: Location()).state = 2
                                        viewModel.requestWeather(bean, 0)
                                    }
                                }
                                locationPermissionDialog?.dismiss()
                            }
                        })
                    } catch (e: Exception) {
                    }
                }, {
                    if (WeatherRepository.cities().isEmpty()) {
                        weatherFragment.showEmptyCity()
                    } else {
                        startLocation()
                    }
                })
                locationPermissionDialog?.showIn(this)
            } else {
                // If permission is already held, or cities exist, locating starts straight away.
                startLocation()
            }
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String?>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are forwarded so PermissionHelper can invoke the callback handed to
        // PermissionHelper.request.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun initListeners() {
        super.initListeners()

        // The same 500 ms goes in as both interval and duration. Only duration reaches
        // DebouncedClickListener's interval.
        val interval = 500L
        findViewById<LottieAnimationView>(R.id.tab1).setOnClickListener(Tab1ClickListener(interval,interval,this))
        findViewById<LottieAnimationView>(R.id.tab2).setOnClickListener(Tab2ClickListener(interval,interval,this))
        findViewById<LottieAnimationView>(R.id.tab3).setOnClickListener(Tab3ClickListener(interval,interval,this))
    }

    fun selectTab(index: Int) {
        // adPopState holds the current tab index, so tapping the tab already shown does nothing.
        if (appViewModel().adPopState == index) {
            return
        }

        // 重置所有图标状态
        findViewById<LottieAnimationView>(R.id.tab1).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.tab1).setProgress(0f)
        findViewById<LottieAnimationView>(R.id.tab2).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.tab2).setProgress(0f)
        findViewById<LottieAnimationView>(R.id.tab3).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.tab3).setProgress(0f)

        // 切换Fragment
        FragmentHelper.showFragment(index, mFragments)

        // 记录上一个页面的浏览结束
        when (appViewModel().adPopState) {
            // adPopState is updated only after this block, so here it still names the previous tab
            // and its page view is closed. Example, going from 0 to 2: trackPage("weather", false)
            // runs, then trackPage("video", true).
            0 -> PageAnalytics.trackPage("weather", false)
            1 -> PageAnalytics.trackPage("calendar", false)
            2 -> PageAnalytics.trackPage("video", false)
        }

        when (index) {
            0 -> {
                findViewById<LottieAnimationView>(R.id.tab1).playAnimation()
                PageAnalytics.trackPage("weather", true)
            }

            1 -> {
                findViewById<LottieAnimationView>(R.id.tab2).playAnimation()
                PageAnalytics.trackPage("calendar", true)
            }

            2 -> {
                findViewById<LottieAnimationView>(R.id.tab3).playAnimation()
                PageAnalytics.trackPage("video", true)
            }
        }
        // With neither hot flag set, the badge is hidden on the video tab. It is shown and
        // replayed when leaving that tab, if it was GONE.
        if (!isHotClosed() && !isHotOpen()) {
            if (index == 2) {
                findViewById<LottieAnimationView>(R.id.lv_tab_three_hot).visibleOrGone(false)
            } else {
                if (findViewById<LottieAnimationView>(R.id.lv_tab_three_hot).visibility == View.GONE) {
                    findViewById<LottieAnimationView>(R.id.lv_tab_three_hot).visibleOrGone(true)
                    findViewById<LottieAnimationView>(R.id.lv_tab_three_hot).playAnimation()
                }
            }
        }
        // 更新状态并处理动画
        appViewModel().adPopState = index
        // This runs after adPopState is updated, so the setXTabHidden replays see the new tab as
        // current.
        updateTabState(index)
    }

    /**
     * Any running bar animation is cleared first. Tab 0 sets the CacheKeys clickable flag true and
     * tabs 1 and 2 set it false. Tabs 0 and 1 re-apply a stored hide. Tab 2 re-enables the three
     * icon views.
     */
    private fun updateTabState(index: Int) {
        findViewById<LinearLayout>(R.id.ll_main_tab).clearAnimation()

        when (index) {
            0 -> {
                CacheKeys.setTabClickable(true)
                if (weatherTabHidden) setWeatherTabHidden(true)
            }

            1 -> {
                CacheKeys.setTabClickable(false)
                if (calendarTabHidden) setCalendarTabHidden(true)
            }

            2 -> {
                CacheKeys.setTabClickable(false)
                Log.e("TAG", "tabClickable: 4")
                setTabsClickable(true)
            }

            else -> {}
        }
    }

    /**
     * Both clickable and enabled are set, so hidden icons ignore touches fully.
     */
    private fun setTabsClickable(clickable: Boolean) {
        findViewById<LottieAnimationView>(R.id.tab1).isClickable = clickable
        findViewById<LottieAnimationView>(R.id.tab2).isClickable = clickable
        findViewById<LottieAnimationView>(R.id.tab3).isClickable = clickable
        findViewById<LottieAnimationView>(R.id.tab1).isEnabled = clickable
        findViewById<LottieAnimationView>(R.id.tab2).isEnabled = clickable
        findViewById<LottieAnimationView>(R.id.tab3).isEnabled = clickable
    }

    private var cacheEmpty = false
    override fun initObservers() {
        super.initObservers()
        cacheEmpty = WeatherRepository.cities().isEmpty()
        // Each control config that arrives offers its app update (android_software_update), as showUpdate decides.
        appViewModel().controlLiveData.observe(this, Observer { appViewModel().showUpdate(this, it) })
        //监听定位
        LiveDataBus.channel<Location>("key_main_location").observeSafely(this, Observer {
            // This runs for every result; state 1 counts as success for the loading page.
            LocationCache.setLocationFlag(true)
            runWithLoading(it.state == 1) {
                if (it.state == 1) {
                    // The name passes through orDefault from district to city to province, and the
                    // result goes to matchLocation.
                    val loc =
                        orDefault(it.district, orDefault(it.city, it.province))
                    matchLocation(loc) { _, dbBean ->
                        val weatherBean = WeatherBean().apply {
                            // The regioncode comes from the matched city row. It is "" when
                            // matchLocation returns an empty CityEntity.
                            regioncode = orDefault(dbBean.code, "")
                            isLocation = true
                            location = it
                        }
                        appViewModel().requestWeather(weatherBean, 0)
                        logInfo("MAINACTIVITY KEY_MAIN_LOCATION", "refreshAction")
                    }
                } else {
                    // On any other state this mirrors onDenied: show the empty-city state, or
                    // re-request the located first entry with the received state.
                    if (WeatherRepository.cities().isEmpty()) {
                        weatherFragment.showEmptyCity()
                    } else {
                        val weather = WeatherRepository.weatherList()?.firstOrNull() ?: WeatherBean()
                        if (weather.isLocation) {
                            val viewModel = appViewModel()
                            val bean = WeatherRepository.weatherList()?.firstOrNull() ?: WeatherBean()
                            (bean.location ?: Location()).state = it.state
                            viewModel.requestWeather(bean, 0)
                        }
                    }
                    logInfo("MAINACTIVITY KEY_MAIN_LOCATION", "refreshAction")
                }
            }
        })
    }

    private fun startLocation() {
        // When locating is possible, any auth window is dismissed. Otherwise showLocationAuth gets
        // the isGD and isAppSetting flags.
        appViewModel().location { hasAvali, isGD, isAppSetting ->
            if (hasAvali) {
                appViewModel().locationAuthWindow?.dismiss()
            } else {
                showLocationAuth(isGD, isAppSetting)
            }
        }
    }

    private fun showLocationAuth(isGD: Boolean, isAppSetting: Boolean) {
        val authWindow = appViewModel().locationAuthWindow
        // A window that is already showing is not stacked again.
        if (authWindow?.isShowingAuth() == true) {
            return
        }
        // Whether to show the window is decided by AppLocationAuthWindow.shouldShowLocationAuth,
        // given whether the first cached weather is the located one.
        if (AppLocationAuthWindow.shouldShowLocationAuth(
                (WeatherRepository.weatherList()?.firstOrNull() ?: WeatherBean()).isLocation
            )
        ) {
            appViewModel().showLocationAuthWindow(
                this,
                isGD,
                isAppSetting
            )
        }
        if (CacheKeys.isFirstStart()) {
            ObjectCache.put(CacheKeys.firstTime(), System.currentTimeMillis())
        }
    }

    override fun onResume() {
        super.onResume()
        // Config and channels/location are refreshed on every resume, not only the first.
        ConfigStore.refresh()
        appViewModel().requestChannelsAndLocation()


        // The badge is restored only when the tab bar and the third icon are visible. The
        // exception is the video tab with neither hot flag set, which is the case where selectTab
        // hides it.
        if (findViewById<LinearLayout>(R.id.ll_main_tab).visibility == View.VISIBLE) {
            if (findViewById<LottieAnimationView>(R.id.tab3).visibility == View.VISIBLE &&
                !(appViewModel().adPopState == 2 && !isHotClosed() && !isHotOpen())) {
                findViewById<LottieAnimationView>(R.id.lv_tab_three_hot).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.lv_tab_three_hot).playAnimation()
            }
        }
        mainViewModel.reportPermissionStatus()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The "from" extra is handled on the UI thread by NewIntentAction.
        com.melrivik.baselibrary.ext.runOnUiThread(NewIntentAction(intent))
    }

    /**
     * 定位结果返回后更新加载页状态并执行刷新
     */
    private fun runWithLoading(success: Boolean, refreshAction: () -> Unit) {
        // If the loading page is up, its state is set first and then the refresh runs. After 1000
        // ms it is dismissed only on success, so a failure leaves it showing in the fail state.
        // With no page showing, only the refresh runs.
        com.melrivik.baselibrary.ext.runOnUiThread {
            if (getLoadingView().isShowing()) {
                getLoadingView().state = if (success) WeatherLocationLoadingPage.statusSuccess else WeatherLocationLoadingPage.statusFail
                refreshAction()
                postDelayed(1000L) {
                    if (success) getLoadingView().dismiss()
                }
            } else {
                refreshAction()
            }
        }
    }

    fun dismissLoadingView() {
        if (getLoadingView() != null && getLoadingView().isShowing()) {
            getLoadingView().dismiss()
        }
    }

    private var lastBackPressTime: Long = 0

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // The first press shows a toast and stamps the time; a press within 2000 ms exits.
        // Example: a press at 10000 toasts, and one at 11500 (gap 1500) finishes all activities.
        // One at 12500 (gap 2500) toasts again. Because the start value is 0, the first press
        // always toasts.
        if (currentTime - lastBackPressTime > 2000) {
            showToast("再按一次退出程序")
            lastBackPressTime = currentTime
        } else {
            XMMarker.marker6()
            ActivityStack.finishAllActivities()
        }
    }

    fun getWeatherFragment(): WeatherFragment {
        return weatherFragment
    }

    /**
     * Looks up a place name in the city table and calls callback once, with a matching CityEntity
     * or an empty one. A blank name returns an empty entity at once, with no query.
     */
    fun matchLocation(location: String, callback: (String, CityEntity) -> Unit) {
        if (!isNotBlankString(location)) {
            callback(location, CityEntity())
            return
        }
        // The query pattern is %name%, so any city row whose searched column contains the name is
        // returned.
        val cityQuery = AppDatabase.cityDao()
                .searchByName("%${location}%")
        cityQuery.observe(this, Observer { list ->
                    cityQuery.removeObservers(this)
                    val cacheLocation = LocationCache.getLocation()
                    if (safeList(list).isNotEmpty()) {
                        val matched = safeList(list).filter {
                            // A row is kept only if it has a real code (non-null, not "NULL",
                            // non-empty) and the cached province contains its provinceName without
                            // 市 and 省. Example: the row "广东省" becomes "广东", which the cached "广东省"
                            // contains.
                            it.code != null && it.code != "NULL" && (it.code ?: "").isNotEmpty() && cacheLocation.province.contains(
                                    (it.provinceName ?: "").replace("市", "").replace("省", "")
                                )
                        }
                        // The first kept row whose city and province names contain the cached city
                        // and province wins. return@Observer stops the scan there.
                        matched.forEach { entity ->
                            if ((entity.cityName ?: "").contains(nullToEmpty(cacheLocation.city))) {
                                if ((entity.provinceName ?: "").contains(nullToEmpty(cacheLocation.province))) {
                                    callback(location, entity)
                                    return@Observer
                                }
                            }
                        }
                        // No row matched, or none was left after filtering: saves the cached
                        // location and calls back with an empty entity.
                        //saveLocation
                        LocationCache.saveLocation(cacheLocation)
                        callback(location, CityEntity())
                    } else {
                        // With no rows, the search climbs one level. A district retries with the
                        // city, or the province if the city is blank, and a city retries with the
                        // province. Any other name saves the cache and returns an empty entity.
                        if (location == cacheLocation.district) {
                            matchLocation(orDefault(cacheLocation.city, cacheLocation.province ?: ""), callback)
                        } else if (location == cacheLocation.city) {
                            matchLocation(cacheLocation.province ?: "", callback)
                        } else {
                            //saveLocation
                            LocationCache.saveLocation(cacheLocation)
                            callback(location, CityEntity())
                        }
                    }
                })
    }

    override fun onDestroy() {
        XMMarker.marker5()
        super.onDestroy()
    }

    /**
     * The flag is always stored, but the bar is only changed while the weather tab is current.
     */
    fun setWeatherTabHidden(hidden: Boolean) {
        weatherTabHidden = hidden
        if (appViewModel().adPopState != 0) {
            return
        }
        // Bar visibility and icon clickability follow the flag before the animation starts.
        findViewById<LinearLayout>(R.id.ll_main_tab)?.visibleOrGone(!hidden)

        setTabsClickable(!hidden)

        if (hidden && appViewModel().adPopState == 0) {
            findViewById<LottieAnimationView>(R.id.lv_tab_three_hot)?.visibleOrGone(false)
            // On hiding, the badge is hidden first and the bar slides out with hideAnimation(400).
            tabAnimation = TabAnimations.hideAnimation(400)
            tabAnimation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {}
                override fun onAnimationEnd(p0: Animation?) {
                    // 动画结束确保完全隐藏
                    findViewById<LinearLayout>(R.id.ll_main_tab)?.visibleOrGone(appViewModel().adPopState != 0)
                }

                override fun onAnimationRepeat(p0: Animation?) {}
            })
            findViewById<LinearLayout>(R.id.ll_main_tab)?.startAnimation(tabAnimation)
        } else {
            // 切换回来的动画
            tabAnimation = TabAnimations.showAnimation()
            tabAnimation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {}
                override fun onAnimationEnd(p0: Animation?) {
                    findViewById<LottieAnimationView>(R.id.lv_tab_three_hot)?.visibleOrGone(true)
                }

                override fun onAnimationRepeat(p0: Animation?) {}
            })
            findViewById<LinearLayout>(R.id.ll_main_tab)?.startAnimation(tabAnimation)
        }
    }

    /**
     * This works like setWeatherTabHidden, but for tab 1. When hiding, the bar stays visible until
     * the slide-out ends. When showing, the bar is made visible before sliding in.
     */
    fun setCalendarTabHidden(hidden: Boolean) {
        calendarTabHidden = hidden
        if (appViewModel().adPopState != 1) {
            return
        }

        setTabsClickable(!hidden)

        if (hidden) {
            findViewById<LottieAnimationView>(R.id.lv_tab_three_hot)?.visibleOrGone(false)

            // 创建隐藏动画
            tabAnimation = TabAnimations.hideAnimation(400)
            tabAnimation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {}
                override fun onAnimationEnd(p0: Animation?) {
                    findViewById<LinearLayout>(R.id.ll_main_tab)?.visibleOrGone(false)
                }

                override fun onAnimationRepeat(p0: Animation?) {}
            })
            findViewById<LinearLayout>(R.id.ll_main_tab)?.startAnimation(tabAnimation)
        } else {
            findViewById<LinearLayout>(R.id.ll_main_tab)?.visibleOrGone(true)

            // 创建显示动画
            tabAnimation = TabAnimations.showAnimation()
            tabAnimation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {}
                override fun onAnimationEnd(p0: Animation?) {
                    findViewById<LottieAnimationView>(R.id.lv_tab_three_hot)?.visibleOrGone(true)
                }

                override fun onAnimationRepeat(p0: Animation?) {}
            })
            findViewById<LinearLayout>(R.id.ll_main_tab)?.startAnimation(tabAnimation)
        }
    }
}
