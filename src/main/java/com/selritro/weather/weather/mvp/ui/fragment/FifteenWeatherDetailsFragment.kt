/*
 * Shows one day's detail page from a forecast list, filled from a parceled FifItemWeatherBean
 * passed in the fragment arguments. initData reads the arguments, fills the views synchronously
 * through setViewData, and then asks the presenter for lunar calendar and AQI data. The presenter
 * answers through showCalendar, showAqi or hideAqi. Two banner ad slots, top and bottom, are
 * loaded through loadAd. A slot that the user dismissed with "dislike" is skipped for the rest of
 * that calendar day, using a date stored in SpUtils under the slot's key.
 */
package com.selritro.weather.weather.mvp.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.shadow.branch.widget.AdLineLayout
import android.shadow.branch.widget.BigBlurMaterialView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import adsdk.client.core.AdInfo
import adsdk.base.core.model.AdData
import adsdk.client.core.listener.AdLoadListener as AdLoadCallback
import adsdk.client.core.listener.AdDislikeListener as OnDislikeListener
import adsdk.base.core.util.AdUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.jess.arms.base.BaseFragment
import com.jess.arms.di.component.AppComponent
import com.selritro.module_weather.R
import com.melrivik.baselibrary.widget.CanGongTextView
import com.melrivik.baselibrary.widget.DINNumberTextView
import com.selritro.weather.commonsdk.app.App
import com.selritro.weather.weather.net.bean.Aqi
import com.selritro.weather.weather.net.bean.FifItemWeatherBean
import com.selritro.weather.weather.mvp.model.bean.WeatherCalendar
import com.selritro.weather.weather.mvp.presenter.FifteenWeatherDetailsInsidePresenter
import com.selritro.weather.weather.widget.SunTimeView
import com.selritro.weather.weather.widget.HalfCircleView

import com.jess.arms.utils.ArmsUtils as ScreenUtils
import com.fenvenex.shadow.mediation.display.BaseMaterialView as AdResponse
import e.y.a.b.e.MainThreadExecutor
import e.y.a.b.e.NetworkUtils2
import com.selritro.weather.weather.utils.WeatherIconResolver
import lib.weather.common.business.ad.render.AdClickListener
import lib.weather.common.business.ad.render.AdHelper
import com.selritro.weather.weather.utils.ImageLoader
import com.selritro.weather.commonsdk.core.AppState
import com.selritro.weather.weather.common.TimeUtils as DateFormatUtils
import lib.weather.app.common.util.DateUtils
import com.selritro.weather.commonsdk.utils.ListUtils
import com.selritro.weather.commonsdk.utils.SpUtils
import com.selritro.weather.information.widget.DensityUtils
import com.selritro.weather.weather.di.component.DaggerFifteenDetailsInsideComponent
import com.selritro.weather.weather.mvp.contract.FifteenDetailsInsideView
import com.selritro.weather.weather.adapter.HourlyForecastAdapter as Hour24WeatherHolder
import com.selritro.weather.weather.utils.CollectionUtils

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

@SuppressLint("ValidFragment")
class FifteenWeatherDetailsFragment :
    BaseFragment<FifteenWeatherDetailsInsidePresenter>(), FifteenDetailsInsideView {
    /**
     * Null until initData reads the "fifItemWeatherBean" argument; setViewData does nothing while
     * it stays null.
     */
    var weatherBean: FifItemWeatherBean? = null
    /**
     * Inflated at most once and kept across onDestroyView, so a recreated view shows the same
     * widgets and their earlier data.
     */
    var rootView: View? = null
    /**
     * Set only when the top slot ("bigdrawjmxq") has loaded; setUserVisibleHint checks it so the
     * top ad is not requested again on each page swipe.
     */
    var adLoaded: Boolean = false

    /**
     * Matched exactly against DescsBean.name by findDesc; an entry whose name differs leaves that
     * row's layout text as it is.
     */
    private var firstDescKey = "湿度"
    private var secondDescKey = "气压"
    private var thirdDescKey = "紫外线"

    private var cityName = ""

    /**
     * setViewData and initListener call requireView(), so initData must run after initView has
     * returned the root view.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val bundle = arguments
        weatherBean = bundle?.getParcelable("fifItemWeatherBean")
        // toString() on a null string gives the text "null", so a missing argument is passed to
        // the air page as that text.
        cityName = bundle?.getString("cityName").toString()
        setViewData()
        // The top ad is requested here only for the page visible at creation; pages that become
        // visible later get it from setUserVisibleHint.
        if (userVisibleHint && AppState.adEnabled) {
            loadAd("bigdrawjmxq")
        }
        initListener()
    }

    private fun initListener() {
        requireView().findViewById<ConstraintLayout>(R.id.weather_cl_aqi)
                .setOnClickListener {
                    // The navigation is posted through MainThreadExecutor instead of running
                    // directly inside the click callback.
                    MainThreadExecutor.execute {
                        val isLocation = weatherBean?.isLocation
                        val lat = weatherBean?.latData
                        val lng = weatherBean?.lngData
                        val cityCode = weatherBean?.cityCodeData
                        val sunrise = weatherBean?.sunr
                        val sunset = weatherBean?.suns
                        // Only isLocation has to be non-null to navigate; lat, lng, cityCode and
                        // sun times may still be passed as null strings.
                        if (isLocation != null) {
                            ARouter.getInstance()
                                    .build("/public_weather/AirActivity")
                                    .withBoolean("location", isLocation)
                                    .withString("lat", lat)
                                    .withString("lng", lng)
                                    .withString("cityCode", cityCode)
                                    .withString("sunrise", sunrise)
                                    .withString("sunset", sunset)
                                    .withString("cityName", cityName)
                                    .navigation(context)
                        }
                    }
                }
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.weather_fragment_fifteen_weather_detaiuls, container, false)
        }
        // On the normal path rootView was just inflated or kept from before, so the elvis branch
        // is not reached.
        return rootView ?: View::class.java.newInstance()
    }

    private fun setViewData() {
        if (weatherBean == null) return

        // An empty temperature keeps whatever text the layout declares.
        if (!TextUtils.isEmpty(weatherBean!!.tcr)) {
            requireView()
                .findViewById<DINNumberTextView>(R.id.tv_temp).text = weatherBean!!.tcr
        }

        requireView()
                .findViewById<TextView>(R.id.tv_weather_state).text = weatherBean!!.wt
        // The three description rows are filled independently; a key with no matching entry leaves
        // only that row untouched.
        val descsBeans = weatherBean!!.descs
        val bean = findDesc(descsBeans, firstDescKey)
        if (bean != null) {
            requireView()
                .findViewById<TextView>(R.id.tv_title_one).text = bean.name
            requireView()
                .findViewById<TextView>(R.id.tv_title_one_data)
                .text = if (TextUtils.isEmpty(bean.desc)) "-" else bean.desc
        }

        val secondBean = findDesc(descsBeans, secondDescKey)
        if (secondBean != null) {
            requireView()
                .findViewById<TextView>(R.id.tv_title_two).text = secondBean.name
            requireView()
                .findViewById<TextView>(R.id.tv_title_two_data)
                .text = if (TextUtils.isEmpty(secondBean.desc)) "-" else secondBean.desc
        }

        val thirdBean = findDesc(descsBeans, thirdDescKey)
        if (thirdBean != null) {
            requireView()
                .findViewById<TextView>(R.id.tv_title_five).text = thirdBean.name
            requireView()
                .findViewById<TextView>(R.id.tv_title_five_data)
                .text = if (TextUtils.isEmpty(thirdBean.desc)) "-" else thirdBean.desc
        }

        if (!TextUtils.isEmpty(weatherBean!!.wdir)) {
            requireView()
                .findViewById<TextView>(R.id.tv_title_four).text = weatherBean!!.wdir
        }

        // Wind speed falls back to "-" but wind direction keeps the layout text when empty, so the
        // two branches differ on purpose.
        if (!TextUtils.isEmpty(weatherBean!!.ws)) {
            requireView()
                .findViewById<TextView>(R.id.tv_title_four_data).text = weatherBean!!.ws
        } else {
            requireView().findViewById<TextView>(R.id.tv_title_four_data).text = "-"
        }
        val bean24 = weatherBean
        bean24?.run {
            // Stays false unless the block inside safeRun finishes; false then selects the
            // non-today branches below.
            var isToday = false
            CollectionUtils.safeRun {
                isToday =
                    DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").let {
                        // time is parsed with a date-time pattern into a LocalDate, which drops
                        // the clock part, so only the publish date is compared with the forecast
                        // date fct.
                        val datetime = LocalDate.parse(time ?: "", it)
                        DateUtils.isSameDay(datetime, LocalDate.parse(fct ?: ""))
                    }
            }
            requireView()
                .findViewById<ImageView>(R.id.iv_weather_icon)
                .setBackgroundResource(WeatherIconResolver.getIconRes(NetworkUtils2.toInt(wtid), false))
            // Sun times are shown only when both are present; if either is empty, the moon and sun
            // views keep their layout visibility.
            if (!TextUtils.isEmpty(sunr) && !TextUtils.isEmpty(suns)) {
                requireView().findViewById<TextView>(R.id.fifteenSunriseTime).text = sunr
                requireView().findViewById<TextView>(R.id.fifteenSunsetTime).text = suns
                // The moon image replaces the sun arc only when the page is today and
                // DateFormatUtils.isNight reports night for these times; other days always show
                // the sun arc.
                if (!DateFormatUtils.isNight(sunr, suns) || !isToday) {
                    requireView().findViewById<ImageView>(R.id.fifteenMoonBg).visibility = View.INVISIBLE
                    requireView().findViewById<SunTimeView>(R.id.fifteenSunView).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.fifteenMoonBg).visibility = View.VISIBLE
                    requireView().findViewById<SunTimeView>(R.id.fifteenSunView).visibility = View.INVISIBLE
                }
            }
            // The hourly strip and the bottom ad slot ("bigxxl15xf") both appear only for today
            // with a non-empty hourly list; other days collapse the strip with GONE.
            if (ListUtils.isNotEmpty(ybhsArrayList) && isToday) {
                requireView().findViewById<LinearLayout>(R.id.weather_24_hour).visibility = View.VISIBLE
                Hour24WeatherHolder(requireView().findViewById<LinearLayout>(R.id.weather_24_hour)).setData(ybhsArrayList)
                loadAd("bigxxl15xf")
            } else {
                requireView().findViewById<LinearLayout>(R.id.weather_24_hour).visibility = View.GONE
            }

            // fct is parsed as an ISO date; an empty fct skips the calendar request, so the lunar
            // section keeps its layout text.
            fct?.takeIf { it.isNotEmpty() }?.run {
                mPresenter?.loadCalendar(LocalDate.parse(this))
            }
            // Only today's page requests AQI, so for other days the AQI card stays in its layout
            // state unless hideAqi or showAqi changes it.
            if (isToday) {
                //如果是今日
                mPresenter?.loadAqi(this)
                requireView().findViewById<SunTimeView>(R.id.fifteenSunView).setSunriseSunset(sunr, suns)
            } else {
                // A forecast date before today shows the arc in its finished sunset state; today
                // or a later date that is not today shows the sunrise state.
                if (!TextUtils.isEmpty(fct) && DateUtils.isBeforeToday(LocalDate.parse(fct ?: ""))) {
                    requireView().findViewById<SunTimeView>(R.id.fifteenSunView).setSunsetState()
                } else {
                    requireView().findViewById<SunTimeView>(R.id.fifteenSunView).setSunriseState()
                }
            }
            // The formatted publish time is shown followed by the suffix "发布".
            if (!TextUtils.isEmpty(time)) {
                requireView().findViewById<TextView>(R.id.tv_public_time).text =
                    DateFormatUtils.formatTime(time) + "发布"
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // rootView is kept across view destruction. Removing it from its parent lets initView
        // return the same view next time (the pager may have taken it out already).
        rootView?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The view != null check drops visibility changes that arrive before initView or after the
        // view is destroyed; adLoaded prevents a reload once the top slot has filled.
        if (isVisibleToUser && view != null && !adLoaded) {
            loadAd("bigdrawjmxq")
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        // Builds the Dagger component that injects mPresenter; it must run before initData uses
        // mPresenter.
        DaggerFifteenDetailsInsideComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this)
    }

    override fun setData(data: Any?) {}

    /**
     * Any key other than "bigxxl15xf" uses the top slot and the "AD_WEATHER_DETAIL_AD_TOP"
     * preference key.
     */
    @SuppressLint("CheckResult")
    fun loadAd(key: String) {
        var spKey = "AD_WEATHER_DETAIL_AD_TOP"
        var weatherAdLayout: AdLineLayout? = view?.findViewById(R.id.ad_weatherdetail_top)
        if (key == "bigxxl15xf") {
            spKey = "AD_WEATHER_DETAIL_AD_BOTTOM"
            weatherAdLayout  = view?.findViewById(R.id.ad_weatherdetail_bottom)
        }
        // Holds the date written by AdDislikeListener in yyyy-MM-dd form, which LocalDate.parse
        // reads back. If that date is today the method returns without loading; an earlier date or
        // no entry allows a load.
        val lastLoadDate = SpUtils.getString(spKey, "")
        val today = LocalDate.now()
        if (TextUtils.isEmpty(lastLoadDate) || !DateUtils.isSameDay(today, LocalDate.parse(lastLoadDate))) {
            // Without a network the slot is hidden rather than left empty. It is not shown again
            // until a later loadAd call sets its visibility.
            if (NetworkUtils2.isNetworkAvailable()) {
                weatherAdLayout?.setDisLikeListener(AdDislikeListener(weatherAdLayout, spKey))
                // The ad is requested at the full screen width and a fixed height of 98 dp
                // converted to pixels.
                weatherAdLayout?.loadAd(
                    key,
                    AdUtils.getScreenWidth(mContext),
                    AdUtils.dp2px(mContext, 98),
                    AdLoadListener(key, weatherAdLayout)
                )
            } else {
                weatherAdLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * Only BigBlurMaterialView ads get the first image loaded into their blurred background; other
     * view types and empty image lists are left as delivered.
     */
    private fun bindAdImage(data: AdInfo?, adView: AdResponse?) {
        val adData = data?.getMaterial()
        if (adView != null && data != null) {
            if (adView is BigBlurMaterialView) {
                val imageList = adData?.imageList
                if (imageList != null && imageList.size > 0) {
                    val imagePath = imageList[0].getUrl()
                    adView.advImgBg.apply {
                        ImageLoader.load(
                            adView.context,
                            this,
                            ScreenUtils.getScreenWidth(adView.context) - DensityUtils.dip2px(adView.context, 15f) * 2,
                            DensityUtils.dip2px(adView.context, 120f),
                            imagePath
                        )
                    }
                }
            }
        }
    }

    /**
     * A linear search that returns the first entry whose name equals key, or null for a null or
     * empty list or when nothing matches.
     */
    private fun findDesc(
        descsBeans: List<FifItemWeatherBean.DescsBean>?,
        key: String
    ): FifItemWeatherBean.DescsBean? {
        if (ListUtils.isNotEmpty(descsBeans)) {
            descsBeans!!.indices.forEach { index ->
                val bean = descsBeans[index]
                if (bean.name == key) {
                    return bean
                }
            }
        }
        return null
    }

    /**
     * 隐藏AQI
     */
    override fun hideAqi() {
        // Uses the nullable view because the presenter may answer after the view is gone; in that
        // case the call does nothing.
        view?.findViewById<ConstraintLayout>(R.id.weather_cl_aqi)?.let {
            CollectionUtils.setVisible(it, false)
        }
    }

    /**
     * 显示农历日历
     */
    override fun showCalendar(calendar: WeatherCalendar) {
        // Unlike the AQI callbacks, this uses requireView(), so it needs a live view when the
        // presenter answers.
        requireView().findViewById<CanGongTextView>(R.id.weather_lunar_day).text =
            calendar.lunarString
        requireView().findViewById<TextView>(R.id.weather_date).text =
            calendar.dateString
        requireView().findViewById<TextView>(R.id.weather_week).text =
            calendar.dayOfWeek
        // When yiji is null, the yi and ji texts keep their layout values; when one of them is
        // empty it shows "无".
        calendar.yiji?.let { yiji ->
            requireView().findViewById<TextView>(R.id.weather_day_yi).text =
                if (TextUtils.isEmpty(yiji.yi)) "无" else yiji.yi
            requireView().findViewById<TextView>(R.id.weather_day_ji).text =
                if (!TextUtils.isEmpty(yiji.ji)) yiji.ji else "无"
        }
    }

    /**
     * 显示AQI
     */
    override fun showAqi(aqi: Aqi) {
        view?.findViewById<ConstraintLayout>(R.id.weather_cl_aqi)?.let {
            CollectionUtils.setVisible(it, true)
        }
        // The AQI string is converted to an int by NetworkUtils2.toInt before it sets the
        // half-circle progress.
        view?.findViewById<HalfCircleView>(R.id.weather_half_circle_aqi)?.setProgress(
            NetworkUtils2.toInt(aqi.aqi)
        )
        // The level text is shown after the prefix "空气"; a null description clears the description
        // text.
        view?.findViewById<TextView>(R.id.weather_aqi_text)?.text =
            "空气${aqi.aqiLevel}"
        (view?.findViewById<TextView>(R.id.tv_air_des))?.text =
            aqi.aqiDesc ?: ""
    }

    /**
     * Bound to one slot: key decides whether a load counts toward adLoaded, and adLayout is where
     * the ad is shown.
     */
    inner class AdLoadListener(
        private val key: String,
        private val adLayout: AdLineLayout?
    ) : AdLoadCallback {

        /**
         * A successful result needs no further request; onLoaded shows the ad.
         */
        override fun onComplete(success: Boolean) {
        }

        override fun onLoaded(data: AdInfo?, adView: AdResponse) {
            // Only the top slot sets adLoaded and gets the background image; the bottom slot is
            // shown without either step.
            if (key == "bigdrawjmxq") {
                adLoaded = true
                bindAdImage(data, adView)
            }

            // Shows the ad in the slot's layout with the application context. It passes a dismiss
            // listener that is bound to this load's AdInfo.
            AdHelper().showAd(
                App.context,
                adLayout,
                AdDismissListener(data)
            )
        }

        override fun onError(error: String?) {

        }

        inner class AdDismissListener(
            adData: AdInfo?
        ) : AdClickListener(adData) {
            /**
             * When the shown ad is dismissed, the same slot is requested again through loadAd,
             * which skips it if a dislike was recorded today.
             */
            override fun onAdDismiss(data: AdData) {
                loadAd(key)
            }
        }

    }


    /**
     * Nested without inner, so it does not hold the fragment; it only hides its layout and writes
     * the preference key it was given.
     */
    class AdDislikeListener(
        private val adLayout: AdLineLayout?,
        private val key: String
    ) : OnDislikeListener {
        override fun onDislike() {
            adLayout?.visibility = View.GONE
            // Writes today's date in the yyyy-MM-dd form that loadAd parses, so this slot is not
            // reloaded until the date changes.
            SpUtils.put(key, LocalDate.now().toString("yyyy-MM-dd"))
        }
    }
}
