/*
 * Supplies a WeatherMapModel on demand from Koin for the given component.
 */
package com.selritro.weather.weather.activity

import android.content.ComponentCallbacks
import com.selritro.weather.weather.model.WeatherMapModel
import kotlin.jvm.functions.Function0
import org.koin.core.h.a_2

/** Resolves the [WeatherMapModel] from Koin for the given component. */
class WeatherMapModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: Function0<*>?
) : Function0<WeatherMapModel> {
    /**
     * Each call runs a new lookup and passes the qualifier and parameters through unchanged.
     */
    override fun invoke(): WeatherMapModel =
        org.koin.a.a.a.a_2.a(callbacks).anW().aoD()
            .b(WeatherMapModel::class, qualifier, parameters)
}
