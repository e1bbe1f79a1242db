/* Stand-in for ByteDance AppLog's touch tracker (analytics SDK, not served): records nothing. */
package com.bytedance.applog.tracker;

import android.view.MotionEvent;

public final class Tracker {
    private Tracker() {
    }

    public static void dispatchTouchEvent(MotionEvent event) {
    }
}
