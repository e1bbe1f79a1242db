package com.selritro.weather.weather.mvp.ui.adapter

import android.view.View
import ads.sdk.core.ExposureTracker
import adsdk.client.core.AdInfo
import adsdk.client.core.AdView
import adsdk.client.core.listener.AdLoadListener
import app.weather.common.db.entity.UserWeatherCity
import com.fenvenex.shadow.mediation.display.BaseMaterialView
import com.selritro.module_weather.R
import com.selritro.weather.calendar.base.BaseHolder
import com.selritro.weather.calendar.base.DefaultAdapter
import com.selritro.weather.weather.mvp.model.bean.CityWeather
import com.selritro.weather.weather.mvp.ui.holder.CCTYWeatherViewHolder
import com.selritro.weather.weather.mvp.ui.holder.Weather15dayViewHolder
import com.selritro.weather.weather.mvp.ui.holder.Weather24hourViewHolder
import com.selritro.weather.weather.mvp.ui.holder.WeatherBannerAdHolder
import com.selritro.weather.weather.mvp.ui.holder.WeatherCocolonViewHolder
import com.selritro.weather.weather.mvp.ui.holder.WeatherNewsViewHolder
import com.selritro.weather.weather.mvp.ui.holder.WeatherTitleViewHolder

/**
 * The city feed: one row per item, by its view type (the constants below): the weather now, the
 * 15 days, the CCTV forecast, the 24 hours, the life indices, the news, and ad rows, whose ad is
 * asked for when the row is first bound and which stay folded while they have none.
 */
class CocolonType(list: MutableList<CityWeather>, private val city: UserWeatherCity) : DefaultAdapter<CityWeather>(list) {
    private var regionCode = -1
    private val exposureTracker = ExposureTracker(this, list)

    /** Ad rows whose ad has been asked for. */
    private val adRequested = HashSet<CityWeather>()

    /** A view type that is also a row kind (CocolonType.CCTV.type). */
    class Type(val type: Int) {
        fun viewType(): Int = type
    }

    /** The view types of the ad rows that the ad SDK fills in place (FeedAdvItem.isStub). */
    class StubTypes {
        val mixType = 20
        val bigDrawBtType = 21
        val bigDrawType = 22
    }

    companion object {
        private const val HEADER = 0
        private const val UPPER = 1
        private const val AD_TOP = 2
        private const val MIDDLE = 3
        private const val AD_MIDDLE = 4
        private const val YBHS = 5
        private const val LIFE = 6
        private const val AD_BOTTOM = 7
        private const val NEWS = 8

        /** The weather now, with today and tomorrow. */
        @JvmStatic fun headerType() = HEADER
        /** The 15 days. */
        @JvmStatic fun upperType() = UPPER
        @JvmStatic fun adTopType() = AD_TOP
        /** The CCTV forecast. */
        @JvmStatic fun middleType() = MIDDLE
        @JvmStatic fun adMiddleType() = AD_MIDDLE
        /** The 24 hours. */
        @JvmStatic fun ybhsType() = YBHS
        /** The life indices and cps tiles. */
        @JvmStatic fun lifeType() = LIFE
        @JvmStatic fun adBottomType() = AD_BOTTOM
        @JvmStatic fun newsType() = NEWS

        @JvmField val CCTV = Type(MIDDLE)
        @JvmField val BIG_BLUR_AD = Type(9)
        @JvmField val stubTypes = StubTypes()
    }

    fun setRegionCode(regionCode: Int) {
        this.regionCode = regionCode
    }

    /** The rows. */
    fun a(): MutableList<CityWeather> = getDataList()!!

    /** Hears taps on the rows and on the views of a row that report them. */
    fun a(listener: OnItemClickListener<CityWeather>) = setListener(listener)

    override fun getItemViewType(position: Int): Int = a()[position].viewType

    override fun getLayoutId(viewType: Int): Int = when (viewType) {
        HEADER -> R.layout.weather_item_title
        UPPER -> R.layout.weather_item_15_day
        MIDDLE -> R.layout.weather_item_cctv
        YBHS -> R.layout.weather_item_24_hour
        LIFE -> R.layout.weather_item_cocolon
        NEWS -> R.layout.weather_item_news
        else -> R.layout.weather_item_banner_ad
    }

    override fun createHolder(view: View, viewType: Int): BaseHolder<CityWeather> = when (viewType) {
        HEADER -> WeatherTitleViewHolder(view, regionCode).apply { setLocation(city) }
        UPPER -> Weather15dayViewHolder(view).apply { setWeatherInfo(city) }
        MIDDLE -> CCTYWeatherViewHolder(view)
        YBHS -> Weather24hourViewHolder(view)
        LIFE -> WeatherCocolonViewHolder(view)
        NEWS -> WeatherNewsViewHolder(view)
        else -> WeatherBannerAdHolder(view, exposureTracker)
    }

    override fun bindHolder(holder: BaseHolder<CityWeather>, position: Int) {
        val item = a()[position]
        if (holder is WeatherBannerAdHolder && item.materialExpand == null) {
            // No ad yet: the row stays folded, and its ad is asked for once.
            holder.setItemViewVisible(false, holder.itemView)
            requestAd(item)
            return
        }
        super.bindHolder(holder, position)
    }

    private fun requestAd(item: CityWeather) {
        if (!adRequested.add(item)) return
        AdView().apply {
            setLoadListener(object : AdLoadListener {
                override fun onLoaded(adInfo: AdInfo, view: BaseMaterialView?) {
                    item.materialExpand = adInfo
                    val index = a().indexOf(item)
                    if (index >= 0) notifyItemChanged(index)
                }

                override fun onError(msg: String) {}

                override fun onComplete(loaded: Boolean) {}
            })
        }.load(item.Position ?: "", null, 0, 0)
    }
}
