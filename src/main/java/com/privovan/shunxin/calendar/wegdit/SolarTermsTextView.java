/*
 * Text view that, from each of its three constructors, replaces its typeface with the
 * fonts/calendar_solar.ttf asset, so instances created in code or from XML render alike.
 */
package com.privovan.shunxin.calendar.wegdit;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SolarTermsTextView extends AppCompatTextView {
    public SolarTermsTextView(Context context) {
        super(context);
        applySolarFont();
    }

    /**
     * Skipped when isInEditMode() is true, so layout-editor previews keep the default typeface;
     * each call builds a new Typeface from the asset.
     */
    private void applySolarFont() {
        if (!isInEditMode()) {
            final Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/calendar_solar.ttf");
            setTypeface(customFont);
        }
    }

    public SolarTermsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySolarFont();
    }

    public SolarTermsTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applySolarFont();
    }
}
