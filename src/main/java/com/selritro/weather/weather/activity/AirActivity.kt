/*
 * Shows the air-quality page for one region. initViews reads the intent extras and asks AirModel
 * to load data, either for the current location or by region code. It also fetches nearby
 * stations, works out their distance from latData/lngData and sorts them, then requests two feed
 * ads. Each AirBean emitted on airLiveData goes through loadAirBean, which asks
 * AirRepository.loadCache whether to show the passed-in values, the repository's cached bean or
 * the fresh bean. It then fills the gauge, the hourly helper, the pollutant grid and the daily
 * list. The value shown is kept in pendingCache and copied into the process-wide companion
 * cacheMap under the region code when the user presses back.
 */
package com.selritro.weather.weather.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.model.LatLng
import com.melrivik.thirdlibrary.adapter.BaseViewHolder
import com.melrivik.baselibrary.adapter.CommonAdapter
import com.melrivik.thirdlibrary.adapter.RecyclerViewAdapter
import com.melrivik.baselibrary.base.BaseViewModel
import com.melrivik.baselibrary.common.CommonUtils
import com.melrivik.baselibray.adapter.holder.ViewHolder
import com.prefaceio.tracker.utils.CollectionsUtil
import com.selritro.weather.R
import com.selritro.weather.base.AacBaseActivity
import com.selritro.weather.weather.ad.AdUtils
import com.selritro.weather.weather.ad.listener.showFeedListener
import com.selritro.weather.weather.ad.widget.MiddleLeftPictureAdStyleM1
import com.selritro.weather.weather.common.AirRepository
import app.common.platform.device.util.AirMarkerFactory as MarkerFactory
import com.selritro.weather.weather.common.TimeUtils
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.ext.getAppModel as getAppViewModel
import com.selritro.weather.weather.ext.isAdDisabled
import com.selritro.weather.weather.livedata.LiveDataBus
import com.selritro.weather.weather.model.AirModel
import com.selritro.weather.weather.net.bean.Air
import com.selritro.weather.weather.net.bean.AirBean
import com.selritro.weather.weather.net.bean.AirPositionBean
import com.selritro.weather.weather.net.bean.CacheAirBean
import com.selritro.weather.weather.net.bean.CurrentWeatherBean
import com.selritro.weather.weather.net.bean.Location
import com.selritro.weather.weather.net.bean.WeatherBean
import com.selritro.weather.weather.widget.Air24HourHelper
import com.selritro.weather.weather.widget.ArcProgressBar
import com.selritro.weather.weather.widget.HorizontalRecycleview
import com.selritro.weather.weather.widget.RiseNumberTextView
import com.selritro.weather.weather.widget.ScrollGridView
import com.selritro.weather.weather.widget.ScrollListView
import com.selritro.weather.weather.widget.FifAirView as FifTemperatureView
import com.selritro.weather.weather.window.AirDetailDialog
import com.fenvenex.shadow.mediation.source.AdMaterial
import app.common.platform.device.util.DateUtils2
import org.koin.android.ext.android.inject
import java.math.BigDecimal

open class AirActivity : AacBaseActivity() {

    /** The hours of AQI forecast the page asks for. */
    open var hourCount = 24

    /**
     * Resolved lazily through Koin. The protected model getter reads value, so the AirModel is
     * created on first access, for example by getBaseViewModel.
     */
    private val modelLazy: Lazy<AirModel> = inject()

    /**
     * Changed only when the "fromWeather" extra is present. In the cached branch of loadAirBean it
     * decides whether the aqiValue/aqiLevel extras drive the display instead of the repository's
     * cached bean.
     */
    private var fromWeather = false
    /**
     * Overwritten only when the matching extra key exists. getStringExtra can then store null,
     * which is why readers check it with TextUtils.isEmpty or a null fallback.
     */
    private var aqiValue: String? = ""
    private var aqiLevel: String? = ""
    /**
     * Written by ForecastAdapter on every bind. It holds the colour string computed for the row
     * bound most recently.
     */
    private var previousAqi: String? = ""

    override fun getBaseViewModel(): BaseViewModel = model

    override fun getLayoutId(): Int {
        return R.layout.activity_air
    }


    /**
     * Extras are read inside runSafely, so a failure there skips the rest of that block. The
     * station lookup and loadAd below still run.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        CommonUtils.runSafely {
            // A missing "code" extra leaves this empty. In that case the nearby-station request
            // below is skipped.
            regioncode = intent.getStringExtra("code").orEmpty()
            isLocation = intent.getBooleanExtra("location", false)
            name = intent.getStringExtra("name").orEmpty()

            initTitle(name, "")
            setTitleRightText("")
            initArcBar()
            if (isLocation) {
                // Takes coordinates from the app-wide current weather. Empty CurrentWeatherBean,
                // WeatherBean and Location objects stand in at each null step, so the chain itself
                // never throws.
                latData = ((getAppViewModel().currentWeather.value ?: CurrentWeatherBean()).weather
                    ?: WeatherBean()).location.let { it ?: Location() }.lat
                lngData = ((getAppViewModel().currentWeather.value ?: CurrentWeatherBean()).weather
                    ?: WeatherBean()).location.let { it ?: Location() }.lng
                // The location load takes only the region code; hourCount is not passed here.
                model.loadAirForCurrentLocation(regioncode)
                // 当前定位的箭头设置
                setTitleIcon(R.mipmap.icon_location, "")
            } else {
                latData = intent.getStringExtra("latitude").orEmpty()
                lngData = intent.getStringExtra("longitude").orEmpty()
                model.loadAirByRegion(regioncode, hourCount.toString())
            }

            // 日出日落时间
            sunrise = intent.getStringExtra("sunrise").orEmpty()
            sunset = intent.getStringExtra("sunset").orEmpty()


            if (intent.extras?.containsKey("fromWeather") == true) {
                // The containsKey checks keep the field defaults when the caller did not send the
                // extra at all.
                fromWeather = intent.getBooleanExtra("fromWeather", false)
            }
            if (intent.extras?.containsKey("aqiValue") == true) {
                aqiValue = intent.getStringExtra("aqiValue")
            }
            if (intent.extras?.containsKey("aqiLevel") == true) {
                aqiLevel = intent.getStringExtra("aqiLevel")
            }
        }
        // Stations are keyed by region code, so nothing is requested without one.
        if (regioncode.isNotEmpty()) {
            //获取空气质量位置 列表
            model.loadAirPositions(regioncode) { list ->
                if (CommonUtils.nonNullList(list).isEmpty()) {
                    findViewById<RelativeLayout>(R.id.rl_air_map).visibility = View.GONE
                    findViewById<ScrollListView>(R.id.air_list).visibility = View.GONE
                } else {
                    findViewById<RelativeLayout>(R.id.rl_air_map).visibility = View.VISIBLE
                    findViewById<ScrollListView>(R.id.air_list).visibility = View.VISIBLE
                    model.airPositions.clear()
                    for (i in 0 until list!!.size) {
                        // Only the first 10 stations in the order received are kept. They are
                        // sorted by distance afterwards, so the result is the nearest of those 10,
                        // not of the whole list.
                        if (i < 10) {
                            val positionBean = list[i]
                            // The distance between the page coordinates and the station is divided
                            // by 1000. The result is rounded half-up to two decimals, so 1234.5
                            // becomes 1.2345 and is stored as 1.23.
                            val distance = MarkerFactory.getDistance(
                                LatLng(latData.toDouble(), lngData.toDouble()),
                                LatLng(positionBean.lat, positionBean.lng)
                            ) / 1000
                            val df = BigDecimal(distance)
                            // BigDecimal(double) keeps the exact binary value of the double. A
                            // value that prints ending in 5 can therefore round down.
                            val f1 = df.setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
                            val bean = AirPositionBean()
                            bean.distance = f1
                            bean.aqi = positionBean.aqi
                            bean.aqiLevel = positionBean.aqiLevel
                            bean.name = positionBean.name
                            this@AirActivity.positions.add(bean)
                        }
                    }

                    // Ascending by distance. A single entry needs no sort.
                    if (this@AirActivity.positions.size > 1) {
                        this@AirActivity.positions.sortWith(AirPositionComparator())
                    }
                    // A fresh adapter over positions is attached on each callback.
                    findViewById<ScrollListView>(R.id.air_list).adapter = AirPositionAdapter()
                }
            }
        }

        // Runs after the data requests. loadAd itself decides whether anything is shown.
        loadAd()

    }


    //空气 数值进度初始化
    private fun initArcBar() {
        // The gauge spans 0 to 500, and loadAirBean sets its progress to the AQI as a float. An
        // AQI of 120 therefore fills 120/500 of the arc.
        findViewById<ArcProgressBar>(R.id.arc_pb).setMaxProgress(500)
        findViewById<ArcProgressBar>(R.id.arc_pb).setProgressColor(Color.parseColor(""))
        findViewById<ArcProgressBar>(R.id.arc_pb).setArcBgColor(Color.parseColor(""))
        findViewById<ArcProgressBar>(R.id.arc_pb).setStrokeWidth(13)
        // Shares animDuration, 500 ms, with the count-up number in loadAirBean.
        findViewById<ArcProgressBar>(R.id.arc_pb).setAnimatorDuration(animDuration)
        findViewById<ArcProgressBar>(R.id.arc_pb).startAnim()
    }

    //广告栏 显示逻辑，加载逻辑
    private var topAd: AdMaterial? = null

    /**
     * Set by the onLoad listener below. Later loadAd calls resume whatever material these fields
     * hold.
     */
    private var bottomAd: AdMaterial? = null

    /**
     * Cleared before the requests go out. After the first successful pass, every later loadAd call
     * returns at once.
     */
    private var adPending = true

    /**
     * Returns without requesting when ads are disabled or a request was already made. Otherwise it
     * fills the top and bottom ad slots.
     */
    private fun loadAd() {
        if (isAdDisabled()) {
            return
        }
        if (!adPending) {
            return
        }
        adPending = false
        topAd?.onResume()
        bottomAd?.onResume()
        topAd?.resumeVideo()
        bottomAd?.resumeVideo()
        // Each slot gets its own listener. The delivered material is stored and true is returned
        // from onLoad.
        AdUtils.showleftRadiusPicAd(
            "",
            this,
            findViewById<MiddleLeftPictureAdStyleM1>(R.id.weather_air_ad),
            object : showFeedListener {
                override fun onLoad(material: AdMaterial?): Boolean {
                    topAd = material
                    return true
                }
            },
            0.0f
        )
        AdUtils.showleftRadiusPicAd(
            "",
            this,
            findViewById<MiddleLeftPictureAdStyleM1>(R.id.weather_air_ad_bottom),
            object : showFeedListener {
                override fun onLoad(material: AdMaterial?): Boolean {
                    bottomAd = material
                    return true
                }
            },
            0.0f
        )
    }

    /**
     * Repeats the same load choice as initViews, using the stored regioncode and hourCount. The
     * nearby stations and ads are not requested again.
     */
    override fun onRetry() {
        super.onRetry()

        if (isLocation) {
            model.loadAirForCurrentLocation(regioncode)
        } else {
            model.loadAirByRegion(regioncode, hourCount.toString())
        }
    }

    /**
     * Does nothing if no AQI was recorded. Otherwise it sets the shared cached flag and stores the
     * value under the region code, replacing any earlier entry for that code.
     */
    fun onPageExit() {
        pendingCache?.let {
            cached = true
            cacheMap[regioncode] = it
        }
    }

    /**
     * Only the back-press path stores the cache; other ways of leaving the page call nothing here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        onPageExit()
    }

    override fun initObservers() {
        super.initObservers()

        // A null emission is replaced by an empty AirBean, so loadAirBean always gets an object.
        model.airLiveData.observeSafely(this, Observer<AirBean> {
            val airBean = it ?: AirBean()
            loadAirBean(airBean)
        })
    }

    /**
     * Three display sources come from the loadCache result. If cached and fromWeather, the extras
     * are shown. If cached otherwise, the repository bean is shown. If not cached, the fresh bean
     * is shown. The lines after the loadCache call always use the fresh airBean, whichever source
     * the callback picks.
     */
    private fun loadAirBean(airBean: AirBean) {
        AirRepository.loadCache(regioncode) { isCache, cacheAirBean ->

            if (isCache) {
                // Shows the values the caller passed in, but only when both the value and the
                // level are non-empty. If either is empty, nothing is drawn in this branch.
                if (fromWeather) {
                    if (!TextUtils.isEmpty(aqiValue) && !TextUtils.isEmpty(aqiLevel)) {
                        // The same string is converted with toFloatSafely for the gauge and with
                        // toInt for the counter.
                        findViewById<ArcProgressBar>(R.id.arc_pb).progress =
                            aqiValue?.let { CommonUtils.toFloatSafely(it) } ?: 0.0f
                        findViewById<LinearLayout>(R.id.ll_air_bg)
                            .setBackgroundResource(WeatherRepository.getAirBg(aqiLevel ?: ""))
                        // 绑定状态栏颜色
                        setStatusBarColor(WeatherRepository.getStatusBarColor(aqiLevel ?: ""))
                        findViewById<ImageView>(R.id.iv_face)
                            .setImageResource(WeatherRepository.getFaceIcon(aqiLevel ?: ""))
                        aqiValue?.let {
                            val value = it.toInt()
                            // Counts up from 0 to the AQI over animDuration.
                            findViewById<RiseNumberTextView>(R.id.tv_air_num).setRange(
                                0,
                                value
                            )
                            findViewById<RiseNumberTextView>(R.id.tv_air_num).duration = animDuration
                            findViewById<RiseNumberTextView>(R.id.tv_air_num).start()
                        }
                        showAqiState(aqiLevel ?: "")

                        // Passing aqiValue makes the first hourly point equal the big number
                        // shown.
                        fillForecast(airBean, aqiValue)
                    }
                    // Recorded even when the extras were empty, so a back press stores whatever
                    // was passed.
                    pendingCache = CacheAirBean(aqiValue, aqiLevel)
                } else {
                    // A null cached bean leaves the gauge and texts as they were, and pendingCache
                    // is not changed.
                    if (cacheAirBean != null) {

                        findViewById<ArcProgressBar>(R.id.arc_pb).progress =
                            cacheAirBean.aqi.toFloat()

                        findViewById<LinearLayout>(R.id.ll_air_bg).setBackgroundResource(
                            WeatherRepository.getAirBg(cacheAirBean.aqiLevel)
                        )
                        // 绑定状态栏颜色
                        setStatusBarColor(WeatherRepository.getStatusBarColor(cacheAirBean.aqiLevel))
                        findViewById<ImageView>(R.id.iv_face).setImageResource(
                            WeatherRepository.getFaceIcon(cacheAirBean.aqiLevel)
                        )
                        findViewById<RiseNumberTextView>(R.id.tv_air_num).setRange(
                            0,
                            cacheAirBean.aqi.toInt()
                        )
                        findViewById<RiseNumberTextView>(R.id.tv_air_num).duration = animDuration
                        findViewById<RiseNumberTextView>(R.id.tv_air_num).start()
                        showAqiState(cacheAirBean.aqiLevel)

                        // Hourly points come from the cached bean, not the fresh one.
                        fillForecast(cacheAirBean)
                    }
                }
            } else {
                // Fresh data becomes the value stored on back press.
                pendingCache = CacheAirBean(airBean.aqi, airBean.aqiLevel)
                findViewById<ArcProgressBar>(R.id.arc_pb).progress = airBean.aqi.toFloat()
                findViewById<LinearLayout>(R.id.ll_air_bg).setBackgroundResource(
                    WeatherRepository.getAirBg(airBean.aqiLevel)
                )
                // 绑定状态栏颜色
                setStatusBarColor(WeatherRepository.getStatusBarColor(airBean.aqiLevel))
                findViewById<ImageView>(R.id.iv_face).setImageResource(
                    WeatherRepository.getFaceIcon(airBean.aqiLevel)
                )
                findViewById<RiseNumberTextView>(R.id.tv_air_num).setRange(0, airBean.aqi.toInt())
                findViewById<RiseNumberTextView>(R.id.tv_air_num).duration = animDuration
                findViewById<RiseNumberTextView>(R.id.tv_air_num).start()
                showAqiState(airBean.aqiLevel)

                fillForecast(airBean)
            }
        }


        // airBean.time is parsed with a seconds-precision pattern before it is formatted.
        findViewById<TextView>(R.id.tv_publish_time).text =
            "${DateUtils2.format(DateUtils2.parse(airBean.time, "yyyy-MM-dd HH:mm:ss"), "")}"
        findViewById<TextView>(R.id.tv_air_des).text = airBean.aqiDesc

        // PM adapter
        if (pmAdapter == null) {
            // Created once over model.airList. Later calls only notify, so the grid reflects
            // whatever that same list instance holds.
            pmAdapter = AirPmAdapter(model.airList)
            findViewById<ScrollGridView>(R.id.gv).adapter = pmAdapter
        }
        pmAdapter?.notifyDataSetChanged()

        // The daily list always uses the fresh bean, whichever branch the cache callback took.
        showDailyForecast(airBean)
    }

    fun showAqiState(aqiLevel: String) {
        // Only the six known level labels set the text. Any other label leaves the previous state
        // text in place.
        when (aqiLevel) {
            "优" -> {
                findViewById<TextView>(R.id.tv_air_state).text = "${aqiLevel}"
            }
            "良" -> {
                findViewById<TextView>(R.id.tv_air_state).text = "${aqiLevel}"
            }
            "轻度" -> {
                findViewById<TextView>(R.id.tv_air_state).text = "${aqiLevel}"
            }
            "中度" -> {
                findViewById<TextView>(R.id.tv_air_state).text = "${aqiLevel}"
            }
            "重度" -> {
                findViewById<TextView>(R.id.tv_air_state).text = "${aqiLevel}"
            }
            "严重" -> {
                findViewById<TextView>(R.id.tv_air_state).text = "${aqiLevel}"
            }
        }
    }

    /**
     * Reused across calls. It is cleared and refilled on each fillForecast before it goes to the
     * hourly helper.
     */
    private val forecastList: ArrayList<AirBean.AqdBean> = ArrayList()

    /**
     * Copies each hourly entry into an AqdBean with the same time, level and aqi. The first
     * entry's aqi is replaced by aqiValue when it is given, or by the bean's own aqi otherwise.
     */
    private fun fillForecast(
        itemBean: AirBean,
        aqiValue: String? = ""
    ) {
        // A new helper wraps the same container on every call.
        val hourHelper = Air24HourHelper(findViewById<LinearLayout>(R.id.air_24_hour))
        // Reads the extras again rather than the stored fields. A missing key gives "".
        val sunrise = intent.extras?.getString("sunrise") ?: ""
        val sunset = intent.extras?.getString("sunset") ?: ""
        val list = itemBean.aqh
        forecastList.clear()
        // A null or empty aqh still reaches bindData, as an empty list.
        if (CollectionsUtil.isEmpty(list).not()) {
            for (index in list?.indices!!) {
                val day = list[index]
                val bean: AirBean.AqdBean = AirBean.AqdBean().apply {
                    this.time = day.time
                    this.aqiLevel = day.aqiLevel
                }
                if (index == 0) {
                    //首个点要展示 统一
                    if (aqiValue != null && TextUtils.isEmpty(aqiValue).not())
                        // Example: with aqiValue "85" and aqh[0].aqi "90", the first point shows
                        // 85. With aqiValue empty, it shows itemBean.aqi.
                        bean.aqi = aqiValue
                    else bean.aqi = itemBean.aqi
                } else {
                    bean.aqi = day.aqi
                }
                forecastList.add(bean)
            }
        }
        hourHelper.bindData(forecastList, sunrise, sunset)
    }

    private fun showDailyForecast(bean: AirBean?) {
        // Without daily data, the section keeps the visibility set in the layout.
        if (bean == null) return
        val airDailyList = bean.aqd
        if (CollectionsUtil.isEmpty(airDailyList)) {
            return
        }
        // The header count is capped at 15. For example, 20 entries show "15" and 7 show "7", but
        // the adapter receives the full list.
        findViewById<TextView>(R.id.weatherCountTv).text = "${
            kotlin.math.min(bean.aqd?.size ?: 0, 15)
        }"
        findViewById<LinearLayout>(R.id.ll_air_15).visibility = View.VISIBLE
        airDailyList?.let {
            // A new adapter and a horizontal layout manager are set on every call.
            findViewById<HorizontalRecycleview>(R.id.fif_air).adapter = ForecastAdapter(it)
            val sm = LinearLayoutManager(this)
            sm.orientation = LinearLayoutManager.HORIZONTAL
            findViewById<HorizontalRecycleview>(R.id.fif_air).layoutManager = sm
        }
    }

    /**
     *   一些空气的 平均质量预报 列表的 adapter
     */
    private inner class ForecastAdapter(dataList: List<AirBean.AqdBean>) :
        RecyclerViewAdapter<AirBean.AqdBean>(dataList, R.layout.air_item_fif) {

        /**
         * The whole list is kept so each row can look up its neighbours and the overall range.
         */
        private val data: List<AirBean.AqdBean> = dataList

        override fun bindData(holder: BaseViewHolder, item: AirBean.AqdBean, position: Int) {
            val tvWeek = holder.getView(R.id.tv_week) as TextView
            val tvDate = holder.getView(R.id.tv_date) as TextView
            val tvAirLevel = holder.getView(R.id.tv_air_level) as TextView
            val ttvNight = holder.getView(R.id.ttv_night) as FifTemperatureView
            val root = holder.getView(R.id.root) as ConstraintLayout
            CommonUtils.runSafely {
                if (TextUtils.isEmpty(item.time)) {
                    tvWeek.text = "-"
                    tvDate.text = "-"
                } else {
                    // The first two rows get no weekday label.
                    var week = DateUtils2.dayName(DateUtils2.parse(item.time, "yyyy-MM-dd"))

                    if (position == 0 || position == 1) {
                        week = ""
                    }
                    tvWeek.text = week
                    when (week) {
                        "" -> {
                            tvWeek.setTextColor(Color.parseColor(""))
                            tvDate.setTextColor(Color.parseColor(""))
                            tvAirLevel.setTextColor(Color.parseColor(""))
                            root.setBackgroundColor(Color.parseColor(""))
                            tvAirLevel.setBackgroundResource(WeatherRepository.getLevelBg(item.aqiLevel))
                        }
                        "" -> {
                            tvWeek.setTextColor(Color.parseColor(""))
                            tvDate.setTextColor(Color.parseColor(""))
                            root.setBackgroundColor(Color.parseColor(""))
                            tvAirLevel.setTextColor(Color.parseColor(""))
                            tvAirLevel.setBackgroundResource(WeatherRepository.getLevelBg(item.aqiLevel))
                        }
                        else -> {
                            tvWeek.setTextColor(Color.parseColor(""))
                            tvDate.setTextColor(Color.parseColor(""))
                            root.setBackgroundColor(Color.parseColor(""))
                            tvAirLevel.setTextColor(Color.parseColor(""))
                            tvAirLevel.setBackgroundResource(WeatherRepository.getLevelBg(item.aqiLevel))
                        }
                    }
                    // The formatted date has each dash replaced by a slash.
                    tvDate.text = (DateUtils2.format(
                        DateUtils2.parse(
                            item.time,
                            "yyyy-MM-dd"
                        ), ""
                    )).replace("-", "/")
                }

                // This is null when the row has no level.
                val color: String? = item.aqiLevel?.let { WeatherRepository.getAqiColor(it) }
                tvAirLevel.text = item.aqiLevel
                // 相邻两天的 aqi，没有时取 888
                val morningAdded: Int = if (CommonUtils.nonNullList(data).size - 1 >= (position + 1)) {
                    var nextAqdData: AirBean.AqdBean = AirBean.AqdBean()
                    if ((position + 1) >= 0 && CommonUtils.nonNullList(data).isEmpty().not()
                        && CommonUtils.nonNullList(data).size - 1 >= (position + 1)
                    ) {
                        nextAqdData = data[position + 1]
                    }

                    nextAqdData.aqi.toInt()
                } else {
                    888
                }
                // The previous row's AQI, or 888 for position 0.
                val nightSubData: Int = if ((position - 1) >= 0) {
                    var previousAqdData: AirBean.AqdBean = AirBean.AqdBean()
                    if ((position - 1) >= 0 && CommonUtils.nonNullList(data).isEmpty().not()
                        && CommonUtils.nonNullList(data).size - 1 >= (position - 1)
                    ) {
                        previousAqdData = data[position - 1]
                    }

                    previousAqdData.aqi.toInt()
                } else {
                    888
                }


                // The range is recomputed over every row on each bind. For AQIs from 40 to 130,
                // maxFloat is 185 and minFloat is 30, so the curve gets headroom above and a
                // margin below.
                val max = data.maxBy {
                    (it.aqi ?: "").toInt()
                }

                val min = data.minBy {
                    (it.aqi ?: "").toInt()
                }

                val maxFloat = (max?.aqi ?: "").toInt() + 55

                val minFloat = (min?.aqi ?: "").toInt() - 10
                // 根据上个值，判断当前值和现在的， 上一天的 变化颜色，
                val previousAqiColorStr: String? = if ((position - 1) >= 0) {
                    var previousA: AirBean.AqdBean = AirBean.AqdBean()
                    if ((position - 1) >= 0 && CommonUtils.nonNullList(data).isEmpty().not()
                        && CommonUtils.nonNullList(data).size - 1 >= (position - 1)
                    ) {
                        previousA = data[position - 1]
                    }

                    WeatherRepository.getAqiColor(previousA.aqiLevel)
                } else {
                    color
                }
                previousAqi = previousAqiColorStr
                // setData receives, in order: both colours, the range bounds, the previous AQI,
                // this row's AQI parsed with toIntSafe, the next AQI and the position.
                ttvNight.setData(
                    color,
                    previousAqiColorStr,
                    maxFloat,
                    minFloat,
                    nightSubData,
                    CommonUtils.toIntSafe(item.aqi), morningAdded, position
                )
            }
        }


    }

    /**
     * Set by loadAirBean and read only by onPageExit.
     */
    private var pendingCache: CacheAirBean? = null

    /**
     * These fields live in the companion, so every AirActivity instance in the process shares
     * them.
     */
    companion object {
        /**
         * Set to true by onPageExit. setCached lets other code set or reset it.
         */
        private var cached = false

        fun isCached(): Boolean {
            return cached
        }

        fun setCached(cached: Boolean) {
            this.cached = cached
        }

        /**
         * Keyed by region code. getCacheMap returns this same map instance, not a copy.
         */
        private var cacheMap = HashMap<String, CacheAirBean>()

        fun getCacheMap(): HashMap<String, CacheAirBean> = cacheMap
    }

    /**
     * Clears the LiveDataBus entry keyed by the page name before the base teardown.
     */
    override fun onDestroy() {
        LiveDataBus.remove(name)
        super.onDestroy()
    }


    /**
     *   污染物数值 网格的 adapter，点击弹出详情
     */
    private inner class AirPmAdapter(list: List<Air>) :
        CommonAdapter<Air>(this@AirActivity, list, R.layout.item_air_pm) {
        /**
         * A pollutant with no number shows "-" and ignores clicks. Otherwise the number is tinted
         * by the colour for its air_color.
         */
        override fun convert(holder: ViewHolder, bean: Air, position: Int) {
            holder.setText(
                R.id.tv_name,
                bean.content
            )
            if (TextUtils.isEmpty(bean.num)) {
                holder.setText(R.id.tv_value, "-")
                (holder.getView(R.id.tv_value) as TextView).setTextColor(
                    Color.parseColor(
                        ""
                    )
                )
            } else {
                holder.setText(
                    R.id.tv_value,
                    bean.num
                )
                (holder.getView(R.id.tv_value) as TextView).setTextColor(
                    Color.parseColor(
                        WeatherRepository.getAqiColor(bean.air_color)
                    )
                )
            }
            // The dialog opens only while the activity is not finishing. An exception from show is
            // logged instead of thrown.
            holder.getView(R.id.ll_air_dialog).setOnClickListener {
                if (TextUtils.isEmpty(bean.num)) {
                    return@setOnClickListener
                }
                val dialog = AirDetailDialog(it.context)
                dialog.setData(bean.content, bean.num, bean.air_color, bean.desc)
                try {
                    if (!this@AirActivity.isFinishing) dialog.show()
                } catch (e: Exception) {
                    Log.w("", e.message)
                }
            }
        }
    }

    /**
     * Created on the first loadAirBean call and reused after that.
     */
    private var pmAdapter: AirPmAdapter? = null

    // 是否为当前定位城市，决定加载方式以及经纬度来源
    private var isLocation = false

    // regionCode: 地区编号 name: 名称， 纬度 经度， 日出日落。
    private var name: String = ""
    private var regioncode: String = ""
    /**
     * The duration, in milliseconds, shared by the gauge and every count-up number.
     */
    private var animDuration = 500L

    /**
     *   底部附近站点空气质量列表的 adapter
     */
    private inner class AirPositionAdapter :
        CommonAdapter<AirPositionBean>(this@AirActivity, positions, R.layout.item_air_position) {
        /**
         * The distance prints through Double's default toString, so 1.5 shows as "1.5". An unknown
         * level label falls back to the background used for the first label.
         */
        override fun convert(holder: ViewHolder, bean: AirPositionBean, position: Int) {
            holder.setText(R.id.name, bean.name)
            holder.setText(R.id.air, bean.aqi)
            holder.setText(R.id.tv_km, "${bean.distance}")
            holder.getView(R.id.shape_air).run {
                (this as TextView).text = bean.aqiLevel
                when (bean.aqiLevel) {
                    "优" -> {
                        this.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_you)
                    }
                    "良" -> {
                        this.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_liang)
                    }
                    "轻度" -> {
                        this.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_qingdu)
                    }
                    "中度" -> {
                        this.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_medium)
                    }
                    "重度" -> {
                        this.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_sever)
                    }
                    "严重" -> {
                        this.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_yanzhong)
                    }
                    else -> {
                        this.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_you)
                    }
                }
            }
        }
    }

    /**
     * Backs AirPositionAdapter. The station callback appends to it.
     */
    val positions: ArrayList<AirPositionBean> = ArrayList()

    private var latData: String = ""
    private var lngData: String = ""
    private var sunrise: String = ""
    private var sunset: String = ""

    protected val model: AirModel
        get() = modelLazy.value

    /**
     * A null bean counts as distance 0.0, so it sorts first. Double.compare orders ascending.
     */
    private class AirPositionComparator : Comparator<AirPositionBean?> {


        override fun compare(o1: AirPositionBean?, o2: AirPositionBean?): Int {
            return java.lang.Double.compare(o1?.distance ?: 0.0, o2?.distance ?: 0.0)
        }
    }
}
