/*
 * Finishes a load-more on the SmartRefreshLayout's handler in two runs of the same object, tracked
 * by step. The first run does one of three things: it clears a secondary Loading state, or it
 * stops a footer drag animation, or, while loading with footer and content present, it moves to
 * LoadFinish and reposts itself after delay. The second run asks the footer how long to wait. It
 * then re-dispatches touch events for any drag in progress from the new offset and hands that
 * offset to DelayedFinishRunnable.
 */
package com.selritro.weather.news.widget.refresh;

import android.view.MotionEvent;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import e.w.a.b.b.a.a_2;
import e.w.a.b.b.a.c_2;

/**
 * Finishes loading more in two steps: first the state change, then the footer's finish handling.
 */
public class FinishRunnable implements Runnable{
    public final SmartRefreshLayout refreshLayout;
    /**
     * 0 on the first run; set to 1 only when the load is still active and a second run is posted.
     */
    public int step;
    public final int delay;
    public final boolean success;
    public final boolean resetFooter;
    public FinishRunnable(SmartRefreshLayout refreshLayout, int delay, boolean resetFooter, boolean success) {
        this.refreshLayout = refreshLayout;
        this.delay = delay;
        this.resetFooter = resetFooter;
        this.success = success;
        this.step = 0;
    }

    @Override
    public void run() {
        if (step == 0) {
            if (refreshLayout.state == RefreshState.None &&
                    refreshLayout.secondaryState == RefreshState.Loading) {
                refreshLayout.secondaryState = RefreshState.None;
            } else if (refreshLayout.animator != null &&
                    (refreshLayout.state.isDragging || refreshLayout.state == RefreshState.LoadReleased) &&
                    refreshLayout.state.isFooter) {
                // The running footer animator is stopped and dropped before the state is changed.
                refreshLayout.animator.setDuration(0);
                refreshLayout.animator.cancel();
                refreshLayout.animator = null;
                // The state becomes None when kernel.a(0) returns null and PullUpCanceled
                // otherwise.
                if (refreshLayout.kernel.a(0) == null) {
                    refreshLayout.setState(RefreshState.None);
                } else {
                    refreshLayout.setState(RefreshState.PullUpCanceled);
                }
            } else {
                if (refreshLayout.state == RefreshState.Loading && refreshLayout.refreshFooter != null && refreshLayout.refreshContent != null) {
                    // Returning skips the resetFooter step below; on the second run resetFooter
                    // only affects the computed offset.
                    step++;
                    refreshLayout.handler.postDelayed(this, delay);
                    refreshLayout.setState(RefreshState.LoadFinish);
                    return;
                }
            }
            if (resetFooter) {
                refreshLayout.setResetFooter(true);
            }
        } else {
            a_2 classicsHeader;
            int startDelay = refreshLayout.refreshFooter.onFinish(refreshLayout, success);
            if (refreshLayout.finishListener != null && (classicsHeader = refreshLayout.refreshFooter) instanceof c_2) {
                refreshLayout.finishListener.a((c_2) classicsHeader, success);
            }
            // A value of Integer.MAX_VALUE from the footer's onFinish skips the rest, leaving the
            // spinner where it is.
            if (startDelay < Integer.MAX_VALUE) {
                boolean canUpFriction = resetFooter && refreshLayout.enableFooterFollow && refreshLayout.spinnerOffset < 0 && refreshLayout.refreshContent.b();
                // Example: spinnerOffset -150, footerHeight 100 and canUpFriction true give -150 -
                // max(-150, -100) = -50; with spinnerOffset -80 the result is 0; with
                // canUpFriction false, offset equals spinnerOffset.
                int offset = refreshLayout.spinnerOffset - (canUpFriction ? Math.max(refreshLayout.spinnerOffset, -refreshLayout.footerHeight) : 0);
                // re-dispatch touch events so an ongoing drag continues from the new offset
                if (refreshLayout.isBeingDragged || refreshLayout.nestedInProgress) {
                    long time = System.currentTimeMillis();
                    if (refreshLayout.isBeingDragged) {
                        refreshLayout.touchY = refreshLayout.lastTouchY;
                        refreshLayout.touchSpinner = refreshLayout.spinnerOffset - offset;
                        refreshLayout.isBeingDragged = false;
                        int refreshContentY = refreshLayout.enableFooterTranslationContent ? offset : 0;
                        float x = refreshLayout.lastTouchX;
                        float y = refreshLayout.lastTouchY;
                        float f = refreshContentY;
                        // Action 0 is ACTION_DOWN, placed two touch slops below the last point
                        // plus the content shift. Then action 2 (ACTION_MOVE) lands at the last
                        // point plus the shift, so the drag restarts measured from the new offset.
                        MotionEvent event = MotionEvent.obtain(time, time, 0, x, y + f + refreshLayout.touchSlop * 2, 0);
                        SmartRefreshLayout.dispatchDownEvent(refreshLayout,event);
                        SmartRefreshLayout.dispatchMoveEvent(refreshLayout,MotionEvent.obtain(time, time, 2, refreshLayout.lastTouchX, refreshLayout.lastTouchY + f, 0));
                    }
                    if (refreshLayout.nestedInProgress) {
                        refreshLayout.totalUnconsumed = 0;
                        // Action 1 is ACTION_UP, ending the nested scroll before its counters are
                        // reset.
                        SmartRefreshLayout.dispatchUpEvent(refreshLayout,MotionEvent.obtain(time, time, 1, refreshLayout.lastTouchX, refreshLayout.lastTouchY, 0));
                        refreshLayout.nestedInProgress = false;
                        refreshLayout.touchSpinner = 0;
                    }
                }
                // The close waits for the footer's delay only while the spinner is pulled up
                // (negative offset); otherwise it runs at once.
                refreshLayout.handler.postDelayed(new DelayedFinishRunnable(FinishRunnable.this, offset), refreshLayout.spinnerOffset < 0 ? startDelay : 0L);
            }
        }
    }
}
