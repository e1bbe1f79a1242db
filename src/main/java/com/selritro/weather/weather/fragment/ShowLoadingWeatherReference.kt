/*
 * Bound function reference with zero arguments that wraps a fragment's showLoadingWeather, usable
 * wherever a () -> Any? callback is expected.
 */
package com.selritro.weather.weather.fragment

import com.privovan.shunxin.weather.fragment.WeatherPageFragment
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

internal class ShowLoadingWeatherReference(
    fragment: WeatherPageFragment
) : FunctionReference(0, fragment), () -> Any? {
    override val name: String
        get() = "showLoadingWeather"

    override fun getOwner(): KDeclarationContainer = WeatherPageFragment::class

    /**
     * Name, owner and JVM signature describe the target to Kotlin reflection; invoke calls it on
     * the bound receiver.
     */
    override fun getSignature(): String = "showLoadingWeather()V"

    override fun invoke() {
        (receiver as WeatherPageFragment).showLoadingWeather()
    }
}
