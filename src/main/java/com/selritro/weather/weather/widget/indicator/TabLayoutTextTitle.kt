/*
 * Shows a horizontal row of page titles bound to a ViewPager, with an indicator bar or bitmap
 * drawn under them. Assigning mViewPager builds one TextView per adapter page and registers a
 * page-change listener. Each onPageScrolled call stores the page and offset, restyles the titles
 * and invalidates, so onDraw positions the indicator from those same two fields. A tap picks a
 * title by its x range and changes the pager's current item, and the clickSwitching flag makes the
 * scroll callbacks animate only the old and target titles. When scrolling settles,
 * changeResourceListener gets 0 after a tap-driven switch or 1 after a swipe, plus the current
 * item.
 */
package com.selritro.weather.weather.widget.indicator

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.selritro.module_weather.R

import app.common.utils.graphics.image.bitmap.BitmapUtils
import common.ui.widget.indicator.tab.support.ChangeResourceListener

import kotlin.math.abs

class TabLayoutTextTitle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /** 普通情况的字颜色  */
    private var textNormalColor = 0xFF9F6DEF.toInt()
    /** 选中状态的字颜色  */
    private var textSelectColor = 0xFF9F6DEF.toInt()

    /** 当前的页 */
    private var currentPosition: Int = 0
    /** 页切换时相差的百分比 */
    private var positionOffset = 0f
    /** 当前页为click状态时的position */
    private var pagerCurrentItem = 0
    /** 点击的目标页 */
    private var targetPosition = 0
    /** 是否为点击切换 */
    private var clickSwitching = false
    /** 字的总数, 在设置mViewPager时确定 */
    private var tabCount = 1

    /** 普通情况下字体大小  */
    private var textNormalSize = 14
    /** 选中状态下字体大小  */
    private var textSelectSize = 20
    /** 选中和非选中情况下字体大小差  */
    private var sizeDelta = 0
    /** 字之间的间距  */
    private var margin = 0

    /** 字体是否为粗体  */
    private var isBold = false

    /** 只有选中状态为粗体  */
    private var onlySelectBold = false

    /** 指示器的宽  */
    private var indicatorWidth = 0f
    /** 指示器的高  */
    private var indicatorHeight = 2f
    /** 指示器颜色  */
    private var indicatorColor = 0xFF9F6DEF.toInt()
    /** 指示器画笔  */
    private val indicatorPaint = Paint()
    /** 指示器长度自动跟随  */
    private var indicatorLengthAuto = false
    /** 指示器宽度是否与字宽一致  */
    private var matchTextWidth = false

    /**
     * Only ACTION_DOWN acts. It finds the child whose span, widened by half the margin on each
     * side, holds the touch x. For example, a child at x=100 with width 60 and margin 20 takes
     * touches in (90, 170). If no child matches, targetPosition keeps the value from the previous
     * tap.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Records the page shown before the tap. The click branch of onPageScrolled
                // shrinks this title. Without a pager it reads 0.
                pagerCurrentItem = mViewPager?.currentItem ?: 0
                for (i in 0 until childCount) {
                    // Half the margin matches the half-margin that each title gets on both sides
                    // in the mViewPager setter, so a gap between two titles is split evenly
                    // between them.
                    if (event.x > getChildAt(i).x - margin * 0.5 && event.x < getChildAt(i).x + getChildAt(i).width + margin * 0.5) {
                        targetPosition = i
                        break
                    }
                }
                // Set before changing currentItem, so the scroll callbacks that follow use the
                // click branch below and not the swipe branch. A tap on the page already shown
                // scrolls nothing, so it leaves the flag clear.
                clickSwitching = targetPosition != pagerCurrentItem
                // Nothing is restyled here. Changing currentItem makes the pager scroll and fire
                // onPageScrolled, which resizes the titles and redraws the indicator.
                mViewPager?.currentItem = targetPosition
                return true
            }
        }
        // Every other action, such as MOVE and UP, is also consumed, so the whole gesture stays
        // with this view.
        return true
    }

    /**
     * Needs a non-null pager, because the !! operators throw on null. Each assignment appends
     * tabCount new titles and adds another listener, and existing children are kept. With no
     * adapter, tabCount is 1.
     */
    var mViewPager: ViewPager? = null
        set(value) {
            field = value
            tabCount = field!!.adapter?.count ?: 1
            for (i in 0 until tabCount) {
                val textView = TextView(context)
                val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Half the margin on each side puts a full margin between neighbours. For example,
                // margin 20px gives 10px start, 10px end and 20px between titles.
                params.marginStart = (0.5 * margin).toInt()
                params.marginEnd = params.marginStart
                textView.layoutParams = params
                textView.text = field!!.adapter?.getPageTitle(i).toString()
                // Page 0 starts in the selected size and colour. Sizes are in pixels because init
                // converted them from dp. isBold sets the weight of every title, and
                // onlySelectBold later changes the weight per title while scrolling.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (if (i == 0) textSelectSize else textNormalSize).toFloat())
                textView.setTextColor(if (i == 0) textSelectColor else textNormalColor)
                textView.typeface = if (isBold) {
                    Typeface.DEFAULT_BOLD
                } else {
                    Typeface.DEFAULT
                }
                addView(textView)
            }
            field!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    currentPosition = position
                    // Offsets within 0.01 of either end snap to 0 or 1, so the interpolated sizes
                    // and the indicator land exactly on their end values. For example, 0.995
                    // becomes 1, and the next title reaches textNormalSize + sizeDelta, which is
                    // textSelectSize.
                    this@TabLayoutTextTitle.positionOffset = if (positionOffset > 0.99) 1f else if (positionOffset < 0.01) 0f else positionOffset
                    // Makes onDraw read the new currentPosition and positionOffset.
                    invalidate()

                    for (i in 0 until childCount) {
                        // In the tap-driven switch, only the title that was shown and the tapped
                        // title change size. Every other title is forced to normal size, colour
                        // and weight.
                        if (clickSwitching) {
                            if (i == pagerCurrentItem) {//进行持续的颜色与字体大小变换
                                val textView = getChildAt(i) as TextView
                                // Colour and weight switch at once on a tap. Only the size is
                                // interpolated.
                                textView.setTextColor(textNormalColor)
                                if (onlySelectBold)
                                    textView.typeface = Typeface.DEFAULT
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, when {
                                    // ViewPager reports position as the left page of the pair
                                    // being scrolled. While that page is more than one step from
                                    // the target, the old title keeps the selected size and the
                                    // target keeps the normal size. For example, tapping from 0 to
                                    // 3 holds the sizes at positions 0 and 1 and interpolates only
                                    // at position 2.
                                    abs(currentPosition - targetPosition) > 1 -> {
                                        textSelectSize.toFloat()
                                    }
                                    currentPosition == targetPosition -> {
                                        textNormalSize.toFloat()
                                    }
                                    // Going right, the offset rises from 0 to 1. Going left,
                                    // position is the left page and the offset falls from 1 to 0,
                                    // so textNormalSize + sizeDelta*offset also shrinks. For
                                    // example, with sizes 40 and 28px going left at offset 0.25,
                                    // the old title is 31px.
                                    targetPosition > pagerCurrentItem -> {
                                        textSelectSize - sizeDelta * this@TabLayoutTextTitle.positionOffset
                                    }
                                    else -> {
                                        textNormalSize + sizeDelta * this@TabLayoutTextTitle.positionOffset
                                    }
                                })
                            } else if (i == targetPosition) {
                                val textView = getChildAt(i) as TextView
                                textView.setTextColor(textSelectColor)
                                if (onlySelectBold)
                                    textView.typeface = Typeface.DEFAULT_BOLD

                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, when {
                                    abs(currentPosition - targetPosition) > 1 -> {
                                        textNormalSize.toFloat()
                                    }
                                    currentPosition == targetPosition -> {
                                        textSelectSize.toFloat()
                                    }
                                    // Mirrors the old title's size, so the two sizes always add up
                                    // to textNormalSize + textSelectSize. For example, with the
                                    // same 40 and 28px going left at offset 0.25, the target is
                                    // 37px.
                                    targetPosition > pagerCurrentItem -> {
                                        textNormalSize + sizeDelta * this@TabLayoutTextTitle.positionOffset
                                    }
                                    else -> {
                                        textSelectSize - sizeDelta * this@TabLayoutTextTitle.positionOffset
                                    }
                                })
                            } else {
                                val textView = getChildAt(i) as TextView
                                textView.setTextColor(textNormalColor)
                                if (onlySelectBold)
                                    textView.typeface = Typeface.DEFAULT
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textNormalSize.toFloat())
                            }
                        } else {
                            // In a swipe, the title at position shrinks and the one at position +
                            // 1 grows, while colour switches at the halfway offset. For example,
                            // with sizes 40 and 28px at offset 0.25, the left title is 37px in the
                            // selected colour and the right title is 31px in the normal colour.
                            if (i == currentPosition) {
                                val textView = getChildAt(i) as TextView
                                textView.setTextColor(if (this@TabLayoutTextTitle.positionOffset < 0.5f) textSelectColor else textNormalColor)
                                if (onlySelectBold)
                                    textView.typeface = if (this@TabLayoutTextTitle.positionOffset < 0.5f) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSelectSize - sizeDelta * this@TabLayoutTextTitle.positionOffset)
                            } else if (i == currentPosition + 1) {
                                val textView = getChildAt(i) as TextView
                                textView.setTextColor(if (this@TabLayoutTextTitle.positionOffset < 0.5f) textNormalColor else textSelectColor)
                                if (onlySelectBold)
                                    textView.typeface = if (this@TabLayoutTextTitle.positionOffset > 0.5f) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textNormalSize + sizeDelta * this@TabLayoutTextTitle.positionOffset)
                            } else {
                                val textView = getChildAt(i) as TextView
                                textView.setTextColor(textNormalColor)
                                if (onlySelectBold)
                                    textView.typeface = Typeface.DEFAULT
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textNormalSize.toFloat())
                            }
                        }
                    }
                }

                // Left empty, because all restyling comes from onPageScrolled.
                override fun onPageSelected(position: Int) {}

                // Once the pager settles, reports which kind of switch ended. It then clears the
                // flag so the next swipe uses the swipe branch of onPageScrolled.
                override fun onPageScrollStateChanged(state: Int) {
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        if (clickSwitching) {
                            changeResourceListener?.onChangeResource(0, mViewPager?.currentItem ?: 0)
                        } else {
                            changeResourceListener?.onChangeResource(1, mViewPager?.currentItem ?: 0)
                        }
                        clickSwitching = false
                    }
                }

            })
        }

    /**
     * Called once each time scrolling goes idle, with 0 after a tap-driven switch and 1 otherwise,
     * plus the pager's current item.
     */
    var changeResourceListener: ChangeResourceListener? = null

    /** 指示器图片  */
    private var indicatorDrawable: Drawable? = null
    /** 指示器bitmap画笔  */
    private var bitmapPaint: Paint? = null
    /** 指示器bitmap  */
    private var indicatorBitmap: Bitmap? = null

    init {
        if (attrs != null) {
            // Attributes are read only when attrs is present. Otherwise the field defaults stand,
            // and they still pass through the dp conversion below.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabLayoutTextTitle)
            textNormalColor = typedArray.getColor(R.styleable.TabLayoutTextTitle_text_normal_color, 0xFF9F6DEF.toInt())
            textSelectColor = typedArray.getColor(R.styleable.TabLayoutTextTitle_text_select_color, 0xFF9F6DEF.toInt())
            textNormalSize = typedArray.getInt(R.styleable.TabLayoutTextTitle_text_normal_size, 14)
            // The fallback here is 14, the same as the normal size. Without this attribute,
            // sizeDelta is 0 and scrolling changes no sizes.
            textSelectSize = typedArray.getInt(R.styleable.TabLayoutTextTitle_text_select_size, 14)
            isBold = typedArray.getBoolean(R.styleable.TabLayoutTextTitle_text_is_Bold, false)
            onlySelectBold = typedArray.getBoolean(R.styleable.TabLayoutTextTitle_text_only_select_Bold, false)
            margin = typedArray.getInt(R.styleable.TabLayoutTextTitle_text_margin, 14)

            // getDimension already returns pixels, so unlike the integer text sizes and margin,
            // the indicator sizes are not converted again.
            indicatorWidth = typedArray.getDimension(R.styleable.TabLayoutTextTitle_text_indicator_width, 20f)
            indicatorHeight = typedArray.getDimension(R.styleable.TabLayoutTextTitle_text_indicator_height, 2f)
            indicatorColor = typedArray.getColor(R.styleable.TabLayoutTextTitle_text_indicator_color, 0xFF9F6DEF.toInt())
            indicatorLengthAuto = typedArray.getBoolean(R.styleable.TabLayoutTextTitle_text_indicator_length_auto_transformation, false)
            matchTextWidth = typedArray.getBoolean(R.styleable.TabLayoutTextTitle_text_indicator_match_text_width, false)

            indicatorDrawable = typedArray.getDrawable(R.styleable.TabLayoutTextTitle_text_indicator_drawable)
            typedArray.recycle()
        }

        // Margin and sizes are read as plain integers and treated as dp here. For example, at
        // density 3, margin 14 gives 14*3+0.5 = 42.5, which becomes 42px.
        margin = dpToPx(margin).toInt()
        textNormalSize = dpToPx(textNormalSize).toInt()
        textSelectSize = dpToPx(textSelectSize).toInt()
        // This pixel difference drives every size interpolation in onPageScrolled. For example,
        // 20dp and 14dp at density 2 give 40 and 28px, so sizeDelta is 12.
        sizeDelta = textSelectSize - textNormalSize
        indicatorPaint.apply {
            isAntiAlias = true//抗锯齿
            // With STROKE, round caps and strokeWidth equal to indicatorHeight, drawLine paints a
            // bar as thick as the indicator. The rounded ends reach half that height past each
            // endpoint.
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = indicatorHeight
            color = indicatorColor
        }
        // A drawable attribute makes onDraw draw indicatorBitmap instead of the line. The first
        // bitmap is sized indicatorWidth by indicatorHeight for the fixed-width mode.
        if (indicatorDrawable != null) {
            indicatorBitmap = BitmapUtils.drawableToBitmap(indicatorDrawable!!, indicatorWidth.toInt(), indicatorHeight.toInt())
            bitmapPaint = Paint().apply {
                style = Paint.Style.FILL
                isAntiAlias = true
            }
        }
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // A LinearLayout without a background skips onDraw, where the indicator is drawn.
        setWillNotDraw(false)
    }

    /**
     * In auto-length mode, the indicator stretches toward the next title during the first half of
     * a swipe and contracts onto it during the second half. In the other mode, a bar
     * indicatorWidth long slides between title centres.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (indicatorLengthAuto) {
            val leftX: Float
            val rightX: Float
            // First half: the left edge stays on the current title and the right edge moves at
            // double speed. For example, with titles at x=10 w=60 and x=100 w=80, offset 0.25
            // gives right = 70 + 110*0.5 = 125, and offset 0.5 gives 180, the next title's right
            // edge.
            if (positionOffset <= 0.5f) {
                if (matchTextWidth) {
                    leftX = this@TabLayoutTextTitle.getChildAt(currentPosition).x
                    // Past the last child, getChildAt returns null, so on the last title the span
                    // is just that title's width.
                    rightX = if (this@TabLayoutTextTitle.getChildAt(currentPosition + 1) == null) {
                        leftX + this@TabLayoutTextTitle.getChildAt(currentPosition).width
                    } else {
                        leftX + this@TabLayoutTextTitle.getChildAt(currentPosition).width +
                                ((this@TabLayoutTextTitle.getChildAt(currentPosition + 1).x +
                                        this@TabLayoutTextTitle.getChildAt(currentPosition + 1).width -
                                        this@TabLayoutTextTitle.getChildAt(currentPosition).x -
                                        this@TabLayoutTextTitle.getChildAt(currentPosition).width) * positionOffset * 2)
                    }
                } else {
                    // The bar is centred on the current title. The multiplied term equals twice
                    // the distance between the two title centres, so at offset 0.5 the right end
                    // reaches the next centre plus half of indicatorWidth.
                    leftX = this@TabLayoutTextTitle.getChildAt(currentPosition).x +
                            this@TabLayoutTextTitle.getChildAt(currentPosition).width / 2 - indicatorWidth / 2
                    rightX = if (this@TabLayoutTextTitle.getChildAt(currentPosition + 1) == null) {
                        leftX + indicatorWidth
                    } else {
                        leftX + indicatorWidth +
                                (this@TabLayoutTextTitle.getChildAt(currentPosition + 1).width +
                                        this@TabLayoutTextTitle.getChildAt(currentPosition + 1).x * 2 -
                                        this@TabLayoutTextTitle.getChildAt(currentPosition).width -
                                        this@TabLayoutTextTitle.getChildAt(currentPosition).x * 2) * positionOffset
                    }
                }
            } else {
                // Second half: the right edge stays on the next title while the left edge catches
                // up, with (2*offset - 1) running from 0 to 1. For example, with the titles above
                // at offset 0.75, left = 10 + 90*0.5 = 55 and right = 180.
                if (matchTextWidth) {
                    rightX = this@TabLayoutTextTitle.getChildAt(currentPosition + 1).width +
                            this@TabLayoutTextTitle.getChildAt(currentPosition + 1).x
                    leftX = this@TabLayoutTextTitle.getChildAt(currentPosition).x +
                            (this@TabLayoutTextTitle.getChildAt(currentPosition + 1).x -
                                    this@TabLayoutTextTitle.getChildAt(currentPosition).x) * (2 * positionOffset - 1)
                } else {
                    rightX = this@TabLayoutTextTitle.getChildAt(currentPosition + 1).x +
                            this@TabLayoutTextTitle.getChildAt(currentPosition + 1).width * 0.5f +
                            indicatorWidth * 0.5f
                    leftX = this@TabLayoutTextTitle.getChildAt(currentPosition).x +
                            this@TabLayoutTextTitle.getChildAt(currentPosition).width * 0.5f -
                            indicatorWidth * 0.5f +
                            (this@TabLayoutTextTitle.getChildAt(currentPosition + 1).x +
                                    this@TabLayoutTextTitle.getChildAt(currentPosition + 1).width / 2 -
                                    this@TabLayoutTextTitle.getChildAt(currentPosition).x -
                                    this@TabLayoutTextTitle.getChildAt(currentPosition).width / 2) *
                            (2 * positionOffset - 1)
                }
            }
            if (indicatorBitmap != null) {
                // In auto-length mode, the bitmap is rebuilt on every draw at the current span
                // width, replacing the one made in init.
                indicatorBitmap = BitmapUtils.drawableToBitmap(indicatorDrawable!!, (rightX - leftX).toInt(), indicatorHeight.toInt())
                // The bitmap's top sits indicatorHeight above the bottom edge. The line is drawn
                // at half that height because a stroke spreads evenly on both sides of its path.
                canvas?.drawBitmap(indicatorBitmap!!, leftX, height - indicatorHeight, bitmapPaint)
            } else {
                canvas?.drawLine(leftX, height - indicatorHeight / 2, rightX, height - indicatorHeight / 2, indicatorPaint)
            }
        } else if (canvas != null) {
            // The bar starts centred on the current title and moves its centre toward the next
            // centre in proportion to the offset. For example, with centres 40 and 140, width 20
            // and offset 0.5, the bar spans 80 to 100.
            val leftX = (this@TabLayoutTextTitle.getChildAt(currentPosition).x + (this@TabLayoutTextTitle.getChildAt(currentPosition).width / 2))
            // On the last title rightX is 0, which adds nothing while positionOffset is 0.
            val rightX = if (this@TabLayoutTextTitle.getChildAt(currentPosition + 1) != null)
                this@TabLayoutTextTitle.getChildAt(currentPosition + 1).x + (this@TabLayoutTextTitle.getChildAt(currentPosition + 1).width / 2).toFloat()
            else
                0f
            val xPosition = leftX - indicatorWidth / 2 + (rightX - leftX) * positionOffset

            if (indicatorBitmap != null)
                canvas.drawBitmap(indicatorBitmap!!, xPosition, canvas.height.toFloat() - indicatorHeight, bitmapPaint)
            else
                canvas.drawLine(xPosition, canvas.height.toFloat() - indicatorHeight / 2, xPosition + indicatorWidth, canvas.height.toFloat() - indicatorHeight / 2, indicatorPaint)
        }
    }

    /**
     * Multiplies by the screen density and adds 0.5, so the toInt() at each call site rounds to
     * the nearest pixel instead of truncating. For example, 14dp at density 2.625 gives 37.25,
     * which becomes 37.
     */
    fun dpToPx(dp: Int) = (dp * context.resources.displayMetrics.density + 0.5f)
}
