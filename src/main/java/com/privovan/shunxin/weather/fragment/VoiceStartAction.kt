/*
 * Skips the UI update once the fragment is no longer added, and otherwise runs
 * VoiceAnimationAction wrapped in runSafely.
 */
package com.privovan.shunxin.weather.fragment

import app.base.common.ext.runSafely

class VoiceStartAction(
    val callback: VoiceStateCallback,
    val isStart: Boolean
) : () -> Unit {

    override fun invoke() {
        val fragment: BaseWeatherFragment = callback.fragment
        if (!fragment.isAdded) return

        runSafely(VoiceAnimationAction(this))
    }
}
