/*
 * Draws a horizontally laid out multi-day forecast chart with one fixed-width column per list
 * entry, so the view's width is the entry count times columnWidth. setWeathers stores the list and
 * requests layout, and onMeasure then calls init, which finds the temperature extremes, builds
 * every per-column rect, caches icon bitmaps, computes the high and low dot positions and builds
 * the Bezier paths. onDraw reads that geometry index by index: backgrounds, separators and column
 * content first, then curves, then dots with their temperature labels. Measure and draw helpers
 * all share one TextPaint and each sets its own size and color before use. A touch highlights the
 * column under the finger, and lifting the finger reports that day to the listener, at most once
 * per 500 ms.
 */
package com.selritro.weather.weather.widget.weather;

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

import com.melrivik.baselibrary.utils.DisplayUtils;
import com.necer.utils.CalendarUtil;
import com.prefaceio.tracker.utils.CollectionsUtil;
import com.selritro.weather.weather.common.WeatherRepository;
import com.selritro.weather.weather.net.bean.WeatherBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class Day15Weather extends View {
    /**
     * Index order carries meaning: index 0 is drawn dimmed and labeled 昨天, index 1 gets the today
     * background and label 今天, and later indexes are labeled with a week name. A null or empty
     * list makes measuring skip init and drawing do nothing.
     */
    List<WeatherBean.YbdsBean> weathers;
    private int highColor = Color.parseColor("#F24246");
    private int lowColor = Color.parseColor("#2D92FC");
    /**
     * These are ARGB strings whose leading 0x40 byte gives the high and low colors an alpha of 64
     * out of 255, so the glow paths stay translucent over the chart.
     */
    private int highShadowColor = Color.parseColor("#40F24246");
    private int lowShadowColor = Color.parseColor("#402D92FC");
    private int highTempTextColor = Color.parseColor("#CE393D");
    private int lowTempTextColor = Color.parseColor("#2D92FC");
    private int subTextColor = Color.parseColor("#666666");
    private int dateTextColor = Color.parseColor("#999999");
    private int mainTextColor = Color.parseColor("#333333");
    private int todayBackgroundColor = Color.parseColor("#fff1f7ff");
    private int selectedColor = Color.parseColor("#FFCCCCCC");
    private int gridColor = Color.parseColor("#E8E8E8");
    private int dp2 = DisplayUtils.INSTANCE.dip2px(2);
    private int dotRadius = DisplayUtils.INSTANCE.dip2px(3);
    private int smallGap = DisplayUtils.INSTANCE.dip2px(4);
    /**
     * Every column gets exactly this width, and onMeasure sets the view width to entry count times
     * it, ignoring the width the parent offers; 15 entries give 15 columns side by side.
     */
    private int columnWidth = DisplayUtils.INSTANCE.dip2px(65);
    Paint bitmapPaint, backgroundPaint, dotFillPaint, paint, circleStrokePaint, curvePaint, shadowPaint;
    /**
     * Both effects are built from dp2: the first alternates a 3·dp2 dash with a dp2 gap and is
     * used for the first curve segment, and the second alternates dp2 on and dp2 off for the
     * column separators.
     */
    private DashPathEffect solidDashEffect = new DashPathEffect(new float[]{dp2 * 3, dp2}, 0),
            dottedDashEffect = new DashPathEffect(new float[]{dp2, dp2}, 0);
    TextPaint textPaint;
    private int headerHeight = DisplayUtils.INSTANCE.dip2px(124);
    /**
     * The vertical span the temperature scale is spread over; computeTempPoints divides it by the
     * temperature range to get the pixels per degree.
     */
    private int chartHeight = DisplayUtils.INSTANCE.dip2px(80);
    /**
     * tempRange, maxTemp and minTemp are recomputed by init on every measure pass and only hold
     * meaningful values after a non-empty list has been measured.
     */
    private int tempRange = 0;
    int maxTemp = 0, minTemp = 0;
    /**
     * Top of the temperature chart band, computed as 23 + 124 dp; each dot's y is measured
     * downward from here.
     */
    private int chartTopOffset = DisplayUtils.INSTANCE.dip2px(23 + 124);
    /**
     * Each list is indexed like weathers: init adds exactly one entry per day, in order, and
     * onDraw reads entry i for day i, so all lists must stay the same size as weathers.
     */
    List<Rect> columnRects, dayLabelRects, dateRects, dayTempRects, windDirRects, windSpeedRects, aqiIconRects, nightTextRects;
    List<RectF> dayIconRects, nightIconRects;
    List<Point> highPoints, lowPoints;
    /**
     * Keyed by drawable resource id and never cleared, so each icon is decoded once and reused
     * across later data sets; the draw methods look bitmaps up with the same id that init
     * computed.
     */
    private Map<Integer, Bitmap> bitmapCache = new HashMap<>();
    /**
     * path is scratch space for separators; the Curve paths hold only the first-to-second-day
     * segment, the Line paths hold the segments from the second day onward, and the Shadow paths
     * span all days.
     */
    Path path = new Path(), highCurvePath = new Path(), highLinePath = new Path(), lowCurvePath = new Path(),
            lowLinePath = new Path(), highShadowPath = new Path(), lowShadowPath = new Path();

    public Day15Weather(Context context) {
        super(context);
        initPaints();
    }

    public Day15Weather(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public Day15Weather(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Every constructor calls this, so the paints exist before the first measure or draw; the text
     * size set here is overwritten by each helper that uses textPaint.
     */
    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(DisplayUtils.INSTANCE.dip2px(2));
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtils.INSTANCE.dip2px(2));
        curvePaint = new Paint();
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setAntiAlias(true);
        circleStrokePaint = new Paint();
        circleStrokePaint.setStyle(Paint.Style.STROKE);
        circleStrokePaint.setAntiAlias(true);
        circleStrokePaint.setStrokeWidth(DisplayUtils.INSTANCE.dip2px(2));
        dotFillPaint = new Paint();
        dotFillPaint.setStyle(Paint.Style.FILL);
        dotFillPaint.setAntiAlias(true);
        dotFillPaint.setColor(Color.WHITE);
        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStrokeWidth(DisplayUtils.INSTANCE.dip2px(2));
        textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DisplayUtils.INSTANCE.dip2px(14));
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With no data the parent's offered size is kept and init is skipped, so the geometry
        // lists keep whatever they last held (columnRects is nulled by setWeathers in this case).
        if (CollectionsUtil.isEmpty(weathers)) {
            setMeasuredDimension(width, height);
        } else {
            // The measured size is set before init because init reads getMeasuredHeight to give
            // every column rect the view's full height.
            setMeasuredDimension(weathers.size() * columnWidth, height);
            // Runs on every measure pass, so all rects, points and paths are rebuilt whenever
            // layout is requested, not only when the data changes.
            init();
        }
    }

    private void init() {
        columnRects = new ArrayList<>(weathers.size());
        dayLabelRects = new ArrayList<>(weathers.size());
        dateRects = new ArrayList<>(weathers.size());
        dayTempRects = new ArrayList<>(weathers.size());
        dayIconRects = new ArrayList<>(weathers.size());
        nightIconRects = new ArrayList<>(weathers.size());
        nightTextRects = new ArrayList<>(weathers.size());
        windDirRects = new ArrayList<>(weathers.size());
        windSpeedRects = new ArrayList<>(weathers.size());
        aqiIconRects = new ArrayList<>(weathers.size());
        for (int i = 0; i < weathers.size(); i++) {
            WeatherBean.YbdsBean weather = null;
            // The first entry seeds maxTemp from getTcd and minTemp from getTcn, and later entries
            // only widen them; for getTcd values 30, 28, 33 and getTcn values 20, 18, 22 this
            // gives maxTemp 33 and minTemp 18.
            if (i == 0) {
                weather = weathers.get(i);
                maxTemp = parseInt(weathers.get(i).getTcd());
                minTemp = parseInt(weathers.get(i).getTcn());
            } else {
                weather = weathers.get(i);
                if (parseInt(weathers.get(i).getTcd()) > maxTemp) {
                    maxTemp = parseInt(weathers.get(i).getTcd());
                }
                if (parseInt(weathers.get(i).getTcn()) < minTemp) {
                    minTemp = parseInt(weathers.get(i).getTcn());
                }
            }
            // Column i spans [i·columnWidth, (i+1)·columnWidth) horizontally and the whole
            // measured height, which is also the hit area onTouchEvent tests.
            Rect rect = new Rect(i * columnWidth, 0, (i + 1) * columnWidth, getMeasuredHeight());
            columnRects.add(rect);
            // The label rect is measured with the fixed text 昨天 at 15 dp for every column,
            // whichever label drawDayLabel later draws there.
            addDayLabelRect("昨天", rect);
            // The date is formatted with the same M/dd pattern drawDate uses, so the measured
            // width matches the drawn text.
            addDateRect(LocalDate.parse(weather.getFct()).toString("M/dd"), rect);
            addDayTextRect(weather.getWtd(), rect);
            addDayIconRect(rect);
            addNightIconRect(rect);
            addNightTextRect(weather.getWtn(), rect);
            addWindDirRect(weather.getWdir(), rect);
            addWindSpeedRect(weather.getWs(), rect);
            addAqiIconRect(rect);
            // The night icon lookup passes true and the day icon lookup passes false, and
            // drawNightIcon and drawDayIcon repeat these exact calls to find the cached bitmaps.
            int nightResId = WeatherRepository.INSTANCE.getForecastIcon(weathers.get(i).getWtnid(), true);
            int dayResId = WeatherRepository.INSTANCE.getForecastIcon(weathers.get(i).getWtdid(), false);
            // A resource is decoded only on its first use; a repeated icon on later days or later
            // measure passes reuses the cached bitmap.
            if (bitmapCache.get(dayResId) == null) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), dayResId);
                bitmapCache.put(dayResId, bitmap);
            }
            if (bitmapCache.get(nightResId) == null) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), nightResId);
                bitmapCache.put(nightResId, bitmap);
            }
        }
        // This order is required: computeTempPoints needs the column rects and the extremes
        // gathered by the loop, and buildCurves needs the points it produces.
        computeTempPoints();
        buildCurves();
    }

    private void buildCurves() {
        // The first segment always reads index 1, so with a single day no path is built at all.
        if (weathers.size() < 2) {
            return;
        }
        // init runs on every measure, so the paths are cleared first; without this each pass would
        // append a second copy of the curves.
        highCurvePath.reset();
        highLinePath.reset();
        lowCurvePath.reset();
        lowLinePath.reset();
        highShadowPath.reset();
        lowShadowPath.reset();
        path.reset();
        // The segment from the first day to the second is drawn dashed, the rest solid
        highCurvePath.moveTo(highPoints.get(0).x, highPoints.get(0).y);
        // Both control points sit on the boundary between the two columns, the first at the
        // previous dot's height and the second at the next one's, which gives an S-shaped curve
        // that leaves and enters each dot horizontally.
        highCurvePath.cubicTo(columnRects.get(1).left, highPoints.get(0).y,
                columnRects.get(1).left, highPoints.get(1).y,
                highPoints.get(1).x, highPoints.get(1).y);
        lowCurvePath.moveTo(lowPoints.get(0).x, lowPoints.get(0).y);
        lowCurvePath.cubicTo(columnRects.get(1).left, lowPoints.get(0).y, columnRects.get(1).left, lowPoints.get(1).y,
                lowPoints.get(1).x, lowPoints.get(1).y);
        for (int i = 0; i < columnRects.size(); i++) {
            Point topPoint = highPoints.get(i), bottomPoint = lowPoints.get(i);
            // The line path starts at the second day's dot, exactly where the first-segment curve
            // path ends, so the two join without a gap.
            if (i == 1) {
                highLinePath.moveTo(topPoint.x, topPoint.y);
                lowLinePath.moveTo(bottomPoint.x, bottomPoint.y);
            } else if (i > 1) {
                Point startPoint = highPoints.get(i - 1), startPoint1 = lowPoints.get(i - 1);
                highLinePath.cubicTo(columnRects.get(i).left, startPoint.y,
                        columnRects.get(i).left, topPoint.y,
                        topPoint.x, topPoint.y);
                lowLinePath.cubicTo(columnRects.get(i).left, startPoint1.y, columnRects.get(i).left, bottomPoint.y,
                        bottomPoint.x, bottomPoint.y);
            }
            // 阴影path
            if (i == 0) {
                highShadowPath.moveTo(topPoint.x, topPoint.y);
                lowShadowPath.moveTo(bottomPoint.x, bottomPoint.y);
            } else {
                Point startPoint = highPoints.get(i - 1), startPoint1 = lowPoints.get(i - 1);
                highShadowPath.cubicTo(columnRects.get(i).left, startPoint.y,
                        columnRects.get(i).left, topPoint.y,
                        topPoint.x, topPoint.y);
                lowShadowPath.cubicTo(columnRects.get(i).left, startPoint1.y, columnRects.get(i).left, bottomPoint.y,
                        bottomPoint.x, bottomPoint.y);
            }
        }
    }

    private void addAqiIconRect(Rect rect) {
        Rect iconRect = new Rect();
        int imageSize = DisplayUtils.INSTANCE.dip2px(36),
                textHeight = DisplayUtils.INSTANCE.dip2px(20);
        // The AQI badge is 36 dp wide, centered in the column, and sits in a 20 dp band at a fixed
        // top of 374 dp.
        iconRect.left = rect.left + (rect.width() - imageSize) / 2;
        iconRect.right = iconRect.left + imageSize;
        iconRect.top = DisplayUtils.INSTANCE.dip2px(374);
        iconRect.bottom = iconRect.top + textHeight;
        aqiIconRects.add(iconRect);
    }

    private void addWindSpeedRect(String windSpeedText, Rect rect) {
        // The text size set here must match the one drawWindSpeed uses, because the text is later
        // drawn from rect.left and is only centered if both widths agree.
        textPaint.setTextSize(DisplayUtils.INSTANCE.dip2px(12));
        Rect windSpeed = new Rect();
        textPaint.getTextBounds(windSpeedText, 0, windSpeedText.length(), windSpeed);
        int windSpeedWidth = windSpeed.width();
        int textHeight = DisplayUtils.INSTANCE.dip2px(16);
        windSpeed.left = rect.left + (rect.width() - windSpeed.width()) / 2;
        windSpeed.right = windSpeed.left + windSpeedWidth;
        // Only the width comes from getTextBounds; top and height are replaced with a fixed 16 dp
        // band starting at 345 dp so every column lines up.
        windSpeed.top = DisplayUtils.INSTANCE.dip2px(345);
        windSpeed.bottom = windSpeed.top + textHeight;
        windSpeedRects.add(windSpeed);
    }

    private void addWindDirRect(String windDirText, Rect rect) {
        // Measured at 12 dp, the same size drawWindDir uses, and placed in a fixed band starting
        // at 323 dp.
        textPaint.setTextSize(DisplayUtils.INSTANCE.dip2px(12));
        Rect windDir = new Rect();
        textPaint.getTextBounds(windDirText, 0, windDirText.length(), windDir);
        int windDirWidth = windDir.width();
        int textHeight = DisplayUtils.INSTANCE.dip2px(16);
        windDir.left = rect.left + (rect.width() - windDir.width()) / 2;
        windDir.right = windDir.left + windDirWidth;
        windDir.top = DisplayUtils.INSTANCE.dip2px(323);
        windDir.bottom = windDir.top + textHeight;
        windDirRects.add(windDir);
    }

    private void addNightTextRect(String nightText, Rect rect) {
        // Measured at 16 dp, matching drawNightText, and placed at a fixed top of 291 dp.
        textPaint.setTextSize(DisplayUtils.INSTANCE.dip2px(16));
        Rect nightTextRect = new Rect();
        textPaint.getTextBounds(nightText, 0, nightText.length(), nightTextRect);
        int nightTextWidth = nightTextRect.width();
        int textHeight = DisplayUtils.INSTANCE.dip2px(22);
        nightTextRect.left = rect.left + (rect.width() - nightTextRect.width()) / 2;
        nightTextRect.right = nightTextRect.left + nightTextWidth;
        nightTextRect.top = DisplayUtils.INSTANCE.dip2px(291);
        nightTextRect.bottom = nightTextRect.top + textHeight;
        nightTextRects.add(nightTextRect);
    }

    private void addNightIconRect(Rect columnRect) {
        int imageSize = DisplayUtils.INSTANCE.dip2px(29);
        RectF iconRect = new RectF();
        // Shifting right by one halves the free space, centering the 29 dp icon in the column.
        iconRect.left = columnRect.left + ((columnRect.width() - imageSize) >> 1);
        iconRect.right = iconRect.left + imageSize;
        // The night icon sits at 147 + 82 + 25 = 254 dp from the top, below the temperature chart
        // band.
        iconRect.top = DisplayUtils.INSTANCE.dip2px(147 + 82 + 25);
        iconRect.bottom = iconRect.top + imageSize;
        nightIconRects.add(iconRect);
    }

    private void addDayIconRect(Rect columnRect) {
        int imageSize = DisplayUtils.INSTANCE.dip2px(29);
        RectF iconRect = new RectF();
        iconRect.left = columnRect.left + ((columnRect.width() - imageSize) >> 1);
        iconRect.right = iconRect.left + imageSize;
        // The day icon sits at 82 + 11 = 93 dp, between the day text row and the chart.
        iconRect.top = DisplayUtils.INSTANCE.dip2px(82 + 11);
        iconRect.bottom = iconRect.top + imageSize;
        dayIconRects.add(iconRect);
    }

    private void addDayTextRect(String dayText, Rect rect) {
        textPaint.setTextSize(DisplayUtils.INSTANCE.dip2px(16));
        Rect dayTextRect = new Rect();
        textPaint.getTextBounds(dayText, 0, dayText.length(), dayTextRect);
        int dayTextWidth = dayTextRect.width();
        int textHeight = DisplayUtils.INSTANCE.dip2px(22);
        dayTextRect.left = rect.left + (rect.width() - dayTextRect.width()) / 2;
        dayTextRect.right = dayTextRect.left + dayTextWidth;
        dayTextRect.top = DisplayUtils.INSTANCE.dip2px(64);
        dayTextRect.bottom = dayTextRect.top + textHeight;
        // This stores the rect for the getWtd text in dayTempRects, which is the list drawDayText
        // reads back.
        dayTempRects.add(dayTextRect);
    }

    private void addDateRect(String dateText, Rect rect) {
        textPaint.setTextSize(DisplayUtils.INSTANCE.dip2px(11));
        Rect dateTextRect = new Rect();
        textPaint.getTextBounds(dateText, 0, dateText.length(), dateTextRect);
        int dateTextWidth = dateTextRect.width();
        int textHeight = DisplayUtils.INSTANCE.dip2px(15);
        dateTextRect.left = rect.left + (rect.width() - dateTextRect.width()) / 2;
        dateTextRect.right = dateTextRect.left + dateTextWidth;
        // Measured at 11 dp, matching drawDate, and placed at a fixed top of 38 dp.
        dateTextRect.top = DisplayUtils.INSTANCE.dip2px(38);
        dateTextRect.bottom = dateTextRect.top + textHeight;
        dateRects.add(dateTextRect);
    }

    private void addDayLabelRect(String dayLabelText, Rect rect) {
        textPaint.setTextSize(DisplayUtils.INSTANCE.dip2px(15));
        Rect dayLabel = new Rect();
        textPaint.getTextBounds(dayLabelText, 0, dayLabelText.length(), dayLabel);
        int dayLabelTextWidth = dayLabel.width();
        int textHeight = DisplayUtils.INSTANCE.dip2px(15 + 5);
        dayLabel.left = rect.left + (rect.width() - dayLabel.width()) / 2;
        dayLabel.right = dayLabel.left + dayLabelTextWidth;
        // The label row starts 12 dp from the top with a 15 + 5 dp band.
        dayLabel.top = DisplayUtils.INSTANCE.dip2px(12);
        dayLabel.bottom = dayLabel.top + textHeight;
        dayLabelRects.add(dayLabel);
    }

    private void computeTempPoints() {
        tempRange = Math.abs(maxTemp - minTemp);
        // Pixels per degree, using integer division: with chartHeight 240 and a range of 15 this
        // is 16. Math.max keeps the divisor at least 1 when every temperature is equal, and a
        // range larger than chartHeight gives 0, which puts every dot on the same height.
        int partTemp = (chartHeight / Math.max(tempRange, 1));
        highPoints = new ArrayList<>(weathers.size());
        lowPoints = new ArrayList<>(weathers.size());
        for (int i = 0; i < weathers.size(); i++) {
            WeatherBean.YbdsBean weather = weathers.get(i);
            Rect rect = columnRects.get(i);
            // Both y values are measured downward from maxTemp, so warmer is higher on screen;
            // with partTemp 16 and maxTemp 33, a getTcn of 18 gives lowY = 15·16 + 8 +
            // chartTopOffset. The half step keeps the hottest dot half a step below
            // chartTopOffset.
            int x = rect.left + rect.width() / 2,
                    highY = Math.abs(maxTemp - parseInt(weather.getTcd())) * partTemp + (partTemp / 2) + chartTopOffset,
                    lowY = Math.abs(maxTemp - parseInt(weather.getTcn())) * partTemp + (partTemp / 2) + chartTopOffset
                    ;
            highPoints.add(new Point(x, highY));
            lowPoints.add(new Point(x, lowY));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data init never ran, so there is no geometry to read.
        if (CollectionsUtil.isEmpty(weathers)) {
            return;
        }
        for (int i = 0; i < columnRects.size(); i++) {
            // The today background is painted before the selection highlight, so a selected today
            // column shows the selection color.
            if (i == 1) {

                backgroundPaint.setColor(todayBackgroundColor);
                canvas.drawRect(columnRects.get(i), backgroundPaint);
            }
            if (i == selectedIndex) {
                backgroundPaint.setColor(selectedColor);
                canvas.drawRect(columnRects.get(i), backgroundPaint);
            }
            // Separators are drawn before the column content, so text and icons paint over the
            // dotted lines.
            drawSeparator(canvas, i);
            // The first (past) day is drawn dimmed
            if (i == 0) {
                drawColumn(weathers.get(i), columnRects.get(i), canvas, 153, i);
            } else {
                drawColumn(weathers.get(i), columnRects.get(i), canvas, 255, i);
            }
        }
        // Curves are drawn after every column so they sit above the backgrounds, and dots come
        // last so their white fill covers the line ends at each point.
        drawCurves(canvas);
        drawTempDots(canvas);
    }

    private void drawSeparator(Canvas canvas, int i) {
        // Column 0 starts at the view's left edge, so no separator is drawn there.
        if (i == 0) {
            return;
        }
        // curvePaint is shared with drawCurves, which sets its width and effect again; that is why
        // separators can use it with their own settings first.
        curvePaint.setStrokeWidth(1);
        curvePaint.setPathEffect(dottedDashEffect);
        curvePaint.setColor(gridColor);
        Rect curRect = columnRects.get(i);
        path.reset();
        path.moveTo(curRect.left, curRect.top);
        path.lineTo(curRect.left, curRect.bottom);
        canvas.drawPath(path, curvePaint);
    }

    /**
     * Each helper reconfigures the shared textPaint, so their order has no effect on the result;
     * alpha 153 dims every element of the first column, while 255 draws the others fully opaque.
     */
    private void drawColumn(WeatherBean.YbdsBean weather, Rect rect, Canvas canvas, int alpha, int i) {
        drawDayLabel(weather, dayLabelRects.get(i), canvas, alpha, i);
        drawDate(weather, dateRects.get(i), canvas, alpha);
        drawDayText(weather, dayTempRects.get(i), canvas, alpha);
        drawDayIcon(weather, dayIconRects.get(i), canvas, alpha);
        drawNightIcon(weather, nightIconRects.get(i), canvas, alpha);
        drawNightText(weather, nightTextRects.get(i), canvas, alpha);
        drawWindDir(weather, windDirRects.get(i), canvas, alpha);
        drawWindSpeed(weather, windSpeedRects.get(i), canvas, alpha);
        drawAqi(weather, aqiIconRects.get(i), canvas, alpha);
    }

    private void drawAqi(WeatherBean.YbdsBean weather, Rect rect, Canvas canvas, int alpha) {
        // An empty or non-numeric value goes through parseInt as 0 before the icon is chosen.
        Drawable drawable = getResources().getDrawable(WeatherRepository.INSTANCE.aqiIcon(parseInt(weather.getAqi())));
        drawable.setBounds(rect);
        drawable.setAlpha(alpha);
        drawable.draw(canvas);

        // An empty value shows 无; anything else is passed through parseInt and aqiText.
        String aqi = TextUtils.isEmpty(weather.getAqi()) ? "无" : WeatherRepository.INSTANCE.aqiText(parseInt(weather.getAqi())) ;
        textPaint.setTextSize(DisplayUtils.INSTANCE.dip2px(13));
        Paint.FontMetrics metricsInt = textPaint.getFontMetrics();
        Rect textRect = new Rect();
        textPaint.getTextBounds(aqi, 0, aqi.length(), textRect);
        // This baseline centers the font's full box on the rect: with top −40, bottom 10 and
        // centerY 100, y = 100 − 25 + 40 = 115, so the box spans 75 to 125.
        float y = rect.centerY() - ((metricsInt.bottom - metricsInt.top) / 2f) - metricsInt.top;
        // setColor also resets the alpha to opaque, so the alpha is set again after it.
        textPaint.setColor(Color.WHITE);
        textPaint.setAlpha(alpha);
        // The AQI text is centered on bounds measured here at 13 dp, not on a rect built in init.
        textRect.left = rect.left + (rect.width() - textRect.width()) / 2;
        canvas.drawText(aqi, textRect.left, y, textPaint);
    }

    private void drawWindSpeed(WeatherBean.YbdsBean weather, Rect rect, Canvas canvas, int alpha) {
        String windSpeed = weather.getWs();
        textPaint.setColor(subTextColor);
        textPaint.setAlpha(alpha);
        textPaint.setTextSize(DisplayUtils.INSTANCE.dip2px(12));
        Paint.FontMetrics metricsInt = textPaint.getFontMetrics();
        float y = rect.centerY() - ((metricsInt.bottom - metricsInt.top) / 2f) - metricsInt.top;
        // x comes from the rect init centered for this text at the same 12 dp size.
        canvas.drawText(windSpeed, rect.left, y, textPaint);
    }

    private void drawWindDir(WeatherBean.YbdsBean weather, Rect rect, Canvas canvas, int alpha) {
        String windDir = weather.getWdir();
        textPaint.setColor(subTextColor);
        textPaint.setAlpha(alpha);
        textPaint.setTextSize(DisplayUtils.INSTANCE.dip2px(12));
        Paint.FontMetrics metricsInt = textPaint.getFontMetrics();
        float y = rect.centerY() - ((metricsInt.bottom - metricsInt.top) / 2f) - metricsInt.top;
        canvas.drawText(windDir, rect.left, y, textPaint);
    }

    private void drawNightText(WeatherBean.YbdsBean weather, Rect rect, Canvas canvas, int alpha) {
        String nightText = weather.getWtn();
        textPaint.setColor(mainTextColor);
        textPaint.setAlpha(alpha);
        textPaint.setTextSize(DisplayUtils.INSTANCE.dip2px(16));
        Paint.FontMetrics metricsInt = textPaint.getFontMetrics();
        float y = rect.centerY() - ((metricsInt.bottom - metricsInt.top) / 2f) - metricsInt.top;
        canvas.drawText(nightText, rect.left, y, textPaint);
    }

    private void drawNightIcon(WeatherBean.YbdsBean weather, RectF rect, Canvas canvas, int alpha) {
        bitmapPaint.setAlpha(alpha);
        // A null source rect draws the whole cached bitmap scaled into the icon rect; the lookup
        // key must be the same one init used when it filled the cache.
        canvas.drawBitmap(bitmapCache.get(WeatherRepository.INSTANCE.getForecastIcon(weather.getWtnid(), true)),
                null, rect, bitmapPaint);
    }

    private void drawDayIcon(WeatherBean.YbdsBean weather, RectF rect, Canvas canvas, int alpha) {
        try {
            bitmapPaint.setAlpha(alpha);
            Bitmap bitmap = bitmapCache.get(WeatherRepository.INSTANCE.getForecastIcon(weather.getWtdid(), false));
            // A missing or recycled bitmap is skipped rather than drawn, and any exception is only
            // printed, so the rest of the column still draws.
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap,
                        null, rect, bitmapPaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawDayText(WeatherBean.YbdsBean weather, Rect rect, Canvas canvas, int alpha) {
        String dayText = weather.getWtd();
        textPaint.setColor(mainTextColor);
        textPaint.setAlpha(alpha);
        textPaint.setTextSize(DisplayUtils.INSTANCE.dip2px(16));
        Paint.FontMetrics metricsInt = textPaint.getFontMetrics();
        float y = rect.centerY() - ((metricsInt.bottom - metricsInt.top) / 2f) - metricsInt.top;
        canvas.drawText(dayText, rect.left, y, textPaint);
    }

    private void drawDate(WeatherBean.YbdsBean weather, Rect rect, Canvas canvas, int alpha) {
        // Formatted with the same pattern addDateRect measured.
        String date = LocalDate.parse(weather.getFct()).toString("M/dd");
        textPaint.setTextSize(DisplayUtils.INSTANCE.dip2px(11));
        textPaint.setColor(dateTextColor);
        textPaint.setAlpha(alpha);
        Paint.FontMetrics metricsInt = textPaint.getFontMetrics();
        float y = rect.centerY() - ((metricsInt.bottom - metricsInt.top) / 2f) - metricsInt.top;
        canvas.drawText(date, rect.left, y, textPaint);
    }

    private void drawDayLabel(WeatherBean.YbdsBean weather, Rect rect, Canvas canvas, int alpha, int i) {
        // Only the first two indexes get fixed words; from index 2 on the label comes from
        // CalendarUtil.getWeekName for that entry's date.
        String day = "";
        if (i == 0) {
            day = "昨天";
        } else if (i == 1) {
            day = "今天";
        } else {
            day = CalendarUtil.getWeekName(LocalDate.parse(weather.getFct()));
        }
        textPaint.setColor(subTextColor);
        textPaint.setTextSize(DisplayUtils.INSTANCE.dip2px(15));
        textPaint.setAlpha(alpha);
        Paint.FontMetrics metricsInt = textPaint.getFontMetrics();
        float y = rect.centerY() - ((metricsInt.bottom - metricsInt.top) / 2f) - metricsInt.top;
        canvas.drawText(day, rect.left, y, textPaint);
    }

    private void drawTempDots(Canvas canvas) {
        for (int i = 0; i < columnRects.size(); i++) {
            // Temperature labels are always drawn at full alpha, even on the dimmed first column.
            drawDayTemp(i, canvas);
            drawNightTemp(i, canvas);
            Point topPoint = highPoints.get(i);
            // Each dot is a white filled circle with a ring of the same radius in the high or low
            // color stroked over it.
            canvas.drawCircle(topPoint.x, topPoint.y, dotRadius, dotFillPaint);
            circleStrokePaint.setColor(highColor);
            canvas.drawCircle(topPoint.x, topPoint.y, dotRadius, circleStrokePaint);
            Point bottomPoint = lowPoints.get(i);
            canvas.drawCircle(bottomPoint.x, bottomPoint.y, dotRadius, dotFillPaint);
            circleStrokePaint.setColor(lowColor);
            canvas.drawCircle(bottomPoint.x, bottomPoint.y, dotRadius, circleStrokePaint);
        }
    }

    private void drawNightTemp(int position, Canvas canvas) {
        textPaint.setColor(lowTempTextColor);
        textPaint.setAlpha(255);
        textPaint.setTextSize(DisplayUtils.INSTANCE.dip2px(14));
        Rect textRect = new Rect();
        // The raw getTcn string is shown with a degree sign appended, while the dot position uses
        // its parseInt value, which is 0 when the string is not a number.
        String lowTemp = weathers.get(position).getTcn() + "°";
        textPaint.getTextBounds(lowTemp, 0, lowTemp.length(), textRect);
        int tempWidth = textRect.width(),
                tempHeight = textRect.height();
        Rect columnRect = columnRects.get(position);
        textRect.left = columnRect.left + (columnRect.width() - textRect.width()) / 2;
        textRect.right = textRect.left + tempWidth;
        // The low label hangs 10 dp below its dot, using the height from getTextBounds.
        textRect.top = lowPoints.get(position).y + DisplayUtils.INSTANCE.dip2px(10);
        textRect.bottom = textRect.top + tempHeight;
        Paint.FontMetrics metricsInt = textPaint.getFontMetrics();
        float y = textRect.centerY() - ((metricsInt.bottom - metricsInt.top) / 2f) - metricsInt.top;
        canvas.drawText(lowTemp, textRect.left, y, textPaint);
    }

    private void drawDayTemp(int position, Canvas canvas) {
        textPaint.setColor(highTempTextColor);
        textPaint.setTextSize(DisplayUtils.INSTANCE.dip2px(14));
        textPaint.setAlpha(255);
        Rect textRect = new Rect();
        String highTemp = weathers.get(position).getTcd() + "°";
        textPaint.getTextBounds(highTemp, 0, highTemp.length(), textRect);
        int tempWidth = textRect.width(),
                tempHeight = textRect.height();
        Rect columnRect = columnRects.get(position);
        textRect.left = columnRect.left + (columnRect.width() - textRect.width()) / 2;
        textRect.right = textRect.left + tempWidth;
        // The high label's bottom sits 10 dp above its dot and its top is derived from the
        // measured text height.
        textRect.bottom = highPoints.get(position).y - DisplayUtils.INSTANCE.dip2px(10);
        textRect.top = textRect.bottom - tempHeight;
        Paint.FontMetrics metricsInt = textPaint.getFontMetrics();
        float y = textRect.centerY() - ((metricsInt.bottom - metricsInt.top) / 2f) - metricsInt.top;
        canvas.drawText(highTemp, textRect.left, y, textPaint);
    }

    private void drawCurves(Canvas canvas) {
        curvePaint.setStrokeWidth(DisplayUtils.INSTANCE.dip2px(2));
        // curvePaint's dash effect makes the first-to-second-day segment dashed; paint has no path
        // effect, so the line paths from the second day on are solid.
        curvePaint.setPathEffect(solidDashEffect);
        curvePaint.setColor(highColor);
        paint.setColor(highColor);
        canvas.drawPath(highCurvePath, curvePaint);
        canvas.drawPath(highLinePath, paint);
        paint.setColor(lowColor);
        curvePaint.setColor(lowColor);
        canvas.drawPath(lowCurvePath, curvePaint);
        canvas.drawPath(lowLinePath, paint);
        shadowPaint.setColor(highShadowColor);
        // Each glow path is a translucent stroke with a shadow of blur 20 offset 5 pixels downward
        // in the full line color.
        shadowPaint.setShadowLayer(20, 0, 5, highColor);
        canvas.drawPath(highShadowPath, shadowPaint);
        shadowPaint.setColor(lowShadowColor);
        shadowPaint.setShadowLayer(20, 0, 5, lowColor);
        canvas.drawPath(lowShadowPath, shadowPaint);
    }

    public void setWeathers(List<WeatherBean.YbdsBean> weathers) {
        // Only the reference is kept, so changes to the list show up after the next measure pass.
        this.weathers = weathers;
        // With an empty list onMeasure and onDraw fall back to an empty view, and the old columns
        // go, so a tap finds none.
        if (CollectionsUtil.isEmpty(weathers)) {
            columnRects = null;
            invalidate();
        }
        // The layout request makes onMeasure run again, and for non-empty data that is where init
        // rebuilds the whole geometry.
        requestLayout();
    }

    /**
     * -1 means no column is highlighted; any other value is an index into weathers and
     * columnRects.
     */
    private int selectedIndex = -1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no columns, touches go to default View handling.
        if (CollectionsUtil.isEmpty(columnRects)) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            // The hit test is half-open, [left, right), so a touch on a boundary pixel selects the
            // right-hand column; returning true makes sure the later events of the gesture arrive
            // here.
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                for (int i = 0; i < columnRects.size(); i++) {
                    Rect rect = columnRects.get(i);
                    if (x >= rect.left && x < rect.right) {
                        selectedIndex = i;
                        postInvalidate();
                        return true;
                    }
                }
                // A touch beyond the last column selects nothing, but the event is still consumed
                // by the final return.
                break;
            case MotionEvent.ACTION_UP:
                if (selectedIndex != -1) {
                    // Debounce: after a reported click isClickable stays false for 500 ms, and a
                    // tap lifted in that window clears the highlight without calling the listener.
                    if (itemClickListener != null && isClickable) {
                        isClickable = false;
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isClickable = true;
                            }
                        }, 500);
                        // The listener receives the entry and index of the column chosen on the
                        // down event, wherever the finger was lifted.
                        itemClickListener.onItemClick(weathers.get(selectedIndex), selectedIndex);
                    }
                    // The highlight is cleared whether or not the listener ran.
                    selectedIndex = -1;
                    postInvalidate();
                }
                break;
            // A cancelled gesture drops the highlight without reporting a click.
            case MotionEvent.ACTION_CANCEL:
                if (selectedIndex != -1) {
                    selectedIndex = -1;
                    postInvalidate();
                }
                break;
        }
        // While columns exist every event is consumed, including moves, which leave the highlight
        // unchanged.
        return true;
    }

    private OnItemClickListener itemClickListener;

    /**
     * Debounce flag for onTouchEvent, set back to true by the delayed runnable.
     */
    boolean isClickable = true;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(WeatherBean.YbdsBean weather, int position);
    }

    /**
     * Returns 0 on any parse failure, including null or empty input, so a missing temperature is
     * plotted as 0 degrees and widens the extremes to include 0.
     */
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
        }
        return 0;
    }
}
