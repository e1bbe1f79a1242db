package com.privovan.shunxin.ad.widget

import android.content.Context
import android.util.AttributeSet

/** The big-picture ad under the calendar tab's month; it loads once attached. */
class B2PictureAdMaterialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdvSlotLayout(context, attrs, defStyleAttr) {

    override val loadsWhenAttached = true
}
