/*
 * Debounced toggle for the spoken forecast. A tap stops audio that is playing or a speak animation
 * that is running. Otherwise it plays the cached voice for the city on the current pager page, or,
 * when none is cached, asks the fragment to speak newly built broadcast text.
 */
package com.selritro.weather.weather.fragment

import android.view.View

import com.airbnb.lottie.LottieAnimationView
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.selritro.weather.R
import com.melrivik.baselibrary.ext.toSafeInt
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.utils.SpeakerUtils
import com.privovan.shunxin.weather.widget.CustomViewPager

class SpeakClickListener(interval: Long, delayTime: Long, val fragment: WeatherFragment) : DebouncedClickListener(delayTime) {
    override fun onSingleClick(v: View) {
        if (SpeakerUtils.isAudioPlaying()) {
            fragment.stopSpeaking()
        } else {
            var speak = fragment.requireView().findViewById<LottieAnimationView>(R.id.speak)
            if (speak.isAnimating) {
                fragment.stopSpeaking()
            } else {
                // The city is looked up by the pager's current item index, and its region code is
                // converted to an int with -1 as the fallback argument.
                if (SpeakerUtils.hasCachedVoice(WeatherRepository.getCityAt(fragment.requireView().findViewById<CustomViewPager>(R.id.vp).currentItem).regioncode.toSafeInt(-1))) {
                    SpeakerUtils.togglePlay(WeatherRepository.getCityAt(fragment.requireView().findViewById<CustomViewPager>(R.id.vp).currentItem).regioncode.toSafeInt(-1))
                } else {
                    fragment.speak(fragment.getWeatherViewModel().buildBroadcastText())
                }
            }
        }
    }
}
