/*
 * A text view that draws its own background from a shape configuration. initAttributes fills
 * config from the ShapeView styleable attributes, and getColorDrawable then turns config into the
 * background: a single-state StateListDrawable, a RippleDrawable, or a pressed/focused
 * StateListDrawable. createGradientDrawable builds every layer, and shadeColor derives pressed
 * tints from bgColor. Because getColorDrawable reads config, config must be filled before it runs.
 * Assigning config or calling setColor rebuilds the background. When compoundDrawablePadding is
 * nonzero, onDraw shifts the canvas so the compound icon and the text are centred together.
 */
package com.melrivik.baselibray.wegdit.shapview

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.melrivik.baselibrary.R

class ShapeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Reassigned by every createGradientDrawable call, so it holds only the most recently built
     * layer; each layer returned to a drawable is a separate instance.
     */
    private lateinit var gradientDrawable: GradientDrawable
    private var colorDrawable: Drawable? = null
    /**
     * These position codes equal the indexes of compoundDrawables (0 left, 1 top, 2 right, 3
     * bottom) and are what setCompoundDrawable compares its position argument against.
     */
    var LEFT_DRAWABLE: Int = 0
    var TOP_DRAWABLE: Int = 1
    var RIGHT_DRAWABLE: Int = 2
    var BOTTOM_DRAWABLE: Int = 3
    /**
     * The setter rebuilds the background at once, but changing a field of the existing config does
     * not; a caller must reassign config or call setColor to see the change. The initial value
     * does not pass through this setter.
     */
    var config: ShapeConfig = ShapeConfig()
        set(value) {
            field = value
            if (Build.VERSION.SDK_INT >= 16) {
                background = getColorDrawable()
            } else {
                setBackgroundDrawable(getColorDrawable())
            }
        }

    /**
     * initAttributes must run first, because everything below reads config.
     */
    init {
        initAttributes(attrs)
        isClickable = true
        //是否粗体字
        if (config.mediumBold) {
            paint.setFakeBoldText(true)
        }
        if (Build.VERSION.SDK_INT >= 21) {
            if (config.elevation != 0f) {
                elevation = config.elevation
            }
        }
        //设置默认背景
        colorDrawable = getColorDrawable()
        // getColorDrawable always returns a drawable, so the let block always runs. The API 16
        // check picks between the newer background setter and the older one.
        colorDrawable?.let {
            if (Build.VERSION.SDK_INT >= 16) {
                background = it
            } else {
                setBackgroundDrawable(it)
            }

        }
        //设置填充
        setPadding(
            config.paddingLeft.toInt(),
            config.paddingTop.toInt(),
            config.paddingRight.toInt(),
            config.paddingBottom.toInt()
        )
    }

    /**
     * Besides building the drawable, this forces clickable and focusable on and applies centre
     * gravity when textCenter is set. Those side effects repeat on every rebuild.
     */
    private fun getColorDrawable(): Drawable {
        isClickable = true
        isFocusable = true
        if (config.textCenter) {
            gravity = Gravity.CENTER
        }
        // The plain single-layer case needs pressed false, no pressedColor and ripple false. Since
        // the attribute defaults for IsPress and isRipple are true, both must be turned off
        // explicitly to reach it. The empty state set matches every state.
        if (!config.pressed && config.pressedColor == 0 && !config.ripple) {
            val stateListDrawable = StateListDrawable()
            stateListDrawable.addState(IntArray(0), createGradientDrawable(0, 0f))
            return stateListDrawable
        }
        val drawable: Drawable
        // Ripple is used only on API 22 and above. When pressedColor is 0, a tint is derived from
        // bgColor and written back into config, so later rebuilds reuse it. For example, bgColor
        // 0xFF646464 (100,100,100) becomes (120,120,120).
        if (Build.VERSION.SDK_INT > 21 && config.ripple) {
            if (config.pressedColor == 0) {
                config.pressedColor = shadeColor(config.bgColor, 0.2f)
            }
            val valueOf = ColorStateList.valueOf(config.pressedColor)
            // The shape from getShape is the ripple mask, so the ripple stays inside the same
            // rounded outline as the content.
            drawable = RippleDrawable(valueOf, createGradientDrawable(0, 0f), getShape())
        } else {
            // A StateListDrawable uses the first state that matches. The pressed and focused
            // entries must therefore come before the empty catch-all set added last. With
            // parameter 0.2, the pressed layer is shaded by 0.2 and the focused layer by 0.4.
            val stateListDrawable2 = StateListDrawable()
            stateListDrawable2.addState(
                intArrayOf(android.R.attr.state_pressed),
                createGradientDrawable(config.pressedColor, config.parameter)
            )
            stateListDrawable2.addState(
                intArrayOf(android.R.attr.state_focused),
                createGradientDrawable(config.pressedColor, config.parameter * 2)
            )
            stateListDrawable2.addState(
                IntArray(0),
                createGradientDrawable(0, 0f)
            )
            drawable = stateListDrawable2
        }
        return drawable

    }

    /**
     * If pressedPercent is 0, the color argument is ignored and the fill stays as either the
     * gradient or bgColor. Only the pressed and focused layers pass a nonzero percent.
     */
    private fun createGradientDrawable(color: Int, pressedPercent: Float): GradientDrawable {
        //渐变方向
        var gradientOrientation = GradientDrawable.Orientation.BL_TR
        // Codes 0 to 7 pick a direction; any other value keeps BL_TR.
        when (config.gradientOrientation) {
            0 -> {
                gradientOrientation = GradientDrawable.Orientation.BL_TR
            }
            1 -> {
                gradientOrientation = GradientDrawable.Orientation.BOTTOM_TOP
            }
            2 -> {
                gradientOrientation = GradientDrawable.Orientation.BR_TL
            }
            3 -> {
                gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT
            }
            4 -> {
                gradientOrientation = GradientDrawable.Orientation.RIGHT_LEFT
            }
            5 -> {
                gradientOrientation = GradientDrawable.Orientation.TL_BR
            }
            6 -> {
                gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM
            }
            7 -> {
                gradientOrientation = GradientDrawable.Orientation.TR_BL
            }
        }
        //渐变颜色
        val colors = if (config.centerColor != 0) {
            intArrayOf(config.startColor, config.centerColor, config.endColor)
        } else {
            intArrayOf(config.startColor, config.endColor)
        }
        // A gradient is used only when startColor is nonzero, so an endColor alone has no effect.
        // A nonzero centerColor adds a middle stop, giving three colors. Otherwise the fill is
        // solid bgColor.
        if (config.startColor != 0) {
            gradientDrawable = GradientDrawable(gradientOrientation, colors)
        } else {
            gradientDrawable = GradientDrawable()
            gradientDrawable.setColor(config.bgColor)
        }
        //设置GradientDrawable的Shape为圆形、矩形等
        when (config.shape) {
            0 -> {
                gradientDrawable.shape = GradientDrawable.RECTANGLE
            }
            1 -> {
                gradientDrawable.shape = GradientDrawable.OVAL
            }
            2 -> {
                gradientDrawable.shape = GradientDrawable.LINE
            }
            3 -> {
                gradientDrawable.shape = GradientDrawable.RING
            }
        }
        // config.shape is applied directly here; codes 0 to 3 equal the GradientDrawable constants
        // RECTANGLE, OVAL, LINE and RING.
        gradientDrawable.shape = config.shape
        if (config.shape == 3) {
            // With use-level off, a ring is drawn in full whatever the drawable's level is.
            gradientDrawable.setUseLevel(false)
        }
        //渐变类型
        when (config.angle_type) {
            // Codes 0 to 2 choose linear, radial or sweep; any other value keeps the drawable's
            // own type.
            0 -> {
                gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            }
            1 -> {
                gradientDrawable.gradientType = GradientDrawable.RADIAL_GRADIENT
            }
            2 -> {
                gradientDrawable.gradientType = GradientDrawable.SWEEP_GRADIENT
            }
        }

        //设置渐变中心点
        if (config.centerX != 0f) {
            // The centre is applied only when centerX is nonzero, so a centerY given alone is
            // ignored. Both values are fractions of the bounds.
            gradientDrawable.setGradientCenter(config.centerX, config.centerY)
        }
        //设置圆角
        when {
            // A single radius takes precedence over the per-corner radii. cornerRadii takes x and
            // y pairs clockwise from the top-left corner, so each corner value appears twice.
            config.radius != 0f -> {
                gradientDrawable.cornerRadius = config.radius
            }
            config.topLeftRadius != 0f || config.topRightRadius != 0f || config.bottomRightRadius != 0f || config.bottomLeftRadius != 0f -> {
                gradientDrawable.cornerRadii =
                    floatArrayOf(
                        config.topLeftRadius,
                        config.topLeftRadius,
                        config.topRightRadius,
                        config.topRightRadius,
                        config.bottomRightRadius,
                        config.bottomRightRadius,
                        config.bottomLeftRadius,
                        config.bottomLeftRadius
                    )
            }
        }
        // A stroke is drawn only when its width is nonzero, and the width is truncated to whole
        // pixels. A nonzero dashWidth gives a dashed stroke with gaps of dashGap, and the
        // attribute default for dashGap is 1. Without dashWidth the stroke is solid.
        if (config.stroke != 0f) {
            gradientDrawable.setStroke(
                config.stroke.toInt(),
                if (config.strokeColor != 0) {
                    config.strokeColor
                } else {
                    0
                }
            )
            if (config.dashWidth != 0f) {
                gradientDrawable.setStroke(
                    config.stroke.toInt(), /*描边粗细*/
                    if (config.strokeColor != 0) {
                        config.strokeColor
                    } else {
                        0
                    }, config.dashWidth, /*计算产生波纹长度*/
                    config.dashGap /*每个波纹之间的空隙*/
                )
            } else {
                gradientDrawable.setStroke(
                    config.stroke.toInt(), /*描边粗细*/
                    if (config.strokeColor != 0) {
                        config.strokeColor
                    } else {
                        0
                    }
                )
            }
        }
        //设置背景色
        if (pressedPercent != 0f) {
            //设置默认背景色
            if (color == 0) {
                // A pressedColor of 0 means "derive one": bgColor is shaded by pressedPercent.
                // Either way the solid color set here replaces any gradient colors set above.
                gradientDrawable.setColor(shadeColor(config.bgColor, pressedPercent))
            } else {
                gradientDrawable.setColor(color)
            }
        }
        // This is the same object now held in gradientDrawable.
        return gradientDrawable
    }

    //获取配置文件
    private fun initAttributes(attrs: AttributeSet?) {
        // These fallbacks, not ShapeConfig's initial values, are what every constructed view gets.
        // The defaults are RECTANGLE shape, orientation 6 (TOP_BOTTOM), pressed true, ripple true,
        // textCenter true, dashGap 1 and parameter 0.2. Dimensions are read in pixels.
        val obtainStyledAttributes: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ShapeView)
        config.shape =
            obtainStyledAttributes.getInt(R.styleable.ShapeView_shape, GradientDrawable.RECTANGLE);
        config.innerRadius = obtainStyledAttributes.getDimension(R.styleable.ShapeView_innerRadius, 0.toFloat())
        config.thickness = obtainStyledAttributes.getDimension(R.styleable.ShapeView_thickness, 0.toFloat())
        config.radius = obtainStyledAttributes.getDimension(R.styleable.ShapeView_radius, 0.toFloat())
        config.topLeftRadius = obtainStyledAttributes.getDimension(R.styleable.ShapeView_topLeftRadius, 0.toFloat())
        config.topRightRadius = obtainStyledAttributes.getDimension(R.styleable.ShapeView_topRightRadius, 0.toFloat())
        config.bottomLeftRadius = obtainStyledAttributes.getDimension(R.styleable.ShapeView_bottomLeftRadius, 0.toFloat())
        config.bottomRightRadius = obtainStyledAttributes.getDimension(R.styleable.ShapeView_bottomRightRadius, 0.toFloat())
        config.pressed = obtainStyledAttributes.getBoolean(R.styleable.ShapeView_IsPress, true)
        config.startColor = obtainStyledAttributes.getColor(R.styleable.ShapeView_startColor, 0)
        config.endColor = obtainStyledAttributes.getColor(R.styleable.ShapeView_endColor, 0)
        config.centerColor = obtainStyledAttributes.getColor(R.styleable.ShapeView_centerColor, 0)
        config.gradientOrientation =
            obtainStyledAttributes.getInt(R.styleable.ShapeView_gradientOrientation, 6)
        config.angle_type = obtainStyledAttributes.getInt(R.styleable.ShapeView_angle_type, 0)
        config.centerX = obtainStyledAttributes.getFloat(R.styleable.ShapeView_centerX, 0f)
        config.centerY = obtainStyledAttributes.getFloat(R.styleable.ShapeView_centerY, 0f)
        config.mediumBold = obtainStyledAttributes.getBoolean(R.styleable.ShapeView_mediumBold, false)
        config.stroke = obtainStyledAttributes.getDimension(R.styleable.ShapeView_stroke, 0.toFloat())
        config.strokeColor = obtainStyledAttributes.getColor(R.styleable.ShapeView_strokeColor, 0)
        config.paddingLeft = obtainStyledAttributes.getDimension(R.styleable.ShapeView_paddingLeft, 0.toFloat())
        config.paddingRight = obtainStyledAttributes.getDimension(R.styleable.ShapeView_paddingRight, 0.toFloat())
        config.paddingTop = obtainStyledAttributes.getDimension(R.styleable.ShapeView_paddingTop, 0.toFloat())
        config.paddingBottom = obtainStyledAttributes.getDimension(R.styleable.ShapeView_paddingBottom, 0.toFloat())
        config.bgColor = obtainStyledAttributes.getColor(R.styleable.ShapeView_bgColor, 0)
        config.dashWidth = obtainStyledAttributes.getDimension(R.styleable.ShapeView_dashWidth, 0.toFloat())
        config.dashGap = obtainStyledAttributes.getDimension(R.styleable.ShapeView_dashGap, 1.toFloat())
        config.elevation = obtainStyledAttributes.getDimension(R.styleable.ShapeView_elevations, 0.toFloat())
        config.ripple = obtainStyledAttributes.getBoolean(R.styleable.ShapeView_isRipple, true)
        config.parameter = obtainStyledAttributes.getFloat(R.styleable.ShapeView_parameter, 0.2f)
        config.pressedColor = obtainStyledAttributes.getColor(R.styleable.ShapeView_pressedColor, 0)
        config.textCenter = obtainStyledAttributes.getBoolean(R.styleable.ShapeView_textCenter, true)
        // recycle returns the TypedArray to its pool, so it must be the last access.
        obtainStyledAttributes.recycle()
    }

    /**
     * The mask reads the view's width and height at draw time rather than the drawable's bounds,
     * so it follows size changes. It keeps the same precedence as createGradientDrawable: a single
     * radius first, then per-corner radii, then a plain rectangle.
     */
    private fun getShape(): Drawable {
        return ShapeDrawable(object : RectShape() {
            override fun draw(canvas: Canvas, paint: Paint) {
                val width = getWidth().toFloat()
                val height = getHeight().toFloat()
                val rectF = RectF(0.0f, 0.0f, width, height)
                if (config.radius != 0f) {
                    canvas.drawRoundRect(
                        rectF,
                        config.radius,
                        config.radius,
                        paint
                    );
                } else {
                    // If every corner is zero, a square rectangle is enough.
                    if (config.topLeftRadius == 0f && config.topRightRadius == 0f && config.bottomRightRadius == 0f && config.bottomLeftRadius == 0f
                    ) {
                        canvas.drawRect(rectF, paint);
                    } else {
                        val radius = floatArrayOf(
                            config.topLeftRadius,
                            config.topLeftRadius,
                            config.topRightRadius,
                            config.topRightRadius,
                            config.bottomRightRadius,
                            config.bottomRightRadius,
                            config.bottomLeftRadius,
                            config.bottomLeftRadius
                        )
                        // A Path is used because drawRoundRect accepts only one radius pair, while
                        // the corners may differ.
                        val path = Path()
                        path.addRoundRect(
                            rectF,
                            radius,
                            Path.Direction.CW
                        )
                        canvas.drawPath(path, paint)
                    }
                }
            }
        })
    }

    /**
     * Scales a channel by (1 - amount) and floors it at 0, truncating the result. For example, 200
     * with 0.2 gives 160.
     */
    private fun darkenChannel(colorValue: Int, amount: Float): Int {
        return Math.max(colorValue - amount * colorValue, 0f).toInt()
    }

    private fun darkenColor(color: Int, amount: Float): Int {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        val darkenedRed = darkenChannel(red, amount)
        val darkenedGreen = darkenChannel(green, amount)
        val darkenedBlue = darkenChannel(blue, amount)
        return Color.argb(Color.alpha(color), darkenedRed, darkenedGreen, darkenedBlue)
    }

    /**
     * Scales a channel by (1 + amount), caps it at 255 and truncates. For example, 100 with 0.2
     * gives 120.
     */
    private fun lightenChannel(colorValue: Int, amount: Float): Int {
        return Math.min(colorValue + amount * colorValue, 255f).toInt()
    }

    private fun lightenColor(color: Int, amount: Float): Int {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        val lightenedRed = lightenChannel(red, amount)
        val lightenedGreen = lightenChannel(green, amount)
        val lightenedBlue = lightenChannel(blue, amount)
        return Color.argb(Color.alpha(color), lightenedRed, lightenedGreen, lightenedBlue)
    }

    /**
     * Returns true only when all three channels would stay strictly below 255 after lightening. A
     * single bright channel, such as 220 × 1.2 = 264, sends the whole color to darkening.
     */
    private fun canLighten(color: Int, amount: Float): Boolean {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return (255f > red + red * amount
                && 255f > green + green * amount
                && 255f > blue + blue * amount)
    }

    /**
     * Clamps amount to [0, 1], then lightens the color if possible and darkens it otherwise; alpha
     * is kept. For example, 0xFFDC3C3C (220,60,60) cannot be lightened, so it becomes (176,48,48).
     */
    private fun shadeColor(color: Int, amount: Float): Int {
        var amount = amount
        amount = if (amount < 0) 0f else if (amount > 1) 1f else amount
        return if (canLighten(color, amount)) {
            lightenColor(color, amount)
        } else {
            darkenColor(color, amount)
        }
    }

    /**
     * Rebuilds the background from the new bgColor. A pressedColor that was derived earlier stays
     * stored in config and is not recalculated.
     */
    fun setColor(color: Int) {
        config.bgColor = color
        if (Build.VERSION.SDK_INT >= 16) {
            background = getColorDrawable()
        } else {
            setBackgroundDrawable(getColorDrawable())
        }
    }

    /**
     * Runs only when compoundDrawablePadding is nonzero. The width of the whole text is measured
     * as one line. For a left or right icon, the right padding is enlarged so the icon and text
     * fit their combined width, and the canvas moves right by half of the space left over. For
     * example, with width 300, a 24px icon, 60px of text and padding 8, the group is 92 wide and
     * the shift is 104.
     */
    override fun onDraw(canvas: Canvas?) {
        val drawablePadding = compoundDrawablePadding
        if (drawablePadding != 0) {
            val compoundDrawables = compoundDrawables
            if (compoundDrawables != null) {
                val content_width = paint.measureText(text.toString())
                val content_height = paint.descent() - paint.ascent()
                if (compoundDrawables[0] != null) {
                    val drawableWidth = compoundDrawables[0]!!.intrinsicWidth + content_width + drawablePadding
                    setPadding(
                        config.paddingLeft.toInt(), config.paddingTop.toInt(),
                        (width - drawableWidth + config.paddingRight).toInt(),
                        config.paddingBottom.toInt()
                    )
                    canvas?.translate((width - drawableWidth) / 2, 0f)
                }
                if (compoundDrawables[2] != null) {
                    val drawableWidth = content_width + compoundDrawables[2]!!.intrinsicWidth + drawablePadding
                    setPadding(
                        config.paddingLeft.toInt(), config.paddingTop.toInt(),
                        (width - drawableWidth + config.paddingRight).toInt(),
                        config.paddingBottom.toInt()
                    )
                    canvas?.translate((width - drawableWidth) / 2, 0f)
                }
                // A top or bottom icon is handled the same way vertically, using the font height
                // (descent minus ascent). Here the bottom padding grows and the shift is
                // downwards. With several icons, each branch applies in turn: the translations add
                // up and the last setPadding call stands.
                if (compoundDrawables[1] != null) {
                    val drawableHeight = compoundDrawables[1]!!.intrinsicHeight + content_height + drawablePadding
                    setPadding(
                        config.paddingLeft.toInt(), config.paddingTop.toInt(),
                        config.paddingRight.toInt(),
                        (height - drawableHeight).toInt() + config.paddingBottom.toInt()
                    )
                    canvas?.translate(0f, (height - drawableHeight) / 2)
                }
                if (compoundDrawables[3] != null) {
                    val drawableHeight = content_height + compoundDrawables[3]!!.intrinsicHeight + drawablePadding
                    setPadding(
                        config.paddingLeft.toInt(), config.paddingTop.toInt(),
                        config.paddingRight.toInt(),
                        (height - drawableHeight).toInt() + config.paddingBottom.toInt()
                    )
                    canvas?.translate(0f, (height - drawableHeight) / 2)
                }
            }
        }
        // The superclass draws the icon and text onto the canvas as already translated.
        super.onDraw(canvas)
    }

    /**
     * 在指定位置设置图标
     * @param drawable_id Int?
     */
    fun setCompoundDrawable(
        drawable_id: Int? = null,
        position: Int = LEFT_DRAWABLE,
        height_dp: Int? = null
    ) {
        // A given height_dp becomes compoundDrawablePadding after dp-to-pixel conversion; null
        // keeps the current padding.
        if (height_dp != null) {
            compoundDrawablePadding = dip2px(context, height_dp.toFloat())
        }
        // A null drawable_id yields a null drawable, which clears the icons. The !! throws if the
        // resource cannot be loaded. Each branch sets all four slots at once, so only one icon
        // remains, and a position that matches no code changes nothing.
        val drawable = drawable_id?.let { ContextCompat.getDrawable(context, it)!! }
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        if (position == LEFT_DRAWABLE) {
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else if (position == TOP_DRAWABLE) {
            setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        } else if (position == RIGHT_DRAWABLE) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        } else if (position == BOTTOM_DRAWABLE) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable)
        }
    }


    /**
     * Multiplies by the display density and adds 0.5 before truncating, so the result rounds half
     * up. For example, 3dp at density 2.5 gives 8px.
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * A mutable holder read on every rebuild. Dimensions are in pixels and colors are ARGB ints. A
     * value of 0 means "not set" for colors and radii, so fully transparent black cannot be chosen
     * as an explicit color.
     */
    inner class ShapeConfig {
        var shape: Int = 0
        var innerRadius: Float = 0f
        var topLeftRadius: Float = 0f
        var bottomRightRadius: Float = 0f
        var bottomLeftRadius: Float = 0f
        var topRightRadius: Float = 0f
        var radius: Float = 0f
        var thickness: Float = 0f
        var startColor: Int = 0
        var endColor: Int = 0
        /**
         * Codes 0 to 7 map to the orientations in createGradientDrawable.
         */
        var gradientOrientation = 1
        var angle_type: Int = 0
        var centerColor: Int = 0
        var centerX: Float = 0f
        var centerY: Float = 0f
        var bgColor = 0
        var mediumBold: Boolean = false
        var stroke: Float = 0f
        var strokeColor: Int = 0
        var paddingTop: Float = 0f
        var paddingBottom: Float = 0f
        var dashWidth: Float = 0f
        var dashGap: Float = 0f
        var elevation: Float = 0f
        var ripple: Boolean = true
        /**
         * The shading amount for the pressed layer; the focused layer uses twice this value.
         */
        var parameter: Float = 0.2f
        /**
         * 0 means derive a tint from bgColor. The ripple path stores the derived value back here.
         */
        var pressedColor: Int = 0
        var pressed: Boolean = false
        var textCenter: Boolean = true
        var paddingLeft: Float = 0f
        var paddingRight: Float = 0f
    }
}
