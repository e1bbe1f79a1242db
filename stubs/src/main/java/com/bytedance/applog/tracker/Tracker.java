/* Stand-in for ByteDance AppLog's touch tracker (analytics SDK, not served): records nothing. */
package com.bytedance.applog.tracker;

import android.view.MotionEvent;
import android.view.View;

public final class Tracker {
    private Tracker() {
    }

    public static void dispatchTouchEvent(MotionEvent event) {
    }

    /** The click hook the SDK puts at the start of onClick methods. */
    public static void onClick(View view) {
    }

    public static void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
    }

    public static void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
    }
}
