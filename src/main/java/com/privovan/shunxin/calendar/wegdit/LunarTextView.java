/*
 * Text view that can load a typeface from the app's assets, taking the path from the first
 * attribute of its LunarTextView styleable. Only the two-argument constructor, the one used when
 * inflating from XML, reads that attribute.
 */
package com.privovan.shunxin.calendar.wegdit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.privovan.shunxin.R;

public class LunarTextView extends AppCompatTextView {

    public LunarTextView(Context context) {
        super(context, null);
    }

    /**
     * An empty or absent font path, layout-editor preview mode, or any exception while loading
     * keeps the current typeface. The TypedArray is recycled after the try block in every one of
     * these cases.
     */
    private void applyCustomFont(final Context context, final AttributeSet attrs) {
        final TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.LunarTextView);
        try {
            final String fontName = attributeArray.getString(0);
            if (!TextUtils.isEmpty(fontName) && !isInEditMode()) {
                final Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), fontName);
                setTypeface(customFont);
            }
        } catch (Exception e) {
            // keep the default typeface
        }
        attributeArray.recycle();
    }

    public LunarTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        applyCustomFont(context, attrs);
    }

    public LunarTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
