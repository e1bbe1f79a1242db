/*
 * Binds a CityWeather into a weather header card: current conditions, air quality, a scrolling
 * list of weather warnings, today and tomorrow forecast cells, a speaker animation and one ad
 * slot. bindData fills the views and registers the holder as click listener, and onClick posts its
 * handling to MainThreadExecutor and routes by view id to ARouter pages, with openDayDetail
 * building the forecast detail route. Routes read locationInfo, so setLocation should run before
 * clicks; without it they carry null coordinates and the city code "null". loadAd shares adLoading
 * and CityWeather.materialExpand as state so one request runs at a time and a held ad is not
 * requested again, while onDislike stores today's date to block requests until the date changes.
 */
package com.selritro.weather.weather.mvp.ui.holder

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import com.airbnb.lottie.LottieAnimationView
import com.selritro.module_weather.R
import com.selritro.weather.weather.net.bean.WeatherBean.Warns
import com.selritro.weather.commonsdk.app.App
import com.selritro.weather.weather.mvp.model.bean.CityWeather
import com.selritro.weather.weather.widget.VerticalTextview
import com.selritro.weather.weather.utils.SpeakerUtils
import adsdk.client.core.AdView
import adsdk.client.core.AdInfo
import adsdk.client.core.listener.AdDislikeListener
import adsdk.client.core.listener.AdLoadListener
import adsdk.base.core.model.AdData
import com.fenvenex.shadow.mediation.display.BaseMaterialView as AdResponse
import com.alibaba.android.arouter.launcher.ARouter as ARouterProxy
import com.selritro.weather.information.widget.DensityUtils
import com.jess.arms.utils.LogUtils as Logger
import com.selritro.weather.calendar.base.BaseHolder
import e.y.a.b.e.MainThreadExecutor
import e.y.a.b.e.NetworkUtils2
import com.selritro.weather.weather.utils.WeatherIconResolver
import lib.weather.common.business.ad.render.AdClickListener
import lib.weather.common.business.ad.render.AdHelper
import app.weather.common.db.entity.UserWeatherCity
import lib.weather.app.common.util.DateUtils
import com.selritro.weather.commonsdk.utils.ListUtils
import com.selritro.weather.weather.utils.DateFormatUtils
import com.selritro.weather.commonsdk.utils.SpUtils
import com.selritro.weather.weather.utils.CollectionUtils
import com.selritro.weather.weather.utils.WeatherFormatUtils
import org.joda.time.LocalDate

/**
 * playCode is compared with SpeakerUtils.regionCode on each bind to decide whether this card's
 * speaker animation plays; the holder is also the dislike listener of every AdView it creates.
 */
class WeatherTitleViewHolder(itemView: View,playCode:Int) : BaseHolder<CityWeather>(itemView), AdDislikeListener {

    @BindView(2131428404)
    lateinit var weatherAqv: TextView
    @BindView(2131428479)
    lateinit var weatherTvDot: ImageView
    @BindView(2131428466)
    lateinit var weatherTextView: TextView
    @BindView(2131428457)
    lateinit var weatherLl: LinearLayout
    @BindView(2131428473)
    lateinit var weatherTv: TextView
    @BindView(2131428505)
    lateinit var mVerticalTextview: VerticalTextview
    @BindView(2131428492)
    lateinit var weatherTvTomorrowWt: TextView
    @BindView(2131428491)
    lateinit var weatherTvTomorrowTcr: TextView
    @BindView(2131428490)
    lateinit var weatherTvTodayWt: TextView
    @BindView(2131428489)
    lateinit var weatherTvTodayTcr: TextView
    @BindView(2131428441)
    lateinit var weatherIvTomorrowWeather: ImageView
    @BindView(2131428440)
    lateinit var weatherIvTodayWeather: ImageView
    @BindView(2131428413)
    lateinit var weatherClTomorrow: ConstraintLayout
    @BindView(2131428412)
    lateinit var weatherClToday: ConstraintLayout
    /**
     * Ad host; its measured width and height at request time are passed to AdView.load, so a
     * container that has not been laid out yet reports 0 by 0.
     */
    @BindView(2131427389)
    lateinit var advContainer: FrameLayout
    @BindView(2131427604)
    lateinit var ivBigWeatherIcon:ImageView
    @BindView(2131428494)
    lateinit var weatherTvWs: TextView
    @BindView(2131428493)
    lateinit var weatherTvWdir: TextView
    @BindView(2131428484)
    lateinit var weatherTvRh: TextView
    @BindView(2131428483)
    lateinit var weatherTvPressure: TextView

    /**
     * Playback is resumed or paused in bindData depending on whether this card's playCode matches
     * the active speaker region.
     */
    @BindView(2131428025)
    lateinit var speakerIv: LottieAnimationView

    /**
     * Guards loadAd against overlapping requests; cleared on error, after a load, on a same-day
     * skip and when offline.
     */
    private var adLoading = false

    /**
     * Compared by list equality, so an equal warning list on rebind skips reinitialising the
     * scrolling view.
     */
    private var shownWarns: List<Warns>? = null

    /**
     * Set on each bind and read later by clicks, openDayDetail and loadAd; its materialExpand
     * holds the currently loaded ad.
     */
    var weather : CityWeather? = null

    var locationInfo: UserWeatherCity? = null

    /**
     * Replaced by a new AdView on each request made while the network is available.
     */
    private var adView: AdView? = null

    /**
     * Renders a loaded ad into advContainer in the onLoaded callback.
     */
    val adRequester = AdHelper()

    private var playCode:Int = playCode


    override fun bindData(data: CityWeather, position: Int) {
        super.bindData(data, position)
        weather = data
        weatherTextView.text = data.cityWeather?.tc.toString()
        weatherTv.text = data.cityWeather?.wt.toString()
        setAqiText(weatherAqv, data.cityWeather?.aqi)
        weatherTvWdir.text = data.cityWeather?.wdir
        weatherTvWs.text = data.cityWeather?.ws
        // Relative humidity gets a percent sign appended, so "65" shows as "65%".
        weatherTvRh.text = "${data.cityWeather?.rh}%"
        // Spaces are stripped, so "1013 hPa" shows as "1013hPa".
        weatherTvPressure.text = data.cityWeather?.pressure?.replace(" ", "")

        val titles = ArrayList<String>()
        val tags = ArrayList<String>()
        if (!data.cityWeather?.warns.isNullOrEmpty()){
            for (i in CollectionUtils.orEmpty(data.cityWeather?.warns)) {
                // A type longer than two characters is shown unchanged; a shorter one gets "预警"
                // appended. The tag always joins type, level and that suffix.
                var t = if (i.type.length > 2) i.type else "${i.type}预警"
                var tag = i.type+i.level+"预警"
                titles.add(t)
                tags.add(tag)
            }
            val warnList = ArrayList<Warns>()
            warnList.addAll(CollectionUtils.orEmpty(data.cityWeather?.warns))
            // The list is set up only when the view has fewer children than there are titles or the
            // warnings differ from those last shown, so a rebind of the same warnings does not
            // re-create the animation. The click listener keeps the warnList captured at that time.
            mVerticalTextview.visibility = View.VISIBLE
            if (mVerticalTextview.childCount < titles.size || shownWarns != warnList) {
                shownWarns = warnList
                mVerticalTextview.visibility = View.VISIBLE
                mVerticalTextview.setTextList(titles)
                mVerticalTextview.setTagList(tags)
                // -0x1 is the ARGB int 0xFFFFFFFF, opaque white, used with text size 17.
                mVerticalTextview.setTextStyle(17.0f, -0x1)
                mVerticalTextview.setTextStillTime(2800)
                mVerticalTextview.initView()
                mVerticalTextview.setOnItemClickListener(object : VerticalTextview.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        var cityName: String? = null
                        // A location city uses its display name, any other its city name; with no
                        // locationInfo the route receives an empty city name.
                        cityName = if (locationInfo != null && locationInfo!!.isLocationCity()){
                            locationInfo?.getDisplayName()
                        }else{
                            locationInfo?.getCityName()
                        }
                        // The tapped position is passed as the page index so the warning page
                        // opens at that warning.
                        ARouterProxy.getInstance().build("/public_weather/WeatherWarnActivity")
                            .withString("city_name", cityName?: "")
                            .withInt("warn_page_index", position)
                            .withParcelableArrayList("warn_list",warnList)
                            .navigation()
                    }

                })
            }
            // Runs on every bind that has warnings, including binds that skipped reinitialisation.
            mVerticalTextview.scrollToNext()
        }else{
            // With no warnings the scrolling view is hidden rather than cleared.
            mVerticalTextview.visibility = View.GONE
        }
        var isNight = false
        // The night flag comes from the first ybhs entry's sunrise and sunset and stays false when
        // ybhs is null or empty.
        if (data.cityWeather?.ybhs!=null){
            if (ListUtils.isNotEmpty(data.cityWeather?.ybhs)){
                isNight = DateFormatUtils.isNight(data.cityWeather?.ybhs?.get(0)?.sunrise, data.cityWeather?.ybhs?.get(0)?.sunset)
            }
        }

        if(data.cityWeather != null) {
            // Index 0 is today and index 1 is tomorrow; a missing tomorrow entry is skipped.
            if (data.cityWeather?.wtablesNew != null) {
                var wtablesNew = data.cityWeather?.wtablesNew
                if (TextUtils.isEmpty(wtablesNew?.get(0)?.tcr)) {
                } else {
                    var fctTc = wtablesNew?.get(0)?.tcr ?: ""
                    val position = fctTc.indexOf("/")
                    val tmpSpannableString = SpannableString(fctTc)
                    // The slash is tinted only when the text contains "/". For "25/18", only
                    // index 2 is tinted #333333 at alpha 0x4d.
                    if (position >= 0) {
                        tmpSpannableString.setSpan(ForegroundColorSpan(Color.parseColor("#4d333333")), position, position + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                    weatherTvTodayTcr.text = tmpSpannableString
                }
                weatherTvTodayWt.text = wtablesNew?.get(0)?.wt
                // The 22dip size is applied whether or not today's range text was set.
                weatherTvTodayTcr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
                // Selected state lets the text scroll if the layout gives it marquee ellipsizing.
                weatherTvTodayWt.setSelected(true)
                // getOrNull lets a table with only today's entry through; tomorrow's range text
                // then keeps whatever a previous bind set.
                if (!TextUtils.isEmpty(wtablesNew?.getOrNull(1)?.tcr)) {
                    var fctTc = wtablesNew?.getOrNull(1)?.tcr ?: ""
                    val position = fctTc.indexOf("/")
                    val tmpSpannableString = SpannableString(fctTc)
                    if (position >= 0) {
                        tmpSpannableString.setSpan(ForegroundColorSpan(Color.parseColor("#4d333333")), position, position + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                    weatherTvTomorrowTcr.text = tmpSpannableString
                }
                weatherTvTomorrowTcr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
                weatherTvTomorrowWt.text = wtablesNew?.getOrNull(1)?.wt
                weatherTvTomorrowWt.setSelected(true)
                // These three click listeners are attached only when wtablesNew is present.
                weatherClToday.setOnClickListener(this)
                weatherClTomorrow.setOnClickListener(this)
                weatherAqv.setOnClickListener(this)
                weatherIvTodayWeather.setBackgroundResource(WeatherIconResolver.getWeatherIcon(NetworkUtils2.toInt(wtablesNew?.get(0)?.wtid), isNight))
                // Tomorrow's icon always uses the day variant, since false is passed instead of
                // isNight.
                weatherIvTomorrowWeather.setBackgroundResource(WeatherIconResolver.getWeatherIcon(NetworkUtils2.toInt(wtablesNew?.getOrNull(1)?.wtid), false))
                // The large icon follows the current wtid rather than today's forecast entry.
                ivBigWeatherIcon.setBackgroundResource(WeatherFormatUtils.getBigWeatherIcon(NetworkUtils2.toInt(data.cityWeather?.wtid), isNight))
            }
        }

        // Runs on every bind; loadAd itself returns early when an ad is held or a request is in
        // flight.
        loadAd()

        // A positive regionCode equal to playCode marks this card as the one being spoken, so only
        // that card's animation runs.
        if (SpeakerUtils.regionCode>0 && playCode == SpeakerUtils.regionCode){
            SpeakerUtils.setAnimationView(speakerIv)
            if (!speakerIv.isAnimating) {
                speakerIv.resumeAnimation()
            }

        }else {
            if (speakerIv.isAnimating) {
                speakerIv.pauseAnimation()
            }
        }
        Logger.debugInfo("setData mPlayCode:"+playCode + " SpeakerUtils.getRegionCode:"+SpeakerUtils.regionCode)

        speakerIv.setOnClickListener(this)

        weatherTextView.setOnClickListener(this)
        weatherLl.setOnClickListener(this)
        weatherTvDot.setOnClickListener(this)
        weatherTv.setOnClickListener(this)

    }

    /**
     * The base handler runs first; the routing below is posted to MainThreadExecutor and ignores
     * ids it does not match.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        MainThreadExecutor.execute(Runnable {
            when(v?.id){
                R.id.weather_cl_today -> { //今天详情
                    openDayDetail(0)
                }
                R.id.weather_cl_tomorrow -> { //明天详情
                    openDayDetail(1)
                }
                R.id.weather_aqv -> { //空气质量详情
                    val location = locationInfo
                    val unchecked = location?.isLocationCity()
                    // The location flag is false when locationInfo is null.
                    val locationFlag = unchecked ?: false
                    val lat = location?.getLat()
                    val lng = location?.getLng()
                    // toString on a null result yields the text "null", which is what the route
                    // receives with no location.
                    val cityCode = location?.getCityCode().toString()

                    var sunrise = ""
                    var sunset = ""
                    // Sunrise and sunset come from the first ybhs entry; both stay empty strings
                    // when ybhs is null or empty.
                    if (!ListUtils.isEmpty(weather?.cityWeather?.ybhs)) {
                        sunrise = weather?.cityWeather?.ybhs?.get(0)?.sunrise.toString()
                        sunset = weather?.cityWeather?.ybhs?.get(0)?.sunset.toString()
                    }

                    ARouterProxy.getInstance().build("/public_weather/AirActivity")
                        .withBoolean("location", locationFlag)
                        .withString("lat", lat)
                        .withString("lng", lng)
                        .withString("cityCode", cityCode)
                        .withString("cityName", weather?.cityWeather?.cityName?: String::class.java.newInstance())
                        .withString("sunrise", sunrise)
                        .withString("sunset", sunset)
                        .navigation(App.context)
                }
            }
        })
    }

    fun setLocation(locationInfo: UserWeatherCity) {
        this.locationInfo = locationInfo
    }

    /**
     * it indexes wtablesNew, 0 for today and 1 for tomorrow; a missing entry returns without
     * navigating. The route carries that entry's fct and the whole ybhs list.
     */
    fun openDayDetail(it:Int) {
        val wtablesNew = weather?.cityWeather?.wtablesNew?.getOrNull(it)?:return
        val unchecked = locationInfo?.isLocationCity()
        val locationFlag = unchecked ?: false
        val lat = locationInfo?.getLat()
        val lng = locationInfo?.getLng()
        val cityCode = locationInfo?.getCityCode().toString()
        val fct = wtablesNew.fct
        ARouterProxy.getInstance().build("/public_weather/FifteenWeatherDetailsActivity")
            .withBoolean("location", locationFlag)
            .withString("lat", lat)
            .withString("lng", lng)
            .withString("cityCode", cityCode)
            .withString("fct", fct?: String::class.java.newInstance())
            .withString("cityName", weather?.cityWeather?.cityName?: String::class.java.newInstance())
            .withParcelableArrayList("ybhsArrayList", weather?.cityWeather?.ybhs)
            .navigation(App.context)
    }

    /**
     * An empty value shows "    无" with leading spaces. Otherwise the number is followed by the
     * AQI name, with a space before a one-character name: "42" with a one-character name X shows
     * "42 X", with a two-character name XY shows "42XY".
     */
    fun setAqiText(aqiTextView: TextView, aqiNumber: String?) {
        if(TextUtils.isEmpty(aqiNumber)) {
            aqiTextView.text = "    无"
        } else {
            val aqiName = WeatherFormatUtils.getAqiName(NetworkUtils2.toInt(aqiNumber))
            aqiTextView.text = aqiNumber + if (aqiName.length == 1) " $aqiName" else aqiName
        }
        // The icon is resolved even when the value is empty, from whatever NetworkUtils2.toInt
        // returns for it.
        val aqiFace = WeatherFormatUtils.getAqiIcon(NetworkUtils2.toInt(aqiNumber))
        aqiTextView.setCompoundDrawablePadding(DensityUtils.dip2px(aqiTextView.context, 5f))
        val drawable: Drawable? = aqiTextView.context.resources.getDrawable(aqiFace)
        val i = DensityUtils.dip2px(aqiTextView.context, 20f)
        if (drawable != null) {
            // The icon is a square from 1 to 20dip in pixels on each axis, shown left of the text
            // with 5dip padding.
            drawable.setBounds(1, 1, i, i)
            aqiTextView.setCompoundDrawables(drawable,null,null,null)
        }
    }

    /**
     * Skips when the bound weather already holds an ad or a request is running, then skips for the
     * rest of a day after a dislike, hides the container when offline, and otherwise starts a
     * request whose callbacks store or clear the ad and reset adLoading.
     */
    fun loadAd() {
        if(weather?.materialExpand != null || adLoading) {
            return
        }
        // This is set before the date check and cleared again on a same-day or offline return.
        adLoading = true
        // Holds a yyyy-MM-dd date written by onDislike, which LocalDate.parse reads as ISO format.
        val lastRequestDate = SpUtils.getString("AD_WEATHER_AD_TITLE", "")
        if(!TextUtils.isEmpty(lastRequestDate)) {
            val today = LocalDate.now()
            val lastRequest = LocalDate.parse(lastRequestDate)
            if(DateUtils.isSameDay(today, lastRequest)) {
                adLoading = false
                return
            }
        }
        if (NetworkUtils2.isNetworkAvailable()) {
            adView = AdView()
            adView?.setDislikeListener(this)
            adView?.setLoadListener(object : AdLoadListener {
                override fun onComplete(w: Boolean) {
                    // A true completion clears the held ad and calls loadAd again, which only
                    // proceeds once adLoading has been cleared.
                    if (w) {
                        weather?.materialExpand = null
                        loadAd()
                    }
                }

                override fun onError(error: String) {
                    setAdLoading(false)
                }

                override fun onLoaded(adInfo: AdInfo, response: AdResponse?) {
                    // Storing the ad on the weather object makes later binds of the same
                    // CityWeather skip loading; isShowed starts as false.
                    weather?.materialExpand = adInfo
                    weather?.materialExpand?.isShowed = false
                    adRequester.showAd(App.context, this@WeatherTitleViewHolder.getAdContainer(), object :AdClickListener(adInfo){
                        // A click on the ad drops it and requests a replacement.
                        override fun onAdClick(ad: AdData?) {
                            weather?.materialExpand = null
                            loadAd()
                        }
                    })
                    setAdLoading(false)
                }
            })
            // The container's current measured size is passed with the slot name.
            adView?.load("bigfc1",advContainer,advContainer.measuredWidth,advContainer.measuredHeight)
        }
        else {
            adLoading = false
            // Offline, the container is hidden and adLoading reset so a later bind can retry.
            advContainer.visibility = View.GONE
        }
    }

    /**
     * Writing today's date makes loadAd return on every later bind until the date changes.
     */
    override fun onDislike() {
        SpUtils.put("AD_WEATHER_AD_TITLE", LocalDate.now().toString("yyyy-MM-dd"))
    }

    /**
     * Called from the load callbacks to release the guard.
     */
    fun setAdLoading(loading: Boolean) {
        adLoading = loading
    }

    /**
     * Used by onLoaded to hand the container to AdHelper.showAd.
     */
    fun getAdContainer(): FrameLayout {
        return advContainer
    }

}
