package com.weather.app.news.widget.listener;

import android.view.View;

import app.timer.PeriodicTimer;
import com.selritro.weather.news.widget.NewsRefreshHeader;

/** Leaving the window drops a pending tip dismissal and hides the tip and the header. */
public class ViewToWindowListenerImpl implements ViewToWindowListener {
    private final PeriodicTimer timer;
    private final NewsRefreshHeader header;
    private final View tips;

    public ViewToWindowListenerImpl(PeriodicTimer timer, NewsRefreshHeader header, View tips) {
        this.timer = timer;
        this.header = header;
        this.tips = tips;
    }

    @Override
    public void onViewAttachedToWindow() {
    }

    @Override
    public void onViewDetachedFromWindow() {
        timer.cancel();
        if (tips != null) tips.setVisibility(View.GONE);
        if (header != null) header.setVisibility(View.INVISIBLE);
    }
}
