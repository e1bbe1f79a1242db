/*
 * Draws a rain chart card: a rounded translucent background, four horizontal grid lines, three
 * time labels along the bottom, and a polyline of the values passed to setData with a filled area
 * beneath it. onMeasure derives gridStep from the measured height, and every vertical position in
 * drawGridLines and value2Y depends on it. onDraw paints the grid, then the labels, then the
 * curve, so the curve and its fill lie over the grid lines. The paints and the background are
 * built once, in the init block.
 */
package com.selritro.weather.weather.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View

class RainChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private lateinit var chartLinePaint: Paint
    private lateinit var sparePaint: Paint
    private lateinit var textPaint: Paint
    private lateinit var bgDrawable: GradientDrawable
    private lateinit var chartPaint: Paint
    private lateinit var shadowPaint: Paint
    private var chartTop = dp(13f)
    private var sideMargin = dp(10f)
    private var bottomMargin = dp(6f)
    /**
     * Height of one grid band in pixels. It stays zero until onMeasure runs, and while it is zero
     * every grid line and point is drawn at chartTop.
     */
    private var gridStep = 0f
    /**
     * Horizontal distance between neighbouring points, recomputed on every drawCurve from the
     * current width and value count.
     */
    private var pointSpacing = 0f
    /**
     * Multiplies each point's height above the bottom grid line in value2Y; at 1.0, positions are
     * unchanged.
     */
    private var valueScale = 1.0f
    private val values: ArrayList<Float> = ArrayList()

    init {
        initPaints()
    }

    private fun initPaints() {
        this.background = createBackground()
        chartLinePaint = Paint()
        chartLinePaint.color = Color.parseColor("#33FFFFFF")
        chartLinePaint.strokeWidth = dp(1f)
        chartPaint = Paint()
        chartPaint.strokeJoin = Paint.Join.ROUND
        chartPaint.strokeWidth = dp(1f)
        chartPaint.isAntiAlias = true
        chartPaint.isDither = true
        chartPaint.style = Paint.Style.STROKE
        chartPaint.color = Color.parseColor("#FFFFFF")
        sparePaint = Paint()
        textPaint = Paint()
        textPaint.color = Color.parseColor("#FFFFFF")
        textPaint.textSize = dp(12f)
        shadowPaint = Paint()
        shadowPaint.style = Paint.Style.FILL
        shadowPaint.strokeWidth = dp(4f)
        shadowPaint.color = Color.parseColor("#26FFFFFF")
        shadowPaint.isAntiAlias = true
        shadowPaint.isDither = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = dp(10f) + textPaint.measureText("现在")
        val canUsedHeight = measuredHeight - chartTop - height
        // The three bands share the height left after the top offset and a label area of dp(10)
        // plus the measured width of the first label.
        gridStep = (canUsedHeight / 3).toFloat()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) {
            return
        }
        drawGridLines(canvas)
        drawTimeLabels(canvas)
        drawCurve(canvas)
    }

    private fun drawCurve(canvas: Canvas) {
        if (values.isEmpty()) {
            return
        }
        // Points span the width between the side margins: with 280 px there and 5 values, they are
        // 70 px apart. A single value divides by 1 and produces only a moveTo.
        pointSpacing = ((width - 2 * sideMargin) / (if (values.size - 1 <= 0) 1 else values.size - 1))
        var x = sideMargin
        val path = Path()
        values.forEachIndexed { index, value ->
            val y = value2Y(value)
            if (index == 0) {
                x = sideMargin
                path.moveTo(x, y)
            } else {
                x += pointSpacing
                path.lineTo(x, y)
            }
        }
        // The stroke is drawn before the path is closed, so only the curve itself gets the
        // outline; the closed shape is then filled.
        canvas.drawPath(path, chartPaint)
        // Close the curve down to the bottom grid line to fill the area beneath it
        path.lineTo(x, chartTop + 3 * gridStep)
        path.lineTo(sideMargin, chartTop + 3 * gridStep)
        canvas.drawPath(path, shadowPaint)

    }

    private fun value2Y(value: Float): Float {
        val bottomY = chartTop + 3 * gridStep
        val yAxis = chartTop + 3 * gridStep
        var y = 0f

        // Each grid band covers its own value range, mapped linearly inside the band
        if (value < 0.08f) {
            // Values below 0.08 sit on the bottom line, and values of 51.3 and above sit on the
            // top line.
            y = gridStep * 3.0f + chartTop
        } else if (value >= 51.3f) {
            y = chartTop
        } else if (value >= 0.08f && value < 3.44f) {
            y = gridStep * 3.0f + chartTop - (value - 0.08f) / 3.36f * gridStep
        } else if (value >= 3.44f && value < 11.33f) {
            // For example, 7.385 is halfway from 3.44 to 11.33, so it lands at chartTop plus 1.5
            // gridStep.
            y = gridStep * 2.0f + chartTop - (value - 3.44f) / 7.89f * gridStep
        } else if (value >= 11.33f && value < 51.3f) {
            y = gridStep * 1 + chartTop - (value - 11.33f) / 39.97f * gridStep
        }
        // axisOriginY is the point's height above the bottom line, scaled by valueScale before it
        // is turned back into a y coordinate.
        val axisOriginY = (yAxis - y) * valueScale
        y = bottomY - axisOriginY
        return y
    }

    /**
     * Replaces the plotted values.
     */
    fun setData(datas: List<Float>) {
        values.clear()
        values.addAll(datas)
    }

    private fun drawTimeLabels(canvas: Canvas) {
        // The baseline sits half a text height above the bottom margin.
        val baseLine = height - bottomMargin - textPaint.textHeight() / 2
        val totalWidth = width - 2 * sideMargin
        val remainWidth =
            totalWidth - textPaint.measureText("现在") - 2 * textPaint.measureText("1小时后")
        // The gap between labels is the width left after the first label and two widths of the
        // middle label, split into two equal parts.
        val everyRegion = remainWidth / 2
        var startX = sideMargin
        canvas.drawText("现在", startX, baseLine.toFloat(), textPaint)
        startX += textPaint.measureText("现在") + everyRegion
        canvas.drawText("1小时后", startX, baseLine.toFloat(), textPaint)
        startX += everyRegion + textPaint.measureText("1小时后")
        canvas.drawText("2小时后", startX, baseLine.toFloat(), textPaint)
    }

    private fun Paint.textHeight(): Int {
        val fontMetrics = this.fontMetrics
        return (fontMetrics.descent - fontMetrics.ascent).toInt()
    }

    private fun drawGridLines(canvas: Canvas?) {
        canvas?.let {
            // Indices 0 through 3 give four lines that bound the three bands value2Y maps into.
            for (index in 0..3) {
                canvas.drawLine(
                    sideMargin,
                    gridStep * index + chartTop,
                    width - sideMargin,
                    gridStep * index + chartTop,
                    chartLinePaint
                )
            }
        }
    }

    private fun createBackground(): GradientDrawable {
        bgDrawable = GradientDrawable()
        bgDrawable.setColor(Color.parseColor("#1AFFFFFF"))
        bgDrawable.cornerRadius = dp(4f)
        return bgDrawable
    }

    fun dp(value: Float): Float {
        // Converts dp to pixels and adds 0.5; at density 2, dp(10) gives 20.5.
        return value * context.resources.displayMetrics.density + 0.5f
    }
}
