/*
 * Draws a tab indicator under a ViewPager's tabs, either as a rounded line in mIndicatorColor or
 * as a bitmap made from a drawable attribute. Assigning mViewPager records the page count and
 * registers a scroll listener that stores position and offset and invalidates. onLayout splits the
 * width into equal page slots, and onDraw places the indicator in the current slot from those
 * values. With followOffset the indicator stretches toward the next tab during the first half of a
 * swipe and shrinks from behind in the second; otherwise it slides at a fixed width.
 */
package com.selritro.weather.information.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.melrivik.baselibrary.utils.ImageTintHelper
import com.selritro.weather.R

class TabLayoutIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var mViewPager: ViewPager? = null
        set(value) {
            field = value
            // The count is read only here, so an adapter set on the pager later, or a later change
            // in its count, leaves pageCount at its old value (1 when there was no adapter).
            pageCount = field!!.adapter?.count ?: 1
            field!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // position is the page at the left of the viewport and positionOffset runs
                    // from 0 toward 1 as the next page comes in; these two values are all that
                    // onDraw needs to place the indicator.
                    mPosition = position
                    this@TabLayoutIndicator.positionOffset = positionOffset
                    invalidate()
                }

                override fun onPageSelected(position: Int) = Unit
                override fun onPageScrollStateChanged(state: Int) = Unit

            })
        }


    private var mPosition: Int = 0
    private var positionOffset: Float = 0F
    private var mIndicatorColor = 0xFF9F6DEF.toInt()
    private val mPaint: Paint = Paint()


    private var pageCount = 1
    private var pageWidth = 0

    private var indicatorWidth = 0F
    private var indicatorOffset = 0F

    private var indicatorDrawable: Drawable? = null
    private var indicatorBitmap: Bitmap? = null
    private var fillPaint: Paint? = null
    private var followOffset = false // 指示器是否跟随offset移动

    private var useTitleWidth = false // 是否使用TabTitle的长度测量
    private var titleWidths: MutableList<Float>? = null // TabTitle长度集合
    private var titleScale = 0F //title长度放大/缩小系数

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabLayoutIndicator)
            // Attributes are read by index in the styleable; without attrs the field defaults
            // stay, so indicatorWidth is then 0.
            indicatorWidth = typedArray.getDimension(5, 20F)
            mIndicatorColor = typedArray.getColor(1, 0xFF9F6DEF.toInt())
            indicatorDrawable = typedArray.getDrawable(2)
            followOffset = typedArray.getBoolean(0, false)
            useTitleWidth = typedArray.getBoolean(3, false)
            titleScale = typedArray.getFloat(4, 0F)
            typedArray.recycle()
        }
        mPaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            color = mIndicatorColor
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Guards the division below against a zero count.
        if (pageCount < 1) {
            pageCount = 1
        }
        pageWidth = width / pageCount
        // Centres a fixed-width indicator in one slot: width 300 with 3 pages gives pageWidth 100,
        // and indicatorWidth 20 gives 100/2 - 10 = 40. pageWidth / 2 is integer division, so an
        // odd pageWidth loses half a pixel.
        indicatorOffset = pageWidth / 2 - indicatorWidth / 2
        // The stroke is as thick as the view and the line is drawn at height/2, so the line fills
        // the view vertically.
        mPaint.strokeWidth = height.toFloat()
        indicatorDrawable?.let {
            // This bitmap, sized indicatorWidth by measuredHeight, is drawn as-is in fixed-width
            // mode; its presence also switches onDraw from drawing a line to drawing a bitmap.
            indicatorBitmap = ImageTintHelper.tintDrawable(it, indicatorWidth.toInt(), measuredHeight)
            fillPaint = Paint().also { p ->
                p.style = Paint.Style.FILL
                p.isAntiAlias = true
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {


        // Title widths are measured once, on the first draw where the pager and its adapter exist,
        // and are reused after that.
        if (useTitleWidth && mViewPager != null && mViewPager?.adapter != null && titleWidths == null) {
            val count = mViewPager!!.adapter!!.count
            val list = ArrayList<Float>(count)
            for (i in 0 until count) {
                list.add(measureTitleWidth(i))
            }
            titleWidths = list
        }

        if (followOffset) {
            var startX: Float
            val endX: Float
            // In the first half of a swipe the start stays put while the end covers two slots:
            // with pageWidth 100, indicatorOffset 40, width 20 and offset 0.25, startX is 40 and
            // endX is 110; at 0.5 endX is 160, the next tab's right edge.
            if (positionOffset <= 0.5) {
                if (useTitleWidth) {
                    // Uses the same stretch with per-title widths; at offset 0.5 this endX equals
                    // the one in the other branch, so the indicator doesn't jump.
                    startX = pageWidth * mPosition + pageWidth / 2 - getTabWidth(mPosition) / 2
                    endX = getTabWidth(mPosition) + startX + (pageWidth * 2 - getTabWidth(mPosition) + getTabWidth(
                        mPosition + 1
                    )) * positionOffset
                } else {
                    startX = mPosition * pageWidth + indicatorOffset
                    endX = startX + indicatorWidth + 2 * pageWidth * positionOffset
                }
            } else {
                if (useTitleWidth) {
                    endX = pageWidth * (mPosition + 1) + pageWidth / 2 + getTabWidth(mPosition + 1) / 2
                    startX = pageWidth * mPosition + pageWidth / 2 - getTabWidth(mPosition) / 2 + (pageWidth * 2 + getTabWidth(
                        mPosition
                    ) - getTabWidth(mPosition + 1)) * (positionOffset - 0.5f)
                } else {
                    // In the second half the end stays fixed while the start catches up: with the
                    // numbers above, offset 0.75 gives startX 90, and at 1 startX is 140.
                    endX = (mPosition + 1) * pageWidth + indicatorOffset + indicatorWidth
                    startX = mPosition * pageWidth + indicatorOffset + (positionOffset - 0.5f) * 2 * pageWidth
                }

            }


            if (indicatorBitmap != null) {
                // The bitmap is rebuilt at the current stretched width on each frame, so the image
                // spans startX to endX.
                indicatorBitmap = ImageTintHelper.tintDrawable(indicatorDrawable!!, (endX - startX).toInt(), measuredHeight)
                canvas?.drawBitmap(indicatorBitmap!!, startX, 0F, fillPaint) //矩形指示器
            } else {
                canvas?.drawLine(startX, height / 2f, endX, height / 2f, mPaint)//线性指示器
            }
        } else {

            // Slides one slot per page: position 0 with offset 0.5 gives startX 90 with the
            // numbers above.
            val startX = mPosition * pageWidth + indicatorOffset + pageWidth * positionOffset
            if (indicatorBitmap != null) {
                canvas?.drawBitmap(indicatorBitmap!!, startX, 0F, fillPaint) //矩形指示器
            } else {
                canvas?.drawLine(startX, height / 2f, startX + indicatorWidth, height / 2f, mPaint)//线性指示器
            }
        }

    }

    private fun getTabWidth(position: Int): Float {
        // Falls back to indicatorWidth when titles weren't measured or the position is past the
        // last page, as mPosition + 1 is on the last tab.
        return (if (titleWidths != null && position < titleWidths!!.size) titleWidths!![position] else indicatorWidth)
    }


    private fun measureTitleWidth(position: Int): Float {
        val adapter = mViewPager?.adapter
        val count = adapter?.count ?: 0
        var titleWidth = 0F
        // A missing adapter, an out-of-range position or a null title gives width 0 before
        // scaling.
        if (position < count && adapter?.getPageTitle(position) != null) {
            val title = mViewPager?.adapter?.getPageTitle(position).toString()
            val rect = Rect()
            mPaint.getTextBounds(title, 0, title.length, rect)
            titleWidth = rect.width().toFloat()
        }

        // A non-zero titleScale multiplies the measured width; otherwise the width goes through
        // dpToPx, so 40 at density 3 gives 120.5.
        titleWidth = if (titleScale != 0F) titleWidth * titleScale else dpToPx(context, titleWidth)
        return titleWidth
    }


    private fun dpToPx(context: Context, value: Float): Float {
        val scale = context.resources.displayMetrics.density
        return value * scale + 0.5f
    }
}
