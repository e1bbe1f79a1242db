/*
 * Adds no behaviour of its own; it exposes BaseFullWeatherFifdayLayout in this package, and
 * @JvmOverloads generates the constructors XML inflation needs.
 */
package com.weather.xinqing.widget

import android.content.Context
import android.util.AttributeSet

import com.privovan.shunxin.weather.widget.weather.BaseFullWeatherFifdayLayout

import kotlin.jvm.JvmOverloads

class XinQingHomeFifWeatherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet ?= null,
    defStyleAttr: Int = 0
) : BaseFullWeatherFifdayLayout(context, attrs, defStyleAttr) {
}
