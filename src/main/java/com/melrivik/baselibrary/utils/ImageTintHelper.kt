package com.melrivik.baselibrary.utils

import android.graphics.Color
import android.graphics.PorterDuff
import android.widget.ImageView

object ImageTintHelper {
    /** Tints the image with a colour string such as "#222222". */
    fun tint(imageView: ImageView, color: String) {
        imageView.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
    }
}
