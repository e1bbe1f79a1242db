package com.selritro.weather.weather.fragment

import android.content.ComponentCallbacks
import com.selritro.weather.weather.model.WeatherPageViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class WeatherViewModelLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> WeatherPageViewModel {
    /**
     * Each call asks Koin again. This class keeps no result, so any caching is up to the caller
     * that holds it.
     */
    override fun invoke(): WeatherPageViewModel {
        return callbacks.getKoin().get(qualifier, parameters)
    }
}
