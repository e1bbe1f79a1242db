package com.selritro.weather.weather.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/** Pictures of the older pages' ads, loaded with Glide. */
object ImageLoader {
    /** Loads [url] at [width] x [height] as [view]'s background. */
    fun loadImage(context: Context, view: View, width: Int, height: Int, url: String) {
        Glide.with(context).load(url).override(width, height).into(object : CustomViewTarget<View, Drawable>(view) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.background = resource
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
            }

            override fun onResourceCleared(placeholder: Drawable?) {
                view.background = placeholder
            }
        })
    }
}
