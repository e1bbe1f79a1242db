/*
 * Draws a horizontally scrollable multi-day forecast as one fixed-width column per YbdsBean, with
 * two temperature curves running across all columns. setWeathers stores the list and requests
 * layout; onMeasure sizes the view to columnWidth times the day count and calls buildLayout, which
 * fills the per-column rectangle lists, the temperature extremes, the icon cache, the point lists
 * and the curve paths. onDraw only reads that state, so layout must run before a non-empty list is
 * drawn. From top to bottom each column stacks a day label, a date, day weather text, a day icon,
 * the chart band, a night icon, night weather text, wind direction, wind speed and an AQI badge,
 * all at fixed dp offsets. Column 0 is drawn faded as yesterday and column 1 is tinted as today. A
 * press selects a column, and on release the listener gets that column's bean and index.
 */
package com.selritro.weather.weather.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.selritro.weather.commonres.bean.YbdsBean;

import app.weather.core.common.util.NetworkUtils2;
import app.weather.core.common.util.WeatherIconResolver;
import app.weather.core.base.tools.DateUtils;
import app.weather.core.base.tools.ListUtils;
import app.weather.core.feature.format.WeatherFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.joda.time.LocalDate;

public class Day15Weather extends View {
    /**
     * Width of every column, set to 62dp in each constructor; onMeasure makes the view exactly
     * columnWidth times the day count wide, so 15 days give 930dp.
     */
    public int columnWidth;

    /**
     * Shared by the add*Rect measuring methods and the draw methods; each one sets its own size
     * before use, and the layout and draw of one item use the same size, so a measured width
     * matches the drawn text.
     */
    public TextPaint textPaint;

    /**
     * Forecast data in column order; index 0 is treated as yesterday and index 1 as today by
     * onDraw, drawDayLabel and buildCurves.
     */
    public List<YbdsBean> weathers;
    /**
     * One full-height rectangle per column, side by side from x = 0; rebuilt by buildLayout and
     * used for hit-testing, backgrounds, dividers and curve control points.
     */
    public List<Rect> columnRects;
    /**
     * The remaining rectangle lists hold one entry per column at the same index as columnRects;
     * drawColumn reads them by column index.
     */
    public List<Rect> dayLabelRects;
    public List<Rect> dateRects;
    public List<Rect> dayTempRects;
    public List<Rect> nightWeatherRects;
    public List<Rect> windSpeedRects;
    public List<Rect> windDirRects;
    public List<Rect> aqiRects;
    public List<RectF> nightIconRects;
    public List<RectF> dayIconRects;
    /**
     * Chart coordinates from buildPoints: x is the column centre and y comes from the temperature,
     * with high and low sharing one vertical scale.
     */
    public List<Point> highTempPoints;
    public List<Point> lowTempPoints;
    /**
     * Decoded icons keyed by drawable resource id; buildLayout decodes each id once, and later
     * layouts reuse the entry, so a repeated icon across days or passes is decoded only once.
     */
    public Map<Integer, Bitmap> bitmapCache = new HashMap<>();

    /**
     * Used for both icons; its alpha is set per draw so yesterday's icons fade with the rest of
     * that column.
     */
    public Paint bitmapPaint;
    public Paint fillPaint;
    /**
     * Solid strokes for the curves from today onward; its colour switches between the high and low
     * series while drawing.
     */
    public Paint curveStrokePaint;
    /**
     * Shared by the column dividers and the dashed yesterday-to-today curves, so every user resets
     * its stroke width, path effect and colour before drawing.
     */
    public Paint dashPaint;
    /**
     * pointStrokePaint draws the coloured ring and pointFillPaint the white disc underneath it for
     * each temperature point.
     */
    public Paint pointStrokePaint;
    public Paint pointFillPaint;
    /**
     * Draws the full-length curves a second time, with a shadow layer in the series colour.
     */
    public Paint shadowPaint;

    /**
     * The line colours are used for the curves, the point rings and the shadow layers; the shadow
     * colours are the translucent strokes drawn with those layers.
     */
    public int highLineColor = Color.parseColor("#F24246");
    public int lowLineColor = Color.parseColor("#2D92FC");
    public int highShadowColor = Color.parseColor("#40F24246");// 25%
    public int lowShadowColor = Color.parseColor("#402D92FC");
    public int highTextColor = Color.parseColor("#CE393D");
    public int lowTextColor = Color.parseColor("#2D92FC");
    public int grayTextColor = Color.parseColor("#666666");
    public int dateTextColor = Color.parseColor("#999999");
    public int darkTextColor = Color.parseColor("#333333");
    public int todayBgColor = Color.parseColor("#fff1f7ff");
    public int selectedColor = Color.parseColor("#FFCCCCCC");
    public int dividerColor = Color.parseColor("#E8E8E8");

    /**
     * These initializers call getContext(), which works because Java runs field initializers after
     * super(context) returns and before the rest of the constructor body. With dashUnit = 2dp the
     * curve dash is 6dp on and 2dp off, and the divider dash is 2dp on and 2dp off.
     */
    public int dashUnit = AutoSizeUtils.dp2px(getContext(), 2);
    /**
     * Radius shared by the white fill and the coloured ring of every temperature point.
     */
    public int pointRadius = AutoSizeUtils.dp2px(getContext(), 3);
    public DashPathEffect curveDashEffect;
    public DashPathEffect dividerDashEffect;

    /** 温度曲线区域高度。 */
    public int chartHeight = AutoSizeUtils.dp2px(getContext(), 80);
    /**
     * tempRange, maxTemp and minTemp are recomputed on every layout pass: the extremes in
     * buildLayout and the range in buildPoints.
     */
    public int tempRange = 0;
    public int maxTemp = 0;
    public int minTemp = 0;
    /**
     * Y of the top of the chart band, measured from the view top; buildPoints adds it to every
     * point's offset.
     */
    public int chartTopOffset = AutoSizeUtils.dp2px(getContext(), 147);

    /** 路径。 */
    public Path dividerPath = new Path();
    /**
     * highCurvePath and lowCurvePath hold only the dashed segment from column 0 to column 1.
     */
    public Path highCurvePath = new Path();
    /**
     * The segment paths hold the solid curve from column 1 to the last column.
     */
    public Path highSegmentPath = new Path();
    public Path lowCurvePath = new Path();
    public Path lowSegmentPath = new Path();
    /**
     * The shadow paths hold the whole series from column 0, for the shadow pass in drawCurves.
     */
    public Path highShadowPath = new Path();
    public Path lowShadowPath = new Path();


    /**
     * All three constructors run the same setup; the dash effects read dashUnit, which is already
     * initialized at that point, and any change here has to be repeated in the other two.
     */
    public Day15Weather(Context context) {
        super(context);
        AutoSizeUtils.dp2px(getContext(), 4);
        columnWidth = AutoSizeUtils.dp2px(getContext(), 62);
        // 虚线效果。
        curveDashEffect = new DashPathEffect(new float[]{dashUnit * 3, dashUnit}, 0);
        // 分割虚线效果。
        dividerDashEffect = new DashPathEffect(new float[]{dashUnit, dashUnit}, 0);
        AutoSizeUtils.dp2px(getContext(), 124);
        initPaints();
    }

    public Day15Weather(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AutoSizeUtils.dp2px(getContext(), 4);
        columnWidth = AutoSizeUtils.dp2px(getContext(), 62);
        // 虚线效果。
        curveDashEffect = new DashPathEffect(new float[]{dashUnit * 3, dashUnit}, 0);
        // 分割虚线效果。
        dividerDashEffect = new DashPathEffect(new float[]{dashUnit, dashUnit}, 0);
        AutoSizeUtils.dp2px(getContext(), 124);
        initPaints();
    }

    public Day15Weather(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AutoSizeUtils.dp2px(getContext(), 4);
        columnWidth = AutoSizeUtils.dp2px(getContext(), 62);
        // 虚线效果。
        curveDashEffect = new DashPathEffect(new float[]{dashUnit * 3, dashUnit}, 0);
        // 分割虚线效果。
        dividerDashEffect = new DashPathEffect(new float[]{dashUnit, dashUnit}, 0);
        AutoSizeUtils.dp2px(getContext(), 124);
        initPaints();
    }

    /**
     * Creates every paint once, with the style, anti-aliasing and stroke width only; colours, and
     * the text size where a method needs a different one, are set at draw time because the paints
     * are shared between items and series.
     */
    public final void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(AutoSizeUtils.dp2px(getContext(), 2));

        curveStrokePaint = new Paint();
        curveStrokePaint.setAntiAlias(true);
        curveStrokePaint.setStyle(Paint.Style.STROKE);
        curveStrokePaint.setStrokeWidth(AutoSizeUtils.dp2px(getContext(), 2));

        dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setAntiAlias(true);

        pointStrokePaint = new Paint();
        pointStrokePaint.setStyle(Paint.Style.STROKE);
        pointStrokePaint.setAntiAlias(true);
        pointStrokePaint.setStrokeWidth(AutoSizeUtils.dp2px(getContext(), 2));

        pointFillPaint = new Paint();
        pointFillPaint.setStyle(Paint.Style.FILL);
        pointFillPaint.setAntiAlias(true);
        pointFillPaint.setColor(Color.WHITE);

        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStrokeWidth(AutoSizeUtils.dp2px(getContext(), 2));

        textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 14));

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ListUtils.isEmpty(weathers)) {
            return;
        }

        for (int index = 0; index < columnRects.size(); index++) {
            if (index == 1) {
                // 今日背景。
                fillPaint.setColor(todayBgColor);
                canvas.drawRect(columnRects.get(index), fillPaint);
            }
            if (index == selectedIndex) {
                fillPaint.setColor(selectedColor);
                canvas.drawRect(columnRects.get(index), fillPaint);
            }
            // 绘制分割线
            drawDivider(canvas, index);
            if (index == 0) {
                // 昨日以 60% 透明度绘制
                drawColumn(weathers.get(index), columnRects.get(index), canvas, (int) (255 * 0.6f), index);
            } else {
                drawColumn(weathers.get(index), columnRects.get(index), canvas, 255, index);
            }
        }
        drawCurves(canvas);
        drawPoints(canvas);
    }

    /** 绘制温度点。 */
    public final void drawPoints(Canvas canvas) {
        for (int index = 0; index < columnRects.size(); index++) {
            drawHighTemp(index, canvas);
            drawLowTemp(index, canvas);

            // 高温
            Point highPoint = highTempPoints.get(index);
            canvas.drawCircle(highPoint.x, highPoint.y, pointRadius, pointFillPaint);
            pointStrokePaint.setColor(highLineColor);
            canvas.drawCircle(highPoint.x, highPoint.y, pointRadius, pointStrokePaint);
            // 低温
            Point lowPoint = lowTempPoints.get(index);
            canvas.drawCircle(lowPoint.x, lowPoint.y, pointRadius, pointFillPaint);
            pointStrokePaint.setColor(lowLineColor);
            canvas.drawCircle(lowPoint.x, lowPoint.y, pointRadius, pointStrokePaint);
        }
    }

    /** 绘制高温。 */
    public final void drawHighTemp(int index, Canvas canvas) {
        textPaint.setColor(highTextColor);
        // Both the size and the alpha are forced here, because layout and the column draws leave
        // textPaint at other sizes and faded alphas; temperature labels are therefore fully opaque
        // even in column 0.
        textPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 14));
        textPaint.setAlpha(255);
        Rect bounds = new Rect();
        String temp = weathers.get(index).getTcd() + "°";
        textPaint.getTextBounds(temp, 0, temp.length(), bounds);
        // 文字宽高
        int width = bounds.width();
        int height = bounds.height();
        bounds.left = columnRects.get(index).left + (columnRects.get(index).width() - bounds.width()) / 2;
        bounds.right = bounds.left + width;
        // 温度点上 10dp 处
        bounds.bottom = highTempPoints.get(index).y - AutoSizeUtils.dp2px(getContext(), 10);
        bounds.top = bounds.bottom - height;
        // 绘制
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Turns the box centre into a baseline that centres the font's full height. With top =
        // -15, bottom = 4 and centerY = 100, the baseline is 100 - 9.5 + 15 = 105.5.
        float top = bounds.centerY() - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText(temp, bounds.left, top, textPaint);
    }

    /** 绘制低温。 */
    public final void drawLowTemp(int index, Canvas canvas) {
        textPaint.setColor(lowTextColor);
        textPaint.setAlpha(255);
        textPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 14));
        Rect bounds = new Rect();
        String temp = weathers.get(index).getTcn() + "°";
        textPaint.getTextBounds(temp, 0, temp.length(), bounds);
        // 文字宽高
        int width = bounds.width();
        int height = bounds.height();
        bounds.left = columnRects.get(index).left + (columnRects.get(index).width() - bounds.width()) / 2;
        bounds.right = bounds.left + width;
        // 温度点下 10dp 处
        bounds.top = lowTempPoints.get(index).y + AutoSizeUtils.dp2px(getContext(), 10);
        bounds.bottom = bounds.top + height;
        // 绘制
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = bounds.centerY() - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText(temp, bounds.left, top, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (ListUtils.isEmpty(weathers)) {
            setMeasuredDimension(measuredWidth, measuredHeight);
            return;
        }
        setMeasuredDimension(columnWidth * weathers.size(), measuredHeight);
        buildLayout();
    }

    /**
     * Index of the pressed column, or -1 when nothing is pressed; onDraw tints that column.
     */
    public int selectedIndex = -1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ListUtils.isEmpty(columnRects)) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float downX = event.getX();
                for (int i = 0; i < columnRects.size(); i++) {
                    Rect rect = columnRects.get(i);
                    if (downX < rect.left || downX >= rect.right) {
                        continue;
                    }
                    selectedIndex = i;
                    postInvalidate();
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (selectedIndex != -1) {
                    if (itemClickListener != null) {
                        // The bean is looked up by selectedIndex, which is a valid index into
                        // weathers because columnRects has one entry per day.
                        itemClickListener.onItemClick(weathers.get(selectedIndex), selectedIndex);
                    }
                    selectedIndex = -1;
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (selectedIndex != -1) {
                    selectedIndex = -1;
                    postInvalidate();
                }
                break;
        }
        return true;
    }

    public OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only a non-empty list triggers a relayout. For null or empty input nothing is requested, and
     * any onDraw that runs returns without drawing.
     */
    public void setWeathers(List<YbdsBean> weathers) {
        this.weathers = weathers;
        if (ListUtils.isEmpty(weathers)) {
            return;
        }
        requestLayout();
    }

    /**
     * 构造布局。
     */
    public final void buildLayout() {
        columnRects = new ArrayList<>(weathers.size());
        dayLabelRects = new ArrayList<>(weathers.size());
        dateRects = new ArrayList<>(weathers.size());
        dayTempRects = new ArrayList<>(weathers.size());
        dayIconRects = new ArrayList<>(weathers.size());
        nightIconRects = new ArrayList<>(weathers.size());
        nightWeatherRects = new ArrayList<>(weathers.size());
        windDirRects = new ArrayList<>(weathers.size());
        windSpeedRects = new ArrayList<>(weathers.size());
        aqiRects = new ArrayList<>(weathers.size());

        for (int index = 0; index < weathers.size(); index++) {
            if (index == 0) {
                // 以第一天的温度作为最高、最低温初始值
                maxTemp = NetworkUtils2.toInt(weathers.get(0).getTcd());
                minTemp = NetworkUtils2.toInt(weathers.get(0).getTcn());
            } else {
                // 更新最高、最低温度
                YbdsBean yubaoHourlys = weathers.get(index);
                int highDataIndex = NetworkUtils2.toInt(weathers.get(index).getTcd());
                if (highDataIndex > maxTemp) {
                    maxTemp = NetworkUtils2.toInt(weathers.get(index).getTcd());
                }
                int lowDataIndex = NetworkUtils2.toInt(weathers.get(index).getTcn());
                if (lowDataIndex < minTemp) {
                    minTemp = NetworkUtils2.toInt(weathers.get(index).getTcn());
                }
            }

            // Column i spans [i × columnWidth, (i + 1) × columnWidth) across the full measured
            // height.
            Rect rect = new Rect(index * columnWidth, 0, (index + 1) * columnWidth, getMeasuredHeight());
            columnRects.add(rect);

            // 昨天
            addDayLabelRect("昨天", rect);
            // 4/25
            addDateRect(LocalDate.parse(weathers.get(index).getFct()).toString("M/dd"), rect);
            // 白天天气
            addDayTempRect(weathers.get(index).getWtd(), rect);
            // 白天天气图标
            addDayIconRect(rect);
            // 晚上天气图标
            addNightIconRect(rect);
            // 晚上天气名
            addNightWeatherRect(weathers.get(index).getWtn(), rect);
            // 风向
            addWindDirRect(weathers.get(index).getWdir(), rect);
            // 风速
            addWindSpeedRect(weathers.get(index).getWs(), rect);
            // aqi
            addAqiRect(rect);

            // Resolved with the same arguments as drawDayIcon and drawNightIcon (true for night,
            // false for day), so the cache keys here match the lookups at draw time.
            int nightBitmapId = WeatherIconResolver.getIconRes(NetworkUtils2.toInt(weathers.get(index).getWtnid()),
                    true);

            int daybitmapId =
                    WeatherIconResolver.getIconRes(NetworkUtils2.toInt(weathers.get(index).getWtdid()), false);
            // 构建图片缓存
            if (bitmapCache.get(daybitmapId) == null) {
                bitmapCache.put(daybitmapId, BitmapFactory.decodeResource(getResources(), daybitmapId));
            }
            if (bitmapCache.get(nightBitmapId) == null) {
                bitmapCache.put(nightBitmapId, BitmapFactory.decodeResource(getResources(), nightBitmapId));
            }
        }

        // 构建温度点坐标。
        buildPoints();
        // 构建温度曲线。
        buildCurves();
    }

    /** 构建曲线。 */
    public final void buildCurves() {
        // Column 1 is read below, so with fewer than two days no path is built.
        if (weathers.size() < 2) {
            return;
        }
        // The paths are fields that are reused, so they are cleared before they are rebuilt.
        highCurvePath.reset();
        highSegmentPath.reset();
        lowCurvePath.reset();
        lowSegmentPath.reset();
        highShadowPath.reset();
        lowShadowPath.reset();
        dividerPath.reset();

        // 高温：昨天到今天的虚线起点
        highCurvePath.moveTo(highTempPoints.get(0).x, highTempPoints.get(0).y);
        // 高温：昨天到今天的虚线
        highCurvePath.cubicTo(columnRects.get(1).left, highTempPoints.get(0).y, columnRects.get(1).left,
                highTempPoints.get(1).y, highTempPoints.get(1).x, highTempPoints.get(1).y);

        // 低温：昨天到今天的虚线起点
        lowCurvePath.moveTo(lowTempPoints.get(0).x, lowTempPoints.get(0).y);
        // 低温：昨天到今天的虚线
        lowCurvePath.cubicTo(columnRects.get(1).left, lowTempPoints.get(0).y, columnRects.get(1).left,
                lowTempPoints.get(1).y, lowTempPoints.get(1).x, lowTempPoints.get(1).y);

        // 三阶贝塞尔曲线。
        for (int i = 0; i < columnRects.size(); i++) {
            Point highPoint = highTempPoints.get(i);
            Point lowPoint = lowTempPoints.get(i);
            // 实线从今天开始构建。
            if (i == 1) {
                // 线段
                highSegmentPath.moveTo(highPoint.x, highPoint.y);
                lowSegmentPath.moveTo(lowPoint.x, lowPoint.y);
            } else
                // 构建曲线
                if (i > 1) {
                    Point pre = highTempPoints.get(i - 1);
                    Point prelow = lowTempPoints.get(i - 1);
                    // 控制点统一使用当前列左边界的水平坐标。
                    // 线段
                    highSegmentPath.cubicTo(columnRects.get(i).left, pre.y, columnRects.get(i).left, highPoint.y,
                            highPoint.x, highPoint.y);
                    lowSegmentPath.cubicTo(columnRects.get(i).left, prelow.y, columnRects.get(i).left, lowPoint.y,
                            lowPoint.x, lowPoint.y);
                }
            // 阴影从昨天开始构建
            if (i == 0) {
                highShadowPath.moveTo(highPoint.x, highPoint.y);
                lowShadowPath.moveTo(lowPoint.x, lowPoint.y);
            } else {
                Point pre = highTempPoints.get(i - 1);
                Point prelow = lowTempPoints.get(i - 1);
                // 控制点统一使用当前列左边界的水平坐标。
                // 阴影
                highShadowPath.cubicTo(columnRects.get(i).left, pre.y, columnRects.get(i).left, highPoint.y,
                        highPoint.x, highPoint.y);
                lowShadowPath.cubicTo(columnRects.get(i).left, prelow.y, columnRects.get(i).left, lowPoint.y,
                        lowPoint.x, lowPoint.y);
            }
        }
    }

    /** 添加风向。 */
    public final void addWindDirRect(String windDir, Rect rect) {
        textPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 12));
        Rect bounds = new Rect();
        textPaint.getTextBounds(windDir, 0, windDir.length(), bounds);
        int width = bounds.width();
        int height = AutoSizeUtils.dp2px(getContext(), 16);
        bounds.left = rect.left + (rect.width() - bounds.width()) / 2;
        bounds.right = bounds.left + width;

        bounds.top = AutoSizeUtils.dp2px(getContext(), 323);
        bounds.bottom = bounds.top + height;
        windDirRects.add(bounds);
    }

    /** 添加风速。 */
    public final void addWindSpeedRect(String windSpeed, Rect rect) {
        textPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 12));
        Rect bounds = new Rect();
        textPaint.getTextBounds(windSpeed, 0, windSpeed.length(), bounds);
        int width = bounds.width();
        int height = AutoSizeUtils.dp2px(getContext(), 16);
        bounds.left = rect.left + (rect.width() - bounds.width()) / 2;
        bounds.right = bounds.left + width;
        bounds.top = AutoSizeUtils.dp2px(getContext(), 345);
        bounds.bottom = bounds.top + height;
        windSpeedRects.add(bounds);
    }

    /** 添加晚上天气名称。 */
    public final void addNightWeatherRect(String weatherName, Rect rect) {
        textPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 16));
        Rect bounds = new Rect();
        textPaint.getTextBounds(weatherName, 0, weatherName.length(), bounds);
        int width = bounds.width();
        int height = AutoSizeUtils.dp2px(getContext(), 22);
        bounds.left = rect.left + (rect.width() - bounds.width()) / 2;
        bounds.right = bounds.left + width;

        bounds.top = AutoSizeUtils.dp2px(getContext(), 291);
        bounds.bottom = bounds.top + height;
        nightWeatherRects.add(bounds);
    }

    /** 添加晚上天气图标。 */
    public final void addNightIconRect(Rect rect) {
        int night = AutoSizeUtils.dp2px(getContext(), 29);
        RectF rectF = new RectF();
        // Subtraction binds tighter than the shift, so this is (width - icon) / 2. A 186px column
        // with an 87px icon gives 99 >> 1 = 49.
        rectF.left = rect.left + (rect.width() - night >> 1);
        rectF.right = rectF.left + night;
        rectF.top = AutoSizeUtils.dp2px(getContext(), 254);
        rectF.bottom = rectF.top + night;
        nightIconRects.add(rectF);
    }

    /** 添加白天天气图标。 */
    public final void addDayIconRect(Rect rect) {
        int day = AutoSizeUtils.dp2px(getContext(), 29);
        RectF rectF = new RectF();
        rectF.left = rect.left + (rect.width() - day >> 1);
        rectF.right = rectF.left + day;
        rectF.top = AutoSizeUtils.dp2px(getContext(), 93);
        rectF.bottom = rectF.top + day;
        dayIconRects.add(rectF);
    }

    /** 添加白天天气。 */
    public final void addDayTempRect(String dayTemp, Rect rect) {
        textPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 16));
        Rect bounds = new Rect();
        textPaint.getTextBounds(dayTemp, 0, dayTemp.length(), bounds);
        int width = bounds.width();
        int height = AutoSizeUtils.dp2px(getContext(), 22);
        bounds.left = rect.left + (rect.width() - bounds.width()) / 2;
        bounds.right = bounds.left + width;
        bounds.top = AutoSizeUtils.dp2px(getContext(), 64);
        bounds.bottom = bounds.top + height;
        dayTempRects.add(bounds);
    }

    /** 添加空气质量。 */
    public final void addAqiRect(Rect rect) {
        Rect bounds = new Rect();
        int width = AutoSizeUtils.dp2px(getContext(), 36);
        int height = AutoSizeUtils.dp2px(getContext(), 20);
        bounds.left = rect.left + (rect.width() - width) / 2;
        bounds.right = bounds.left + width;
        bounds.top = AutoSizeUtils.dp2px(getContext(), 374);
        bounds.bottom = bounds.top + height;
        aqiRects.add(bounds);
    }

    /** 添加日期。 */
    public final void addDateRect(String dateText, Rect rect) {
        textPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 11));
        Rect bounds = new Rect();
        textPaint.getTextBounds(dateText, 0, dateText.length(), bounds);
        int width = bounds.width();
        int height = AutoSizeUtils.dp2px(getContext(), 15);
        bounds.left = rect.left + (rect.width() - bounds.width()) / 2;
        bounds.right = bounds.left + width;
        bounds.top = AutoSizeUtils.dp2px(getContext(), 38);
        bounds.bottom = bounds.top + height;
        dateRects.add(bounds);
    }

    /** 添加日期标签位置。 */
    public final void addDayLabelRect(String label, Rect rect) {
        textPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 15));
        Rect bounds = new Rect();
        textPaint.getTextBounds(label, 0, label.length(), bounds);
        int width = bounds.width();
        int height = AutoSizeUtils.dp2px(getContext(), 20);
        // 居中
        bounds.left = rect.left + (rect.width() - bounds.width()) / 2;
        bounds.right = bounds.left + width;
        bounds.top = AutoSizeUtils.dp2px(getContext(), 12);
        bounds.bottom = bounds.top + height;
        dayLabelRects.add(bounds);
    }

    /**
     * Draws one column's nine items with the same alpha. Each item reads its rectangle by
     * columnIndex, so the rectangle lists must be in the same column order as weathers.
     */
    public final void drawColumn(YbdsBean weather, Rect columnRect, Canvas canvas, int maxAlpha, int columnIndex) {
        drawDayLabel(weather, dayLabelRects.get(columnIndex), canvas, maxAlpha, columnIndex);
        drawDate(weather, dateRects.get(columnIndex), canvas, maxAlpha);
        drawDayTemp(weather, dayTempRects.get(columnIndex), canvas, maxAlpha);
        drawDayIcon(weather, dayIconRects.get(columnIndex), canvas, maxAlpha);
        drawNightIcon(weather, nightIconRects.get(columnIndex), canvas, maxAlpha);
        drawNightWeather(weather, nightWeatherRects.get(columnIndex), canvas, maxAlpha);
        drawWindDir(weather, windDirRects.get(columnIndex), canvas, maxAlpha);
        drawWindSpeed(weather, windSpeedRects.get(columnIndex), canvas, maxAlpha);
        drawAqi(weather, aqiRects.get(columnIndex), canvas, maxAlpha);
    }

    /** 绘制空气质量。 */
    public final void drawAqi(YbdsBean weather, Rect rect, Canvas canvas, int maxAlpha) {
        // The badge background and the text both take maxAlpha; the text's alpha is set after its
        // color, because setColor resets alpha to opaque.
        Drawable drawable = getResources().getDrawable(
                WeatherFormatUtils.getAqiBackgroundRes(NetworkUtils2.toInt(weather.getAqi())));
        drawable.setBounds(rect);
        drawable.setAlpha(maxAlpha);
        drawable.draw(canvas);

        // An empty AQI shows a fixed text, while the badge background is still chosen from the
        // converted value above.
        String pm10 = TextUtils.isEmpty(weather.getAqi()) ? "无"
                : WeatherFormatUtils.getAqiText(NetworkUtils2.toInt(weather.getAqi()));

        textPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 13));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        Rect bounds = new Rect();
        textPaint.getTextBounds(pm10, 0, pm10.length(), bounds);
        // Only the vertical position comes from the badge; the text's own bounds give only its
        // width, which is used for horizontal centring.
        float baseY = rect.centerY() - (metrics.bottom - metrics.top) / 2 - metrics.top;
        textPaint.setColor(Color.WHITE);
        textPaint.setAlpha(maxAlpha);
        bounds.left = rect.left + (rect.width() - bounds.width()) / 2;
        canvas.drawText(pm10, bounds.left, baseY, textPaint);
    }

    /** 绘制白天天气图标。 */
    public final void drawDayIcon(YbdsBean weather, RectF rect, Canvas canvas, int maxAlpha) {
        // Looks up the bitmap cached by buildLayout with the same key calculation; the null source
        // rectangle draws the whole bitmap scaled into the 29dp box.
        bitmapPaint.setAlpha(maxAlpha);
        canvas.drawBitmap(bitmapCache.get(
                WeatherIconResolver.getIconRes(Integer.valueOf(NetworkUtils2.toInt(weather.getWtdid())), false)),
                (Rect) null, rect, bitmapPaint);
    }

    /** 绘制日期。 */
    public final void drawDate(YbdsBean weather, Rect rect, Canvas canvas, int maxAlpha) {
        // The date is parsed again and formatted as in buildLayout, so the text fits the measured
        // box; it is drawn from the box's left edge because that box is already centred.
        String time = weather.getFct();
        LocalDate date = LocalDate.parse(time);
        String text = date.toString("M/dd");

        textPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 11));
        textPaint.setColor(dateTextColor);
        textPaint.setAlpha(maxAlpha);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseY = rect.centerY() - (metrics.bottom - metrics.top) / 2 - metrics.top;
        canvas.drawText(text, rect.left, baseY, textPaint);
    }

    /** 绘制白天天气。 */
    public final void drawDayTemp(YbdsBean weather, Rect rect, Canvas canvas, int maxAlpha) {
        // Draws at the box's left edge; the horizontal centring happened in addDayTempRect with
        // the same text at the same 16dp size.
        String dayTemp = weather.getWtd();

        textPaint.setColor(darkTextColor);
        // The alpha is applied after the colour so that yesterday's fade holds.
        textPaint.setAlpha(maxAlpha);
        textPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 16));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseY = rect.centerY() - (metrics.bottom - metrics.top) / 2 - metrics.top;
        canvas.drawText(dayTemp, rect.left, baseY, textPaint);
    }

    /** 绘制晚上天气图标。 */
    public final void drawNightIcon(YbdsBean weather, RectF rect, Canvas canvas, int maxAlpha) {
        // Same lookup as drawDayIcon, with the night flag set to true as in buildLayout.
        bitmapPaint.setAlpha(maxAlpha);
        canvas.drawBitmap(bitmapCache.get(
                WeatherIconResolver.getIconRes(Integer.valueOf(NetworkUtils2.toInt(weather.getWtnid())), true)),
                        (Rect)null, rect,bitmapPaint);
    }

    /** 绘制晚上天气文字。 */
    public final void drawNightWeather(YbdsBean weather, Rect rect, Canvas canvas, int maxAlpha) {
        // Left-aligned in a box that is already centred; the size and text match
        // addNightWeatherRect.
        String weatherName = weather.getWtn();

        textPaint.setColor(darkTextColor);
        textPaint.setAlpha(maxAlpha);
        textPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 16));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseY = rect.centerY() - (metrics.bottom - metrics.top) / 2 - metrics.top;
        canvas.drawText(weatherName, rect.left, baseY, textPaint);
    }

    /** 绘制风向。 */
    public final void drawWindDir(YbdsBean weather, Rect rect, Canvas canvas, int maxAlpha) {
        // Text, size and box all match addWindDirRect; grey colour, with the column's alpha.
        String windDir = weather.getWdir();

        textPaint.setColor(grayTextColor);
        textPaint.setAlpha(maxAlpha);
        textPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 12));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseY = rect.centerY() - (metrics.bottom - metrics.top) / 2 - metrics.top;
        canvas.drawText(windDir, rect.left, baseY, textPaint);
    }

    /** 绘制风速。 */
    public final void drawWindSpeed(YbdsBean weather, Rect rect, Canvas canvas, int maxAlpha) {
        // Matches addWindSpeedRect in text and size.
        String windSpeed = weather.getWs();

        textPaint.setColor(grayTextColor);
        textPaint.setAlpha(maxAlpha);
        textPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 12));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseY = rect.centerY() - (metrics.bottom - metrics.top) / 2 - metrics.top;
        canvas.drawText(windSpeed, rect.left, baseY, textPaint);
    }

    /** 绘制分割线。 */
    public final void drawDivider(Canvas canvas, int index) {
        // Column 0 gets no divider, so only the boundaries between columns are drawn.
        if (index == 0) {
            return;
        }
        // A one-pixel dashed line. The effect and width are set each time because drawCurves
        // leaves dashPaint with the curve dash and a 2dp width.
        dashPaint.setStrokeWidth(1);
        dashPaint.setPathEffect(dividerDashEffect);
        dashPaint.setColor(dividerColor);
        Rect rect = columnRects.get(index);
        dividerPath.reset();
        dividerPath.moveTo(rect.left, rect.top);
        dividerPath.lineTo(rect.left, rect.bottom);
        canvas.drawPath(dividerPath, dashPaint);
    }

    /** 绘制日期标签【昨天、今天等】。 */
    public final void drawDayLabel(YbdsBean weather, Rect rect, Canvas canvas, int maxAlpha, int index) {
        String label;
        // Columns 0 and 1 get fixed labels; later columns get a label computed from their date.
        if (index == 0) {
            label = "昨天";
        } else if (index == 1) {
            label = "今天";
        } else {
            label = DateUtils.getDayLabel(LocalDate.parse(weather.getFct()));
        }

        textPaint.setColor(grayTextColor);
        textPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 15));
        textPaint.setAlpha(maxAlpha);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseY = rect.centerY() - (metrics.bottom - metrics.top) / 2 - metrics.top;
        canvas.drawText(label, rect.left, baseY, textPaint);
    }

    /** 构建温度点坐标。 */
    public final void buildPoints() {
        tempRange = maxTemp - minTemp;
        // abs keeps the divisor non-negative, because the maximum comes from day values and the
        // minimum from night values.
        tempRange = Math.abs(tempRange);
        int vLUnit = chartHeight / Math.max(tempRange, 1);
        highTempPoints = new ArrayList<>(weathers.size());
        lowTempPoints = new ArrayList<>(weathers.size());

        for (int index = 0; index < weathers.size(); index++) {
            YbdsBean weather = weathers.get(index);
            Rect rect = columnRects.get(index);

            int highPointHorizontalCenter = rect.left + rect.width() / 2;
            int highTemp = NetworkUtils2.toInt(weather.getTcd());
            int lowTemp = NetworkUtils2.toInt(weather.getTcn());
            // 与最高温的差值 × 单位高度 + 半个单位高度 + 顶部偏移。
            int highPointVerticalCenter = Math.abs(maxTemp - highTemp) * vLUnit + vLUnit / 2 + chartTopOffset;
            int lowPointVerticalCenter = Math.abs(maxTemp - lowTemp) * vLUnit + vLUnit / 2 + chartTopOffset;
            highTempPoints.add(new Point(highPointHorizontalCenter, highPointVerticalCenter));
            // Both points of a day share the column centre, so the high and low points of a day
            // are stacked vertically.
            lowTempPoints.add(new Point(highPointHorizontalCenter, lowPointVerticalCenter));
        }
    }

    /** 绘制线条。 */
    public final void drawCurves(Canvas canvas) {
        dashPaint.setStrokeWidth(AutoSizeUtils.dp2px(getContext(), 2));
        dashPaint.setPathEffect(curveDashEffect);
        dashPaint.setColor(highLineColor);
        // 绘制虚线
        curveStrokePaint.setColor(highLineColor);
        canvas.drawPath(highCurvePath, dashPaint);
        canvas.drawPath(highSegmentPath, curveStrokePaint);

        // 绘制虚线
        curveStrokePaint.setColor(lowLineColor);
        dashPaint.setColor(lowLineColor);
        canvas.drawPath(lowCurvePath, dashPaint);
        canvas.drawPath(lowSegmentPath, curveStrokePaint);

        shadowPaint.setColor(highShadowColor);
        shadowPaint.setShadowLayer(20, 0, 5, highLineColor);
        canvas.drawPath(highShadowPath, shadowPaint);

        shadowPaint.setColor(lowShadowColor);
        shadowPaint.setShadowLayer(20, 0, 5, lowLineColor);
        canvas.drawPath(lowShadowPath, shadowPaint);
    }

    /**
     * Called on ACTION_UP with the bean and index of the column selected at ACTION_DOWN.
     */
    public interface OnItemClickListener {
        void onItemClick(YbdsBean weather, int index);
    }
}
