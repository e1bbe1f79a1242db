/*
 * Logs the player's error code and returns false, which reports the error as not handled.
 */
package com.selritro.weather.weather.activity

import android.media.MediaPlayer
import com.melrivik.baselibrary.common.CommonUtils

internal object VideoErrorListener : MediaPlayer.OnErrorListener {
    override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        CommonUtils.log("url=====error:${what}")
        return false
    }
}
