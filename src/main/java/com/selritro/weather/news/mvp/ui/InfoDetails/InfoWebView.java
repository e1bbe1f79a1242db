package com.selritro.weather.news.mvp.ui.InfoDetails;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** The article page's web view: tells its listener when it is scrolled to the bottom. */
public class InfoWebView extends WebView {
    public interface OnOverScrollListener {
        void onOverScroll(InfoWebView webView, boolean overScrollBottom);
    }

    private OnOverScrollListener overScrollListener;

    public InfoWebView(Context context) {
        this(context, null);
    }

    public InfoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Images wait until the page has finished (the activity allows them then).
        settings.setBlockNetworkImage(true);
    }

    public void setOnOverScrollListener(OnOverScrollListener listener) {
        overScrollListener = listener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (overScrollListener != null) overScrollListener.onOverScroll(this, clampedY && scrollY > 0);
    }

    /** Stops the page and frees the view. */
    public void release() {
        stopLoading();
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        removeAllViews();
        destroy();
    }

    /** Frees the page's caches when the system is low on memory. */
    public void trimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) freeMemory();
    }
}
