package com.selritro.weather.news.widget.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.weather.app.news.widget.listener.ViewToWindowListener;

/**
 * The news list's refresh layout: SmartRefreshLayout that also shows the list's tip as its refresh
 * finishes, tells a listener when it enters or leaves the window, and lets its spinner be read.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {
    private ValueAnimator.AnimatorUpdateListener outAnimatorUpdateListener;
    private ViewToWindowListener viewToWindowListener;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The content's offset: 0 while at rest, positive pulled down, negative pulled up. */
    public int getmSpinner() {
        return mSpinner;
    }

    public void setOutAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        outAnimatorUpdateListener = listener;
    }

    public void setOnViewToWindowListener(ViewToWindowListener listener) {
        viewToWindowListener = listener;
    }

    /** Ends the refresh and runs the tip's slide-in through the out-animator listener. */
    public void finishRefreshWithTips() {
        finishRefresh();
        if (outAnimatorUpdateListener != null) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
            animator.addUpdateListener(outAnimatorUpdateListener);
            animator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewToWindowListener != null) viewToWindowListener.onViewAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewToWindowListener != null) viewToWindowListener.onViewDetachedFromWindow();
    }
}
