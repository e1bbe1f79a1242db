/*
 * Draws one column of a smooth line chart: a ringed dot for value at the horizontal centre, a
 * number label above it, and two half-curves reaching out to the left and right edges. setData
 * stores the three neighbouring values, the range, the colours and the style, then invalidates.
 * onMeasure rebuilds the gradient shader once the width is known. onDraw draws the curves before
 * the dot so the dot sits on top. valueToY is the one mapping from values to pixel rows, and both
 * drawing steps recompute currentY with it.
 */
package com.selritro.weather.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.app.thirdlibrary.utils.DensityUtil;


public class FifAirView extends View {
    /**
     * The default range 0..1 keeps valueToY from dividing by zero before setData supplies a real
     * range.
     */
    public int maxValue = 1;
    public int minValue = 0;
    public int value = 0;
    public int nextValue = 0;
    public int prevValue = 0;
    /**
     * Style flag from setData. With 1 the left half-curve is dashed; with 0 the right half is
     * dashed and the label is dimmed. See drawCurves and drawDot.
     */
    public int dashed = 0;
    public Paint ringPaint;
    public Paint dotPaint;
    public Paint linePaint;
    public Paint glowPaint;
    public Paint textPaint;

    /**
     * Hex colour strings are parsed with Color.parseColor on every setShader call, and a malformed
     * string makes parseColor throw IllegalArgumentException.
     */
    public String color = "#05C085";
    public String gradientColor = "#05C085";
    /**
     * These defaults are overwritten with pixel sizes by initAttributes during construction.
     */
    public int dotRadius = 6;
    public int glowWidth = 20;
    public int padding = 5;
    public int currentY;
    public FifAirView(Context context) {
        this(context,null);
    }
    public FifAirView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FifAirView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context,attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // Sizes are converted before initPaints because the glow stroke width is read from
        // glowWidth there.
        dotRadius = DensityUtil.INSTANCE.dpToPx(3.0f);
        glowWidth = DensityUtil.INSTANCE.dpToPx(1.5f);
        padding = DensityUtil.INSTANCE.dpToPx(5.0f);
        applyAttributes(context, attrs);
        initPaints(context,attrs);
    }

    public final void applyAttributes(Context context, AttributeSet attrs) {
    }

    public final void initPaints(Context context, AttributeSet attrs) {
        ringPaint = new Paint();
        dotPaint = new Paint();
        linePaint = new Paint();
        glowPaint = new Paint();
        textPaint = new Paint();

        textPaint.setTextSize(DensityUtil.INSTANCE.dpToPx(getContext(),(float)15.0));
        glowPaint.setStrokeWidth(glowWidth);
        glowPaint.setAntiAlias(true);
        glowPaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtil.INSTANCE.dpToPx(getContext(), 1.5f));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        // Initial ring colour; setData replaces it with its colour argument and gives the label
        // that colour too.
        ringPaint.setColor(Color.parseColor("#FFFF8000"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(DensityUtil.INSTANCE.dpToPx(getContext(),1.5f));
        dotPaint.setColor(Color.parseColor("#FFFFFF"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCurves(canvas);
        drawDot(canvas);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The gradient is rebuilt after measuring because its end x is half the measured width,
        // which is still 0 if setData ran before the first layout.
        setShader(true);
    }

    private void setShader(boolean b) {
        if (b) {
            // The gradient runs from the left edge, at the height where the left curve starts, to
            // the view centre at the dot's height. Both terms of y2 are the same value, so y2 is
            // the dot row. CLAMP carries color across the right half.
            int y = (valueToY(prevValue)+valueToY(value))/2;
            int pos = getMeasuredWidth()/2;
            int y2 = (valueToY(value)+valueToY(value))/2;
            LinearGradient linearGradient = new LinearGradient(0,y,pos,y2, Color.parseColor(gradientColor),Color.parseColor(color),Shader.TileMode.CLAMP);
            linePaint.setShader(linearGradient);
            glowPaint.setShader(linearGradient);
            glowPaint.setAlpha(120);
            glowPaint.setShadowLayer(17, 0, 5, Color.parseColor(color));
        }else {
            linePaint.setColor(Color.parseColor(color));
            glowPaint.setAlpha(120);
            glowPaint.setShadowLayer(20, 0, 5, Color.parseColor(color));
        }

    }

    public final void drawDot(Canvas canvas) {
        currentY = valueToY(value);
        int xPos = getMeasuredWidth()/2;
        // With dashed == 0 the label is drawn at 60% opacity, since 255*0.6 truncates to 153; the
        // ring stays opaque in both cases.
        if (dashed == 0) {
            ringPaint.setAlpha(255);
            textPaint.setAlpha((int)(255*0.6));
        }else {
            ringPaint.setAlpha(255);
            textPaint.setAlpha(255);
        }
        // The white fill is drawn first and the stroke ring second, on the same radius, so the
        // ring outlines the filled dot.
        canvas.drawCircle(xPos, currentY, dotRadius, dotPaint);
        canvas.drawCircle(xPos, currentY, dotRadius, ringPaint);
        // Shifts the label left by a step chosen by digit count so it sits roughly centred on the
        // dot. For example, 42 falls in the 10..99 band and moves 8dp left, while negative values
        // take the 3dp step.
        if (value >= 100) {
            textOffset = DensityUtil.INSTANCE.dpToPx(getContext() ,(float)(13.0));
        }else if(value >= 10 && value < 100) {
            textOffset = DensityUtil.INSTANCE.dpToPx(getContext() ,(float)(8.0));
        }else
            textOffset = DensityUtil.INSTANCE.dpToPx(getContext() ,(float)(3.0));
        // The label's baseline is 10dp above the dot centre.
        canvas.drawText(value+"",xPos-textOffset,currentY-DensityUtil.INSTANCE.dpToPx(getContext() ,(float)(10.0)),textPaint);

    }

    public int textOffset = 0;
    public final void drawCurves(Canvas canvas) {
        currentY = valueToY(value);
        // 888 marks a missing neighbour, so no curve is drawn on that side
        if (prevValue != 888) {
            // Left half: with style 1 the line is hidden at alpha 0 and only the glow is drawn,
            // dashed and fully opaque. Otherwise the line is solid and the glow is half
            // transparent beneath it.
            if (dashed == 1) {
                linePaint.setPathEffect(new DashPathEffect(new float[] {8,8},0));
                linePaint.setAlpha(0);
                glowPaint.setPathEffect(new DashPathEffect(new float[] {8,8},0));
                glowPaint.setAlpha(255);
            }else {
                linePaint.setAlpha(255);
                linePaint.setPathEffect(null);
                glowPaint.setPathEffect(null);
                glowPaint.setAlpha(120);
            }
            // Starts at the left edge halfway between the previous and current rows and bends into
            // the dot. The control point is at quarter width on the dot's row, so the curve
            // arrives flat at the centre. For example, a previous row of 80 and a current row of
            // 40 start the curve at 60.
            int y = (valueToY(prevValue)+currentY)/2;
            int pos = getMeasuredWidth()/2;
            int y1 = currentY;
            Path path = new Path();
            path.moveTo(0,y);
            path.quadTo(pos/2,y1,pos,y1);
            canvas.drawPath(path,glowPaint);
            canvas.drawPath(path,linePaint);
        }
        if (nextValue != 888) {
            // setShader(false) resets glowPaint's alpha and shadow, so the style settings below
            // must come after it.
            setShader(false);
            glowPaint.setAlpha(255);
            // The right half is dashed when dashed == 0, the reverse of the left half. Here the
            // line's dash phase of 8 differs from the glow's, but the line is hidden at alpha 0 in
            // this branch.
            if (dashed == 0) {
                linePaint.setPathEffect(new DashPathEffect(new float[] {8,8},8));
                linePaint.setAlpha(0);
                glowPaint.setPathEffect(new DashPathEffect(new float[] {8,8},0));
                glowPaint.setAlpha(255);
            }else {
                linePaint.setAlpha(255);
                linePaint.setPathEffect(null);
                glowPaint.setAlpha(120);
                glowPaint.setPathEffect(null);
            }
            int pos = getMeasuredWidth()/2;
            int y1 = currentY;
            int width = getMeasuredWidth();
            // Ends at the right edge halfway between the current and next rows, mirroring how the
            // left curve starts, with its control point at three-quarter width on the dot's row.
            int y2 = (valueToY(nextValue)+currentY)/2;
            Path path = new Path();
            path.moveTo(pos,y1);
            path.quadTo(width-pos/2,y1,width,y2);
            canvas.drawPath(path,glowPaint);
            canvas.drawPath(path,linePaint);
        }
    }

    public void setData(String color, String gradientColor, int maxValue, int minValue, int prevValue, int value, int nextValue, int style ) {
        // A software layer is used so the shadow layers set on glowPaint are rendered, because
        // hardware-accelerated drawing on older API levels ignores shadow layers on paths.
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        this.prevValue = prevValue;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.value = value;
        this.nextValue = nextValue;
        dashed = style;
        this.color = color;
        this.gradientColor = gradientColor;
        ringPaint.setColor(Color.parseColor(color));
        textPaint.setColor(Color.parseColor(color));
        setShader(true);
        invalidate();
    }

    // Maps a value into the view height between the margins; 0 when the value range is empty
    public final int valueToY(int value) {
        // Inverts the axis so larger values sit higher. The usable span is the height minus
        // glowWidth and dotRadius, then dotRadius and padding are subtracted. Example: height 100,
        // glowWidth 3, dotRadius 6, padding 10, range 0..10 and value 5 give 91*5/10 = 45 by
        // integer division, so y = 100 - 51 - 10 = 39.
        int y = 0;
        try {
            y = getMeasuredHeight() - (dotRadius + (((getMeasuredHeight() - glowWidth - dotRadius) * (value - minValue))) / (maxValue - minValue) )- padding;
        }catch (Exception ex) {

        }
        return y;
    }
}
