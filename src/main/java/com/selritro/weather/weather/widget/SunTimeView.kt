/*
 * Draws an arc background with a sun icon placed on a semicircle by progress, a fraction where 0
 * is sunrise and 1 is sunset. The public setters only set progress, then request layout and a
 * redraw. onMeasure calls computeLayout, which turns progress into the background and sun
 * rectangles. onDraw then stretches the two bitmaps, decoded once at creation, into those
 * rectangles.
 */
package com.selritro.weather.weather.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.selritro.weather.R
import com.selritro.weather.information.widget.DensityUtils
import com.selritro.weather.weather.common.TimeUtils
import java.util.Calendar
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

class SunTimeView @JvmOverloads constructor(
    context: Context
    , attributeSet: AttributeSet? = null
    , defStyleAttr: Int = 0)
    : View(context,attributeSet,defStyleAttr){

    private val paint = Paint()
    private val bgRect = Rect() // 背景图位置
    private val sunRect = Rect() // 太阳位置
    private val boundsRect = Rect() // 度量图位置
    private var progress = 0f
    private var radius = 0 // 半径
    private var padding = 0
    private var sunPos = FloatArray(2) {0f} // 太阳位置
    private val bgBitmap = BitmapFactory.decodeResource(resources, R.drawable.sunrise_sunset_bg)
    private val sunBitmap = BitmapFactory.decodeResource(resources, R.drawable.sun)

    init {
        paint.color = Color.WHITE
        paint.isAntiAlias = true
        // The radius is a fixed 97dp, independent of the measured size. The padding, 15dp, also
        // serves as half the sun icon's side.
        radius = DensityUtils.dip2px(context, 97f)
        padding = DensityUtils.dip2px(context, 15f)
    }

    /**
     * 设置日出，日落时间
     * @param sunrise 日出时间
     * @param sunset 日落时间
     */
    fun setSunriseSunset(sunrise: String, sunset: String){
        val curTime = Calendar.getInstance()
        val sunriseCal = TimeUtils.parseDate(sunrise,"HH:mm")
        val sunsetCal = TimeUtils.parseDate(sunset,"HH:mm")

        // Copies the current date and time, then overwrites only the hour and minute, so seconds
        // and milliseconds stay those of now.
        val riseCal = Calendar.getInstance().apply {
            time = curTime.time
            set(Calendar.HOUR_OF_DAY, sunriseCal.hours)
            set(Calendar.MINUTE, sunriseCal.minutes)
        }

        val setCal = Calendar.getInstance().apply {
            time = curTime.time
            set(Calendar.HOUR_OF_DAY, sunsetCal.hours)
            set(Calendar.MINUTE, sunsetCal.minutes)
        }

        val totalTime = TimeUtils.timeDiff(riseCal, setCal)
        val progress = TimeUtils.timeDiff(riseCal, curTime)

        // Multiplying by 1.0f makes this a float division, so 300 of 720 units gives about 0.42
        // rather than 0.
        this.progress = progress/(totalTime*1.0f)

        // Positions are computed during measure, not in onDraw, so requestLayout is what moves the
        // sun; invalidate then repaints it.
        requestLayout()
        invalidate()
    }

    fun setSunriseState(){
        progress = 0f
        requestLayout()
        invalidate()
    }

    fun setSunsetState(){
        progress = 1f
        requestLayout()
        invalidate()
    }

    /**
     * xPos is the sun's height above the baseline and yPos its horizontal offset from x. With a
     * radius of 300px and progress 0.25, both are about 212, putting the sun 212px left of centre.
     * At 0.5 the sun is at the top; at 0 and 1 it is on the baseline at either end.
     */
    private fun computeSunPosition(x: Int, position: FloatArray){
        val xPos = radius*sin(progress*PI)
        val yPos = radius*cos(progress*PI)
        position[1] = abs(xPos).toFloat()
        // 上午左方，下午右方
        if(progress >0.5){
            position[0] = x+yPos.run { abs(this)}.toFloat()
        }else{
            position[0] = x-yPos.run { abs(this)}.toFloat()
        }
    }

    private val sunPoint = Point() // 太阳所在点

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        computeLayout()
    }

    private fun computeLayout(){
        val contentCenterPoint = Point().apply {
            x = measuredWidth/2
            y = measuredHeight/2
        }

         // 背景图左右边界
        val leftX = contentCenterPoint.x - measuredHeight + padding
        val rightX = contentCenterPoint.x + measuredHeight - padding
        // The background spans the centre plus or minus (measuredHeight minus padding)
        // horizontally, and runs from padding down to the bottom edge.
        bgRect.set(leftX, padding, rightX, measuredHeight)

        // 计算度量图所在区域
        boundsRect.set(contentCenterPoint.x - measuredHeight, 0, contentCenterPoint.x + measuredHeight, measuredHeight)

        computeSunPosition(contentCenterPoint.x, sunPos)

        // 根据太阳位置计算太阳所在区域
        sunPoint.x = sunPos[0].toInt()
        sunPoint.y = measuredHeight - sunPos[1].toInt() // y轴方向相反
        // The sun is drawn as a square with a side of 2×padding, centred on its point.
        sunRect.left = sunPoint.x - padding
        sunRect.top = sunPoint.y - padding
        sunRect.right = sunPoint.x + padding
        sunRect.bottom = sunPoint.y + padding
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Turns on anti-aliasing and bitmap filtering for the canvas so the scaled bitmaps draw
        // smoothly.
        canvas?.drawFilter = PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // A null source rectangle scales the whole bitmap into the destination.
        canvas?.drawBitmap(bgBitmap, null, bgRect, paint)
        canvas?.drawBitmap(sunBitmap, null, sunRect, paint)
    }
}
