/*
 * Function object that resolves a WeatherViewModel from the Koin container reached through the
 * given component. Each time it is invoked, it passes along the optional qualifier and parameter
 * definition.
 */
package com.selritro.weather.weather.fragment

import android.content.ComponentCallbacks
import com.selritro.weather.weather.model.WeatherViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class WeatherViewModelLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> WeatherViewModel {
    override fun invoke(): WeatherViewModel {
        return callbacks.getKoin().get<WeatherViewModel>(qualifier, parameters)
    }
}
