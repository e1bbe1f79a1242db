/*
 * Glide loads a picture into a custom view target whose callbacks set the view's background, so
 * any view, not only an ImageView, can show it.
 */
package com.selritro.weather.weather.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/** Pictures loaded into any view's background. */
object ImageLoader {
    /** Loads [url] at [width] x [height] px as the background of [view]. */
    @JvmStatic
    fun load(context: Context, view: View, width: Int, height: Int, url: String?) {
        Glide.with(context).load(url).override(width, height).into(object : CustomViewTarget<View, Drawable>(view) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.background = resource
            }

            // A failed load keeps whatever background the view already had.
            override fun onLoadFailed(errorDrawable: Drawable?) {}

            // On clearing, the placeholder replaces the loaded drawable.
            override fun onResourceCleared(placeholder: Drawable?) {
                view.background = placeholder
            }
        })
    }
}
