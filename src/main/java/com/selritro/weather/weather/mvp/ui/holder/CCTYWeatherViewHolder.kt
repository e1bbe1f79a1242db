/*
 * Binds the CCTV weather card. The title and cover image come from the shared
 * AppLiveData.configDataCCTV config, and only the publish time comes from the bound CityWeather.
 * Images load through the app component's image loader, which is looked up from the item view's
 * context.
 */
package com.selritro.weather.weather.mvp.ui.holder

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.selritro.module_weather.R2
import com.selritro.weather.weather.mvp.model.bean.CityWeather
import com.selritro.weather.calendar.base.BaseHolder
import e.y.a.b.e.v.AppLiveData
import com.jess.arms.http.imageloader.glide.ImageConfigImpl as ImageLoader
import com.selritro.weather.weather.utils.DateFormatUtils

//央视天气
class CCTYWeatherViewHolder(itemView: View) : BaseHolder<CityWeather>(itemView) {
    /**
     * Looked up once from the item view's context when the holder is built. It is nullable, and
     * image loading below depends on it.
     */
    @JvmField
    var adManager: com.jess.arms.di.component.AppComponent? = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(itemView.context)

    @BindView(R2.id.weahter_CCTV_img)
    lateinit var weatherCCTVImg: ImageView

    @BindView(R2.id.weahter_CCTV_title)
    lateinit var weahterCCTVTitle: TextView

    @BindView(R2.id.weather_CCTV_time)
    lateinit var weatherCCTVTime: TextView

    /**
     * Declared after adManager so that it is set up from it. It stays null when no app component
     * was found.
     */
    @JvmField
    var imageLoader: com.jess.arms.http.imageloader.ImageLoader? = adManager?.imageLoader()

    init {
        // The title is fixed at 19 density-independent units for every card this holder shows.
        weahterCCTVTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f)
    }

    override fun bindData(data: CityWeather, position: Int) {
        super.bindData(data, position)

        weahterCCTVTitle.text = AppLiveData.configDataCCTV?.title

        // With no loader the cover is not requested, and the image view keeps whatever it already
        // shows.
        if (imageLoader != null) {
            imageLoader!!.loadImage(itemView.context, ImageLoader.builder().apply {
                url(AppLiveData.configDataCCTV?.cover)
                into(weatherCCTVImg)
            }.build())
        }
        // The ptime formatted by DateFormatUtils goes into a fixed publisher caption.
        weatherCCTVTime.text = String.format("中国气象局 %s发布",
            DateFormatUtils.formatDate(data.cityWeather?.cctv?.ptime))
    }
}
