/*
 * Loads a cover URL into an ImageView through Glide, with the request bound to the given context.
 */
package com.selritro.weather.information.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** The feed cards' covers, through Glide. */
public class ImageLoader {
    public static void load(ImageView view, Context context, String url) {
        Glide.with(context).load(url).into(view);
    }
}
