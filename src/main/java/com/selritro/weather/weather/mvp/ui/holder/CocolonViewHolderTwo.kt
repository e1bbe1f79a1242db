/*
 * Binds a promotional card row: from the item's cps block it fills the subtitle and title, loads
 * the trimmed image URL into the image view through the app component's image loader, and wires
 * row clicks. The image loader and the AdHelper are set up once in init, so later binds only reuse
 * them. Each click first calls the item's show listener and then opens WebActivity with the cps
 * url and title. After binding, the same listener and the row view go to AdHelper.show.
 */
package com.selritro.weather.weather.mvp.ui.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import com.selritro.module_weather.R2
import com.privovan.shunxin.weather.activity.WebActivity
import com.selritro.weather.weather.mvp.model.bean.Cocolon
import com.jess.arms.di.component.AppComponent
import com.jess.arms.http.imageloader.ImageLoader as AppManager
import com.jess.arms.utils.ArmsUtils as DensityUtils
import com.selritro.weather.calendar.base.BaseHolder
import lib.weather.common.business.ad.render.AdHelper
import com.jess.arms.http.imageloader.glide.ImageConfigImpl as ImageLoader

class CocolonViewHolderTwo(itemView: View) : BaseHolder<Cocolon>(itemView) {
    var adLoader: AppManager? = null
    var adManager: AppComponent? = null
    var cpsShower: AdHelper? = null

    @BindView(R2.id.weather_cocolon_cps_two_tv_two)
    lateinit var weather_cocolon_cps_two_tv_two: TextView

    @BindView(R2.id.weather_tv_cps_two_title)
    lateinit var weather_tv_cps_two_title: TextView

    @BindView(R2.id.weather_imageview)
    lateinit var weather_imageview: ImageView

    @BindView(R2.id.constraintLayout)
    lateinit var constraintLayout: ConstraintLayout


    init {
        // Looks up the app component from the row's context; adLoader stays null if none is
        // returned, and the image step in bindData is then skipped.
        adManager = DensityUtils.obtainAppComponentFromContext(itemView.context)
        adLoader = adManager?.imageLoader()
        cpsShower = AdHelper()
    }

    override fun bindData(data: Cocolon, position: Int) {
        super.bindData(data, position)
        val cps = data?.cps
        // A row whose item has no cps block gets no text, image, click listener or show call from
        // this method.
        if (cps!=null){
            weather_cocolon_cps_two_tv_two?.text = cps?.sub_title
            weather_tv_cps_two_title?.text = cps.title
            adLoader?.run {
                // The builder takes the trimmed URL and the target view before build(), so the
                // config carries both when loadImage runs.
                val builder: ImageLoader.Builder = ImageLoader.builder()
                builder.url(cps.img.trim())
                builder.into(weather_imageview)
                loadImage(itemView.context, builder.build())
            }
            itemView.setOnClickListener(object:View.OnClickListener{
                override fun onClick(v: View) {
                    cps.cpsCpsShowListener?.onClick(v)
                    WebActivity.start(itemView.context,cps.url,cps.title)
                }

            })
            // The cast needs the row's root view to be a ViewGroup; any other root type throws
            // ClassCastException here.
            cpsShower?.show(itemView.context,itemView as ViewGroup,cps.cpsCpsShowListener)
        }
    }
}
