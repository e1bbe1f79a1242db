/*
 * Draws a rainfall chart as a custom view: four evenly spaced horizontal grid lines, fixed time
 * labels along the bottom, intensity labels at the left, and a polyline of the stored values with
 * a gradient-filled area beneath it. onMeasure sets stepHeight and leftPadding, which every
 * drawing step and valueToY read, so drawing depends on a prior measure pass. onDraw paints the
 * grid, then the labels, then the curve. Values enter through setData, which does not redraw, or
 * through updateData, which does.
 */
package com.selritro.weather.weather.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

open class RainMapChartView : View {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    /**
     * Both shorter constructors delegate to the three-argument one, so the init block runs once
     * per instance.
     */
    constructor(context: Context) : this(context,null)
    constructor(context: Context, attrs: AttributeSet?) : this(context,attrs,0)

    //y轴长度
    private var stepHeight = 0f
    //x轴长度
    private var stepWidth = 0f
    //头部padding
    private var topOffset = dpToPx(13f)
    //label偏移
    private var labelOffset = dpToPx(-9f)
    //左侧padding
    private var leftPadding = dpToPx(10f)
    //底部padding
    private var bottomPadding=dpToPx(6f)
    //数据缩放比例
    private var valueScale= 1f

    /**
     * These paints are assigned in initPaints from the init block before any drawing.
     */
    private lateinit var chartPaint:Paint
    private lateinit var chartLinePaint:Paint
    private lateinit var textPaint:Paint
    private lateinit var yTvPaint:Paint
    private lateinit var shadowPaint:Paint

    private val dataPoints=ArrayList<Float>()

    private val highlightColor = Color.parseColor("#D6F3FF")
    private val gridColor = Color.parseColor("#ECECEC")
    private val textColor=Color.parseColor("#666666")

    init {
        initPaints()
    }

    private fun initPaints() {
        //分割线
        chartLinePaint = Paint()
        chartLinePaint.color=gridColor
        chartLinePaint.strokeWidth=dpToPx(1f)

        //折线
        chartPaint = Paint()
        chartPaint.strokeJoin = Paint.Join.ROUND
        chartPaint.strokeWidth = dpToPx(1f)
        chartPaint.isAntiAlias = true
        chartPaint.isDither=true
        chartPaint.style = Paint.Style.STROKE
        chartPaint.color = Color.parseColor("#2BB5FF")

        //文字
        textPaint=Paint()
        textPaint.color=textColor
        textPaint.textSize=dpToPx(11f)
        textPaint.isAntiAlias=true
        textPaint.isDither=true

        //渐变面积
        shadowPaint=Paint()
        shadowPaint.style=Paint.Style.FILL
        shadowPaint.strokeWidth=dpToPx(4f)
        shadowPaint.color = Color.parseColor("#262BB5FF")
        shadowPaint.isAntiAlias=true
        shadowPaint.isDither=true

        //y文字
        yTvPaint = Paint()
        yTvPaint.color=textColor
        yTvPaint.textSize=dpToPx(11f)
        yTvPaint.isDither=true
        yTvPaint.isAntiAlias = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Reserves bottom space using the measured width of the bottom label plus 10dp.
        val bottomTextHeight = dpToPx(10f) +textPaint.measureText("现在")
        val rightTv = 10 + dpToPx(10f)
        // Replaces the initial 10dp leftPadding with a value based on the width of the left label.
        leftPadding= rightTv +yTvPaint.measureText("小")
        //高度等分
        stepHeight = (measuredHeight - topOffset - bottomTextHeight) / 3
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        drawGridLines(canvas)
        drawLabels(canvas)
        drawCurve(canvas)
    }

    private fun drawCurve(canvas: Canvas) {
        if(dataPoints.isEmpty()) return
        // With a single point, size is 0 and xStep falls back to 1, so the division never divides
        // by zero; with 5 points, width 400 and leftPadding 30, stepWidth is (400-60)/4 = 85.
        val size = dataPoints.size-1
        val xStep=if(size<=0) 1 else size
        stepWidth = (width - leftPadding * 2) / xStep
        // The gradient runs vertically from the top grid line to the baseline at topOffset + 3 *
        // stepHeight.
        shadowPaint.shader = LinearGradient(
                0f, topOffset,
                0f, topOffset + stepHeight * 3,
                Color.parseColor("#900091FF"), Color.parseColor("#00B7DBFF"), Shader.TileMode.MIRROR)
        var currentX=leftPadding
        val path = Path()
        dataPoints.forEachIndexed { index: Int, value: Float ->
            val valueToY = valueToY(value)
            if(index==0){
                currentX=leftPadding
                path.moveTo(currentX, valueToY)
            }else{
                currentX+=stepWidth
                path.lineTo(currentX,valueToY)
            }
        }
        // The stroke is drawn before the path is extended, so only the data line gets the line
        // paint.
        canvas.drawPath(path, chartPaint)
        // Drops to the baseline and back to the left edge so the fill covers the area under the
        // curve.
        path.lineTo(currentX, topOffset + stepHeight * 3)
        path.lineTo(leftPadding, topOffset + stepHeight * 3)
        canvas.drawPath(path, shadowPaint)

    }

    // 按降雨量分段映射到对应的y坐标
    private fun valueToY(value: Float): Float {
        // Each value range maps linearly onto one stepHeight band: [0.08, 3.44) onto the bottom
        // band, [3.44, 11.33) onto the middle band and [11.33, 51.3) onto the top band. Values
        // below 0.08 sit on the baseline and values of 51.3 or more sit at topOffset. With
        // topOffset 13 and stepHeight 100, the value 7.385 gives y = 13 + 200 - 50 = 163.
        val baseLine= topOffset + stepHeight * 3
        val h=topOffset + stepHeight * 3
        var y: Float=topOffset
        when {
            value< 0.08f -> y += stepHeight * 3
            value >= 51.3f -> {}
            value >= 0.08f && value < 3.44f -> y += stepHeight * 3 - ((value - 0.08f) / 3.36f) * stepHeight
            value >= 3.44f && value < 11.33f -> y += stepHeight * 2 - ((value - 3.44f) / 7.89f) * stepHeight
            value >= 11.33f && value < 51.3f -> y += stepHeight - ((value - 11.33f) / 39.97f) * stepHeight
            else ->y=0f
        }
        // Scales the distance above the baseline; with valueScale 1 the result equals y, e.g. 313
        // - 150 = 163.
        val height=h-y
        return baseLine-height*valueScale
    }

    /**
     * Does not invalidate, so the new data shows only on the next redraw.
     */
    fun setData(datas:List<Float>){
        dataPoints.clear()
        dataPoints.addAll(datas)
    }

    fun updateData(list: List<Float>?){
        // A null list leaves the current data in place.
        if(list!=null){
            dataPoints.clear()
            dataPoints.addAll(list)
            invalidate()
        }
    }

    private fun drawLabels(canvas: Canvas) {

        //label分为5份固定间距
        val heightBase = height-bottomPadding-getTextHeight(textPaint)/2

        // Splits the space left after one "现在" label and two "1小时"-width labels into two equal
        // gaps.
        val span=(width-leftPadding*2-textPaint.measureText("现在")-2*textPaint.measureText("1小时"))/2

        canvas.drawText("现在",leftPadding,heightBase,textPaint)
        canvas.drawText("1小时",leftPadding+textPaint.measureText("现在")+span,heightBase,textPaint)
        canvas.drawText("2小时",leftPadding+textPaint.measureText("现在")+span+span+textPaint.measureText("1小时"),heightBase,textPaint)

        //y坐标文字
        canvas.drawText("小", 17f,stepHeight*3+topOffset+labelOffset,yTvPaint)
        canvas.drawText("中", 17f, stepHeight*2+topOffset+labelOffset, yTvPaint)
        canvas.drawText("大", 17f, stepHeight*1+topOffset+labelOffset, yTvPaint)
    }

    private fun getTextHeight(paint:Paint):Int{
        val fontMetrics: Paint.FontMetrics = paint.fontMetrics
        // The font height is truncated to whole pixels.
        return (fontMetrics.descent - fontMetrics.ascent).toInt()
    }

    private fun drawGridLines(canvas: Canvas) {
        for(index in 0..3){
            if(index==1){
                chartLinePaint.color=gridColor
                chartLinePaint.strokeWidth = dpToPx(0.3f)
            }else if(index==3){
                chartLinePaint.color = highlightColor
                chartLinePaint.strokeWidth =dpToPx(1f)
            }else{
                chartLinePaint.color=gridColor
                chartLinePaint.strokeWidth = dpToPx(0.5f)
            }
            canvas.drawLine(leftPadding, topOffset + stepHeight * index, width - leftPadding, topOffset + stepHeight * index, chartLinePaint)
        }
    }

    private fun dpToPx(dp: Float): Float {
        // The 0.5 is added without rounding, so 13dp at density 2 gives 26.5.
        return dp * context.resources.displayMetrics.density + 0.5f;
    }
}
