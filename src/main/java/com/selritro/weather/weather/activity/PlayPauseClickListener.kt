/*
 * Toggles radar trend playback. When playback is on, a tap stops it and shows the play icon.
 * Otherwise it starts playback over the cached trend images, or, if none are cached, only requests
 * radar data.
 */
package com.selritro.weather.weather.activity

import android.view.View
import android.widget.ImageView
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.selritro.weather.R

/** 播放/暂停点击监听器 */
class PlayPauseClickListener(interval: Long, private val activity: WeatherMapActivity) : DebouncedClickListener(interval) {
    override fun onSingleClick(v: View) {
        if (activity.isPlayingFor()) {
            activity.setPlaying(false)
            activity.findViewById<ImageView>(R.id.seekPlay).setImageResource(R.drawable.icon_rain_seek_play)
        } else {
            // Any exception here is swallowed. State set before the throw stays, such as the
            // playing flag and the resume icon.
            try {
                if (activity.getTrendImages() != null) {
                    activity.setPlaying(true)
                    activity.findViewById<ImageView>(R.id.seekPlay).setImageResource(R.drawable.icon_rain_seek_resume)
                    // The frame count is the image list size. It falls back to 0 if the list reads
                    // null here.
                    activity.startTrendPlaybackFor(activity.getTrendImages()?.size() ?: 0)
                } else {
                    // A missing coordinate is sent as an empty string.
                    activity.getWeatherMapModel().loadRadarData((activity.getLatLng()?.latitude ?: "").toString(), (activity.getLatLng()?.longitude ?: "").toString(), "2") {
                        activity.showTrendFail()
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
}
