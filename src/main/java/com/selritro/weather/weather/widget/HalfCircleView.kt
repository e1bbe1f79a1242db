/*
 * Draws a semicircular AQI gauge on the view's bottom edge: a faint half ring, then a coloured arc
 * of aqi/500 of 180°, coloured by the value's level band.
 */
package com.selritro.weather.weather.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A half ring gauge: the AQI (0..500) as the filled part of a 180° arc. */
class HalfCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progress = 0
    private val stroke = 6 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        strokeCap = Paint.Cap.ROUND
    }
    private val oval = RectF()

    fun setProgress(aqi: Int) {
        progress = aqi.coerceIn(0, MAX)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The centre sits on the bottom edge, so the radius is limited by half the width and the
        // full height, minus the stroke.
        val radius = minOf(width / 2f, height.toFloat()) - stroke
        oval.set(width / 2f - radius, height - radius, width / 2f + radius, height + radius)
        paint.color = Color.parseColor("#1A000000")
        canvas.drawArc(oval, 180f, 180f, false, paint)
        // E.g. 120 gives 119/50 = 2, the third colour; 0..50 give the first, 201..300 the fifth,
        // above 300 the sixth.
        paint.color = Color.parseColor(LEVEL_COLORS[if (progress > 300) 5 else ((progress - 1).coerceAtLeast(0) / 50).coerceAtMost(4)])
        canvas.drawArc(oval, 180f, 180f * progress / MAX, false, paint)
    }

    private companion object {
        const val MAX = 500
        // 优, 良, 轻度, 中度, 重度, 严重 (0-50, 51-100, ..., 201-300 and above share the last ones)
        val LEVEL_COLORS = arrayOf("#5BC46A", "#F5C435", "#FF8A3D", "#F0544F", "#A3368A", "#7E1F2B")
    }
}
