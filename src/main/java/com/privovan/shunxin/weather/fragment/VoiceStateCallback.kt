/*
 * Takes the start or stop flag and passes VoiceStartAction to runOnMain.
 */
package com.privovan.shunxin.weather.fragment

import app.base.common.ext.runOnMain

class VoiceStateCallback(val fragment: BaseWeatherFragment) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) { // p1: isStart
        runOnMain(VoiceStartAction(this, p1))
    }
}
