package com.weather.app.news.widget.listener;

/** The news list's refresh layout was attached to or detached from its window. */
public interface ViewToWindowListener {
    void onViewAttachedToWindow();

    void onViewDetachedFromWindow();
}
