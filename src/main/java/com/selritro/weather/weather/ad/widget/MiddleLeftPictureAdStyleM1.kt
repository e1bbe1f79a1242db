/*
 * Banner ad view built from the weather banner material layout. Its close image is looked up by id
 * on each getCloseView call, so ExtAdMaterialView.setAdInfo wires that image to hide the banner.
 */
package com.selritro.weather.weather.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.selritro.weather.R

class MiddleLeftPictureAdStyleM1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ExtAdMaterialView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.adv_weather_banner_material_view

    override fun getCloseView(): View = findViewById<ImageView>(R.id.adv_middle_banner_close)
}
