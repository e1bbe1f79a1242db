package com.selritro.weather.weather.model

import com.lxj.xpopup.core.BasePopupView

/**
 * Builds a new five-slot array of nulls on each call.
 */
object PopupViewArraySupplier : () -> Array<BasePopupView?> {
    override fun invoke(): Array<BasePopupView?> = arrayOfNulls(5)
}
