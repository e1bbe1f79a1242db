/*
 * Resolves a WeatherViewModel from Koin through the given component, passing the optional
 * qualifier and parameters. Each call does a fresh lookup, so whether it returns a shared instance
 * depends on the Koin definition.
 */
package com.privovan.shunxin.weather.fragment

import android.content.ComponentCallbacks

import com.selritro.weather.weather.model.WeatherViewModel

import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class WeatherViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> WeatherViewModel {

    override fun invoke(): WeatherViewModel {
        val viewModel = callbacks.get<WeatherViewModel>(
            qualifier = qualifier,
            parameters = parameters
        )
        return viewModel
    }
}
