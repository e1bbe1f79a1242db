/*
 * Stand-in for the XM ad source (com.fenvenex.xm.view): an app's rating shown in an ad, as
 * "score/full marks" text.
 */
package com.fenvenex.xm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RatingView extends TextView {
    public RatingView(Context context) {
        super(context);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRating(String fullMarks, String score) {
        setText(score + "/" + fullMarks);
    }
}
