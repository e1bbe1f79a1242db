package com.selritro.weather.calendar.data.bean

import java.io.Serializable

/** Which explanation page to open: the tab ([index]) and the kind of pages ([modernType]: AlmanacModernListFragment.YJ_*). */
class AlmanacModernType(val tabIndex: Int, val yjType: Int) : Serializable {
    val index: Int get() = tabIndex
    val modernType: Int get() = yjType
}
