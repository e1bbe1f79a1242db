/*
 * Stand-in for MVPArms (me.jessyan:arms, not served): the members this app calls, doing their work.
 */
package com.jess.arms.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Replaces views by AutoLayout's; this build has no AutoLayout, so the framework inflates each. */
public final class ThirdViewUtil {
    private ThirdViewUtil() {
    }

    public static View convertAutoView(String name, Context context, AttributeSet attrs) {
        return null;
    }
}
