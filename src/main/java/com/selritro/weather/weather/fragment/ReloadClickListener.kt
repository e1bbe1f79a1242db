/*
 * Debounced retry handler that marks the fragment as loading and assigns the current location code
 * to the app view model's locationCode LiveData again.
 */
package com.selritro.weather.weather.fragment

import android.view.View
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.selritro.weather.weather.ad.WeatherConstants
import com.selritro.weather.weather.ext.appViewModel

/**
 * 重新加载
 */
internal class ReloadClickListener(
    val interval: Long,
    delay: Long,
    private val fragment: WeatherPageFragment
) : DebouncedClickListener(delay) {
    override fun onSingleClick(v: View) {
        // This is set first, so observers notified synchronously by the assignment already see
        // loading as true.
        fragment.loading = true
        appViewModel().locationCode().value = WeatherConstants.LocationCodes.currentCode()
    }
}
