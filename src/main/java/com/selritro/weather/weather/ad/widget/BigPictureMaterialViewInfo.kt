/*
 * Big-picture info ad view that only chooses its layout, adv_material_view_big_picture_info, and
 * its close button, big_picture_ad_info_close. Unlike the other views here, it keeps the inherited
 * getMediaView unchanged.
 */
package com.selritro.weather.weather.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.selritro.weather.R

class BigPictureMaterialViewInfo @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ExtAdMaterialView(context, attrs, defStyleAttr)  {

    override fun getLayoutId(): Int {
        return R.layout.adv_material_view_big_picture_info
    }

    override fun getCloseView(): View? {
        return findViewById<ImageView>(R.id.big_picture_ad_info_close)
    }

}
