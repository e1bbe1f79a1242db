/*
 * Draws a sunrise-to-sunset arc as a background bitmap, with a small sun bitmap placed on a half
 * circle by how far the current time lies between sunrise and sunset. setSunTimes, setRateZero and
 * setRateOne store that progress in rate and then request a layout. The sun's rectangle is
 * recomputed only in onMeasure, through layoutSunViews and computeSunCoords. onDraw then scales
 * both bitmaps into the rectangles from the last measure.
 */
package com.selritro.weather.weather.mvp.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import com.selritro.module_weather.R

import lib.base.common.util.DensityUtils
import lib.base.common.util.Logger
import lib.core.common.content.util.DateFormatUtils

import java.util.Calendar

/**
 * 日出日落的自定义View
 */
class SunTimeView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attributeSet, defStyleAttr) {
    private val paint: Paint = Paint()
    private var bgRect: Rect = Rect()
    private var sunRect: Rect = Rect()
    private var sunPoint: Point = Point()
    /**
     * Fraction of the rise-to-set span that has elapsed: 0 puts the sun at the left end of the
     * arc, 1 at the right end and 0.5 at the top.
     */
    private var rate: Float? = 0f
    /**
     * Scratch output of computeSunCoords: index 0 is the x position and index 1 is the height
     * above the view's bottom edge.
     */
    private var coords: FloatArray? = floatArrayOf(0f, 0f)
    private var radius: Int? = 0
    /**
     * Serves both as the background inset and as half the side of the square the sun is drawn in.
     */
    private var padding: Int? = 0
    private var bgBitmap: Bitmap? = BitmapFactory.decodeResource(resources, R.drawable.sunrise_sunset_bg)
    private var sunBitmap: Bitmap? = BitmapFactory.decodeResource(resources, R.drawable.sun)
    init {
        paint.color = Color.WHITE
        paint.isAntiAlias = true
        this.radius = DensityUtils.dp2px(context, 97f)
        this.padding = DensityUtils.dp2px(context, 15f)
    }

    fun setSunTimes(riseTime: String, setTime: String) {
        val calendarNow = Calendar.getInstance()
        val dateRise = DateFormatUtils.stringToDate(riseTime, "HH:mm")
        val dateSet = DateFormatUtils.stringToDate(setTime, "HH:mm")

        val calendarRise = Calendar.getInstance()
        // Copying now's time and then overwriting only the hour and minute puts rise, set and now
        // on the same day; rise and set keep now's seconds and milliseconds.
        calendarRise.time = calendarNow.time
        calendarRise.set(Calendar.HOUR_OF_DAY, dateRise.hours)
        calendarRise.set(Calendar.MINUTE, dateRise.minutes)

        val calendarSet = Calendar.getInstance()
        calendarSet.time = calendarNow.time
        calendarSet.set(Calendar.HOUR_OF_DAY, dateSet.hours)
        calendarSet.set(Calendar.MINUTE, dateSet.minutes)

        val difTotal = DateFormatUtils.differenceBetween(calendarRise, calendarSet)
        val difNow = DateFormatUtils.differenceBetween(calendarRise, calendarNow)

        // Both differences come from the same helper, so the unit cancels; e.g. rise 06:00, set
        // 18:00 and now 15:00, counted in minutes, gives 540 / 720 = 0.75.
        this.rate = difNow / (difTotal * 1.0f)
        // requestLayout is needed, not just invalidate, because the sun rectangle is only derived
        // in onMeasure.
        requestLayout()
        invalidate()
    }

    fun setRateZero() {
        this.rate = 0f
        requestLayout()
        invalidate()
    }

    fun setRateOne() {
        this.rate = 1f
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas?.drawBitmap(bgBitmap!!, null, bgRect, paint)
        canvas?.drawBitmap(sunBitmap!!, null, sunRect, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //将测量宽高及Padding传递给layout几何
        layoutSunViews()
    }

    /**
     * 根据当前日出日落的比率，计算太阳在弧形轨迹上的坐标点
     */
    fun computeSunCoords(centerX: Int, coord: FloatArray) {
        // Maps rate 0..1 to an angle 0..π along the half circle; e.g. rate 0.25 with radius r
        // gives a height of r·sin(π/4) ≈ 0.71r and x = centerX − 0.71r.
        val angle = rate!! * Math.PI

        val sinRadius = Math.abs((radius!! * Math.sin(angle)).toFloat())
        val cosRadius = Math.abs((radius!! * Math.cos(angle)).toFloat())

        coord[1] = sinRadius
        Logger.log("rate:$rate cosRadius:$cosRadius sinRadius:$sinRadius centerX:$centerX radius:$radius")

        // Both values were made non-negative, so rate picks the side; at exactly 0.5 the cosine is
        // about zero and either branch gives centerX.
        if (rate!! > 0.5) {
            coord[0] = centerX + cosRadius
        } else {
            coord[0] = centerX - cosRadius
        }
    }

    /**
     * 根据view的中心点重新布局
     */
    fun layoutSunViews() {
        //获取当前View的中心点作为圆心
        val centerPoint = Point()
        centerPoint.x = measuredWidth / 2
        centerPoint.y = measuredHeight / 2
        Logger.log("center.x:${centerPoint.x} measuredHeight:$measuredHeight measuredWidth:$measuredWidth")
        //绘制背景大半圆
        bgRect = Rect(
                centerPoint.x - measuredHeight + padding!!,
                padding!!,
                centerPoint.x + measuredHeight - padding!!,
                measuredHeight)
        //绘制小剪切圆
        Rect(
                centerPoint.x - measuredHeight,
                0,//不做顶部剪切
                centerPoint.x + measuredHeight,
                measuredHeight)
        //根据当前时间 - 开始到结束的时间占比，计算当前太阳的坐标
        computeSunCoords(centerPoint.x, coords!!)
        sunPoint.x = coords!![0].toInt()
        // Canvas y grows downward, so the height above the bottom edge is subtracted from
        // measuredHeight.
        sunPoint.y = measuredHeight - coords!![1].toInt()
        sunRect = Rect(
                sunPoint.x - padding!!,
                sunPoint.y - padding!!,
                sunPoint.x + padding!!,
                sunPoint.y + padding!!)
        Logger.log("sunPoint x:${sunPoint.x} y:${sunPoint.y}")
    }
}
