/*
 * Ad view for the middle picture-and-people info layout. getCloseView may return null when the
 * close id is absent, and in that case setAdInfo attaches no close listener.
 */
package com.selritro.weather.weather.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.selritro.weather.R

class MiddlePictureAndPeopleViewInfo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ExtAdMaterialView(context, attrs, defStyleAttr) {
    override fun getLayoutId(): Int = R.layout.adv_material_view_middle_people_picture_info

    override fun getCloseView(): View? = findViewById<ImageView>(R.id.middle_people_info_close)
}
