/*
 * Shows the live weather detail for the city held in the shared app data's currentWeather, with a
 * feed ad above it. onInit styles the title and status bar and requests the ad once. The observer
 * on currentWeather picks the coordinates and shows either the detail container or the empty
 * container. When coordinates exist, showHomeDetail turns the detail entries into a two-column
 * grid and fills the location, publish time, temperature and sun or moon views. The reload button
 * on the empty view gets ReloadClickListener.
 */
package com.selritro.weather.weather.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.melrivik.baselibrary.base.BaseViewModel
import com.melrivik.baselibrary.ext.orDefault
import com.selritro.weather.R
import com.selritro.weather.base.AacBaseActivity
import com.selritro.weather.weather.ad.AdUtils
import com.selritro.weather.weather.ad.listener.showFeedListener
import com.selritro.weather.weather.adapter.LiveWeatherAdapter
import com.selritro.weather.weather.common.TimeUtils
import com.selritro.weather.weather.ext.getAppData
import com.selritro.weather.weather.ext.isAdDisabled
import com.selritro.weather.weather.model.LiveWeatherViewModel
import com.selritro.weather.weather.net.bean.CurrentWeatherBean
import com.selritro.weather.weather.net.bean.Location
import com.selritro.weather.weather.net.bean.WeatherBean
import com.fenvenex.shadow.mediation.source.AdMaterial
import kotlinx.android.synthetic.main.activity_weather.*
import org.koin.android.ext.android.inject

open class WeatherActivity : AacBaseActivity() {
    /**
     * The base class gets the lazily injected LiveWeatherViewModel, so the first call here
     * resolves it from Koin.
     */
    override fun getBaseViewModel(): BaseViewModel {
        return getLiveViewModel()
    }

    private val viewModelLazy: Lazy<LiveWeatherViewModel> = inject()

    protected fun getLiveViewModel(): LiveWeatherViewModel {
        return viewModelLazy.value
    }

    /**
     * Set by the ad's onLoad callback; loadAd resumes it when it is non-null.
     */
    private var feedAd: AdMaterial? = null

    private var adapter: LiveWeatherAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_weather
    }



    override fun onInit(savedInstanceState: Bundle?) {
        initTitle("", "#ffffff")
        setStatusBarColor("#00000000")
        loadAd()

    }

    // the ad is requested only once per page
    private var adPending = true
    /**
     * Stops when ads are disabled or a request was already made. adPending is cleared before the
     * request, so later calls never request again, even if this load fails.
     */
    private fun loadAd() {
        if (isAdDisabled()) {
            return
        }

        if (!adPending) {
            return
        }
        adPending = false
        feedAd?.onResume()
        feedAd?.resumeVideo()
        AdUtils.showleftRadiusPicAd(
            "bigxxlsk",
            this,
            weather_live_ad,
            object : showFeedListener {
                override fun onLoad(ad: AdMaterial?): Boolean {
                    feedAd = ad
                    return true
                }
            },
            0f
        )
    }

    override fun initObservers() {
        // The observer reads currentWeather.value again instead of using it. Missing levels are
        // replaced by empty beans built through reflection so the chain cannot throw; this needs
        // no-argument constructors on those beans.
        getAppData().currentWeather.safeObserve(this, Observer {
            // A located city takes its coordinates from location.lat and lng; any other city takes
            // them from the weather's latitude and longitude.
            val location =
                ((getAppData().currentWeather.value
                    ?: CurrentWeatherBean::class.java.newInstance()).weather
                    ?: WeatherBean::class.java.newInstance()).isLocation
            val lat =
                if (location) (((getAppData().currentWeather.value
                    ?: CurrentWeatherBean::class.java.newInstance()).weather
                    ?: WeatherBean::class.java.newInstance()).location
                        ?: Location::class.java.newInstance()).lat else
                    ((getAppData().currentWeather.value
                        ?: CurrentWeatherBean::class.java.newInstance()).weather
                        ?: WeatherBean::class.java.newInstance()).latitude
            val lng =
                if (location) (((getAppData().currentWeather.value
                    ?: CurrentWeatherBean::class.java.newInstance()).weather
                    ?: WeatherBean::class.java.newInstance()).location
                        ?: Location::class.java.newInstance()).lng else
                    ((getAppData().currentWeather.value
                        ?: CurrentWeatherBean::class.java.newInstance()).weather
                        ?: WeatherBean::class.java.newInstance()).longitude
            // Both values must be non-empty, and null counts as empty. For example, lat "39.9"
            // with lng "" shows the empty container.
            if (!TextUtils.isEmpty(lat)
                && !TextUtils.isEmpty(lng)
            ) {
                liveWeatherDefaultContainer.visibility = View.VISIBLE
                liveWeatherContainerEmpty.visibility = View.GONE
                // A null homeDetail makes showHomeDetail return at once, so the detail container
                // stays visible but is not filled.
                showHomeDetail((it?.weather?.homeDetail))
            } else {
                liveWeatherDefaultContainer.visibility = View.GONE
                liveWeatherContainerEmpty.visibility = View.VISIBLE
            }

        })

    }



    private fun showHomeDetail(homeDetail: WeatherBean.HomeDetailBean?) {
        if (homeDetail == null) {
            return
        }
        // Entries with a null desc are skipped. Names outside the fixed set add nothing. Items
        // keep the order of descs, and repeated names give repeated items.
        val list = ArrayList<LiveWeatherAdapter.LiveItem>()
        homeDetail.descs.orDefault().forEach {
            val desc = it.desc ?: return@forEach

            if (it.name == "体感温度") {
                list.add(LiveWeatherAdapter.LiveItem(R.mipmap.temperature, "体感", desc))
            }
            if (it.name == "紫外线") {
                list.add(LiveWeatherAdapter.LiveItem(R.mipmap.rays, "紫外线", desc))
            }
            if (it.name == "湿度") {
                list.add(LiveWeatherAdapter.LiveItem(R.mipmap.dampness, "湿度", desc))
            }
            if (it.name == "气压") {
                list.add(LiveWeatherAdapter.LiveItem(R.mipmap.pressure, "气压", desc))
            }
            if (it.name == "风向风力") {
                // A desc "A B" gives the label "A" and the value "B", and "A B C" drops "C". A
                // desc without a space keeps the fixed label with the whole desc as its value.
                val split = if (desc.contains(" ")) {
                    desc.split(" ")
                } else {
                    null
                }

                if (split != null && split.size > 1) {
                    list.add(LiveWeatherAdapter.LiveItem(R.mipmap.windpower, split[0], split[1]))
                } else {
                    list.add(LiveWeatherAdapter.LiveItem(R.mipmap.windpower, "风力", desc))
                }

            }
            if (it.name == "能见度") {
                list.add(LiveWeatherAdapter.LiveItem(R.mipmap.visibility, "能见度", desc))
            }
        }
        // Each call builds a new adapter and a two-column grid and replaces the old ones.
        adapter = LiveWeatherAdapter(list)
        val layoutManager = GridLayoutManager(this, 2)
        weatherLiveRecycler.layoutManager = layoutManager
        weatherLiveRecycler.adapter = adapter
        weatherLiveRecycler.isNestedScrollingEnabled = false
        weatherLiveRecycler.isFocusable = false

        val weather = (getAppData().currentWeather.value
            ?: CurrentWeatherBean::class.java.newInstance()).weather
        val location = weather?.isLocation ?: false
        // For a located city, the district and street are joined by a space, and missing parts
        // become empty strings. Other cities use regionname, or an empty string.
        val locationName =
            if (location) "${weather?.location?.district ?: ""} ${weather?.location?.street ?: ""}" else
                weather?.regionname ?: ""
        liveWeatherLocation.text = locationName
        // The icon is shown only for a located city.
        if (location) {
            liveWeatherLocationIcon.visibility = View.VISIBLE
        } else {
            liveWeatherLocationIcon.visibility = View.GONE
        }
        liveWeatherLocation.isSelected = true
        weatherLiveDesc.text = homeDetail.zs
        weatherLiveWt.text = homeDetail.wt
        weatherLiveTemperature.setText(homeDetail.tc)
        sunriseTime.setText(homeDetail.sunrise)
        sunsetTime.setText(homeDetail.sunset)
        // fct is parsed as a full timestamp and cut to hours and minutes; a time part of 08:30:00
        // gives 08:30 in the publish label.
        val date = TimeUtils.parse(homeDetail.fct, "yyyy-MM-dd HH:mm:ss")
        val hourTime = TimeUtils.format(date, "HH:mm")
        weatherLivePublish.text = "实况天气${hourTime}发布"
        // between sunset and sunrise the moon is shown instead of the sun arc
        if (TimeUtils.isNight(homeDetail.sunrise ?: "", homeDetail.sunset ?: "")) {
            // The hidden view is INVISIBLE, not GONE, so it keeps its space and the layout does
            // not shift between day and night.
            moonBg.visibility = View.VISIBLE
            sunBg.visibility = View.INVISIBLE
        } else {
            moonBg.visibility = View.INVISIBLE
            sunBg.visibility = View.VISIBLE

        }
        // The sun view gets both times even at night; a missing time is passed as an empty string.
        sunBg.setSunriseSunset(homeDetail.sunrise ?: "", homeDetail.sunset ?: "")

    }

    override fun initListeners() {
        super.initListeners()
        // The reload button only forwards the click to Tracker through the shared listener.
        liveEmptyReload.setOnClickListener(ReloadClickListener)
    }
}
