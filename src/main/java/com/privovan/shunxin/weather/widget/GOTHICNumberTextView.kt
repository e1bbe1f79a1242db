package com.privovan.shunxin.weather.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view for the page's numbers (temperature, wind level, humidity, AQI) in the Gothic number
 * face: the asset fonts/GOTHIC.TTF where the app ships it, else the system's condensed sans face.
 */
class GOTHICNumberTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        if (!isInEditMode) typeface = numberTypeface(context)
    }

    companion object {
        private const val FONT_ASSET = "fonts/GOTHIC.TTF"

        /** Loaded once; every number view shares it. */
        private var cached: Typeface? = null

        private fun numberTypeface(context: Context): Typeface {
            cached?.let { return it }
            val face = try {
                Typeface.createFromAsset(context.applicationContext.assets, FONT_ASSET)
            } catch (e: Exception) {
                Typeface.create("sans-serif-condensed", Typeface.NORMAL)
            }
            cached = face
            return face
        }
    }
}
