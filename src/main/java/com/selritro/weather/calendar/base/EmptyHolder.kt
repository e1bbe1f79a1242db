package com.selritro.weather.calendar.base

import android.view.View

/**
 * 空holder
 */
class EmptyHolder<T> protected constructor() : BaseHolder<T>(null as View) {
    /**
     * Binds nothing, so this holder shows no data.
     */
    override fun bindData(data: T, position: Int) {}
}
