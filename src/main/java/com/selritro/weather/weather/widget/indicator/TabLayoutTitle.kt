/*
 * Draws a row of ViewPager page titles on one canvas and lets taps on that row change the page.
 * Assigning mViewPager copies the adapter's titles and registers a page listener. Its scroll
 * callbacks store the visible page and the scroll fraction, then redraw. onDraw uses those values
 * to set each title's colour, weight and size. Tab metrics are measured on the first layout that
 * finds titles, so mViewPager must be set before widths mean anything. A tap that changes page
 * marks the scroll as tap-driven until the pager goes idle, when changeResourceListener learns
 * which way the change happened.
 */
package com.selritro.weather.weather.widget.indicator

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.selritro.module_weather.R
import app.common.utils.graphics.image.bitmap.BitmapUtils
import common.ui.widget.indicator.tab.support.ChangeResourceListener
import kotlin.math.abs

/**
 * animMode 0 spreads titles over titles.size + 1 equal slots, gives the selected title two of them
 * and draws a sliding indicator under it. Any other animMode gives every title one slot of
 * tabWidth and draws no indicator.
 */
class TabLayoutTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * True from a tap that changes page until the next idle scroll state; it picks the tap drawing
     * path and the 0 code sent to the listener.
     */
    private var userTouching = false
    private var currentPosition = 0              //当前位置
    private var targetPosition = 0               //滑动的目标位置
    /**
     * Left page of the pair now on screen, as reported by onPageScrolled; together with
     * positionOffset it places the scroll between currentIndex and currentIndex + 1.
     */
    private var currentIndex = 0
    /**
     * Fraction of the way from currentIndex to the next page, snapped to exactly 0 or 1 within
     * 0.01 of either end.
     */
    private var positionOffset = 0f

    /**
     * Pixel sizes set once by initTabMetrics: tabWidth is width / titles.size and tabSpacing is
     * width / (titles.size + 1); zero means not yet measured.
     */
    private var tabWidth = 0
    private var tabSpacing = 0
    /**
     * Left edge of the indicator relative to currentIndex * tabSpacing, chosen so that the
     * indicator is centred under the selected title.
     */
    private var indicatorOffset = 0f

    private var normalColor: Int = 0xff9f6def.toInt()
    private var selectColor: Int = 0xff9f6def.toInt()

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private var tabCount = 1

    /**
     * Read as dp, then replaced in init by whole pixels; textSizeDelta is the pixel gap that
     * onDraw interpolates across during a scroll.
     */
    private var normalTextSize = 14
    private var selectTextSize = 20
    private var textSizeDelta = 0

    private val titles = arrayListOf<String>()

    private var indicatorHeight = 2f
    private var indicatorColor = 0xff9f6def.toInt()
    private val indicatorPaint = Paint()
    /**
     * Created only when an indicator drawable is given; while indicatorBitmap is null a stroked
     * line is drawn instead.
     */
    private var bitmapPaint: Paint? = null
    private var indicatorBitmap: Bitmap? = null

    private var bold = false
    private var onlySelectBold = false
    /**
     * 0 selects the slot layout with an indicator; the attribute default is 1.
     */
    private var animMode = 0                         //animation
    private var indicatorWidth = 0f                    // indicator 的 长度
    private var indicatorDrawable: Drawable? = null

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabLayoutTitle)
            normalColor = typedArray.getColor(R.styleable.TabLayoutTitle_title_normal_color, 0xff9f6def.toInt())
            selectColor = typedArray.getColor(R.styleable.TabLayoutTitle_title_select_color, 0xff9f6def.toInt())
            normalTextSize = typedArray.getInt(R.styleable.TabLayoutTitle_title_text_normal_size, 14)
            // The attribute default here is 14, not the field's 20, so when attributes are read
            // and neither size is set, both sizes match and textSizeDelta is 0.
            selectTextSize = typedArray.getInt(R.styleable.TabLayoutTitle_title_text_select_size, 14)
            bold = typedArray.getBoolean(R.styleable.TabLayoutTitle_title_is_Bold, false)
            onlySelectBold = typedArray.getBoolean(R.styleable.TabLayoutTitle_title_only_select_Bold, false)
            animMode = typedArray.getInt(R.styleable.TabLayoutTitle_title_anim_mode, 1)
            indicatorWidth = typedArray.getDimension(R.styleable.TabLayoutTitle_title_indicator_width, 20f)
            indicatorHeight = typedArray.getDimension(R.styleable.TabLayoutTitle_title_indicator_height, 2f)
            indicatorColor = typedArray.getColor(R.styleable.TabLayoutTitle_title_indicator_color, 0xff9f6def.toInt())
            indicatorDrawable = typedArray.getDrawable(R.styleable.TabLayoutTitle_title_indicator_drawable)

            typedArray.recycle()
        }
        textPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = normalColor
            // This must run before the conversion below, which overwrites normalTextSize with
            // pixels; reading it afterwards would scale it twice.
            textSize = dpToPx(normalTextSize)
            isFakeBoldText = bold
            textAlign = Paint.Align.CENTER
        }

        // Example at density 3: 14 dp becomes 42.5 and truncates to 42, and 20 dp becomes 60, so
        // textSizeDelta is 18.
        normalTextSize = dpToPx(normalTextSize).toInt()
        selectTextSize = dpToPx(selectTextSize).toInt()
        textSizeDelta = selectTextSize - normalTextSize

        indicatorPaint.apply {
            isAntiAlias = true
            // The stroke is as thick as indicatorHeight, and each round cap extends half that
            // height past the line's ends.
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = indicatorHeight
            color = indicatorColor
        }
    }

    /**
     * Each assignment reads the page count and appends every page title to titles; a null page
     * title is stored as the text "null". The listener registered here drives every redraw during
     * a scroll.
     */
    var mViewPager: ViewPager? = null
        set(value) {
            field = value
            tabCount = mViewPager!!.adapter?.count ?: 1
            repeat(tabCount) {
                titles.add(mViewPager!!.adapter?.getPageTitle(it).toString())
            }
            mViewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    currentIndex = position
                    // Example: 0.995 becomes 1 and 0.004 becomes 0, so the ends of a scroll draw
                    // exactly the resting layout.
                    this@TabLayoutTitle.positionOffset = if (positionOffset > 0.99) 1f else if (positionOffset < 0.01) 0f else positionOffset
                    invalidate()
                }

                override fun onPageSelected(position: Int) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // Only the settle moment is reported; the dragging and settling states are
                    // ignored.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        // 0 when the page change came from a tab tap, 1 when it came from swiping
                        if (userTouching) {
                            changeResourceListener?.onChangeResource(0, mViewPager?.currentItem ?: 0)
                        } else {
                            changeResourceListener?.onChangeResource(1, mViewPager?.currentItem ?: 0)
                        }
                        userTouching = false
                    }
                }
            })

        }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        // For animMode 0 this path draws exactly as the swipe path below does; the two paths
        // differ only in the equal-slot mode.
        if (userTouching) {
            if (animMode == 0) {
                var textOffset = 0f
                titles.forEachIndexed { index, ele: String ->
                    when (index) {
                        currentIndex -> {
                            // The double slot runs from currentIndex * tabSpacing to two spacings
                            // further. At offset 0 the title sits at (currentIndex + 1) *
                            // tabSpacing and slides half a spacing left as the offset reaches 1.
                            // Example: width 400 with 3 titles gives spacing 100, and page 0 at
                            // offset 0.5 draws at 75.
                            textOffset = ((tabSpacing * 2) - (tabSpacing * positionOffset)) / 2 + (currentIndex * tabSpacing)
                            // At exactly 0.5 the next title already takes selectColor, but neither
                            // title is bold.
                            textPaint.color = if (positionOffset < 0.5f) selectColor else normalColor
                            if (onlySelectBold) textPaint.isFakeBoldText = positionOffset < 0.5f
                            textPaint.textSize = selectTextSize - (textSizeDelta * positionOffset)
                        }
                        currentIndex + 1 -> {
                            // Starts at the centre of the slot after the double one and ends at
                            // (currentIndex + 2) * tabSpacing, where it sits once selected. Int
                            // halving truncates an odd spacing: 101 gives 252 and 50.
                            textOffset = (((tabSpacing * 5) / 2) - ((tabSpacing / 2) * positionOffset)) + (currentIndex * tabSpacing)
                            textPaint.color = if (positionOffset < 0.5f) normalColor else selectColor
                            if (onlySelectBold) textPaint.isFakeBoldText = positionOffset > 0.5f
                            textPaint.textSize = normalTextSize + (textSizeDelta * positionOffset)
                        }
                        else -> {
                            // Titles before currentIndex use their own slot centre. Titles after
                            // the next one shift one slot right to make room for the double slot.
                            // With spacing 100 and page 0 shown, index 2 draws at 350.
                            textOffset = ((index + (if (index < currentIndex) 0 else 1)) * tabSpacing).toFloat() + (tabSpacing.toFloat() / 2)
                            textPaint.color = normalColor
                            if (onlySelectBold) textPaint.isFakeBoldText = false
                            textPaint.textSize = normalTextSize.toFloat()
                        }
                    }
                    // The baseline is the canvas centre, rounded down to whole pixels, plus the
                    // font's bottom metric for the size just set.
                    canvas.drawText(ele, textOffset, (canvas.height / 2 + textPaint.fontMetrics.bottom), textPaint)
                }
                // indicatorOffset is tabSpacing minus half the indicator width, so the indicator
                // stays centred under the moving selected title and travels one spacing per page.
                textOffset = (currentIndex * tabSpacing) + (indicatorOffset + tabSpacing * positionOffset)
                // A bitmap sits with its top indicatorHeight above the bottom edge. The line
                // fallback runs at half that height, so its stroke fills the same band.
                indicatorBitmap?.let { canvas.drawBitmap(it, textOffset, (canvas.height - indicatorHeight), bitmapPaint) }
                        ?: canvas.drawLine(textOffset, (canvas.height - indicatorHeight / 2), (textOffset + indicatorWidth), canvas.height - indicatorHeight / 2, indicatorPaint)
            } else {
                titles.forEachIndexed { index, ele: String ->
                    when (index) {
                        // Page shown when the tap happened: it takes normalColor at once, and only
                        // its size animates.
                        currentPosition -> {
                            textPaint.color = normalColor
                            if (onlySelectBold) {
                                textPaint.isFakeBoldText = false
                            }
                            textPaint.textSize = when {
                                // While more than one page lies between the scrolled page and the
                                // target, sizes stay fixed, with the old title large and the
                                // target small, until the scroll's last page.
                                abs(currentIndex - targetPosition) > 1 -> selectTextSize.toFloat()
                                (currentIndex == targetPosition) -> normalTextSize.toFloat()
                                // Forward example: with a delta of 18 and offset 0.25, the old
                                // title shrinks by 4.5 px. Going backward the offset runs from 1
                                // down to 0, so the else branch shrinks it as well.
                                targetPosition > currentPosition -> selectTextSize - textSizeDelta * positionOffset
                                else -> normalTextSize + textSizeDelta * positionOffset
                            }
                        }
                        // The target takes its colour and weight from the first frame; only its
                        // size follows the scroll.
                        targetPosition -> {
                            textPaint.color = selectColor
                            if (onlySelectBold) textPaint.isFakeBoldText = true
                            textPaint.textSize = when {
                                abs(currentIndex - targetPosition) > 1 -> normalTextSize.toFloat()
                                (currentIndex == targetPosition) -> selectTextSize.toFloat()
                                targetPosition > currentPosition -> normalTextSize + textSizeDelta * positionOffset
                                else -> selectTextSize - textSizeDelta * positionOffset
                            }
                        }
                        else -> {
                            textPaint.color = normalColor
                            if (onlySelectBold) textPaint.isFakeBoldText = false
                            textPaint.textSize = normalTextSize.toFloat()
                        }
                    }
                    // Every title is centred in an equal slot of tabWidth, so only size, colour
                    // and weight change.
                    canvas.drawText(ele, (index * tabWidth) + tabWidth.toFloat() / 2, (canvas.height / 2 + textPaint.fontMetrics.bottom), textPaint)
                }
            }
        } else {
            // Reached for swipes and again after a tap's scroll has settled; it animates by the
            // on-screen page pair rather than by a start and target.
            if (animMode == 0) {
                var textOffset = 0f
                titles.forEachIndexed { index, ele: String ->
                    when (index) {
                        currentIndex -> {
                            textOffset = ((tabSpacing * 2) - (tabSpacing * positionOffset)) / 2 + (currentIndex * tabSpacing)
                            textPaint.color = if (positionOffset < 0.5f) selectColor else normalColor
                            if (onlySelectBold) textPaint.isFakeBoldText = positionOffset < 0.5f
                            textPaint.textSize = selectTextSize - (textSizeDelta * positionOffset)
                        }
                        currentIndex + 1 -> {
                            textOffset = (((tabSpacing * 5) / 2) - ((tabSpacing / 2) * positionOffset)) + (currentIndex * tabSpacing)
                            textPaint.color = if (positionOffset < 0.5f) normalColor else selectColor
                            if (onlySelectBold) textPaint.isFakeBoldText = positionOffset > 0.5f
                            textPaint.textSize = normalTextSize + (textSizeDelta * positionOffset)
                        }
                        else -> {
                            textOffset = ((index + (if (index < currentIndex) 0 else 1)) * tabSpacing).toFloat() + (tabSpacing.toFloat() / 2)
                            textPaint.color = normalColor
                            if (onlySelectBold) textPaint.isFakeBoldText = false
                            textPaint.textSize = normalTextSize.toFloat()
                        }
                    }
                    canvas.drawText(ele, textOffset, (canvas.height / 2 + textPaint.fontMetrics.bottom), textPaint)
                }
                textOffset = (currentIndex * tabSpacing) + (indicatorOffset + tabSpacing * positionOffset)
                indicatorBitmap?.let { canvas.drawBitmap(it, textOffset, (canvas.height - indicatorHeight), bitmapPaint) }
                        ?: canvas.drawLine(textOffset, (canvas.height - indicatorHeight / 2), (textOffset + indicatorWidth), canvas.height - indicatorHeight / 2, indicatorPaint)
            } else {
                // Uses the same colour, weight and size rules as animMode 0, but in fixed equal
                // slots and with no indicator.
                titles.forEachIndexed { index, ele: String ->
                    when (index) {
                        currentIndex -> {
                            textPaint.color = if (positionOffset < 0.5f) selectColor else normalColor
                            if (onlySelectBold) textPaint.isFakeBoldText = positionOffset < 0.5f
                            textPaint.textSize = selectTextSize - (textSizeDelta * positionOffset)
                        }
                        currentIndex + 1 -> {
                            textPaint.color = if (positionOffset < 0.5f) normalColor else selectColor
                            if (onlySelectBold) textPaint.isFakeBoldText = positionOffset > 0.5f
                            textPaint.textSize = normalTextSize + (textSizeDelta * positionOffset)
                        }
                        else -> {
                            textPaint.color = normalColor
                            if (onlySelectBold) textPaint.isFakeBoldText = false
                            textPaint.textSize = normalTextSize.toFloat()
                        }
                    }
                    canvas.drawText(ele, (index * tabWidth) + tabWidth.toFloat() / 2, (canvas.height / 2 + textPaint.fontMetrics.bottom), textPaint)
                }
            }
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // This runs on every layout, but initTabMetrics measures only while tabWidth is 0, so
        // later width changes keep the first values. A width smaller than the title count yields 0
        // and is retried on the next layout.
        initTabMetrics()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN acts. Returning true for every event keeps the rest of the gesture on
        // this view, so a drag here does nothing.
        if (event.action == MotionEvent.ACTION_DOWN) {
            currentPosition = mViewPager?.currentItem ?: 0
            // In animMode 0 the selected title covers slots currentPosition and currentPosition +
            // 1, so a tap right of that double slot subtracts one from the slot index. Example
            // with spacing 100 and page 0: x 350 gives 2, x 250 gives 1 and x 150 stays on 0.
            targetPosition = when {
                animMode == 0 -> {
                    when {
                        (currentPosition + 2) * tabSpacing < event.x -> (event.x / tabSpacing).toInt() - 1
                        (currentPosition + 1) * tabSpacing > event.x -> (event.x / tabSpacing).toInt()
                        else -> currentPosition
                    }
                }
                else -> {
                    (event.x / tabWidth).toInt()
                }
            }
            // This is set before changing the page so every onPageScrolled redraw of that scroll
            // takes the tap branch. A tap on the page already shown scrolls nothing, so it leaves
            // the flag clear.
            userTouching = targetPosition != currentPosition
            // A changed item scrolls the pager, whose callbacks then redraw and finally report
            // through changeResourceListener.
            mViewPager?.currentItem = targetPosition
        }
        return true
    }

    /**
     * Receives the settled page when scrolling goes idle; while it is null nothing is reported.
     */
    var changeResourceListener: ChangeResourceListener? = null

    private fun initTabMetrics() {
        // An empty title list leaves every metric at 0, so nothing is measured until a layout
        // happens after mViewPager is set.
        if (tabWidth == 0) {
            if (titles.isNotEmpty()) {
                tabWidth = width / titles.size
                tabSpacing = width / (titles.size + 1)
                // Example: spacing 100 and an indicator width of 20 give 90.
                indicatorOffset = (tabSpacing - (indicatorWidth / 2))

                indicatorDrawable?.let {
                    // The drawable is rendered once at the indicator size truncated to whole
                    // pixels; drawing afterwards uses only this bitmap.
                    indicatorBitmap = BitmapUtils.drawableToBitmap(it, indicatorWidth.toInt(), indicatorHeight.toInt())
                    bitmapPaint = Paint().apply {
                        style = Paint.Style.FILL
                        isAntiAlias = true
                    }
                }
            }
        }
    }

    private fun dpToPx(dp: Int): Float {
        // The added 0.5 rounds to nearest when callers truncate with toInt. The text paint uses
        // the raw float, so 14 dp at density 2 gives 28.5.
        return context.resources.displayMetrics.density * dp + 0.5f
    }

    companion object

}
