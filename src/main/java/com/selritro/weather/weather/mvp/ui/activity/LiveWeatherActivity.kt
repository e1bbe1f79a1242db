/*
 * Shows the current weather for a location handed in through intent extras and, on the same
 * screen, loads a banner ad. initData reads the extras and asks the injected presenter for data.
 * The presenter answers through showLiveWeather, which fills a two-column grid and the header
 * views. The ad side reads a date stored in shared preferences, so a dismissal hides the ad until
 * the day changes.
 */
package com.selritro.weather.weather.mvp.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import adsdk.client.core.AdInfo
import adsdk.base.core.model.AdData
import adsdk.base.core.util.AdUtils
import adsdk.client.core.listener.AdDislikeListener
import adsdk.client.core.listener.AdLoadListener

import com.alibaba.android.arouter.facade.annotation.Route
import com.selritro.module_weather.R
import com.selritro.weather.commonres.base.DefaultActivity
import com.selritro.weather.commonres.bean.LiveWeatherBean
import com.selritro.weather.commonsdk.app.App
import com.selritro.weather.weather.mvp.presenter.LiveWeatherPresenter

import com.fenvenex.shadow.mediation.display.BaseMaterialView as AdResponse
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.StatusBarUtils as NetworkUtils
import e.y.a.b.e.ActivityHelper
import e.y.a.b.e.NetworkUtils2
import lib.weather.common.business.ad.render.AdClickListener
import lib.weather.common.business.ad.render.AdHelper
import com.selritro.weather.weather.common.TimeUtils as DateFormatUtils
import lib.weather.app.common.util.DateUtils
import com.selritro.weather.commonsdk.utils.SpUtils
import com.selritro.weather.weather.di.component.DaggerLiveWeatherComponent
import com.selritro.weather.weather.di.module.LiveWeatherModule
import com.selritro.weather.weather.mvp.contract.LiveWeatherView
import com.selritro.weather.weather.adapter.LiveWeatherAdapter

import kotlinx.android.synthetic.main.weather_live_activity.*

import org.joda.time.LocalDate

@Route(name = "实况天气界面", path = "/public_weather/LiveWeatherActivity")
class LiveWeatherActivity : DefaultActivity<LiveWeatherPresenter>(), LiveWeatherView {
    /**
     * These are set once from intent extras in initData and reused by the reload button, so a
     * retry asks for the same location.
     */
    private var lat: String? = null
    private var lng: String? = null
    private var locationName: String? = null
    /**
     * This is replaced by a new adapter on every showLiveWeather call.
     */
    private var adapter : LiveWeatherAdapter? = null

    /**
     * onDislike stores the flag as yyyy-MM-dd, which LocalDate.parse reads back. A flag holding
     * today's date returns early, while an older date or an empty flag goes on to load the ad.
     */
    private fun loadAd(){
        val flag = SpUtils.getString(AD_WEATHER_LIVE_AD, "")

        // The ad stays hidden for the rest of the day once it has been dismissed
        if(!TextUtils.isEmpty(flag) && DateUtils.isSameDay(LocalDate.now(),LocalDate.parse(flag))){
           return
        }


        // With no network, the ad view is hidden rather than left showing.
        if(NetworkUtils2.isNetworkAvailable()){
            weatherLiveAd?.setDisLikeListener(object : AdDislikeListener {
                override fun onDislike() {
                    weatherLiveAd?.visibility = View.GONE
                    SpUtils.put(AD_WEATHER_LIVE_AD, LocalDate.now().toString("yyyy-MM-dd"))
                }
            })
            // The requested size is the full screen width by 98 dp, converted to pixels.
            weatherLiveAd?.loadAd("bigxxlsk", AdUtils.getScreenWidth(this@LiveWeatherActivity),
                    AdUtils.dp2px(this@LiveWeatherActivity, 98),
                    object : AdLoadListener {
                        // A failed load leaves the visibility unchanged.
                        override fun onComplete(success: Boolean) {
                            // After a successful load, the ad view is shown.
                            if(success) weatherLiveAd?.visibility = View.VISIBLE
                        }

                        // A click calls loadAd again, which checks the dismissal date once more
                        // before requesting another ad.
                        override fun onLoaded(info: AdInfo?, response: AdResponse) {
                            AdHelper().showAd(App.context, weatherLiveAd, object : AdClickListener(info as AdInfo) {
                                override fun onAdClick(data: AdData) {
                                    loadAd()
                                }
                            })
                        }

                        // Load errors are ignored, so the view keeps its current visibility.
                        override fun onError(error: String) {

                        }

                    })
        }else{
            weatherLiveAd?.visibility = View.GONE
        }
    }

    /**
     * LiveWeatherModule receives this activity as its view, and inject supplies the presenter used
     * below.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerLiveWeatherComponent
                .builder()
                .appComponent(appComponent)
                .liveWeatherModule(LiveWeatherModule(this))
                .build()
                .inject(this)
    }

    /**
     * The returned layout id is what the base class inflates.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        e.p.a.a_2.c(this)
        ActivityHelper.applyStatusBar(this)
        return R.layout.weather_live_activity
    }

    override fun initData(savedInstanceState: Bundle?) {
        title = ""
        liveWeatherTitle.setBackgroundColor(Color.TRANSPARENT)
        liveWeatherStatusBar.layoutParams.height = NetworkUtils.getStatusBarHeight(this)

        lat = intent.getStringExtra("lat_params")
        lng = intent.getStringExtra("lng_params")
        // A missing extra counts as false, so the location icon stays as the layout defines it.
        val isGPS = intent.getBooleanExtra("is_gps_params", false)
        locationName = intent.getStringExtra("location_name_params")

        // If presenter is null, no request is made and the screen keeps its initial state.
        presenter?.loadLiveWeather(lng, lat, locationName)

        if (isGPS == true) liveWeatherLocationIcon.visibility = View.VISIBLE

        loadAd()

        liveEmptyReload.setOnClickListener {
            presenter?.loadLiveWeather(lng, lat, locationName)
        }
    }

    /**
     * A null bean returns before any container is switched, so the empty state stays as it was.
     */
    override fun showLiveWeather(bean: LiveWeatherBean?) {
        bean?: return

        liveWeatherDefaultContainer.visibility = View.VISIBLE
        liveWeatherContainerEmpty.visibility = View.GONE

        val items = mutableListOf<LiveWeatherAdapter.LiveItem>()
        // Items follow the order of descs. A name that matches no branch adds no cell.
        bean.descs.forEach {
            when(it.name){
                "体感温度" ->{
                    items.add(LiveWeatherAdapter.LiveItem(R.drawable.temperature, "体感", it.desc))
                }
                "紫外线" ->{
                    items.add(LiveWeatherAdapter.LiveItem(R.drawable.rays, "紫外线", it.desc))
                }
                "湿度" ->{
                    items.add(LiveWeatherAdapter.LiveItem(R.drawable.dampness, "湿度", it.desc))
                }
                "气压" ->{
                    items.add(LiveWeatherAdapter.LiveItem(R.drawable.pressure, "气压", it.desc))
                }
                "风向风力" ->{
                    // The wind entry is split on spaces. For "A B", the label is "A" and the value
                    // is "B". For "A B C", only the first two parts are used. With no space, arry
                    // stays null, its size counts as 0, and the fallback label is used with the
                    // whole text.
                    var arry: List<String>? = null
                    if(it.desc.contains(" ")){
                        arry = it.desc.split(" ")
                    }

                    if(arry?.size?:0 > 1){
                        items.add(LiveWeatherAdapter.LiveItem(R.drawable.windpower, arry!![0], arry[1]))
                    }else{
                        items.add(LiveWeatherAdapter.LiveItem(R.drawable.windpower, "风力", it.desc))
                    }
                }
                "能见度" ->{
                    items.add(LiveWeatherAdapter.LiveItem(R.drawable.visibility, "能见度", it.desc))
                }
            }
        }

        adapter = LiveWeatherAdapter(items)
        // The grid uses two columns, so six matched items fill three rows.
        val layoutManager = GridLayoutManager(this, 2)
        weatherLiveRecycler.layoutManager = layoutManager
        weatherLiveRecycler.adapter = adapter
        weatherLiveRecycler.isNestedScrollingEnabled = false
        weatherLiveRecycler.isFocusable = false


        // The region name from the response is preferred. If it is empty, the name from the intent
        // is used, and otherwise an empty string.
        if(TextUtils.isEmpty(bean.regionname)){
            liveWeatherLocation.text = locationName?:""
        }else{
            liveWeatherLocation.text = bean?.regionname
        }
        liveWeatherLocation.isSelected = true


        weatherLiveDesc.text = bean?.zs
        weatherLiveWt.text = bean?.wt
        weatherLiveTemperature.text = bean?.tc
        sunriseTime.text = bean?.sunrise
        sunsetTime.text = bean?.sunset

        // The publish time is reformatted to hours and minutes, so a time part of 08:30:00 shows
        // as 08:30.
        val date = DateFormatUtils.parse(bean?.fct, "yyyy-MM-dd HH:mm:ss")
        val publishTime = DateFormatUtils.format(date, "HH:mm")
        weatherLivePublish.text = "实况天气${publishTime}发布"

        // INVISIBLE keeps the hidden background's layout space, so switching between sun and moon
        // does not move other views.
        if (DateFormatUtils.isNight(bean.sunrise, bean.sunset)) {
            moonBg.visibility = View.VISIBLE
            sunBg.visibility = View.INVISIBLE
        } else {
            moonBg.visibility = View.INVISIBLE
            sunBg.visibility = View.VISIBLE
        }
        // The sun view gets sunrise and sunset even while it is invisible.
        sunBg.setSunriseSunset(bean.sunrise, bean.sunset)
    }

    companion object {
        /**
         * This is the preference key that holds the date of the last ad dismissal.
         */
        private const val AD_WEATHER_LIVE_AD = "AD_WEATHER_LIVE_AD"
    }
}
