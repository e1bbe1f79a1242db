package com.selritro.weather.weather.helper

/** Whether the weather request under way was started by the user pulling to refresh. */
object RefreshHelper {
    private var manual = false

    fun setManualRefresh(manual: Boolean) {
        this.manual = manual
    }
}
