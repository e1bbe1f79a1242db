package com.selritro.weather.news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * The news channels' tab row. Written here only with what the weather feed's news row calls
 * (setmTabStrip: the selected text colour and the indicator strip's colour under the row).
 */
public class TabLayout extends LinearLayout {
    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedTextColor;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setmTabStrip(int selectedTextColor, int stripColor) {
        this.selectedTextColor = selectedTextColor;
        stripPaint.setColor(stripColor);
        invalidate();
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float strip = getResources().getDisplayMetrics().density * 2;
        canvas.drawRect(0, getHeight() - strip, getWidth(), getHeight(), stripPaint);
    }
}
