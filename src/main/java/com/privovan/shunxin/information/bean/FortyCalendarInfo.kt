package com.privovan.shunxin.information.bean

/** One day of the 40-day grid: its date (yyyy-MM-dd), day of month, the forecast known for it, and whether it is the chosen one. */
class FortyCalendarInfo(val date: String, val day: Int, val weather: String) {
    private var select = false

    fun setSelect(select: Boolean) {
        this.select = select
    }

    fun isSelect(): Boolean = select
}
