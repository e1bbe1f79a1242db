/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.widget): the frame that holds an ad's
 * views so the ad network can watch them. Here it is a plain frame.
 */
package com.fenvenex.shadow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class XMContainer extends FrameLayout {
    public XMContainer(Context context) {
        super(context);
    }

    public XMContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
