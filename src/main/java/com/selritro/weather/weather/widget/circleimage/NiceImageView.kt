/*
 * Rounds only the bottom-right corner: with a radius set, each draw clips the canvas to a rounded
 * rectangle before the image view draws, then restores it.
 */
package com.selritro.weather.weather.widget.circleimage

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image view whose corners can be rounded one by one (radii in px); it draws clipped to them. */
class NiceImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var cornerBottomRightRadius = 0
    private val clip = Path()

    fun setCornerBottomRightRadius(radius: Int) {
        cornerBottomRightRadius = radius
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (cornerBottomRightRadius == 0) return super.onDraw(canvas)
        val r = cornerBottomRightRadius.toFloat()
        clip.reset()
        // The radii array holds x,y pairs for top-left, top-right, bottom-right and bottom-left,
        // so only the fifth and sixth entries are set.
        clip.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), floatArrayOf(0f, 0f, 0f, 0f, r, r, 0f, 0f), Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
    }
}
