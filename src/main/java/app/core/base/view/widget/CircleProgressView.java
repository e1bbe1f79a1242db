/*
 * Draws a progress arc that starts at 135 degrees, with a filled white dot at its moving end.
 * onMeasure makes the view square and sets the centre, stroke width and arc bounds. onDraw reads
 * all of these, so a measure pass must come before drawing. setProgress turns a value out of 500
 * into the sweep angle. setProgressNum builds a SweepGradient around the measured centre from the
 * colours given to setTextColors.
 */
package app.core.base.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Draws an arc starting at 135 degrees and growing clockwise up to 270 degrees, with a dot at its
 * end. The arc is white until setProgressNum gives it the gradient colours.
 */
public class CircleProgressView extends View {

    private int progress;
    public float centerX;
    public float centerY;

    public float strokeWidth;

    /**
     * Angles are in degrees as Canvas.drawArc uses them: 0 points right and positive runs
     * clockwise, so 135 is lower left.
     */
    public int startAngle = 135;
    public float sweepAngle;
    public int maxSweepAngle = 270;
    public RectF arcBounds;

    private float offset;
    private float arcOffset;
    /**
     * Progress value that maps to the full 270-degree sweep.
     */
    private int maxProgress = 500;
    // 最终线条颜色
    private int[] gradientColors = {
            Color.parseColor("#00000000"),
            Color.parseColor("#00000000")
    };

    private Matrix rotationMatrix;
    private Shader shader;
    private boolean useShader;
    private float extraOffset;

    // 临时复用
    public float[] pointBuffer = new float[2];

    public Paint paint = new Paint();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化着色器
        rotationMatrix = new Matrix();
        rotationMatrix.setRotate(startAngle-5, centerX, centerY);
        float[] positions = new float[]{0f, 0.5f};
        shader = new SweepGradient(centerX, centerY, gradientColors, positions);
        shader.setLocalMatrix(rotationMatrix);

    }

    /**
     * EXACTLY takes the given size, AT_MOST caps the default by it, and UNSPECIFIED keeps the
     * default.
     */
    private int computeMeasuredSize(int defaultSize, int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int size = defaultSize;
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                size = specSize;
                break;
            case MeasureSpec.AT_MOST:
                size = Math.min(defaultSize, specSize);
                break;
        }
        return size;
    }

    private int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }


    /**
     * 获取 arc 上的点C
     *
     * @param r     半径
     * @param angle 角度
     * @return C点坐标
     */
    public float[] getPointOnArc(float r, float angle) {
        // Each quadrant is handled separately, with small dp nudges. Full sweep gives 405, which
        // lands in the last branch: angle2 = 360 - 405 = -45 degrees, so x = cx + 0.707r - 2.5dp
        // and y = cy + 0.707r + 1.5dp, lower right. Each call overwrites the shared pointBuffer.
        double angleInRadians = Math.toRadians(angle);
        if (angle < 90) {
            pointBuffer[0] = (float) (centerX + r * Math.cos(angleInRadians));
            pointBuffer[1] = (float) (centerY + r * Math.sin(angleInRadians));
        } else if (angle == 90) {
            pointBuffer[0] = centerX;
            pointBuffer[1] = (float) (centerY + r);
        } else if (angle > 90 && angle < 180) {
            double angle2 = (180 - angle) * Math.PI / 180.0;
            pointBuffer[0] = (float) (centerX - r * Math.cos(angle2)) + dpToPx(1.8f);
            pointBuffer[1] = (float) (centerY + r * Math.sin(angle2));
        } else if (angle == 180) {
            pointBuffer[0] = centerX - r + dpToPx(2.5f);
            pointBuffer[1] = centerY;
        } else if (angle > 180 && angle < 270) {
            double angle2 = (angle - 180) * Math.PI / 180.0;
            pointBuffer[0] = (float) (centerX - r * Math.cos(angle2)) + dpToPx(1.5f);
            pointBuffer[1] = (float) (centerY - r * Math.sin(angle2)) + dpToPx(1.5f);
        } else if (angle == 270) {
            pointBuffer[0] = centerX;
            pointBuffer[1] = centerY - r + dpToPx(3);
        } else {
            double angle2 = (360 - angle) * Math.PI / 180.0;
            pointBuffer[0] = (float) (centerX + r * Math.cos(angle2)) - dpToPx(2.5f);
            pointBuffer[1] = (float) (centerY - r * Math.sin(angle2)) + dpToPx(1.5f);
        }
        return pointBuffer;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Integer arithmetic truncates: progress 250 gives 250 * 270 / 500 = 135 degrees, and
        // progress 1 gives 0.
        sweepAngle = progress * maxSweepAngle / maxProgress;
        // postInvalidate lets this be called off the UI thread.
        postInvalidate();
    }

    public void updateArcBounds(float radius, float offset, float extraOffset) {
        // The square box is inset by strokeWidth on every side, so with radius 150 and a 9 px
        // stroke it spans 9 to 291.
        arcBounds = new RectF(strokeWidth,
                strokeWidth,
                radius * 2 - strokeWidth,
                radius * 2 - strokeWidth);
    }
    public float dpToPx(float dip){
        // Truncates to whole pixels before returning: 1.5 dp gives 3 at density 2 but 2 at density
        // 1.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, Resources.getSystem().getDisplayMetrics());
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画 弧形
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor("#ffffff"));
        // Without the shader the stroke stays white.
        if (useShader) {
            paint.setShader(shader);
        }
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#ffffff"));
        // The dot sits at the sweep's end angle, on a radius of centerX less 1.5 dp.
        float[] point = getPointOnArc(centerX-dpToPx(1.5f), startAngle + sweepAngle);
        canvas.drawCircle(point[0], point[1], dpToPx(3), paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The defaults only matter when a spec is not EXACTLY: width exactly 300 with height
        // AT_MOST 400 gives min(300, 400) = 300, a 300 by 300 square.
        int defaultWidth = (int) dpToPx(3000);
        int defaultHeight = (int) dpToPx(600);
        int width = computeMeasuredSize(defaultWidth, widthMeasureSpec);
        int height = computeMeasuredSize(defaultHeight, heightMeasureSpec);
        int measuredSize = Math.min(width, height);
        setMeasuredDimension(measuredSize, measuredSize);

        centerX = getMeasuredWidth() / 2f;
        centerY = getMeasuredHeight() / 2f;
        // Recomputed on every measure pass; arcBounds stays null until the first one.
        strokeWidth = dpToPx(3);
        updateArcBounds(centerX, offset, extraOffset);
    }

    public void setProgressNum(float arc) {
        // 初始化着色器
        rotationMatrix = new Matrix();
        // Rotating by startAngle - 5 about the centre puts the gradient's start 5 degrees before
        // the arc's start.
        rotationMatrix.setRotate(startAngle-5 , centerX, centerY);
        // arc is read against 500: 250 gives stops {0, 0.5}, so the colours blend over half a turn
        // and the last colour holds beyond that point.
        float m = arc / 500;
        float n = m * 1f;
        float[] positions = new float[]{0f, n};
        shader = new SweepGradient(centerX, centerY, gradientColors, positions);
        shader.setLocalMatrix(rotationMatrix);
        useShader = true;
        postInvalidate();

    }
    public void setTextColors(int[] colors){
        // Must hold exactly two colours to match the two stops setProgressNum builds, which
        // SweepGradient requires; it takes effect at the next setProgressNum.
        this.gradientColors=colors;
    }
}
