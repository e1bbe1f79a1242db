/*
 * Shows one day's forecast page, built from the shared current-weather data in weatherViewModel
 * and the prediction entry at the "position" argument. initView resolves that entry, then
 * bindPredictionData fills the temperature, the description rows, wind, the sun or moon view, the
 * hourly list, the lunar calendar and the publish time. Whether the entry's time and fct fall on
 * the same day decides the hourly list, the air-quality refresh and the sun-arc state. Air quality
 * comes back through model.airLiveData, observed in initObserver. Feed ads load only when
 * InformationState.isAgreed is true and isVip() is false, and their materials are kept so they can
 * be resumed.
 */
package com.selritro.weather.weather.fragment

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.melrivik.baselibrary.base.AacFragment
import com.melrivik.baselibrary.ext.orEmptyList
import com.melrivik.baselibrary.ext.parseInt
import com.melrivik.baselibrary.ext.safeRun
import com.melrivik.baselibrary.ext.setVisible
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.melrivik.baselibrary.widget.CanGongTextView
import com.melrivik.baselibrary.widget.DINNumberTextView
import com.prefaceio.tracker.utils.CollectionsUtil
import com.selritro.weather.R
import com.selritro.weather.information.common.InformationState
import com.selritro.weather.weather.ad.AdUtils
import com.selritro.weather.weather.ad.listener.showFeedListener
import com.selritro.weather.weather.ad.widget.BigPictureNoBgMaterialView
import com.selritro.weather.weather.ad.widget.MiddleLeftPictureAdStyleM1
import com.selritro.weather.weather.activity.AirActivity
import com.selritro.weather.weather.adapter.HourlyForecastAdapter
import com.selritro.weather.weather.common.TimeUtils
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.ext.formatRegionName
import com.selritro.weather.weather.ext.isVip
import com.selritro.weather.weather.ext.appViewModel as weatherViewModel
import com.selritro.weather.weather.model.FifteenWeatherDetailsInsideModel
import com.selritro.weather.weather.net.bean.CurrentWeatherBean
import com.selritro.weather.weather.net.bean.WeatherBean
import com.selritro.weather.weather.mvp.model.bean.WeatherCalendar
import com.selritro.weather.weather.widget.HalfCircleView
import com.selritro.weather.weather.widget.SunTimeView
import com.fenvenex.shadow.mediation.source.AdMaterial as FeedAdMaterial
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.koin.android.ext.android.inject

class FifteenWeatherDetailsFragment : AacFragment<FifteenWeatherDetailsInsideModel>() {

    /**
     * Supplied by Koin; it serves the air-quality LiveData and the lunar calendar lookup.
     */
    override val model: FifteenWeatherDetailsInsideModel by inject()

    /**
     * The day this page shows. It is set once in initView and is never null after that, because an
     * out-of-range position gives an empty PredictionBean.
     */
    private var prediction: WeatherBean.PredictionBean? = null
    /**
     * Material returned by the hourly feed ad, kept so the next loadHourAd can resume it first.
     */
    private var hourAdView: FeedAdMaterial? = null
    private var bigPictureAdView: FeedAdMaterial? = null

    /**
     * Index into the prediction list, read from the "position" argument. It defaults to 0.
     */
    private var position: Int = 0

    //第一列描述名称
    private var firstDescKey = "湿度"

    //第二列描述名称
    private var secondDescKey = "气压"

    //第五列描述名称
    private var thirdDescKey = "紫外线"


    private var emptyText = ""

    override fun getLayoutId(): Int {
        return R.layout.weather_fragment_fifteen_weather_detaiuls
    }


    override fun initView() {
        position = arguments?.getInt("position", 0) ?: 0
        val currentRealData = weatherViewModel.currentWeather.value ?: CurrentWeatherBean()
        val currentPrediction = currentRealData.weather ?: WeatherBean()
        val nextTenDays = currentPrediction.prediction
        // Falls back to an empty bean when the position is negative or past the end. For example,
        // position 3 with three entries fails because 2 < 3, while position 0 with fifteen entries
        // takes entry 0.
        prediction = if (position < 0 || nextTenDays.orEmptyList()
                .isEmpty() || nextTenDays.orEmptyList().size - 1 < position
        ) {
            WeatherBean.PredictionBean()
        } else {
            nextTenDays?.get(position) as WeatherBean.PredictionBean
        }
        //只有滑到当前页才显示广告
        if (userVisibleHint && InformationState.isAgreed && !isVip()) {
            // Loads the ad here only when the page is already the visible one. Pages that become
            // visible later are handled in setUserVisibleHint.
            loadBigPictureAd()
        }
        bindPredictionData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The view != null check is needed because this hint can arrive before the view exists,
        // and loadBigPictureAd calls requireView. Each time the page becomes visible, a new
        // request is made.
        if (isVisibleToUser && view != null && InformationState.isAgreed && !isVip()) {
            loadBigPictureAd()
        }

    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<ConstraintLayout>(R.id.weather_cl_aqi)
            .setOnClickListener(object : DebouncedClickListener(500) {
                // DebouncedClickListener(500) filters repeated taps that arrive close together
                // before this runs.
                override fun onSingleClick(v: View) {
                    val activity = AppContextHolder.getContext()
                    val intent = Intent(AppContextHolder.getContext(), AirActivity::class.java)
                    // The start goes through the application context rather than an Activity, so
                    // Android requires the new-task flag.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // Each extra is read from the current weather at click time, not from the
                    // bound prediction. Missing beans fall back to defaults, and sunrise and
                    // sunset come from the first ybhs entry.
                    intent.putExtra("code", ((weatherViewModel.currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).regioncode)
                    intent.putExtra("name", formatRegionName(((weatherViewModel.currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).regionname, ((weatherViewModel.currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).isLocation))
                    intent.putExtra("location", ((weatherViewModel.currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).isLocation)
                    intent.putExtra("latitude", ((weatherViewModel.currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).latitude)
                    intent.putExtra("longitude", ((weatherViewModel.currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).longitude)
                    intent.putExtra("sunrise", (((weatherViewModel.currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).ybhs.orEmptyList().firstOrNull() ?: WeatherBean.YbhsBean()).sunrise)
                    intent.putExtra("sunset", (((weatherViewModel.currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).ybhs.orEmptyList().firstOrNull() ?: WeatherBean.YbhsBean()).sunset)
                    activity.startActivity(intent)
                }
            })
    }
    override fun initObserver() {
        super.initObserver()
        // A non-null value shows the AQI block and fills it. A null value hides the whole block.
        model.airLiveData.observe(this, Observer {
            if (it != null) {
                requireView().findViewById<ConstraintLayout>(R.id.weather_cl_aqi)?.setVisible(true)
                requireView().findViewById<HalfCircleView>(R.id.weather_half_circle_aqi)?.setProgress(parseInt(it.aqi))
                // Builds the label from a fixed prefix followed by the level text. A null aqiDesc
                // shows as empty.
                requireView().findViewById<TextView>(R.id.weather_aqi_text)?.text = StringBuilder().append("空气").append(it.aqiLevel)
                requireView().findViewById<TextView>(R.id.tv_air_des)?.text = it.aqiDesc ?: ""
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.weather_cl_aqi)?.setVisible(false)
            }
        })
    }

    /**
     * 绑定预测数据
     */
    private fun bindPredictionData() {
        val data = prediction ?: return
        // An empty tcr leaves the layout's default text in place instead of clearing it.
        if (!TextUtils.isEmpty(data.tcr)) {
            requireView().findViewById<DINNumberTextView>(R.id.tv_temp)?.text = data.tcr
        }
        requireView().findViewById<TextView>(R.id.tv_weather_state)?.text = data.wt
        //展示天气的数据描述
        val descsList = data.descs
        //描述数据
        //1列天气描述
        val descriptionOne = findDescByName(descsList, firstDescKey)
        // A row whose key is absent from descs keeps the layout defaults. A matching row with an
        // empty desc shows "-".
        if (descriptionOne != null) {
            requireView().findViewById<TextView>(R.id.tv_title_one)?.text = descriptionOne.name
            requireView().findViewById<TextView>(R.id.tv_title_one_data)?.text =
                if (TextUtils.isEmpty(descriptionOne.desc)) "-" else descriptionOne.desc
        }


        //2列天气描述
        val descriptionTwo = findDescByName(descsList, secondDescKey)
        if (descriptionTwo != null) {
            requireView().findViewById<TextView>(R.id.tv_title_two)?.text = descriptionTwo.name
            requireView().findViewById<TextView>(R.id.tv_title_two_data)?.text =
                if (TextUtils.isEmpty(descriptionTwo.desc)) "-" else descriptionTwo.desc
        }
        //5列天气描述
        val descriptionFive = findDescByName(descsList, thirdDescKey)
        if (descriptionFive != null) {
            requireView().findViewById<TextView>(R.id.tv_title_five)?.text = descriptionFive.name
            requireView().findViewById<TextView>(R.id.tv_title_five_data)?.text =
                if (TextUtils.isEmpty(descriptionFive.desc)) "-" else descriptionFive.desc
        }
        if (!TextUtils.isEmpty(data.wdir)) {
            requireView().findViewById<TextView>(R.id.tv_title_four)?.text = data.wdir
        }
        // The wind speed falls back to "-", while the direction title above keeps the layout
        // default when it is empty.
        if (!TextUtils.isEmpty(data.ws)) {
            requireView().findViewById<TextView>(R.id.tv_title_four_data)?.text = data.ws
        } else {
            requireView().findViewById<TextView>(R.id.tv_title_four_data)?.text = "-"
        }

        // Stays false when fct is empty. Otherwise it is set by comparing the calendar day of
        // data.time, parsed with the pattern shown, with fct parsed as an ISO date.
        var isToday = false
        safeRun {

            isToday = if (TextUtils.isEmpty(data.fct)) {
                false
            } else {
                com.necer.utils.CalendarUtil.isEqualsDay(LocalDate.parse(data.time ?: "", DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")), LocalDate.parse(data.fct!!))
            }


        }

        // The icon comes from the forecast's wtid, passing false as the second argument to the
        // repository lookup.
        requireView().findViewById<ImageView>(R.id.iv_weather_icon)
            ?.setBackgroundResource(
                WeatherRepository.getForecastIcon(
                    data.wtid,
                    false
                )
            )

        // The sun and moon views change only when both sunrise and sunset text are present.
        // Otherwise both views keep their previous visibility.
        if (!TextUtils.isEmpty(data.sunr) && !TextUtils.isEmpty(data.suns)) {
            requireView().findViewById<TextView>(R.id.fifteenSunriseTime)?.text = data.sunr
            requireView().findViewById<TextView>(R.id.fifteenSunsetTime)?.text = data.suns
            // The moon background shows only on today's page after sunset or before sunrise. Every
            // other case shows the sun view.
            if (TimeUtils.isMoonTime(
                    data.sunr
                        ?: "", data.suns ?: ""
                ) && isToday
            ) {
                requireView().findViewById<ImageView>(R.id.fifteenMoonBg)?.visibility = View.VISIBLE
                requireView().findViewById<SunTimeView>(R.id.fifteenSunView)?.visibility =
                    View.INVISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.fifteenMoonBg)?.visibility = View.INVISIBLE
                requireView().findViewById<SunTimeView>(R.id.fifteenSunView)?.visibility = View.VISIBLE
            }

        }

        //初始化24小时的布局
        if (!CollectionsUtil.isEmpty(((weatherViewModel.currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).ybhs) && isToday) {
            //24小时列表显示
            requireView().findViewById<LinearLayout>(R.id.weather_24_hour)?.visibility = View.VISIBLE
            // The hourly list appears only on the page whose isToday is true and only when the
            // shared ybhs list is non-empty. A new adapter is bound to the container on each bind,
            // and the hourly ad loads only for non-VIP users.
            HourlyForecastAdapter(requireView().findViewById(R.id.weather_24_hour)).setData(((weatherViewModel.currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).ybhs)
            //加载24小时广告
            if (!isVip()) loadHourAd()
        } else {
            requireView().findViewById<LinearLayout>(R.id.weather_24_hour)?.visibility = View.GONE
        }
        //处理农历日历信息
        var second = false
        // The calendar callback fills the lunar rows once the model answers. second is true when
        // fct falls before today, and the sun arc uses it below.
        if (!data.fct.isNullOrEmpty()) {
            model.loadWeatherCalendar(LocalDate.parse(data.fct!!), calendarCallback)
            second = com.necer.utils.CalendarUtil.isBeforeToday(LocalDate.parse(data.fct!!))
        }
        //加载空气数据并设置日出日落
        if (isToday) {
            // Air quality is refreshed only on today's page, and the result arrives through
            // airLiveData in initObserver. Today gets the real sunrise and sunset, a past day gets
            // the sunset state, and a future day gets the sunrise state.
            model.refreshAirQuality()
            requireView().findViewById<SunTimeView>(R.id.fifteenSunView)?.setSunriseSunset(data.sunr ?: "",
                data.suns ?: ""
            )
        } else {
            if (second) {
                requireView().findViewById<SunTimeView>(R.id.fifteenSunView)?.setSunsetState()
            } else {
                requireView().findViewById<SunTimeView>(R.id.fifteenSunView)?.setSunriseState()
            }
        }

        //设置下方更新时间

        if (!TextUtils.isEmpty(data.time)) {
            // The formatted time is shown with a fixed suffix, and only when time is non-empty.
            requireView().findViewById<TextView>(R.id.tv_public_time)?.text = TimeUtils.formatTime(data.time) + "发布"
        }
    }

    private fun findDescByName(descsList: List<WeatherBean.PredictionBean.DescsBeanX>?, description: String): WeatherBean.PredictionBean.DescsBeanX? {
        // Returns null for a null or empty list. Otherwise it scans in order and returns the first
        // entry whose name equals the key exactly, so if names repeat, the earliest one wins.
        if (descsList.isNullOrEmpty() || CollectionsUtil.isEmpty(descsList)) {
            return null
        }
        for (i in descsList.indices) {
            if (descsList[i].name == description) {
                return descsList[i]
            }
        }
        return null
    }


    /**
     * Held as a field so it can be passed to model.loadWeatherCalendar. Because it calls
     * requireView, it must run while the fragment's view exists. Empty yi or ji shows a fixed
     * placeholder, and a null yiji leaves both rows untouched.
     */
    private var calendarCallback: (WeatherCalendar) -> Unit = { calendar ->
        requireView().findViewById<CanGongTextView>(R.id.weather_lunar_day).text = calendar.lunarString
        requireView().findViewById<TextView>(R.id.weather_date).text = calendar.dateString
        requireView().findViewById<TextView>(R.id.weather_week).text = calendar.dayOfWeek
        val yiJi = calendar.yiji
        if(yiJi != null) {
            requireView().findViewById<TextView>(R.id.weather_day_yi)?.text = if(TextUtils.isEmpty(yiJi.yi)) "无" else yiJi.yi
            requireView().findViewById<TextView>(R.id.weather_day_ji)?.text = if(TextUtils.isEmpty(yiJi.ji)) "无" else yiJi.ji
        }
    }


    /**
     * Resumes any previously kept hourly material, then requests a new feed ad into the 24-hour
     * container. onLoad stores the returned material and returns true.
     */
    private fun loadHourAd() {
        hourAdView?.onResume()
        hourAdView?.resumeVideo()
        val activity: Activity = activity ?: FragmentActivity()
        val feedview = requireView().findViewById<MiddleLeftPictureAdStyleM1>(R.id.fifw_ad_24houer)
        AdUtils.showFeedAd("bigxxl15xf", activity
            , feedview
            , object : showFeedListener {
                override fun onLoad(material: FeedAdMaterial?): Boolean {
                    hourAdView = material
                    return true
                }
            }
            , 0f
        )
    }

    /**
     * Only the big-picture material is resumed here. The hourly material is resumed when
     * loadHourAd runs again.
     */
    override fun onResume() {
        super.onResume()
        bigPictureAdView?.onResume()
        bigPictureAdView?.resumeVideo()
    }

    /**
     * Follows the same resume-then-request order as loadHourAd, with a different slot, view and
     * last argument. The returned material is kept for onResume.
     */
    private fun loadBigPictureAd() {
        bigPictureAdView?.onResume()
        bigPictureAdView?.resumeVideo()
        val activity: Activity = activity ?: FragmentActivity()
        val feedview = requireView().findViewById<BigPictureNoBgMaterialView>(R.id.fif_big_material_view)
        AdUtils.showFeedAd("bigdrawjmxq",activity
            , feedview
            , object : showFeedListener {
                override fun onLoad(material: FeedAdMaterial?): Boolean {
                    bigPictureAdView = material
                    return true
                }
            }
            , 4f
        )
    }


}
