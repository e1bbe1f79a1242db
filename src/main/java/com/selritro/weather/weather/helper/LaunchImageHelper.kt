package com.selritro.weather.weather.helper

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.melrivik.baselibrary.utils.ObjectCache
import com.selritro.weather.weather.net.bean.LaunchImgBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows the server's launch image for today on the splash, if one was fetched earlier
 * (AppViewModel.requestLaunchImg stores the list); otherwise the layout's own image stays.
 */
object LaunchImageHelper {
    fun loadImage(activity: Activity, imageView: ImageView) {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
        val image = ObjectCache.getList("sp_launch_img", LaunchImgBean::class.java)
            .firstOrNull { it.url.isNotEmpty() && (it.dates.isEmpty() || it.dates.split(",").contains(today)) }
            ?: return
        Glide.with(activity).load(image.url).into(imageView)
    }
}
