package com.weather.xinqing.widget.view

import android.content.Context
import android.util.AttributeSet

import com.privovan.shunxin.weather.widget.TouchScrollView

/**
 * The weather page's scroll view under this skin's widget name: TouchScrollView unchanged.
 */
class XqScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TouchScrollView(context, attrs, defStyleAttr)
