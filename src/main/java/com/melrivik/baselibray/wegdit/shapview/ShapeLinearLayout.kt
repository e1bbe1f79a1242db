/*
 * A LinearLayout whose background is built from a ShapeConfig that is filled from XML attributes
 * during construction. The init block reads the attributes into config, applies padding and
 * elevation, then calls getColorDrawable. That method picks a plain state list, a RippleDrawable
 * or a pressed/focused state list, and fills each state with a GradientDrawable from
 * getGradientDrawable. Pressed and focused colors come from adjustColor, which lightens the
 * background color by a factor, or darkens it when lightening would reach 255. setColor and
 * setConfig rebuild the whole background from config, so changes made through ShapeConfig setters
 * show only after one of them runs.
 */
package com.melrivik.baselibray.wegdit.shapview

import android.content.Context
import android.content.res.ColorStateList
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
import android.widget.LinearLayout
import com.melrivik.baselibrary.R
import kotlin.math.max
import kotlin.math.min

class ShapeLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Replaced by a new drawable on each getGradientDrawable call, which configures it through
     * this field, so after a rebuild it holds whichever state drawable was built last.
     */
    private var gradientDrawable: GradientDrawable? = null
    /**
     * Property initializers and init blocks run in declaration order, so this instance already
     * exists when init calls readAttributes and fills it.
     */
    private var config: ShapeConfig = ShapeConfig()
    /**
     * Assigned only in init; setColor and setConfig install new backgrounds without updating it.
     */
    private var colorDrawable: Drawable? = null

    /**
     * A plain holder whose values are read on every rebuild, with nothing cached; being inner,
     * each instance belongs to a layout instance and is created as layout.ShapeConfig().
     */
    inner class ShapeConfig {
        //形状   0 矩形   1 椭圆  2 线  3 环
        private var shape = 0
        //环内半径
        private var innerRadius = 0f
        //环宽度
        private var thickness = 0f
        //圆角半径
        private var radius = 0f
        //四角圆角半径
        private var topLeftRadius = 0f
        private var topRightRadius = 0f
        private var bottomLeftRadius = 0f
        private var bottomRightRadius = 0f
        //渐变开始、中间、结束、 颜色,中间颜色默认为0 表示不使用
        private var startColor = 0
        /**
         * Read only when startColor is non-zero, because a zero start color makes
         * getGradientDrawable fall back to a solid bgColor.
         */
        private var endColor = 0
        private var centerColor = 0
        //渐变方向
        private var gradientOrientation = 1
        //渐变类型 0 线性 1 径向 2 扫描
        private var angleType = 0
        //渐变中心 x y
        private var centerX = 0f
        /**
         * Applied only when centerX is non-zero, so a centerY set on its own has no effect.
         */
        private var centerY = 0f
        //描边
        private var stroke = 0f
        //描边颜色
        private var strokeColor = 0
        //边距设置
        private var paddingLeft = 0f
        /**
         * The padding values are pushed to the view once, in init; setConfig does not apply them
         * again.
         */
        private var paddingRight = 0f
        private var paddingTop = 0f
        private var paddingBottom = 0f
        //背景颜色
        private var bgColor = 0
        //点状线 虚线宽度 和 间隔
        private var dashWidth = 0f
        /**
         * Used only when both stroke and dashWidth are non-zero; readAttributes gives it a default
         * of 1.
         */
        private var dashGap = 0f
        //阴影高度
        private var elevations = 0f
        //是否开启水波纹效果
        private var ripple = false
        //是否开启按压效果
        private var press = false
        //按压时颜色调整系数
        private var parameter = 0.2f
        //水波纹颜色
        private var pressedColor = 0

        /**
         * Values 0 to 3 select rectangle, oval, line and ring in getGradientDrawable.
         */
        fun getShape(): Int {
            return shape
        }

        fun setShape(shape: Int) {
            this.shape = shape
        }

        fun setInnerRadius(innerRadius: Float) {
            this.innerRadius = innerRadius
        }

        fun setThickness(thickness: Float) {
            this.thickness = thickness
        }

        fun getRadius(): Float {
            return radius
        }

        fun setRadius(radius: Float) {
            this.radius = radius
        }

        fun getTopLeftRadius(): Float {
            return topLeftRadius
        }

        fun setTopLeftRadius(topLeftRadius: Float) {
            this.topLeftRadius = topLeftRadius
        }

        fun getTopRightRadius(): Float {
            return topRightRadius
        }

        fun setTopRightRadius(topRightRadius: Float) {
            this.topRightRadius = topRightRadius
        }

        fun getBottomLeftRadius(): Float {
            return bottomLeftRadius
        }

        fun setBottomLeftRadius(bottomLeftRadius: Float) {
            this.bottomLeftRadius = bottomLeftRadius
        }

        fun getBottomRightRadius(): Float {
            return bottomRightRadius
        }

        fun setBottomRightRadius(bottomRightRadius: Float) {
            this.bottomRightRadius = bottomRightRadius
        }

        fun getStartColor(): Int {
            return startColor
        }

        fun setStartColor(startColor: Int) {
            this.startColor = startColor
        }

        fun getEndColor(): Int {
            return endColor
        }

        fun setEndColor(endColor: Int) {
            this.endColor = endColor
        }

        fun getCenterColor(): Int {
            return centerColor
        }

        fun setCenterColor(centerColor: Int) {
            this.centerColor = centerColor
        }

        fun getGradientOrientation(): Int {
            return gradientOrientation
        }

        fun setGradientOrientation(gradientOrientation: Int) {
            this.gradientOrientation = gradientOrientation
        }

        fun getAngleType(): Int {
            return angleType
        }

        fun setAngleType(angleType: Int) {
            this.angleType = angleType
        }

        fun setCenterX(centerX: Float) {
            this.centerX = centerX
        }

        fun getCenterX(): Float {
            return centerX
        }

        fun setCenterY(centerY: Float) {
            this.centerY = centerY
        }

        fun getCenterY(): Float {
            return centerY
        }

        fun getStroke(): Float {
            return stroke
        }

        fun setStroke(stroke: Float) {
            this.stroke = stroke
        }

        fun getStrokeColor(): Int {
            return strokeColor
        }

        fun setStrokeColor(strokeColor: Int) {
            this.strokeColor = strokeColor
        }

        fun getPaddingLeft(): Float {
            return paddingLeft
        }

        fun setPaddingLeft(paddingLeft: Float) {
            this.paddingLeft = paddingLeft
        }

        fun getPaddingRight(): Float {
            return paddingRight
        }

        fun setPaddingRight(paddingRight: Float) {
            this.paddingRight = paddingRight
        }

        fun getPaddingTop(): Float {
            return paddingTop
        }

        fun setPaddingTop(paddingTop: Float) {
            this.paddingTop = paddingTop
        }

        fun getPaddingBottom(): Float {
            return paddingBottom
        }

        fun setPaddingBottom(paddingBottom: Float) {
            this.paddingBottom = paddingBottom
        }

        fun getBgColor(): Int {
            return bgColor
        }

        fun setBgColor(bgColor: Int) {
            this.bgColor = bgColor
        }

        fun getDashWidth(): Float {
            return dashWidth
        }

        fun setDashWidth(dashWidth: Float) {
            this.dashWidth = dashWidth
        }

        fun getDashGap(): Float {
            return dashGap
        }

        fun setDashGap(dashGap: Float) {
            this.dashGap = dashGap
        }

        fun getElevations(): Float {
            return elevations
        }

        fun setElevations(elevations: Float) {
            this.elevations = elevations
        }

        fun isRipple(): Boolean {
            return ripple
        }

        fun setRipple(ripple: Boolean) {
            this.ripple = ripple
        }

        fun getParameter(): Float {
            return parameter
        }

        /**
         * The pressed state uses this factor and the focused state uses twice it, before
         * adjustColor clamps it to the range 0 to 1.
         */
        fun setParameter(parameter: Float) {
            this.parameter = parameter
        }

        fun getPressedColor(): Int {
            return pressedColor
        }

        /**
         * A value of 0 means "derive from the background": the ripple branch replaces it with
         * adjustColor(bgColor, 0.2) and the state-list branch derives the color itself.
         */
        fun setPressedColor(pressedColor: Int) {
            this.pressedColor = pressedColor
        }

        /**
         * A true value on its own is enough to make getColorDrawable build the pressed/focused
         * state list instead of the single-state background.
         */
        fun isPress(): Boolean {
            return press
        }

        fun setPress(press: Boolean) {
            this.press = press
        }
    }

    /**
     * Returns the complete background: a single-state list when press, pressedColor and ripple are
     * all unset, otherwise a ripple or a pressed/focused state list.
     */
    private fun getColorDrawable(): Drawable {
        // Forced on every rebuild so the pressed and focused states in the state list can actually
        // be reached, even when an XML attribute turned clicking off.
        isClickable = true
        isFocusable = true
        return if (!config.isPress() && config.getPressedColor() == 0 && !config.isRipple()) {
            val stateListDrawable = StateListDrawable()
            // An empty state spec matches every state, so this one drawable is shown at all times.
            stateListDrawable.addState(IntArray(0), getGradientDrawable(0, 0f))
            stateListDrawable
        } else {
            val stateListDrawable: Drawable
            // The check is strictly greater than 21, so on API 21 a ripple request falls through
            // to the state-list branch.
            if (Build.VERSION.SDK_INT > 21 && config.isRipple()) {
                if (config.getPressedColor() == 0) {
                    // The derived color is written back into config, so later rebuilds, including
                    // setColor with a new background, keep this first value. With a white
                    // background it becomes 204,204,204, because white cannot be lightened.
                    config.setPressedColor(adjustColor(config.getBgColor(), 0.2f))
                }
                // One color for every state, so the ripple looks the same whatever state triggers
                // it.
                val colorStateList =
                    ColorStateList.valueOf(config.getPressedColor())

                // The content is the normal background, and the mask from the shape property
                // limits the ripple to the same corner outline.
                stateListDrawable = RippleDrawable(
                    colorStateList, getGradientDrawable(0, 0f), shape
                )
            } else {
                val stateListDrawable1 = StateListDrawable()
                // StateListDrawable uses the first entry whose spec matches, so pressed wins over
                // focused, and the empty spec added last works only as the fallback; adding it
                // first would hide the other two.
                stateListDrawable1.addState(
                    intArrayOf(android.R.attr.state_pressed),
                    getGradientDrawable(config.getPressedColor(), config.getParameter())
                )
                // Focus uses twice the factor, for example 0.2 becomes 0.4. A factor of 0.6
                // becomes 1.2 and is clamped to 1, which darkens a channel to 0, or doubles it
                // when every channel is below 127.5.
                stateListDrawable1.addState(
                    intArrayOf(android.R.attr.state_focused), getGradientDrawable(
                        config.getPressedColor(),
                        config.getParameter() * 2
                    )
                )
                stateListDrawable1.addState(intArrayOf(), getGradientDrawable(0, 0f))
                stateListDrawable = stateListDrawable1
            }
            stateListDrawable
        }
    }

    /**
     * Builds a new drawable from config. A pressedParameter of 0 leaves the configured gradient or
     * fill untouched. Otherwise a non-zero bgColor is used as a solid fill, and a bgColor of 0
     * means config's bgColor adjusted by pressedParameter.
     */
    private fun getGradientDrawable(bgColor: Int, pressedParameter: Float): GradientDrawable {
        // Kept for any orientation value outside 0 to 7; readAttributes defaults the value to 1,
        // which gives BOTTOM_TOP.
        var orientation = GradientDrawable.Orientation.BL_TR

        when {
            config.getGradientOrientation() == 0 -> {
                orientation =
                    GradientDrawable.Orientation.BL_TR
            }
            config.getGradientOrientation() == 1 -> {
                orientation =
                    GradientDrawable.Orientation.BOTTOM_TOP
            }
            config.getGradientOrientation() == 2 -> {
                orientation =
                    GradientDrawable.Orientation.BR_TL
            }
            config.getGradientOrientation() == 3 -> {
                orientation =
                    GradientDrawable.Orientation.LEFT_RIGHT
            }
            config.getGradientOrientation() == 4 -> {
                orientation =
                    GradientDrawable.Orientation.RIGHT_LEFT
            }
            config.getGradientOrientation() == 5 -> {
                orientation =
                    GradientDrawable.Orientation.TL_BR
            }
            config.getGradientOrientation() == 6 -> {
                orientation =
                    GradientDrawable.Orientation.TOP_BOTTOM
            }
            config.getGradientOrientation() == 7 -> {
                orientation =
                    GradientDrawable.Orientation.TR_BL
            }
        }
        // A three-stop gradient only when a center color is set; otherwise start and end are the
        // only stops.
        val colors = if (config.getCenterColor() != 0) {
            intArrayOf(
                config.getStartColor(),
                config.getCenterColor(),
                config.getEndColor()
            )
        } else {
            intArrayOf(config.getStartColor(), config.getEndColor())
        }
        // A zero start color disables the gradient entirely, so end and center colors alone show
        // nothing and the solid bgColor is used.
        if (config.getStartColor() != 0) {
            gradientDrawable = GradientDrawable(orientation, colors)
        } else {
            gradientDrawable = GradientDrawable()
            gradientDrawable!!.setColor(config.getBgColor())
        }

        // Values outside 0 to 3 match no branch here.
        when (config.getShape()) {
            0 -> {
                gradientDrawable!!.shape = GradientDrawable.RECTANGLE
            }
            1 -> {
                gradientDrawable?.shape = GradientDrawable.OVAL
            }
            2 -> {
                gradientDrawable?.shape = GradientDrawable.LINE
            }
            3 -> {
                gradientDrawable?.shape = GradientDrawable.RING
            }
        }

        gradientDrawable!!.shape = config.getShape()

        when (config.getShape()) {
        }

        // Any other value keeps GradientDrawable's default, a linear gradient.
        when (config.getAngleType()) {
            0 -> {
                gradientDrawable!!.gradientType = GradientDrawable.LINEAR_GRADIENT
            }
            1 -> {
                gradientDrawable!!.gradientType = GradientDrawable.RADIAL_GRADIENT
            }
            2 -> {
                gradientDrawable!!.gradientType = GradientDrawable.SWEEP_GRADIENT
            }
            else -> {
            }
        }

        if (config.getCenterX() != 0f) {
            gradientDrawable!!.setGradientCenter(config.getCenterX(), config.getCenterY())
        }
        // A uniform radius takes precedence; the per-corner radii are used only when it is 0 and
        // at least one corner is non-zero.
        if (config.getRadius() != 0f) {
            gradientDrawable!!.cornerRadius = config.getRadius()
        } else if (config.getTopLeftRadius() != 0f || config.getTopRightRadius() != 0f || config.getBottomRightRadius() != 0f || config.getBottomLeftRadius() != 0f) {
            // Eight values as x,y pairs in the order top-left, top-right, bottom-right,
            // bottom-left, with each corner circular because x equals y.
            gradientDrawable!!.cornerRadii = floatArrayOf(
                config.getTopLeftRadius(),
                config.getTopLeftRadius(),
                config.getTopRightRadius(),
                config.getTopRightRadius(),
                config.getBottomRightRadius(),
                config.getBottomRightRadius(),
                config.getBottomLeftRadius(),
                config.getBottomLeftRadius()
            )
        }

        // The width is truncated to whole pixels, so 2.7 becomes 2, and a stroke color of 0 is
        // drawn transparent.
        if (config.getStroke() != 0f) {
            gradientDrawable!!.setStroke(
                config.getStroke().toInt(),
                if (config.getStrokeColor() != 0) config.getStrokeColor() else Color.TRANSPARENT
            )
            // A non-zero dash width turns the stroke into dashes of dashWidth separated by
            // dashGap.
            if (config.getDashWidth() != 0f) {
                gradientDrawable!!.setStroke(
                    config.getStroke().toInt(),
                    if (config.getStrokeColor() != 0) config.getStrokeColor() else Color.TRANSPARENT,
                    config.getDashWidth(),
                    config.getDashGap()
                )
            } else {
                gradientDrawable!!.setStroke(
                    config.getStroke().toInt(),
                    if (config.getStrokeColor() != 0) config.getStrokeColor() else Color.TRANSPARENT
                )
            }
        }

        // setColor switches the drawable to a single color, so a pressed or focused state of a
        // gradient background is drawn as a solid color. For example, a pressed call with color 0
        // and parameter 0.2 fills with adjustColor(bgColor, 0.2).
        if (pressedParameter != 0f) {
            if (bgColor == 0) {
                gradientDrawable!!.setColor(adjustColor(config.getBgColor(), pressedParameter))
            } else {
                gradientDrawable!!.setColor(bgColor)
            }
        }
        return gradientDrawable!!
    }

    /**
     * Copies every attribute into config; a missing attribute gets the default shown in its read
     * call.
     */
    private fun readAttributes(attr: AttributeSet?) {
        val a = context.obtainStyledAttributes(attr, R.styleable.ShapeLinearLayout)
        config.setShape(a.getInt(R.styleable.ShapeLinearLayout_ll_shapes, 0))
        config.setInnerRadius(
            a.getDimension(
                R.styleable.ShapeLinearLayout_ll_InnerRadius,
                0f
            )
        )
        config.setThickness(
            a.getDimension(
                R.styleable.ShapeLinearLayout_ll_Thickness,
                0f
            )
        )
        config.setRadius(
            a.getDimension(
                R.styleable.ShapeLinearLayout_ll_Radius,
                0f
            )
        )
        config.setTopLeftRadius(
            a.getDimension(
                R.styleable.ShapeLinearLayout_ll_TopLeftRadius,
                0f
            )
        )
        config.setTopRightRadius(
            a.getDimension(
                R.styleable.ShapeLinearLayout_ll_TopRightRadius,
                0f
            )
        )
        config.setBottomLeftRadius(
            a.getDimension(
                R.styleable.ShapeLinearLayout_ll_BottomLeftRadius,
                0f
            )
        )
        config.setBottomRightRadius(
            a.getDimension(
                R.styleable.ShapeLinearLayout_ll_BottomRightRadius,
                0f
            )
        )
        config.setStartColor(
            a.getColor(
                R.styleable.ShapeLinearLayout_ll_StartColor,
                0
            )
        )
        config.setEndColor(
            a.getColor(
                R.styleable.ShapeLinearLayout_ll_EndColor,
                0
            )
        )
        config.setCenterColor(
            a.getColor(
                R.styleable.ShapeLinearLayout_ll_CenterColor,
                0
            )
        )
        config.setGradientOrientation(
            a.getInt(
                R.styleable.ShapeLinearLayout_ll_GradientOrientation,
                1
            )
        )
        config.setAngleType(
            a.getInt(
                R.styleable.ShapeLinearLayout_ll_Angle_type,
                0
            )
        )
        config.setCenterX(
            a.getFloat(
                R.styleable.ShapeLinearLayout_ll_CenterX,
                0f
            )
        )
        config.setCenterY(
            a.getFloat(
                R.styleable.ShapeLinearLayout_ll_CenterY,
                0f
            )
        )
        config.setStroke(
            a.getDimension(
                R.styleable.ShapeLinearLayout_ll_Stroke,
                0f
            )
        )
        config.setStrokeColor(
            a.getColor(
                R.styleable.ShapeLinearLayout_ll_StrokeColor,
                0
            )
        )
        // The padding defaults are the view's current padding, which the View constructor has
        // already set from android:padding.
        config.setPaddingLeft(
            a.getDimension(
                R.styleable.ShapeLinearLayout_ll_PaddingLeft,
                paddingLeft.toFloat()
            )
        )
        config.setPaddingRight(
            a.getDimension(
                R.styleable.ShapeLinearLayout_ll_PaddingRight,
                paddingRight.toFloat()
            )
        )
        config.setPaddingTop(
            a.getDimension(
                R.styleable.ShapeLinearLayout_ll_PaddingTop,
                paddingTop.toFloat()
            )
        )
        config.setPaddingBottom(
            a.getDimension(
                R.styleable.ShapeLinearLayout_ll_PaddingBottom,
                paddingBottom.toFloat()
            )
        )
        // -0x1 is opaque white as an ARGB int, so a view with no ll_BgColor attribute is filled
        // white.
        config.setBgColor(a.getColor(R.styleable.ShapeLinearLayout_ll_BgColor, -0x1))
        config.setDashWidth(
            a.getDimension(
                R.styleable.ShapeLinearLayout_ll_DashWidth,
                0f
            )
        )
        config.setDashGap(
            a.getDimension(
                R.styleable.ShapeLinearLayout_ll_DashGap,
                1f
            )
        )
        config.setElevations(
            a.getDimension(
                R.styleable.ShapeLinearLayout_ll_Elevations,
                0f
            )
        )
        config.setRipple(
            a.getBoolean(
                R.styleable.ShapeLinearLayout_ll_IsRipple,
                false
            )
        )
        config.setParameter(
            a.getFloat(
                R.styleable.ShapeLinearLayout_ll_Parameter,
                0.2f
            )
        )
        config.setPressedColor(
            a.getColor(
                R.styleable.ShapeLinearLayout_ll_PressedColor,
                0
            )
        )
        config.setPress(
            a.getBoolean(
                R.styleable.ShapeLinearLayout_ll_isPress,
                false
            )
        )
        // The TypedArray must be returned to the pool after the last read; reading from it
        // afterwards is not allowed.
        a.recycle()
    }

    init {
        readAttributes(attrs)
        // getColorDrawable later forces clicking on as well, and focus with it.
        isClickable = true
        // An ll_Padding attribute replaces the android:padding of its side; each side without one
        // keeps the view's own padding.
        setPadding(config.getPaddingLeft().toInt(), config.getPaddingTop().toInt(), config.getPaddingRight().toInt(), config.getPaddingBottom().toInt())
        // View elevation exists only from API 21, so on older devices the attribute is ignored.
        if (Build.VERSION.SDK_INT >= 21) {
            if (config.getElevations() != 0f) {
                // The attribute is in pixels, as elevation is.
                elevation = config.getElevations()
            }
        }
        // Built only after the attributes, padding and elevation are set, because it reads config
        // throughout.
        colorDrawable = getColorDrawable()
        colorDrawable?.let { setBackgroundDrawable(it) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * 默认的形状
     */
    private val shape: Drawable
        /**
         * Each access creates a new ShapeDrawable, so every rebuild gets its own mask and reads
         * the current radii.
         */
        private get() {
            val rs =
                object : RectShape() {
                    override fun draw(canvas: Canvas, paint: Paint) {
                        // These are the shape's own width and height, which ShapeDrawable updates
                        // when its bounds change.
                        val width = this.width
                        val height = this.height
                        val rect = RectF(0f, 0f, width, height)
                        // Follows the same precedence as getGradientDrawable (uniform radius
                        // first, then per-corner radii) so the mask matches the background's
                        // corners.
                        if (config.getRadius() != 0f) {
                            canvas.drawRoundRect(
                                rect,
                                config.getRadius(),
                                config.getRadius(),
                                paint
                            )
                        } else if (config.getTopLeftRadius() != 0f || config.getTopRightRadius() != 0f || config.getBottomRightRadius() != 0f || config.getBottomLeftRadius() != 0f) {
                            val path = Path()
                            path.addRoundRect(
                                rect, floatArrayOf(
                                    config.getTopLeftRadius(),
                                    config.getTopLeftRadius(),
                                    config.getTopRightRadius(),
                                    config.getTopRightRadius(),
                                    config.getBottomRightRadius(),
                                    config.getBottomRightRadius(),
                                    config.getBottomLeftRadius(),
                                    config.getBottomLeftRadius()
                                ), Path.Direction.CW
                            )
                            canvas.drawPath(path, paint)
                        } else {
                            canvas.drawRect(rect, paint)
                        }
                    }
                }
            return ShapeDrawable(rs)
        }

    /**
     * Scales the channel by 1 minus factor, floored at 0 and truncated; 255 with factor 0.2 gives
     * 204.
     */
    private fun darkenChannel(value: Int, factor: Float): Int {
        return max(0f, value.toFloat() - value.toFloat() * factor)
            .toInt()
    }

    private fun darkenColor(color: Int, factor: Float): Int {
        val r: Int = Color.red(color)
        val g: Int = Color.green(color)
        val b: Int = Color.blue(color)
        val lightenedRed = darkenChannel(r, factor)
        val lightenedGreen = darkenChannel(g, factor)
        val lightenedBlue = darkenChannel(b, factor)
        return Color.argb(Color.alpha(color), lightenedRed, lightenedGreen, lightenedBlue)
    }

    /**
     * Scales the channel by 1 plus factor, capped at 255 and truncated; 100 with factor 0.2 gives
     * 120.
     */
    private fun lightenChannel(value: Int, factor: Float): Int {
        return min(255f, value.toFloat() + value.toFloat() * factor)
            .toInt()
    }

    private fun lightenColor(color: Int, factor: Float): Int {
        val r: Int = Color.red(color)
        val g: Int = Color.green(color)
        val b: Int = Color.blue(color)
        val lightenedRed = lightenChannel(r, factor)
        val lightenedGreen = lightenChannel(g, factor)
        val lightenedBlue = lightenChannel(b, factor)
        return Color.argb(Color.alpha(color), lightenedRed, lightenedGreen, lightenedBlue)
    }

    /**
     * True only when every channel scaled by 1 plus factor stays strictly below 255. With factor
     * 0.2 a channel of 212 gives 254.4 and passes, while 213 gives 255.6 and fails.
     */
    private fun canLighten(color: Int, factor: Float): Boolean {
        val r: Int = Color.red(color)
        val g: Int = Color.green(color)
        val b: Int = Color.blue(color)
        return r + r * factor < 255
                && g + g * factor < 255
                && b + b * factor < 255
    }

    /**
     * Clamps the factor to the range 0 to 1, then lightens all channels or darkens all channels,
     * never a mix. For example, 100,150,50 at 0.2 becomes 120,180,60, while white becomes
     * 204,204,204. Black stays black, because lightening a 0 channel leaves it at 0.
     */
    private fun adjustColor(color: Int, amount: Float): Int {
        var amount = amount
        if (amount < 0) {
            amount = 0f
        } else if (amount > 1) {
            amount = 1f
        }
        return if (canLighten(color, amount)) {
            lightenColor(color, amount)
        } else {
            darkenColor(color, amount)
        }
    }

    /**
     * Rebuilds the whole background, so the stroke, radii and state handling from config are kept
     * and only the fill changes.
     */
    fun setColor(color: Int) {
        config.setBgColor(color)
        setBackgroundDrawable(getColorDrawable())
    }

    /**
     * Replaces the shape background with a resource without touching config, so a later setColor
     * or setConfig rebuilds from config and discards it.
     */
    fun setDrawable(draw: Int) {
        setBackgroundResource(draw)
    }

    /**
     * Returns the live object, so setters called on it change nothing visible until setColor or
     * setConfig triggers a rebuild.
     */
    fun getConfig(): ShapeConfig {
        return config
    }

    /** Takes [config] and rebuilds the background from it. */
    fun setConfig(config: ShapeConfig) {
        // Padding and elevation from the new config are not applied here, only the background.
        this.config = config
        setBackgroundDrawable(getColorDrawable())
    }
}
