/*
 * A singleton Boolean callback that ignores its argument, for use wherever a (Boolean) -> Unit is
 * needed but nothing should happen.
 */
package com.selritro.weather.weather.model

object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
