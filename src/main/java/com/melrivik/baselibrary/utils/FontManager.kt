/*
 * Loads the calendar typeface from assets on the first call and returns that same cached instance
 * afterwards, through one shared manager.
 */
package com.melrivik.baselibrary.utils

import android.content.Context
import android.graphics.Typeface

/** The calendar pages' typeface (asset fonts/calendar_solar.ttf), loaded once. */
class FontManager private constructor() {
    private var typeface: Typeface? = null

    /**
     * Reads through the application context's assets rather than the caller's context.
     */
    fun getTypeface(context: Context): Typeface =
        typeface ?: Typeface.createFromAsset(context.applicationContext.assets, "fonts/calendar_solar.ttf").also { typeface = it }

    companion object {
        private val manager = FontManager()

        @JvmStatic
        fun getInstance(): FontManager = manager
    }
}
