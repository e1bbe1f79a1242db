/*
 * Open banner ad view using the second weather banner layout. getCloseView finds its middle close
 * image by id, and setAdInfo in ExtAdMaterialView turns that image into the hide-and-record close
 * button.
 */
package com.selritro.weather.weather.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.selritro.weather.R

open class MiddleLeftPictureAdStyleM2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ExtAdMaterialView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.adv_weather_banner_material_view_two

    override fun getCloseView(): View = findViewById<ImageView>(R.id.adv_banner_middle_close)
}
