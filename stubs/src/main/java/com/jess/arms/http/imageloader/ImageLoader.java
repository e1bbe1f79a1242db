/*
 * Stand-in for MVPArms (me.jessyan:arms, not served): the members this app calls, doing their work.
 */
package com.jess.arms.http.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The image loader that presenters and holders are given: loads a config's url into its view with Glide. */
@Singleton
public final class ImageLoader {
    @Inject
    public ImageLoader() {
    }

    public void loadImage(Context context, ImageConfigImpl config) {
        Glide.with(context).load(config.url).into(config.imageView);
    }
}
