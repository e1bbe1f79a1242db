/*
 * Binds one life-index cell, which shows either a weather life index or a CPS promo from a Cocolon
 * item. Index cells get a local icon chosen by name through getIconRes, and they open
 * LiveIndexClickListener's dialog when a description exists. Promo cells load a remote image, use
 * CpsClickListener and report display through AdHelper. When both parts are present the promo is
 * written last and its text, image and click listener win.
 */
package com.selritro.weather.weather.mvp.ui.holder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import com.selritro.module_weather.R
import com.selritro.module_weather.R2
import com.selritro.weather.commonres.bean.Cps
import com.selritro.weather.weather.net.bean.WeatherBean.LifesBean
import com.selritro.weather.weather.mvp.model.bean.Cocolon
import com.selritro.weather.calendar.base.BaseHolder
import lib.weather.common.business.ad.render.AdHelper
import com.jess.arms.http.imageloader.glide.ImageConfigImpl as ImageLoader

//天气指数
class CocolonViewHolderOne(itemView: View) : BaseHolder<Cocolon>(itemView) {

    @JvmField
    var adManager: com.jess.arms.di.component.AppComponent? = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(itemView.context)

    /**
     * Created on the first promo bind and then reused by this holder for later binds.
     */
    @JvmField
    var cpsAdLoader : AdHelper? = null

    @BindView(R2.id.weather_tv_life_name)
    lateinit var weatherTvLifesName: TextView

    @BindView(R2.id.weather_tv_life_content)
    lateinit var weatherTvLifesContent: TextView

    @BindView(R2.id.img)
    lateinit var img: ImageView


    @BindView(R2.id.constraintLayout)
    lateinit var constraintLayout: ConstraintLayout


    @JvmField
    var imageLoader: com.jess.arms.http.imageloader.ImageLoader? = adManager?.imageLoader()


    override fun bindData(data: Cocolon, position: Int) {
        super.bindData(data, position)

        val bean: LifesBean? = data.lifsBean
        if (bean != null) {
            weatherTvLifesName.text = bean.name
            weatherTvLifesContent.text = bean.lv
            weatherTvLifesContent.isSelected = true
            // The icon goes in as the background and the foreground drawable is cleared, so a
            // promo image left over from a reused cell does not cover it.
            img.setBackgroundResource(getIconRes(bean.name))
            img.setImageDrawable(null)
            if (!TextUtils.isEmpty(bean.desc)) {
                // Clicks open the detail dialog only when there is a description. Otherwise the
                // listener is removed, so a reused cell drops an older one.
                itemView.setOnClickListener(LiveIndexClickListener(bean, this))
            } else {
                itemView.setOnClickListener(null)
            }
        }

        val cps: Cps? = data.cps
        if (cps != null) {
            weatherTvLifesName.text = cps.title
            weatherTvLifesContent.text = cps.sub_title
            weatherTvLifesContent.isSelected = true
            if (imageLoader != null) {
                imageLoader!!.loadImage(itemView.context,
                    ImageLoader.builder().apply {
                        // Surrounding whitespace is trimmed from the promo image URL before
                        // loading.
                        url(cps.img.trim())
                        into(img)
                    }.build()
                )
            }
            itemView.setOnClickListener(CpsClickListener(cps, this))

            if (cpsAdLoader == null) {
                cpsAdLoader = AdHelper()
            }

            // Needs the item's root view to be a ViewGroup, because the cast throws a
            // ClassCastException otherwise. The promo's own show listener is passed on.
            cpsAdLoader?.show(itemView.context, itemView as ViewGroup, cps.cpsCpsShowListener)

        }
    }

    /**
     * Checks name substrings in order and the first match wins. For example, "紫外线指数" maps to the
     * ultraviolet icon. Names with no match fall back to the clothes icon.
     */
    fun getIconRes(name: String): Int {
        var iconRes = R.mipmap.weather_icon_clothes
        if (name.contains("穿衣")) {
            iconRes = R.mipmap.weather_icon_clothes
        } else if (name.contains("感冒")) {
            iconRes = R.mipmap.weather_icon_influenza
        } else if (name.contains("紫外线")) {
            iconRes = R.mipmap.weather_icon_ultraviolet_light
        } else if (name.contains("洗车")) {
            iconRes = R.mipmap.weather_icon_car
        } else if (name.contains("舒适度")) {
            iconRes = R.mipmap.weather_icon_comfort
        }
        return iconRes
    }
}
