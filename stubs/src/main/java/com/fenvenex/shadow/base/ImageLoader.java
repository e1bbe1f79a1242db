/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.base): the type of the app's image loader that the app
 * hands to the SDK at start-up; the SDK's material views load an ad's pictures through it.
 */
package com.fenvenex.shadow.base;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(Context context, ImageView view, String url);
}
