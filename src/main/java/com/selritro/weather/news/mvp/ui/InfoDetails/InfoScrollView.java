package com.selritro.weather.news.mvp.ui.InfoDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * The article page's outer scroll view (the page over its related items): it leaves touches to the
 * web page until the page is scrolled to its bottom or the related items show, and with a video at
 * the top it keeps scrolling itself.
 */
public class InfoScrollView extends NestedScrollView {
    private boolean webViewOnBottom;
    private boolean othersLayoutShow;
    private boolean hasVideo;

    public InfoScrollView(Context context) {
        super(context);
    }

    public InfoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsWebViewOnBottom(boolean onBottom) {
        webViewOnBottom = onBottom;
    }

    public void setIsOthersLayoutShow(boolean show) {
        othersLayoutShow = show;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (hasVideo || webViewOnBottom || othersLayoutShow) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }
}
