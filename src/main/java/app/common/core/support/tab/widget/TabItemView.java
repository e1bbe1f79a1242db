/*
 * Captures the text, icon and layout resource declared for a tab item in XML, reading them once at
 * construction into final fields for other code to read.
 */
package app.common.core.support.tab.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.privovan.shunxin.R;

public final class TabItemView extends View {
    public final CharSequence title;
    public final Drawable icon;
    public final int resourceId;

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabItem);
        title = a.getText(R.styleable.TabItem_android_text);
        icon = a.getDrawable(R.styleable.TabItem_android_icon);
        // Yields 0 when the layout attribute is absent.
        resourceId = a.getResourceId(R.styleable.TabItem_android_layout, 0);
        // All values are read before recycling because the TypedArray must not be used afterwards.
        a.recycle();
    }
}
