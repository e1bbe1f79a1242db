/*
 * Shows the weather for one city as a single page of the pager owned by the host WeatherFragment.
 * The "index" argument picks a WeatherBean from the shared city list. onWeatherLoaded posts it to
 * vm.weatherData, and the observer in observeData binds every section from it: typhoon tag,
 * loading or error overlay, live readings, warnings, hourly, 15-day, life index and CCTV. The
 * loading and error overlays only react while the parent's adjustInfoStreamHeightState() equals
 * vm.index, meaning this page is the selected one. Scroll callbacks go to the parent and drive
 * exposure events and lazy ad loads. Lifecycle calls are passed on to an optional NewsFragment
 * child.
 */
package com.privovan.shunxin.weather.fragment

import com.selritro.weather.weather.ad.AdConstant as AdPosition
import com.selritro.weather.weather.ad.WeatherConstants as Constants
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.ext.clickWithEvent
import com.selritro.weather.weather.fragment.WeatherActivityClickListener
import com.selritro.weather.weather.fragment.FifteenDayClickListener
import com.selritro.weather.weather.fragment.FifteenWeatherClickListener
import com.selritro.weather.weather.fragment.WeatherMapClickListener
import com.selritro.weather.weather.fragment.CctvClickListener
import com.selritro.weather.weather.ext.formatRegionName as regionDisplayName
import com.selritro.weather.weather.ext.reportEvent
import com.selritro.weather.weather.ext.serverConfig
import com.selritro.weather.weather.common.WeatherRepository as CityWeatherHelper
import app.common.platform.device.util.DateUtils2
import com.melrivik.baselibrary.ext.UiExecutor
import com.selritro.weather.weather.helper.TabAnimations as ViewAnimator
import com.selritro.weather.weather.common.WeatherRepository as WeatherCache
import com.app.thirdlibrary.utils.DensityUtil.dpToPx
import com.app.thirdlibrary.utils.DensityUtil as WidgetConfig
import com.melrivik.baselibrary.ext.orEmptyList as listOrEmpty
import com.melrivik.baselibrary.ext.log
import com.melrivik.baselibrary.ext.nN
import com.melrivik.baselibrary.ext.safeRun
import com.melrivik.baselibrary.ext.setErrorPageShowing
import com.melrivik.baselibrary.ext.setVisible
import com.melrivik.baselibrary.ext.singleClick
import com.melrivik.baselibrary.ext.toSafeInt
import com.melrivik.baselibrary.ext.safeRun as tryRun
import com.app.thirdlibrary.utils.DensityUtil

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.melrivik.thirdlibrary.base.AacFragment
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.FragmentWeatherPageBinding
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.model.WeatherPageViewModel
import com.selritro.weather.weather.net.bean.FortyWeatherBean
import com.selritro.weather.weather.net.bean.ServerPollingBean
import com.selritro.weather.weather.net.bean.WeatherBean
import com.privovan.shunxin.weather.widget.TouchScrollView
import com.selritro.weather.weather.fragment.WeatherFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The vm is supplied by Koin. Implementing TouchScrollView.OnScrollListener lets the page's scroll
 * view report scroll offsets, stick changes and scroll state back here.
 */
class WeatherPageFragment : AacFragment<WeatherPageViewModel, FragmentWeatherPageBinding>(R.layout.fragment_weather_page),
    TouchScrollView.OnScrollListener {
    /**
     * When true, the next bindCurrentWeatherDetail call clears it, sets refreshAllowed and
     * refreshes the ads once.
     */
    private var pendingRefresh = false
    private var useRefreshFlag = false
    /**
     * While true, showLoadingWeather does nothing. Both hide and show of the error view set it
     * back to false.
     */
    private var errorShowing: Boolean = false

    var lastRefreshMillis: Long = 0

    private var pageIndex = 0

    /**
     * Child fragment holding the info stream. It stays null until the control config carries an
     * info_stream, and pause, resume, hidden and visibility-hint calls are forwarded to it only
     * when it exists.
     */
    private var newsFragment: NewsFragment? = null

    override val vm: WeatherPageViewModel by viewModel()

    private var adsEnabled = true
    /**
     * Set once in initViews from the cached list entry at vm.index, and only when that index is in
     * range.
     */
    private var regionCode: String = ""
    /**
     * Hold the last non-empty AQI value and level passed to showAirQuality. An empty input leaves
     * the previous values in place.
     */
    private var AQI: String = ""
    private var airLevel: String = ""
    private var refreshAllowed = true

    /**
     * Becomes true once a NewsFragment has been attached by the control observer or stored through
     * setNewsFragment.
     */
    override fun hasInfoStream(): Boolean {
        return newsFragment != null
    }

    /**
     * Sizes the info stream container to screen height minus status bar, minus 45dp, minus
     * navigation bar. For example, a 2340px screen with an 80px status bar, 45dp = 135px at
     * density 3 and a 130px navigation bar gives 2340 - 80 - 135 - 130 = 1995px.
     */
    private fun adjustInfoStreamHeight() {
        // The checks run in order and the last match wins. The height starts at the nav bar height
        // only if the bar exists and is enabled. It becomes zero when the bar is not visible. Then
        // isNavigationBarShowing puts the full height back regardless of the earlier checks.
        var adHeight = if (WidgetConfig.hasNavigationBar(context) && WidgetConfig.isNavigationBarEnabled(context)) {
            WidgetConfig.getNavigationBarHeight(context)
        } else {
            0
        }
        if (!WidgetConfig.isNavigationBarVisible(context)) {
            adHeight = 0
        }
        if (WidgetConfig.isNavigationBarShowing(activity.nN())) {
            adHeight = WidgetConfig.getNavigationBarHeight(context)
        }

        val statusBarHeight = WidgetConfig.getStatusBarHeight(context)
        val streamLayoutParams = binding.infoStream.getLayoutParams()
        streamLayoutParams.height = WidgetConfig.getScreenHeight(activity.nN()) - statusBarHeight -
                dpToPx(activity.nN(), 45f) - adHeight
        binding.infoStream.setLayoutParams(streamLayoutParams)
    }

    /**
     * Only stores the reference. It does not add the fragment to the infoStream container; the
     * control observer does that.
     */
    fun setNewsFragment(newsFragment: NewsFragment?) {
        this.newsFragment = newsFragment
    }

    override fun inflateBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): FragmentWeatherPageBinding {
        return FragmentWeatherPageBinding.inflate(inflater, viewGroup, false)
    }

    //当前页面的地区是否与城市列表中对应位置的地区一致
    fun isCurrentRegion(): Boolean {
        // When vm.index is outside the city list, getOrElse compares against a newly built
        // WeatherBean's regioncode instead of throwing.
        return vm.weatherData.value.nN().regioncode == CityWeatherHelper.weatherList()
            .getOrElse(vm.index) { WeatherBean() }.regioncode
    }

    /**
     * adjustPageOneHeight runs first, but its work is posted to the parent's ViewPager, so it
     * takes effect after layout. The arguments are read next, and the click listeners are set
     * last.
     */
    override fun initViews() {
        //动态设置PageOne的高度,宽度为当前屏幕宽度
        adjustPageOneHeight()

        //获取传递的参数
        safeRun {
            // A missing argument gives -1 and nothing is loaded. The size check keeps the index in
            // range: with 3 cached cities, index 2 loads and index 3 is skipped.
            vm.index = arguments.nN().getInt("index", -1)
            if (vm.index != -1 && CityWeatherHelper.weatherList().size > vm.index) {
                onWeatherLoaded(CityWeatherHelper.weatherList().getOrElse(vm.index) { WeatherBean() })
                regionCode = CityWeatherHelper.weatherList().getOrElse(vm.index) { WeatherBean() }.regioncode
            }
        }
        //第二页背景透明度初始为0
        val advAlpha = binding.llPageTow.background.mutate()
        advAlpha.alpha = 0

        binding.advIcon.setHeightChangedListener { }
        binding.scrollview.setOnScrollistener(this)
        val events = Constants.Event
        // One listener instance is created here and reused for every tap on the rain text. The
        // same pattern is used for the other click listeners below.
        val rainMapClick = WeatherMapClickListener(500, 500)
        binding.rainTv.clickWithEvent(events.rainClick()) {
            // As for the AQI below: "2" opens the AMap rain map, every other value the Baidu one.
            when (serverConfig().nN().map_sdk_switch.listOrEmpty()
                .getOrElse(0) { ServerPollingBean.MapSdkSwitch::class.java.newInstance() }.map_select) {
                "2" -> rainMapClick.onClick(it)
                else -> ARouter.getInstance().build("/main/WeatherBdMapActivity").navigation()
            }
        }
        // One listener instance serves both the title container and the weather row, so taps on
        // either go through the same object.
        val weatherClick = WeatherActivityClickListener(500, 500)
        binding.weatherTitleContainer.clickWithEvent(events.weatherClick(), weatherClick::onClick)
        binding.weatherLl.clickWithEvent(events.weatherClick(), weatherClick::onClick)
        binding.tvTyphoon.clickWithEvent(events.typhoonClick()) {
            ARouter.getInstance().build("/main/TyphoonActivity").navigation()
        }
        binding.tvAir.clickWithEvent(events.airClick()) {
            // Both routes pass the same three extras; only the destination differs. The code and
            // location flag come from this page's data, but the name is built from the app-wide
            // currentWeather, so it follows whichever city the app currently holds.
            safeRun {
                val mapSelect = serverConfig().nN().map_sdk_switch.listOrEmpty()
                    .getOrElse(0) { ServerPollingBean.MapSdkSwitch::class.java.newInstance() }.map_select
                when (mapSelect) {
                    "2" -> ARouter.getInstance().build("/main/AirActivity")
                        .withString("code", vm.weatherData.value.nN().regioncode)
                        .withString(
                            "name",
                            regionDisplayName(
                                appViewModel().currentWeather.value.nN().weather.nN().regionname,
                                appViewModel().currentWeather.value.nN().weather.nN().isLocation
                            )
                        )
                        .withBoolean("location", vm.weatherData.value.nN().isLocation)
                        .navigation()
                    else -> ARouter.getInstance().build("/main/AirBdActivity")
                        .withString("code", vm.weatherData.value.nN().regioncode)
                        .withString(
                            "name",
                            regionDisplayName(
                                appViewModel().currentWeather.value.nN().weather.nN().regionname,
                                appViewModel().currentWeather.value.nN().weather.nN().isLocation
                            )
                        )
                        .withBoolean("location", vm.weatherData.value.nN().isLocation)
                        .navigation()
                }
            }
        }
        // Today's and tomorrow's cards open the 15-day detail page on their day.
        binding.weatherTtView.findViewById<View>(R.id.ll_today).setOnClickListener(FifteenDayClickListener(500, 500))
        binding.weatherTtView.findViewById<View>(R.id.ll_tomorrow).setOnClickListener(FifteenWeatherClickListener(500, 500))
        binding.llCctv.setOnClickListener(CctvClickListener(500, 500))
        // initView runs before initListener so the listeners are set on views that have already
        // been set up.
        binding.hourWeather24.initView()
        binding.hourWeather24.initListener()
        // Passes the index of the warning currently scrolled into view, so the detail screen opens
        // on that warning.
        binding.warns.clickWithEvent(events.warnClick()) {
            ARouter.getInstance().build("/main/HighAlertActivity")
                .withInt("index", binding.warns.currentIndex)
                .navigation()
        }
    }

    /**
     * Does nothing unless the fragment is added. Both branches set the same seven text colors, the
     * temperature dot icon and the rain background, so switching modes fully replaces the previous
     * theme.
     */
    fun applyTextTheme(isBlackModel: Boolean) {
        if (!this.isAdded) return

        if (isBlackModel) {
            binding.temp.setTextColor(Color.parseColor("#ffffff"))
            binding.cloud.setTextColor(Color.parseColor("#99ffffff"))
            binding.weightTv.setTextColor(Color.parseColor("#99ffffff"))
            binding.weather.setTextColor(Color.parseColor("#99ffffff"))
            binding.rainTv.setTextColor(Color.parseColor("#99ffffff"))
            binding.cloudLevel.setTextColor(Color.parseColor("#E6ffffff"))
            binding.weight.setTextColor(Color.parseColor("#E6ffffff"))
            binding.weatherTvDot.setImageResource(R.mipmap.icon_main_weather_temp_mark_white)
            binding.rainTv.setBackgroundResource(R.drawable.rain_bg_gradient_white)
        } else {
            binding.temp.setTextColor(Color.parseColor("#222222"))
            binding.cloud.setTextColor(Color.parseColor("#7A7A7A"))
            binding.weightTv.setTextColor(Color.parseColor("#7A7A7A"))
            binding.weather.setTextColor(Color.parseColor("#7A7A7A"))
            binding.rainTv.setTextColor(Color.parseColor("#7A7A7A"))
            binding.cloudLevel.setTextColor(Color.parseColor("#222222"))
            binding.weight.setTextColor(Color.parseColor("#222222"))
            binding.weatherTvDot.setImageResource(R.mipmap.icon_main_weather_temp_mark)
            binding.rainTv.setBackgroundResource(R.drawable.rain_bg_gradient_gray)
        }
    }

    /**
     * Observers are registered against this fragment as lifecycle owner, so they stop delivering
     * once it is destroyed.
     */
    override fun observeData() {
        super.observeData()
        // A control config with an info stream puts the news tabs under the weather (info_stream).
        appViewModel().controlLiveData.observe(this, Observer { control ->
            if (newsFragment == null && !control?.info_stream.isNullOrEmpty()) {
                // The null check above stops a repeated control emission from replacing the child
                // again. commitAllowingStateLoss lets the transaction go through even after state
                // has been saved. The container height is set right after the child is added.
                setNewsFragment(NewsFragment().also { childFragmentManager.beginTransaction().replace(binding.infoStream.id, it).commitAllowingStateLoss() })
                adjustInfoStreamHeight()
            }
        })
        vm.weatherData.observe(this, Observer { it ->
            if ("1" == it.typhoon) {
                reportEvent(Constants.Event.typhoonShow())
                binding.tvTyphoon.setVisible(true)
            } else {
                binding.tvTyphoon.setVisible(false)
            }
            // checkWeatherStatus runs first so the overlay and scroll view visibility are settled
            // before the sections are filled.
            checkWeatherStatus(it.nN())
            bindCurrentWeatherDetail(it.nN())
            showWarnings(it.nN())
            bindCurrentWeather(it.nN())
        })
        // Reacts only on the selected page and only to the refreshing state. The overlay call is
        // posted through UiExecutor so it runs on the UI executor after the current event.
        appViewModel().refreshState.observeEvent(this, Observer<Int> { it ->
            val weatherFragment = getWeatherFragment()
            if (weatherFragment != null) {
                if (weatherFragment.adjustInfoStreamHeightState() == vm.index) {
                    if (it == Constants.RefreshState.refreshing()) {
                        UiExecutor.post {
                            showLoadingWeather()
                        }
                    }
                }
            }
        })
        appViewModel().fortyWeather.observeEvent(this, Observer<FortyWeatherBean> { it ->
            val number = appViewModel().currentWeather.value?.position ?: -1
            if (number != vm.index) return@Observer
            if (it != null && !TextUtils.isEmpty(it.rssDesc) && !TextUtils.isEmpty(it.tcDesc)) {
                // The descriptions are also written into the cached bean at vm.index, so later
                // binds from the cache show them without a new event. Both strings must be
                // non-empty.
                val bean = CityWeatherHelper.weatherAt(vm.index)
                bean.rssDesc = it.rssDesc
                bean.tcDesc = it.tcDesc
                binding.fortyWeatherView.setDesc(it.rssDesc, it.tcDesc)
            }
        })
        afterObserve()
    }

    private fun afterObserve() {}

    /**
     * Icon and banner ads reload immediately. The three section ads are only marked loadable; they
     * load when updateExposureTracking finds their sections on screen.
     */
    private fun refreshAds(isTopBannerAnimation: Boolean = true) {
        binding.advIcon.refresh()
        binding.advBanner.refresh()
        binding.advWeather24.setCanLoadable(true)
        binding.advWeatherFif.setCanLoadable(true)
        binding.advWeatherLife.setCanLoadable(true)
    }

    fun setUseRefreshFlag(useRefreshFlag: Boolean) {
        this.useRefreshFlag = useRefreshFlag
    }

    fun getNewsFragment(): NewsFragment? {
        return this.newsFragment
    }

    /**
     * The float ad is switched between stick and normal state only while it is visible. The stick
     * event is reported only on entering the stuck state, and the parent is told in both
     * directions.
     */
    override fun onStickStateChanged(isStick: Boolean) {
        if (!this.isAdded) return
        if (binding.advFloat.visibility == View.VISIBLE) binding.advFloat.updateState(if (isStick) TouchScrollView.stickState() else TouchScrollView.normalState())
        if (isStick) reportEvent(Constants.Event.stickTop())
        val weatherFragment = getWeatherFragment()
        weatherFragment?.onStickChanged(isStick)
    }

    fun showLoadingWeather() {
        if (!this.errorShowing) {
            val weatherFragment = getWeatherFragment()
            // The overlay shows only on the selected page, and then either when that page is not
            // index 0 or when it has no weather text yet. So page 0 with loaded weather never
            // shows the loading overlay, while page 2 does, even with data.
            if (weatherFragment?.adjustInfoStreamHeightState() == vm.index
                && (
                        getWeatherFragment()?.adjustInfoStreamHeightState() != 0
                                || TextUtils.isEmpty(
                            vm.weatherData.value
                                ?.wt
                        )
                        )
            ) {
                log(
                    "showLoadingWeather " + isVisible + " " + this + " " + vm.weatherData.value.toString(),
                    "refresh"
                )
                if (binding.layoutError != null) {
                    // Marks the page as showing its overlay, hides the error result and restarts
                    // the loading animation from the beginning: cancel first, then play.
                    setErrorPageShowing(true)
                    if (binding.layoutError.errorResult != null) binding.layoutError.errorResult.setVisible(
                        false
                    )
                    binding.layoutError.loadingAnim?.let {
                        it.setVisible(true)
                        it.cancelAnimation()
                        it.playAnimation()
                    }
                }
            }
        }

    }

    /**
     * Swaps the page content for the error result and stops the loading animation. Like the
     * loading overlay, it acts only on the selected page.
     */
    fun showErrorWeatherView() {
        if (!isAdded) return
        val weatherFragment = getWeatherFragment()
        if (weatherFragment?.adjustInfoStreamHeightState() == vm.index) {
            log("showErrorWeather " + isVisible + " " + this, "refresh")
            val layoutError = binding.layoutError
            setErrorPageShowing(true)
            layoutError.errorResult.setVisible(true)
            binding.scrollview.setVisible(false)
            val loadingAnim = layoutError.loadingAnim
            loadingAnim.cancelAnimation()
            loadingAnim.clearAnimation()
            loadingAnim.setVisible(false)
            val btnNetError = layoutError.btnNetError
            // The retry listener is set again each time the error view is shown. A tap brings the
            // loading overlay back first and then asks the parent to reload the weather.
            btnNetError.singleClick(1000L) {
                showLoadingWeather()
                getWeatherFragment()?.refreshWeather()
            }
            errorShowing = false
        }
    }

    /**
     * The hourly chart is updated only when ybhs has entries, so an empty update keeps the
     * previous chart data. Its visibility is set separately in bindCurrentWeatherDetail.
     */
    private fun bindCurrentWeather(it: WeatherBean) {
        binding.fifWeather15.setWeatherDate(it)
        // 更新每小时天气温度和天气
        if (it.ybhs.listOrEmpty().isNotEmpty()) {
            binding.hourWeather24.setData(it)
        }
        bindLifeIndex(it)
        bindCctvInfo(it)
    }

    private fun bindLifeIndex(it: WeatherBean) {
        binding.llLife.setLife(it)
    }

    private fun bindCctvInfo(bean: WeatherBean) {
        binding.llCctv.setCCTV(bean)
    }

    /**
     * Returns null when there is no activity, when it is finishing, when the parent fragment is
     * not added, or when anything throws, including the cast when the host is not MainActivity.
     * Every caller here handles null.
     */
    private fun getWeatherFragment(): WeatherFragment? {
        return try {
            if (activity != null && !requireActivity().isFinishing) {
                val weatherFragment = (activity.nN() as MainActivity).getWeatherFragment()
                if (weatherFragment.isAdded) weatherFragment else null
            } else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Posting to the ViewPager defers the work until after layout, so measuredHeight is real. This
     * makes the first block exactly one pager viewport tall and screen-wide. If the parent is
     * unavailable at this point, nothing is resized.
     */
    private fun adjustPageOneHeight() {
        val weatherFragment = getWeatherFragment()
        weatherFragment?.getViewPager()?.post {
            tryRun {
                try {
                    if (binding.rlPageOne == null) return@tryRun
                    val layoutParams =
                        binding.rlPageOne.getLayoutParams() as (LinearLayout.LayoutParams)
                    layoutParams.width =
                        DensityUtil.getScreenWidth()
                    layoutParams.height = getWeatherFragment()?.getViewPager().nN().measuredHeight
                    binding.rlPageOne.setLayoutParams(layoutParams)
                } catch (e: Exception) {
                }
            }
        }

    }

    /**
     * With empty weather text, only a time of exactly "999" brings up the loading overlay; any
     * other time leaves the views unchanged. Non-empty text reveals the scroll view and removes
     * the overlay.
     */
    private fun checkWeatherStatus(it: WeatherBean) {
        safeRun {
            if (it.wt.nN().isEmpty()) {
                if (it.time.nN() == "999") {
                    showLoadingWeather()
                }
            } else {
                binding.scrollview.setVisible(true)
                hideErrorWeatherView()
            }
        }

    }

    private fun showWarnings(it: WeatherBean) {

        safeRun {
            //预警信息
            val high = binding.warns
            // A list of 6 warnings is cut to its first 4. The view is hidden when none remain, and
            // the warning exposure is reported on every bind that has at least one.
            var list = it.warns.listOrEmpty()
            //最多展示4条预警
            if (list.size > 4) {
                list = list.subList(0, 4)
            }
            binding.warns.setVisible(list.isNotEmpty())
            if (list.isNotEmpty()) {
                reportEvent(Constants.Event.warnShow())
                binding.warns.setWarns(list)
            }

        }


    }

    /**
     * 天气实况
     */
    @SuppressLint("SetTextI18n")
    private fun bindCurrentWeatherDetail(it: WeatherBean) {
        // The rain prompt is shown only for the located city. The falls description replaces the
        // fixed prompt only when it is non-empty and the city is located.
        binding.rainTv.setVisible(it.isLocation)
        binding.rainTv.isSelected = true
        if (it.falls != null && it.falls.nN().desc.isNotEmpty() && it.isLocation) {
            binding.rainTv.text = it.falls.nN().desc
        } else {
            binding.rainTv.text = "查看未来2小时降雨预报"
        }
        // These values go into shared static state that other screens can read, so they always
        // reflect the page bound most recently, not necessarily the selected one.
        WeatherCache.currentTc = it.tc
        WeatherCache.currentWtid = it.wtid
        binding.temp.text = it.tc
        binding.weather.text = it.wt
        binding.cloud.text = it.wdir//风向
        // Spaces are stripped, so "1013 hPa" is shown as "1013hPa". A null pressure is shown as
        // null text.
        binding.weatherTvPressure.text = (it.pressure?.replace(" ", ""))//气压
        binding.cloudLevel.text = it.ws //风级
        // An empty rh would read just "%", so the value and its label are hidden whenever rh is
        // empty.
        binding.weight.text = "${it.rh}%"
        binding.weight.setVisible(!TextUtils.isEmpty(it.rh))
        binding.weightTv.setVisible(!TextUtils.isEmpty(it.rh))
        binding.weatherTvDot.setVisible(!TextUtils.isEmpty(it.tc))
        // The two-day cards are filled only when there are exactly two entries. Any other count
        // leaves them with their previous content.
        if (it.wtablesNew.listOrEmpty().size == 2) {
            binding.weatherTtView.setWeather(it)
        }
        //空气质量
        showAirQuality(it.aqi, it.aqiLevel)
        binding.hourWeather24.setVisible(!it.ybhs.listOrEmpty().isEmpty())
        binding.fortyWeatherView.setDesc(it.rssDesc, it.tcDesc)
        if (this.pendingRefresh) {
            this.pendingRefresh = false
            this.refreshAllowed = true
            refreshAds()
        }
    }

    /**
     * Skipped entirely when either argument is empty, so the stored values and the view keep their
     * previous state. The text set by setAirQualityText is replaced on the next line; what remains
     * from it is the icon and padding. For example, "75" and "良" give " 75  良".
     */
    fun showAirQuality(result: String, resultAirLevel: String) {
        if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(resultAirLevel)) {
            airLevel = resultAirLevel
            AQI = result
            setAirQualityText(binding.tvAir, result)
            binding.tvAir.text = " $result  $resultAirLevel"
            // "0" counts as no reading: the view is hidden and no exposure is reported.
            binding.tvAir.setVisible(result.isNotEmpty() && result != "0")
            if (result.isNotEmpty() && result != "0") {
                reportEvent(Constants.Event.airShow())
            }
        }
    }

    /**
     * postValue makes this callable from any thread; the observer binds later on the main thread.
     * Data that arrives while the fragment is not added is dropped.
     */
    fun onWeatherLoaded(data: WeatherBean) {
        if (!isAdded) return
        syncHourlyWeatherDetails(data)
        vm.weatherData.postValue(data)
    }

    /**
     * For each hourly entry whose forecast hour equals the current hour, copies the live
     * temperature, weather text and icon id into it, so the chart's current slot matches the live
     * reading. The match is textual: a current hour of 9 matches "9:00" but not "09:00".
     */
    private fun syncHourlyWeatherDetails(data: WeatherBean) {
        data.ybhs?.forEach {
            val hour = DateUtils2.getCurrentHour()
            val date = it.weatherDetail
                ?: WeatherBean.YbhsBean.WeatherDetailBean::class.java.newInstance()
            if (hour.toString() == date.fct.split(":").getOrElse(0) {
                    String::class.java.newInstance()
                }
                && data.tc !== (it.weatherDetail
                    ?: WeatherBean.YbhsBean.WeatherDetailBean::class.java.newInstance()).tc
                && !TextUtils.isEmpty((it.weatherDetail
                        ?: WeatherBean.YbhsBean.WeatherDetailBean::class.java.newInstance()).tc)
            ) {
                (it.weatherDetail
                    ?: WeatherBean.YbhsBean.WeatherDetailBean::class.java.newInstance()).tc = data.tc
                (it.weatherDetail
                    ?: WeatherBean.YbhsBean.WeatherDetailBean::class.java.newInstance()).wt = data.wt
                (it.weatherDetail
                    ?: WeatherBean.YbhsBean.WeatherDetailBean::class.java.newInstance()).wtid =
                    data.wtid
            }
        }
    }

    /**
     * Scrolls up only when the fragment is added and the view is not already at the top.
     */
    fun scrollToTop() {
        if (isAdded && !binding.scrollview.isTop()) {
            binding.scrollview.upToScroll()
        }
    }

    /**
     * The parent gets this page's index along with the offset, so it can tell which page is
     * scrolling.
     */
    override fun onScrolled(scrollY: Int, oldScrollY: Int) {
        if (!this.isAdded) return

        val weatherFragment = getWeatherFragment()
        if (weatherFragment != null) {
            weatherFragment.onPageScroll(vm.index, scrollY)
        }

        updateExposureTracking(scrollY)
    }

    private fun updateExposureTracking(scrollY: Int) {
        // Past 80px of scroll, the hourly section ad is shown. showAd runs for the section ads
        // only after refreshAds has marked them loadable.
        if (scrollY > 80) {
            binding.advWeather24.showAd(AdPosition.weatherPage())
        }

        // 24小时预报曝光
        val rect = Rect()
        // getGlobalVisibleRect is true when any part of the view is on screen. The events are
        // reported on every scroll callback while the section stays visible, not just once.
        if (binding.hourWeather24.getGlobalVisibleRect(rect)) {
            rect.height()
            binding.hourWeather24.height
            reportEvent(Constants.Event.hour24Show())
        }

        // 15日天气预报及广告
        if (binding.fifWeather15.getGlobalVisibleRect(Rect())) {
            binding.advWeatherFif.showAd(AdPosition.weatherPage())
            reportEvent(Constants.Event.day15Show())
        }
        //生活指数及广告
        if (binding.llLife.getGlobalVisibleRect(Rect())) {
            binding.advWeatherLife.showAd(AdPosition.weatherPage())
            reportEvent(Constants.Event.lifeShow())
        }

        if (binding.llCctv.getGlobalVisibleRect(Rect())) reportEvent(
            Constants.Event.cctvShow()
        )

        if (binding.fortyWeatherView.getGlobalVisibleRect(Rect())) reportEvent(
            Constants.Event.day40Show()
        )
    }

    /**
     * An overlay that is visible fades out through the animator; otherwise it is hidden directly.
     * In both cases the loading animation is stopped and hidden. This acts only on the selected
     * page.
     */
    private fun hideErrorWeatherView() {
        val weatherFragment = getWeatherFragment()
        if (weatherFragment?.adjustInfoStreamHeightState() == vm.index) {
            log(
                "hideErrorWeather " + isVisible + " " + this,
                "refresh"
            )
            val hideLoadingDrawable =
                binding.layoutError.layoutErrorRoot.getVisibility() == View.VISIBLE
            if (hideLoadingDrawable) {
                ViewAnimator.hideWithAnim(binding.layoutError.layoutErrorRoot)
            }
            if (binding.layoutError.layoutErrorRoot != null) {
                if (binding.layoutError.loadingAnim != null) {
                    binding.layoutError.loadingAnim.cancelAnimation()
                    binding.layoutError.loadingAnim.clearAnimation()
                    binding.layoutError.loadingAnim.setVisible(false)
                }
                if (!hideLoadingDrawable) binding.layoutError.layoutErrorRoot.setVisible(false)
            }
            errorShowing = false
        }
    }

    private fun isInfoStreamVisible(): Boolean {
        return try {
            // Without a news child the CCTV block is checked, otherwise the info stream container.
            // Any exception counts as not visible.
            if (newsFragment == null) binding.llCctv.getGlobalVisibleRect(Rect()) else binding.infoStream.getGlobalVisibleRect(
                Rect()
            )
        } catch (e: Exception) {
            false
        }
    }

    private fun isCctvOrStreamVisible(): Boolean {
        return try {
            if (newsFragment == null) binding.llCctv.getGlobalVisibleRect(Rect()) else binding.infoStream.getGlobalVisibleRect(
                Rect()
            )
        } catch (e: Exception) {
            false
        }
    }

    private fun canShowAds(): Boolean {
        // True only while adsEnabled holds and the CCTV block or the info stream is on screen.
        return adsEnabled && (isInfoStreamVisible() || isCctvOrStreamVisible())
    }

    private fun setAirQualityText(index: TextView, str: String) {
        // Empty input shows a fixed placeholder. Otherwise the value is turned into an int, with 0
        // when it cannot be parsed, and its label is looked up. A one-character label gets a
        // leading space, so "75" becomes "75 良".
        if (TextUtils.isEmpty(str)) {
            index.setText("    \u65E0")
        } else {
            var charAt = CityWeatherHelper.aqiText(str.toSafeInt(0))
            charAt = if (charAt != null && charAt.length == 1) {
                " $charAt"
            } else {
                charAt
            }
            index.text = (str + charAt)
        }
        // The icon is looked up from the same parsed value, so an empty string also gets the icon
        // for 0. It is drawn 24dp square from (1,1) with 5dp padding to the left of the text.
        val drawableRes = CityWeatherHelper.aqiIcon(str.toSafeInt(0))
        val compoundDrawablePadding =
            dpToPx(index.context, 5f)
        index.compoundDrawablePadding = compoundDrawablePadding
        val drawable = index.context.resources.getDrawable(drawableRes)
        val dpToPx2 = dpToPx(index.context, 24f)
        if (drawable != null) {
            drawable.setBounds(1, 1, dpToPx2, dpToPx2)
            index.setCompoundDrawables(drawable, null, null, null)
        }
    }

    /**
     * Ads refresh only on the selected page. The cached bean is loaded once, the first time it has
     * a non-empty wtid. The sections are rebound only when refreshTime differs from the last one
     * bound, so resuming with unchanged data does no work.
     */
    override fun onResumeData() {
        if (!isAdded) return
        super.onResumeData()
        //如果当前页面是选中的页面
        safeRun {
            val weatherFragment = getWeatherFragment()
            if (weatherFragment != null && weatherFragment.adjustInfoStreamHeightState() == vm.index) {
                refreshAllowed = true
                refreshAds()
            }
        }
        if (!vm.initialized && CityWeatherHelper.weatherList()
                .getOrElse(vm.index) { WeatherBean() }.wtid.isNotEmpty()
        ) {
            // setValue is used here rather than postValue, so the observer is notified at once on
            // this thread.
            vm.weatherData.value =
                CityWeatherHelper.weatherList()
                    .getOrElse(vm.index) { WeatherBean() }
            vm.initialized = true
        }

        if (vm.weatherData.value.nN().refreshTime != vm.refreshTime) {
            vm.refreshTime = vm.weatherData.value.nN().refreshTime
            bindCurrentWeather(vm.weatherData.value.nN())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseResources()
    }

    /**
     * Hidden-state changes are passed on to the news child, if present.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (newsFragment != null) {
            newsFragment!!.onHiddenChanged(hidden)
        }
    }


    /**
     * The news child is paused together with this page.
     */
    override fun onPause() {
        super.onPause()
        if (newsFragment != null) {
            newsFragment!!.onPause()
        }
    }

    /**
     * The news child is resumed together with this page.
     */
    override fun onResume() {
        super.onResume()
        if (newsFragment != null) {
            newsFragment!!.onResume()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The visibility hint is passed on so the child knows whether its page is the one the user
        // sees.
        super.setUserVisibleHint(isVisibleToUser)
        if (newsFragment != null) {
            newsFragment!!.setUserVisibleHint(isVisibleToUser)
        }
    }

    override fun onPauseData() {
        if (!isAdded) return
        super.onPauseData()
        // Resets the shared refresh state to idle, so a leftover refreshing value does not bring
        // up the loading overlay after the page comes back.
        appViewModel().refreshState.value = Constants.RefreshState.idle()
    }

    /**
     * Ads refresh without the top banner animation argument and the warning ticker restarts.
     * Sections are rebound only if refreshTime moved since the last bind.
     */
    override fun onRefreshData() {
        if (!isAdded) return
        super.onRefreshData()
        safeRun {
            refreshAllowed = true
            refreshAds(false)
            //滚动警告信息展示
            binding.warns.startScroll()
            if (vm.weatherData.value.nN().refreshTime != vm.refreshTime) {
                vm.refreshTime = vm.weatherData.value.nN().refreshTime
                bindCurrentWeather(vm.weatherData.value.nN())
            }
        }


    }

    override fun onWidgetAttached() {
        super.onWidgetAttached()
        // Stops the warning ticker; onRefreshData starts it again.
        binding.warns.stopScroll()
    }

    override fun onScrollStateChanged(state: Int) {
        // The interface's default handling runs first. The float ad then follows the raw scroll
        // state, but only while the fragment is added.
        super<TouchScrollView.OnScrollListener>.onScrollStateChanged(state)

        if (!isAdded) return
        binding.advFloat.updateState(state)
    }

}
