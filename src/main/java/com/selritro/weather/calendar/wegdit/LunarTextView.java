/*
 * A text view that loads its typeface from the app's assets, using the path given as the first
 * attribute of the LunarTextView styleable. Only the two-argument constructor, which XML inflation
 * uses, reads the attributes.
 */
package com.selritro.weather.calendar.wegdit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.selritro.weather.R;

public class LunarTextView extends androidx.appcompat.widget.AppCompatTextView {

    public LunarTextView(@NonNull Context context) {
        super(context, null);
    }

    public LunarTextView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        init(context, attrs);
    }

    public LunarTextView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LunarTextView);
        try {
            // first attribute of the styleable: asset path of the typeface
            String fontName = a.getString(0);
            // Skipped in layout preview edit mode and when no path is given. If the asset load
            // fails, the exception is caught and the default typeface stays.
            if (!TextUtils.isEmpty(fontName) && !isInEditMode()) {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontName);
                setTypeface(typeface);
            }
        } catch (Exception e) {

        }
        // Runs after the try block, so the TypedArray is recycled even when loading the typeface
        // throws.
        a.recycle();
    }


}
