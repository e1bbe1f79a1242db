/*
 * Plays a video whose URL comes from the launching intent. initView sets the title from the first
 * CCTV entry of the control data, switches the URL to https and starts playback with a media
 * controller.
 */
package com.selritro.weather.weather.activity

import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import android.widget.VideoView
import com.melrivik.baselibrary.common.CommonUtils
import com.selritro.weather.R
import com.selritro.weather.base.BaseActivity
import com.selritro.weather.weather.ext.getControlBean
import com.selritro.weather.weather.net.bean.ControlBean

open class WeatherVideoActivity : BaseActivity() {
    var videoUrl: String = ""

    override fun initView(savedInstanceState: Bundle?) {
        CommonUtils.runSafely {
            // Read inside runSafely, so any failure here leaves the URL empty.
            videoUrl = intent.getStringExtra("url")
        }
        var controlBean = getControlBean()
        var cctv: List<ControlBean.CctvBean>? = controlBean.cctv
        // Uses the first CCTV entry. An absent or empty list yields a new instance built by
        // reflection, which needs a no-argument constructor.
        var cctvBean = if (!CommonUtils.safeList(cctv).isEmpty() && CommonUtils.safeList(cctv).size - 1 >= 0) {
            cctv?.get(0) as ControlBean.CctvBean
        } else {
            ControlBean.CctvBean::class.java.newInstance()
        }
        // Falls back to the fixed title text when the entry gives none.
        setupTitle(CommonUtils.orDefault(cctvBean.title, "天气预报"))
        videoUrl = videoUrl.replace("http:", "https:")
        CommonUtils.log("url=====" + videoUrl)
        val uri: Uri = Uri.parse(videoUrl)
        findViewById<VideoView>(R.id.video).setMediaController(MediaController(this))
        findViewById<VideoView>(R.id.video).setVideoURI(uri)
        findViewById<VideoView>(R.id.video).requestFocus()
        findViewById<VideoView>(R.id.video).start()
        findViewById<VideoView>(R.id.video).setOnErrorListener(VideoErrorListener)
    }

    override fun getLayoutId(): Int = R.layout.activity_weather_video
}
