/*
 * Draws a ring gauge as two arcs from 135°: a 270° background arc, then a progress arc of
 * shown/maxProgress of 270°. The progress setter either jumps to the value or animates the shown
 * value toward it, and every setter invalidates so the next draw picks it up.
 */
package com.selritro.weather.weather.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * A 270° arc filled in proportion to [progress] out of the maximum, over a background arc; the
 * fill grows to its value when the progress is set after [startAnim].
 */
open class ArcProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var maxProgress = 100
    private var animatorDuration = 0L
    private var animated = false
    /**
     * The value actually drawn; it lags progress while an animation runs.
     */
    private var shown = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 13 * resources.displayMetrics.density
    }
    private var progressColor = Color.WHITE
    private var arcBgColor = 0x33FFFFFF

    var progress: Float = 0f
        set(value) {
            field = value
            // Animation needs both startAnim and a positive duration, and starts from the value
            // currently shown, so a change mid-animation continues from where the arc is.
            if (animated && animatorDuration > 0) {
                ValueAnimator.ofFloat(shown, value).apply {
                    duration = animatorDuration
                    addUpdateListener { shown = it.animatedValue as Float; invalidate() }
                }.start()
            } else {
                shown = value
                invalidate()
            }
        }

    fun setMaxProgress(max: Int) {
        maxProgress = max
        invalidate()
    }

    fun setProgressColor(color: Int) {
        progressColor = color
        invalidate()
    }

    fun setArcBgColor(color: Int) {
        arcBgColor = color
        invalidate()
    }

    /** Stroke width in dp. */
    fun setStrokeWidth(dp: Int) {
        paint.strokeWidth = dp * resources.displayMetrics.density
        invalidate()
    }

    fun setAnimatorDuration(duration: Long) {
        animatorDuration = duration
    }

    /** From now on a new progress is animated. */
    fun startAnim() {
        animated = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insetting by half the stroke keeps the round-capped stroke inside the bounds, and the
        // square is centred on the longer side.
        val inset = paint.strokeWidth / 2
        val size = min(width, height) - 2 * inset
        val rect = RectF((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2)
        paint.color = arcBgColor
        canvas.drawArc(rect, 135f, 270f, false, paint)
        paint.color = progressColor
        // coerceAtLeast(1) avoids dividing by zero when the max is 0 or less; e.g. shown 75 of 100
        // sweeps 202.5°, and values past the max stop at 270°.
        val sweep = 270f * (shown / maxProgress.coerceAtLeast(1)).coerceIn(0f, 1f)
        if (sweep > 0) canvas.drawArc(rect, 135f, sweep, false, paint)
    }
}
