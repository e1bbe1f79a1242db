package com.selritro.weather.commonres.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The city feed's list: while its last row (the news) owns the touches, it stops taking them
 * itself (setInterceptTouchEvent(false)), so the row's own list scrolls.
 */
public class CeilingRecyclerView extends RecyclerView {
    private boolean interceptTouchEvent = true;

    public CeilingRecyclerView(Context context) {
        super(context);
    }

    public CeilingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CeilingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setInterceptTouchEvent(boolean intercept) {
        this.interceptTouchEvent = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return interceptTouchEvent && super.onInterceptTouchEvent(e);
    }
}
