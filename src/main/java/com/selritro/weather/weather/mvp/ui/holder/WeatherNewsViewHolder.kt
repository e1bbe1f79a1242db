/*
 * Holds the news tab section of the weather list and plays its Lottie channel animation after a
 * delay. The constructor colours the tab strip, and bindData adds nothing to the base binding.
 * Callers start the animation with scheduleLottiePlay, which posts lottieRunnable on frameLayout.
 * The runnable shares play state with other views through LottiePlayHelper.lottieViewIsPlayMap,
 * keyed by the view's tag.
 */
package com.selritro.weather.weather.mvp.ui.holder

import android.graphics.Color
import android.view.View

import butterknife.BindView

import com.airbnb.lottie.LottieAnimationView
import com.selritro.module_weather.R
import com.selritro.module_weather.R2
import com.selritro.weather.news.widget.TabLayout
import com.selritro.weather.weather.mvp.model.bean.CityWeather

import com.selritro.weather.calendar.base.BaseHolder
import com.selritro.weather.weather.utils.LottiePlayHelper

class WeatherNewsViewHolder(itemView: View) : BaseHolder<CityWeather>(itemView) {

    @BindView(R2.id.frame_layout)
    lateinit var frameLayout: View

    /**
     * Finds the tab layout by id and gives both strip colour arguments the same value.
     */
    init {
        (itemView.findViewById<View>(R.id.news_tab_layout) as TabLayout)?.setmTabStrip(Color.parseColor("#36ACF8"),Color.parseColor("#36ACF8"))
    }

    /**
     * An untagged view always plays. Once played, it is tagged and marked as playing, so later
     * runs skip it until that map entry is set back to false.
     */
    private val lottieRunnable = Runnable {
        frameLayout?.let {
            val lottieAnimationView =
                it.findViewById<View>(R.id.lottie_channel) as LottieAnimationView
            if (lottieAnimationView != null) {
                val tag = lottieAnimationView.tag
                // a tagged view is only started again when its entry is marked as not playing
                if (tag != null && false != LottiePlayHelper.lottieViewIsPlayMap[tag]) {
                    return@Runnable
                }
                // The map key and the tag are the same string, which ties this view to the entry
                // checked above.
                LottiePlayHelper.lottieViewIsPlayMap["WeatherNewsViewHolder"] = true
                lottieAnimationView.tag = "WeatherNewsViewHolder"
                lottieAnimationView.playAnimation()
            }
        }
    }

    override fun bindData(weather: CityWeather, position: Int) {
        super.bindData(weather, position)
    }

    /**
     * 延迟lottie动画播放
     */
    fun scheduleLottiePlay() {
        // Removing any pending run first means repeated calls within 2000 ms give a single run,
        // 2000 ms after the last call.
        frameLayout.removeCallbacks(lottieRunnable)
        frameLayout.postDelayed(lottieRunnable, 2000)
    }
}
