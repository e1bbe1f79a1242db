package com.privovan.shunxin.ad.widget

import android.content.Context
import android.util.AttributeSet

/** The banner ad of the weather page; refresh loads it again for its position. */
class AdvBannerMaterialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdvSlotLayout(context, attrs, defStyleAttr) {

    fun refresh() = load()
}
