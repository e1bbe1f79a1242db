package com.selritro.weather.weather.mvp.ui.holder

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.selritro.module_weather.R2
import com.selritro.weather.weather.mvp.model.bean.CityWeather
import app.common.sdk.core.base.BaseHolder
import app.common.sdk.core.utils.config.AppLiveData
import app.common.sdk.support.image.config.ImageLoader
import app.common.sdk.support.util.DateFormatUtils

//央视天气
class CCTYWeatherViewHolder(itemView: View) : BaseHolder<CityWeather>(itemView) {
    @JvmField
    var adManager: e.n.a.b.a.a_2? = e.n.a.f.a_2.c(itemView.context)

    @BindView(R2.id.weahter_CCTV_img)
    lateinit var weatherCCTVImg: ImageView

    @BindView(R2.id.weahter_CCTV_title)
    lateinit var weahterCCTVTitle: TextView

    @BindView(R2.id.weather_CCTV_time)
    lateinit var weatherCCTVTime: TextView

    /**
     * Must stay declared after adManager, because property initializers run in order and an
     * earlier one would read null.
     */
    @JvmField
    var imageLoader: e.n.a.c.e.c_2? = adManager?.d()

    /**
     * Reads a lateinit view, so binding has to finish inside the BaseHolder constructor before
     * this block runs.
     */
    init {
        weahterCCTVTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f)
    }

    override fun setData(data: CityWeather, position: Int) {
        super.setData(data, position)

        // Title and cover come from shared AppLiveData config, not from data; only the publish
        // time is per item.
        weahterCCTVTitle.text = AppLiveData.configDataCCTV?.title

        // Without a loader, no image is requested for this bind.
        if (imageLoader != null) {
            imageLoader!!.a(itemView.context, ImageLoader.createBuilder().apply {
                url(AppLiveData.configDataCCTV?.cover)
                into(weatherCCTVImg)
            }.build())
        }
        weatherCCTVTime.text = String.format("中国气象局 %s发布",
            DateFormatUtils.formatDate(data.cityWeather?.cctv?.ptime))
    }
}
