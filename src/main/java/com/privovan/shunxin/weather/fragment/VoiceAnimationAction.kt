/*
 * Applies a change in voice listening state to the weather fragment's UI. On start it marks the
 * speak dialog as listening, notifies the fragment and shows a toast when the voice is too low. On
 * stop it does nothing unless voice is active. Otherwise it cancels speech output and resets the
 * speak animation to the asset for the current theme at full progress.
 */
package com.privovan.shunxin.weather.fragment

import app.base.common.ext.showToast
import app.core.util.helper.state.AppStateManager

import com.privovan.shunxin.R

class VoiceAnimationAction(
    private val startAction: VoiceStartAction
) : () -> Unit {

    override fun invoke() {
        val fragment = startAction.callback.fragment
        val speakDialog = fragment.getSpeakDialog()
        speakDialog?.setListening(startAction.isStart)

        if (startAction.isStart) {
            fragment.onVoiceStart()
            if (fragment.isVoiceTooLow()) {
                showToast(
                    fragment.getString(R.string.weather_voice_too_low)
                )
            }
        } else {
            if (!fragment.isVoiceActive()) return
            fragment.getNativeNui()?.cancelTts("")
            if (AppStateManager.getInstance().isWhiteTheme()) {
                fragment.getBinding().speak.setAnimation("icon_voice_white.json")
            } else {
                fragment.getBinding().speak.setAnimation("icon_voice.json")
            }
            fragment.getBinding().speak.xQiiQxG()
            fragment.getBinding().speak.progress = 1.0f
        }
    }
}
