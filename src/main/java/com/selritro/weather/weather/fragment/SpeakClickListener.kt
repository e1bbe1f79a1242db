package com.selritro.weather.weather.fragment

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.airbnb.lottie.LottieAnimationView
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.selritro.weather.R
import com.selritro.weather.weather.util.WeatherRepository
import com.selritro.weather.weather.util.voice.VoicePlayer
import com.privovan.shunxin.weather.widget.CustomViewPager

class SpeakClickListener(interval: Long, delayTime: Long, val fragment: WeatherFragment) : DebouncedClickListener(delayTime) {
    /**
     * One tap toggles speech. It stops if a voice is playing or the animation is running.
     * Otherwise it plays the current page city's voice when one is available, else speaks the view
     * model's text.
     */
    override fun onSingleClick(v: View) {
        if (VoicePlayer.isPlaying()) {
            fragment.stopSpeaking()
        } else {
            var speak = fragment.requireView().findViewById<LottieAnimationView>(R.id.speak)
            if (speak.isAnimating) {
                fragment.stopSpeaking()
            } else {
                if (VoicePlayer.canPlayVoice(WeatherRepository.getCityAt(fragment.requireView().findViewById<CustomViewPager>(R.id.vp).currentItem).getRegioncode())) {
                    VoicePlayer.playVoice(fragment.activity ?: FragmentActivity::class.java.newInstance(), WeatherRepository.getCityAt(fragment.requireView().findViewById<CustomViewPager>(R.id.vp).currentItem).getRegioncode())
                } else {
                    fragment.speak(fragment.getWeatherViewModel().getSpeechText())
                }
            }
        }
    }
}
