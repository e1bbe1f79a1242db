/*
 * Draws a tab indicator that follows a ViewPager's scrolling. Setting mViewPager reads the page
 * count and installs a listener whose onPageScrolled stores the position and offset and then
 * invalidates the view. onLayout splits the view width into equal tab slots and turns the optional
 * drawable into a bitmap. onDraw turns the stored state into left and right x coordinates and
 * paints either that bitmap or a round-capped line as thick as the view. With animation on, the
 * indicator stretches toward the next tab during the first half of a swipe and shrinks from the
 * left during the second half.
 */
package com.selritro.weather.weather.widget.indicator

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
import com.selritro.module_weather.R
import app.common.utils.graphics.image.bitmap.BitmapUtils

/**
 * 页签的指示器
 */
class TabLayoutIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 当前位置
     */
    private var position: Int = 0

    /**
     * 移动百分比
     */
    private var positionOffset: Float = 0.toFloat()

    /**
     * 每一页(tab)的宽度
     */
    private var tabWidth: Int = 0

    /**
     * 居中位置
     */
    private var leftOffset: Float = 0.toFloat()

    /**
     * 指示器的颜色
     */
    private var color: Int = 10448367 or 0xFF000000.toInt()

    /**
     * 指示器的画笔
     */
    private val paint: Paint = Paint()

    /**
     * 共有多少tab
     */
    private var tabCount = 1

    /**
     * 指示器的宽
     */
    private var indicatorWidth: Float = 0.toFloat()

    /**
     * 指示图标
     */
    private var indicatorDrawable: Drawable? = null

    /**
     * 指示器图标
     */
    private var indicatorBitmap: Bitmap? = null

    /**
     * 是否开启动画
     */
    private var canAnim: Boolean = false

    /**
     * 是否与标题的宽一样
     */
    private var matchTitleWidth = false

    /**
     * 标题字体大小【文字宽度】的乘积，
     */
    private var scale: Float = 0.toFloat()

    /**
     * Created only in onLayout when a drawable is set; while it stays null, drawBitmap uses
     * default paint settings.
     */
    private var bitmapPaint: Paint? = null

    /**
     * Holds the title width of each page, measured once on the first draw after a pager with an
     * adapter is set. It is not refreshed later. While null, getIndicatorWidth falls back to
     * indicatorWidth.
     */
    private var titleWidths: MutableList<Float>? = null

    /**
     * 在view画自己的形状.
     *
     * @param canvas
     */
    override fun onDraw(canvas: Canvas?) {

        // 动态获取标题的宽度
        if (matchTitleWidth && mViewPager != null) {
            if (mViewPager!!.adapter != null && titleWidths == null) {
                val count = mViewPager!!.adapter!!.count
                val widths = ArrayList<Float>(count)
                for (i in 0 until count) {
                    widths.add(getTitleWidth(i))
                }
                titleWidths = widths
            }
        }

        val startLeft: Float //开始坐标
        val endRight: Float //结束坐标

        if (canAnim) {//需要进行动画的操作
            // Fixed-width example with tabWidth 100, indicatorWidth 20 and leftOffset 40: at
            // offset 0.25 the span is 40..110, and at 0.5 it is 40..160, where 160 is the next
            // tab's right edge.
            if (positionOffset <= 0.5) {
                //滑动的前半段
                if (matchTitleWidth) {
                    //距离左边标题的起始位置
                    startLeft = (position * tabWidth + tabWidth / 2 - getIndicatorWidth(position) / 2.0f)
                    //距离左边标题的结束位置
                    endRight = (startLeft + getIndicatorWidth(position)
                            + (2 * tabWidth - getIndicatorWidth(position) + getIndicatorWidth(position + 1)) * positionOffset)
                } else {
                    //距离左边标题的起始位置
                    startLeft = (position * tabWidth + leftOffset)
                    //距离左边标题的结束位置
                    endRight = (startLeft + indicatorWidth + tabWidth * 2 * positionOffset)
                }
            } else {
                //滑动的后半段
                if (matchTitleWidth) {
                    // The right edge is held at the next title's right end while the left edge
                    // catches up. At offset 0.5 both branches give the same span, so the animation
                    // does not jump; tabWidth / 2 is integer division.
                    endRight = ((position + 1) * tabWidth + tabWidth / 2 + getIndicatorWidth(position + 1) / 2f)
                    startLeft = (position * tabWidth + tabWidth / 2 - getIndicatorWidth(position) / 2f
                            + (2 * tabWidth + getIndicatorWidth(position) - getIndicatorWidth(position + 1)) * (positionOffset - 0.5f))
                } else {
                    endRight = ((position + 1) * tabWidth + leftOffset + indicatorWidth)
                    // Continuing the example: at offset 0.75 the span is 90..160, and at 1.0 it is
                    // 140..160, which is exactly the next tab's indicator.
                    startLeft = (position * tabWidth + leftOffset + tabWidth * (positionOffset - 0.5f) * 2)
                }
            }

            if (indicatorBitmap != null) {
                // Rebuilt on every animated frame, sized to the current span width and the full
                // measured height. The null check only tests whether onLayout converted a
                // drawable.
                indicatorBitmap = BitmapUtils.drawableToBitmap(indicatorDrawable!!, (endRight - startLeft).toInt(), measuredHeight)
                canvas?.drawBitmap(indicatorBitmap!!, startLeft, 0f, bitmapPaint)
            } else {
                // Drawn through the vertical centre with a stroke as thick as the view, so the bar
                // fills the height; the round caps extend past each end.
                canvas?.drawLine(startLeft, height / 2f, endRight, height / 2f, paint)
            }
        } else {
            // Without animation the indicator keeps its width and slides rigidly, e.g. position 1,
            // offset 0.5, tabWidth 100, leftOffset 40 gives 190.
            startLeft = (position * tabWidth + leftOffset + tabWidth * positionOffset)
            val bitmap = indicatorBitmap
            if (bitmap != null) {
                canvas?.drawBitmap(bitmap, startLeft, 0f, bitmapPaint)
            } else {
                canvas?.drawLine(startLeft, height / 2f, startLeft + indicatorWidth, height / 2f,
                    paint)
            }
        }
    }

    /**
     * 初始化.
     */
    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Integer division, e.g. a width of 1080 with 3 tabs gives 360. coerceAtLeast keeps an
        // adapter with zero pages from dividing by zero.
        tabWidth = width / tabCount.coerceAtLeast(1)
        // Centres the fixed-width indicator in its slot: 360 / 2 - 20 / 2 = 170.
        leftOffset = (tabWidth / 2 - indicatorWidth / 2.0f)

        paint.strokeWidth = height.toFloat()

        if (indicatorDrawable != null) {
            // Sized to indicatorWidth; the non-animated path draws this bitmap unchanged.
            indicatorBitmap =
                BitmapUtils.drawableToBitmap(indicatorDrawable!!, indicatorWidth.toInt(), measuredHeight)
            bitmapPaint = Paint()
            bitmapPaint!!.style = Paint.Style.FILL
            bitmapPaint!!.isAntiAlias = true
        }
    }

    private fun getIndicatorWidth(position: Int): Float {
        // A lookup for position + 1 past the last page falls back to indicatorWidth.
        return if (titleWidths != null && position < titleWidths!!.size) {
            titleWidths!![position]
        } else {
            indicatorWidth
        }
    }

    private fun getTitleWidth(position: Int): Float {
        val count = mViewPager?.adapter?.count ?: 0
        // The title is measured with the indicator paint, not the tab text's paint. A missing
        // title measures 0, which still becomes 0.5 through dpToPx.
        val width = if (position < count) {
            if (mViewPager?.adapter?.getPageTitle(position) != null) {
                val title = mViewPager?.adapter?.getPageTitle(position).toString()
                val rect = Rect()
                paint.getTextBounds(title, 0, title.length, rect)
                rect.width()
            } else {
                0
            }.toFloat()
        } else 0f
        // A non-zero scale multiplies the measured pixel width; otherwise that width is treated as
        // dp and converted by the screen density.
        return if (scale != 0.0f) scale * width else dpToPx(context, width)
    }

    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    var mViewPager: ViewPager? = null
        set(value) {
            // Detaches the old listener from the previous pager, so only one pager drives this
            // view.
            pageChangeListener?.let { field?.removeOnPageChangeListener(it) }
            field = value
            // tabCount is read from the adapter only at assignment time. Each assignment replaces
            // the previous listener.
            if (null == field!!.adapter) {
                tabCount = 1
            } else {
                tabCount = field!!.adapter!!.count
            }
            pageChangeListener = object : ViewPager.OnPageChangeListener {
                // position is the page at the left of the visible area, and positionOffset runs
                // from 0 up to, but not including, 1 toward the next page.
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    this@TabLayoutIndicator.position = position
                    this@TabLayoutIndicator.positionOffset = positionOffset
                    invalidate()
                }

                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageSelected(position: Int) {}
            }
            field!!.addOnPageChangeListener(pageChangeListener!!)
        }

    /**
     * 构造器，初始化画笔，设置默认的颜色
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    init {
        // Without attributes indicatorWidth stays 0; with attributes it defaults to 20 pixels.
        if (attrs != null) {
            val array = getContext().obtainStyledAttributes(attrs, R.styleable.TabLayoutIndicator)
            indicatorWidth = array.getDimension(R.styleable.TabLayoutIndicator_indicator_width, 20f)
            color = array.getColor(R.styleable.TabLayoutIndicator_indicator_color, color)
            indicatorDrawable = array.getDrawable(R.styleable.TabLayoutIndicator_indicator_drawable)
            canAnim = array.getBoolean(R.styleable.TabLayoutIndicator_indicator_can_anim, false)
            matchTitleWidth = array.getBoolean(R.styleable.TabLayoutIndicator_indicator_match_title_width, false)
            scale = array.getFloat(R.styleable.TabLayoutIndicator_indicator_scale, 0f)
            array.recycle()
        }

        // Configured after the attributes are read, so the XML colour reaches the paint.
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.color = color
    }

    private fun dpToPx(context: Context, dp: Float): Float {
        val scale = context.resources.displayMetrics.density
        // Adds 0.5 as a rounding bias but returns a float without truncating it.
        return dp * scale + 0.5f
    }
}
