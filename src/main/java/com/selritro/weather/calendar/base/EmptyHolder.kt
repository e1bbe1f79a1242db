/*
 * Holder that shows its inflated view and binds no data to it.
 */
package com.selritro.weather.calendar.base

import android.view.View

/**
 * 空holder
 */
class EmptyHolder<T>(itemView: View) : BaseHolder<T>(itemView) {
    override fun bindData(data: T, position: Int) {}
}
