package com.selritro.weather.commonres.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A vertical list layout whose scrolling can be locked (while the news row owns the touches). */
public class SmoothScrollLayoutManager extends LinearLayoutManager {
    private boolean canScrollVertically = true;

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    public void setCanScrollVertically(boolean canScroll) {
        this.canScrollVertically = canScroll;
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertically && super.canScrollVertically();
    }
}
