/*
 * Hosts a ViewPager of weather pages, one per saved city, and keeps the title bar in step with the
 * selected page and with the scroll fraction published through GlobalParams. The presenter hands
 * the city list to showCityList. The first call builds the adapter around that list; later calls
 * refill the same list in place and flag the adapter to refresh. Outside callers drive visibility
 * through setData codes 1 and 2. These register or remove the location listener and forward
 * integer Message codes to the first visible child page through IFragment.setData.
 */
package com.selritro.weather.weather.mvp.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import butterknife.ButterKnife
import butterknife.Unbinder
import lib.weather.app.common.listener.VisibilityAware
import e.y.a.b.c.LocationPermissionDialog
import e.y.a.b.e.ActivityHelper
import com.selritro.weather.weather.utils.CityEditStatistics
import e.y.a.b.e.LocationManager
import app.weather.shared.common.utils.params.GlobalParams
import app.weather.common.db.entity.UserWeatherCity
import com.selritro.weather.commonsdk.utils.ListUtils
import com.app.weather.weather.di.component.DaggerWeatherComponent
import com.selritro.weather.weather.mvp.contract.CityListView
import com.selritro.weather.weather.mvp.ui.adapter.WeatherFragmentAdatper
import com.selritro.weather.weather.utils.CollectionUtils
import com.selritro.weather.weather.utils.ColorUtils
import com.selritro.module_weather.R
import com.selritro.weather.commonres.bean.CityWeather
import com.selritro.weather.commonres.bean.Cps
import com.selritro.weather.commonres.bean.GpsBean
import com.selritro.weather.commonsdk.app.App
import com.selritro.weather.commonsdk.utils.SpUtils
import com.selritro.weather.commonsdk.utils.toast.ToastUtils
import com.selritro.weather.weather.mvp.presenter.WeatherPresenter
import com.selritro.weather.weather.utils.SpeakerUtils
import com.selritro.weather.weather.widget.WeatherTitleView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.jess.arms.base.BaseFragment
import com.jess.arms.base.delegate.IFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.StatusBarUtils
import com.jess.arms.utils.LogUtils
import com.jess.arms.integration.EventBusManager
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.android.synthetic.main.weather_fragment_main.*
import org.simple.eventbus.Subscriber

/**
 * OnGoTopListener lets the title view forward a go-top tap, which onGoTop passes on as code 6.
 */
class WeatherFragment : BaseFragment<WeatherPresenter>(), CityListView, VisibilityAware,
    WeatherTitleView.OnGoTopListener {

    companion object {
        /**
         * Shared by every instance of this fragment. Despite its name it holds a region code,
         * which showCityList compares against getCityCode(). -1 means nothing is pending.
         */
        private var pendingPosition = -1
        /**
         * Because the value is static, it can be set before this fragment is next shown. It is
         * used up by the next showCityList call that finds an adapter already in place, and while
         * it is set, onResume skips sending a refresh to the child.
         */
        fun setPendingPosition(position: Int) {
            pendingPosition = position
        }
    }

    private var unbinder: Unbinder? = null
    private var rxPermissions: RxPermissions? = null
    private var pagerAdapter: WeatherFragmentAdatper? = null
    private var gpsCallback: LocationManager.LocationListener? = null
    private var cps: Cps? = null
    /**
     * This is the same list instance the adapter was built with, so the refresh branch of
     * showCityList clears and refills it rather than replacing it.
     */
    private var cityList: MutableList<UserWeatherCity>? = null
    private var locationDialog: LocationPermissionDialog? = null
    /**
     * Codes 4 and 5 in setData set and clear this flag; while it is true, onFragmentShow hides the
     * title shadow even at fraction 1.
     */
    var isCityWeatherShown = false
    /**
     * While this is true and cityList is still empty, onFragmentShow skips loading, because
     * initData has already asked the presenter for the list.
     */
    var isFirstLoad = true

    /**
     * Acts only when the parent fragment is visible and the event is for the default city, and
     * then updates the title only if the page currently shown is the location city.
     */
    @Subscriber
    fun eventBus(cityWeather: CityWeather) {
        CollectionUtils.safeRun { //只有当前显示的城市选择时才响应。
            if (parentFragment?.userVisibleHint == true) {
                if (cityWeather.defaultCity) {
                    cityList?.let { cityList ->
                        if (ListUtils.isNotEmpty(this.cityList)) {
                            val cityList = cityList as List<UserWeatherCity>
                            // The size check keeps currentItem from indexing past the list, for
                            // example currentItem 3 on a list that now holds 2 cities.
                            if (cityList.size > weather_vp_main.currentItem) {
                                val city = cityList[weather_vp_main.currentItem]
                                if (city.isLocationCity()) {
                                    weather_title_v.setLocation(city.getDisplayName(), city.isLocationCity())
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        // Builds the Dagger component with this fragment as the view and injects this fragment's
        // dependencies.
        DaggerWeatherComponent.builder().appComponent(appComponent).view(this).build().inject(this)
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.weather_fragment_main, container, false)

    override fun initData(savedInstanceState: Bundle?) {
        // Sizes the status bar spacer to the real status bar height so the title sits below it.
        weather_status_bar.layoutParams.height = StatusBarUtils.getStatusBarHeight(context)
        mPresenter?.loadCityList()
        initListener()
    }

    fun initListener() {
        // Only the exact values 0 and 1 change the shadow and the system bar mode; values in
        // between update just the title fraction and the status bar colour.
        GlobalParams.weatherTitleFraction.observeValue(this, Observer {
            it?.let {
                weather_title_v.setFraction(it)
                activity?.let { activity ->
                    if (it == 0f) {
                        // The visibility check means light mode is applied once on reaching 0, not
                        // on every emission of 0.
                        if (title_shadow_view.visibility == View.VISIBLE) {
                            title_shadow_view.visibility = View.GONE
                            ActivityHelper.setLightMode(activity, 0)
                        }
                    } else if (it == 1f) {
                        title_shadow_view.visibility = View.VISIBLE
                        ActivityHelper.setDarkMode(activity)
                    }
                }
                // The status bar colour is blended between 0 and Color.WHITE by the current
                // fraction.
                weather_status_bar.setBackgroundColor(ColorUtils.blendColor(it, 0, Color.WHITE))
            }
        })

        weather_vp_main.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                cityList?.let {
                    // position comes from an adapter built on this same list, so it indexes
                    // cityList directly.
                    weather_title_v.setLocation(it[position].getDisplayName(), it[position].isLocationCity())
                }
            }
        })
        // The callback is created here, registered in onFragmentShow and removed in
        // onHideFragment.
        gpsCallback = LocationCallback(this)
        weather_title_v.setOnGoTopListener(this)
    }

    /**
     * 城市信息列表
     */
    override fun showCityList(list: List<UserWeatherCity>) {
        // A missing adapter marks the first delivery: the pager, adapter, title, icons and page
        // indicator are set up once here.
        if (weather_vp_main.adapter == null) {
            cityList = list as MutableList<UserWeatherCity>
            cityList?.let { cityList ->
                weather_vp_main.adapter = WeatherFragmentAdatper(childFragmentManager, cityList)
                pagerAdapter = weather_vp_main.adapter as WeatherFragmentAdatper
                if (cityList.size > 0) {
                    weather_title_v.setLocation(cityList[0].getDisplayName(), cityList[0].isLocationCity())
                }
                setupTitleIcons()
                weather_iv_city.setViewPager(weather_vp_main)
            }
        } else {
            // On later deliveries the adapter keeps its list reference, so its contents are
            // swapped and the adapter is only flagged to refresh.
            cityList?.let { cityList ->
                cityList.clear()
                cityList.addAll(list)
                pagerAdapter = weather_vp_main.adapter as WeatherFragmentAdatper
                pagerAdapter?.setNeedRefresh(true)
                // This matches pendingPosition against region codes. For example, pending 101 with
                // codes [100, 101, 102] selects index 1. The loop does not stop at a match, so the
                // last match wins, and the value is reset even when nothing matches.
                if (pendingPosition != -1) {
                    cityList.forEachIndexed { index, city ->
                        if (city.getCityCode() == pendingPosition) {
                            weather_vp_main.setCurrentItem(index, false)
                        }
                    }
                    pendingPosition = -1
                }
                // After the page changes or the list shrinks, the title is set only if currentItem
                // still falls inside the list.
                if (cityList.size > weather_vp_main.currentItem) {
                    weather_title_v.setLocation(cityList[weather_vp_main.currentItem].getDisplayName(),
                            cityList[weather_vp_main.currentItem].isLocationCity())
                }
            }
        }
    }

    override fun onFragmentShow() {
        // Registering here and removing in onHideFragment ties location updates to the time the
        // page is visible.
        LocationManager.getInstance(App.instance).addLocationListener(gpsCallback)

        // On a first show with an empty list this does nothing and isFirstLoad stays true. After
        // the first show that passes, every show reloads the cities and refreshes the weather.
        if (!isFirstLoad || ListUtils.isNotEmpty(cityList)){
            isFirstLoad = false
            mPresenter?.loadCityList()
            mPresenter?.refreshWeather()
        }

        // Unlike the observer, this applies fraction 0 unconditionally, and at fraction 1 the
        // shadow depends on isCityWeatherShown.
        GlobalParams.weatherTitleFraction.value?.let {
            activity?.let { activity ->
                if (it == 0f) {
                    title_shadow_view.visibility = View.GONE
                    ActivityHelper.setLightMode(activity, 0)
                    LogUtils.debugInfo("weatherTitleFraction onShow setLightMode:0")
                } else if (it == 1f) {
                    if (isCityWeatherShown) {
                        title_shadow_view.visibility = View.GONE
                    } else {
                        title_shadow_view.visibility = View.VISIBLE
                    }
                    LogUtils.debugInfo("weatherTitleFraction onShow setDarkMode:1")
                    ActivityHelper.setDarkMode(activity)
                }
            }
        }
        CityEditStatistics.setPageVisible(this, true)
        notifyChildShow()
    }

    override fun onHideFragment() {
        gpsCallback?.let {
            LocationManager.getInstance(App.instance).removeLocationListener(it)
        }
        CityEditStatistics.setPageVisible(this, false)
        // cps is set only through its isShowed flag here; being null just skips the step.
        cps?.isShowed = false
        notifyChildHide()
    }

    fun notifyChildShow() {
        Log.w("jdoe", "onShow")
        // Only the first visible child that is an IFragment gets the message. Here it is code 600 on
        // show; onHide sends 500, refresh sends 1 and go-top sends 6.
        val fragments = ArrayList<Fragment>()
        childFragmentManager.fragments.forEach {
            if (it.userVisibleHint) {
                if (it is IFragment) {
                    fragments.add(it)
                }
            }
        }
        if (ListUtils.isNotEmpty(fragments)) {
            val fragment = fragments[0]
            if (fragment is IFragment) {
                val msg = Message()
                msg.what = 600
                fragment.setData(msg)
            }
        }
    }


    /**
     * Mirrors notifyChildShow with code 500. If no child has userVisibleHint set, nothing is sent.
     */
    fun notifyChildHide() {
        Log.w("jdoe", "onHide")
        val fragments = ArrayList<Fragment>()
        childFragmentManager.fragments.forEach {
            if (it.userVisibleHint) {
                if (it is IFragment) {
                    fragments.add(it)
                }
            }
        }
        if (ListUtils.isNotEmpty(fragments)) {
            val fragment = fragments[0]
            if (fragment is IFragment) {
                val msg = Message()
                msg.what = 500
                fragment.setData(msg)
            }
        }
    }


    /**
     * Stops speech only on pages whose city code equals SpeakerUtils.regionCode; pages for other
     * cities are left alone.
     */
    fun stopAllSpeaking() {
        pagerAdapter?.let { adapter ->
            val count = adapter.count
            for (i in 0 until count) {
                val regionCode = SpeakerUtils.regionCode
                pagerAdapter?.getItem(i)?.cityDataBean?.let { city ->
                    if (regionCode == city.getCityCode()) {
                        pagerAdapter?.getItem(i)?.stopSpeak()
                    }
                }
            }
        }
    }

    /**
     * This runs once, when the adapter is first built, so the click listeners are not set again on
     * later list refreshes.
     */
    fun setupTitleIcons() {
        weather_title_cps.setImageResource(R.mipmap.weather_icon_add_city)
        weather_title_cps.scaleType = ImageView.ScaleType.CENTER_INSIDE
        weather_title_cps.setOnClickListener {
            // 城市管理
            ARouter.getInstance().build("/public_weather/CityManageActivity").navigation(context)
        }
        weather_city_manage_iv.setOnClickListener(OpenLeftMenuClickListener)
        weather_city_manage_iv.setImageResource(R.drawable.profile_setting)
    }

    /**
     * Posts a string event through EventBusManager rather than calling the activity directly.
     */
    object OpenLeftMenuClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            EventBusManager.getInstance().post("app/MainActivity/openLeftMenu")
        }
    }

    override fun showAddCityTips() {
        // Shown once: the presenter checks this flag before asking again.
        SpUtils.putBoolean("sp_has_show_add_city_tips", true)
        ToastUtils.show(requireContext(), "点击右上角图标，可以添加更多城市")
    }

    /**
     * Only calls checkAddCityTips on the presenter; it reloads no weather itself.
     */
    fun refreshWeatherData() {
        mPresenter?.checkAddCityTips()
    }

    /**
     * Sends code 1 to the first visible IFragment child; onResume calls it.
     */
    fun sendRefreshToFirstChild() {
        val fragments = ArrayList<Fragment>()
        childFragmentManager.fragments.forEach {
            if (it.userVisibleHint) {
                if (it is IFragment) {
                    fragments.add(it)
                }
            }
        }
        if (ListUtils.isNotEmpty(fragments)) {
            val fragment = fragments[0]
            if (fragment is IFragment) {
                val message = Message()
                message.what = 1
                fragment.setData(message)
            }
        }
    }

    override fun onGoTop() {
        val fragments = ArrayList<Fragment>()
        childFragmentManager.fragments.forEach {
            if (it.userVisibleHint) {
                if (it is IFragment) {
                    fragments.add(it)
                }
            }
        }
        if (ListUtils.isNotEmpty(fragments)) {
            val fragment = fragments[0]
            if (fragment is IFragment) {
                val message = Message()
                message.what = 6
                fragment.setData(message)
            }
        }
    }

    /**
     * Created on first request and reused after that.
     */
    override fun getRxPermissions(): RxPermissions? {
        if (null == rxPermissions) {
            rxPermissions = RxPermissions(this)
        }
        return rxPermissions
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the ButterKnife binding made in onCreateView.
        unbinder?.unbind()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Binds to the view the base class returns; the !! throws if that view is null.
        unbinder = ButterKnife.bind(this, view!!)
        return view
    }

    override fun onResume() {
        super.onResume()
        parentFragment?.let {
            if (it.userVisibleHint) {
                // Refreshes the child only when the parent is visible, not hidden, and no
                // pendingPosition is waiting.
                if (!it.isHidden) {
                    if (pendingPosition == -1) {
                        sendRefreshToFirstChild()
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing stops any speech that belongs to a page of this pager.
        stopAllSpeaking()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the shared positionAndOffset value each time this fragment is created.
        GlobalParams.positionAndOffset.value = null
    }

    override fun setData(data: Any?) {
        (data as? Message)?.let {
            it.apply {
                // Codes 1 and 2 map to show and hide, and 4 and 5 switch the title into and out of
                // news mode. Any other code is ignored.
                when (what) {
                    1 -> {
                        onFragmentShow()
                    }
                    2 -> {
                        onHideFragment()
                    }
                    5 -> {
                        isCityWeatherShown = false
                        // Passes true to the pager's setScroll again when leaving news mode.
                        weather_vp_main.setScroll(true)
                        weather_title_v.setNewsMode(false, null, null, null)
                    }
                    4 -> {
                        isCityWeatherShown = true
                        weather_vp_main.setScroll(false)
                        if (obj != null) {
                            // A non-null obj must be a CityWeather, or the cast throws. For
                            // example, an empty locationDistrict with cityName "X" shows "X", with
                            // tc shown with a degree sign appended.
                            val cityWeather = obj as CityWeather
                            val locationDistrict = if (TextUtils.isEmpty(cityWeather.locationDistrict)) cityWeather.cityName else cityWeather.locationDistrict
                            weather_title_v.setNewsMode(true, locationDistrict, cityWeather.wt, cityWeather.tc + "°")
                        } else {
                            weather_title_v.setNewsMode(true, null, null, null)
                        }
                        title_shadow_view.visibility = View.GONE
                    }
                }
            }
        }
        (data as? HashMap<String, Any>)?.let { map ->
            map["is_first_tab"]
        }
    }


    /**
     * Acts only on refresh updates. It re-runs onFragmentShow when location is authorized, then
     * refreshes the title if the current page is the location city.
     */
    internal class LocationCallback(val fragment: WeatherFragment) : LocationManager.LocationListener {
        override fun onLocationChanged(bean: GpsBean, isRefresh: Boolean) {
            val isAuthorized = LocationManager.getInstance(App.instance).isAuthorized()
            if (isRefresh) {
                if (isAuthorized) {
                    fragment.onFragmentShow()
                }
                fragment.cityList?.let { cityList ->
                    val city = cityList.getOrNull(fragment.weather_vp_main.currentItem)
                    if (city != null && city.isLocationCity()) {
                        // The title update is posted to the UI thread; if the activity is gone, it
                        // is dropped.
                        fragment.activity?.runOnUiThread(UpdateTitleRunnable(city, this))
                    }
                }
            }
        }

        /**
         * Holds the city picked when the location changed, not the one current when the runnable
         * runs.
         */
        private class UpdateTitleRunnable(val city: UserWeatherCity, val callback: LocationCallback) : Runnable {
            override fun run() {
                callback.fragment.weather_title_v.setLocation(city.getDisplayName(), city.isLocationCity())
            }
        }
    }

    override fun showLocationPermissionDialog() {
        // The dialog is created at most once. If the activity was finishing or absent, it is kept
        // without being shown, and later calls neither create nor show another.
        if (locationDialog == null) {
            locationDialog = LocationPermissionDialog()
            if (activity?.isFinishing == false) { //如果Activity处于非可用状态则不显示
                locationDialog?.show(childFragmentManager)
            }
            locationDialog?.setOnPermissionGrantedListener(object : LocationPermissionDialog.OnPermissionGrantedListener {
                override fun onGranted() {
                    // On grant, location is stopped and then started again.
                    LocationManager.getInstance(App.instance).stopLocation()
                    LocationManager.getInstance(App.instance).startLocation()
                }
            })
        }
    }
}
