package com.selritro.weather.weather.ad.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.fenvenex.shadow.base.ImageLoader

/** The app's image loader handed to the ad SDK at start-up: the SDK's material views load an ad's pictures through it (Glide). */
class ClientImageLoader : ImageLoader {
    override fun loadImage(context: Context, view: ImageView, url: String?) {
        Glide.with(context).load(url).into(view)
    }
}
