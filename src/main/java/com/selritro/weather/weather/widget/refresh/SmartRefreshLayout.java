package com.selritro.weather.weather.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

/** SmartRefreshLayout that also reports how far the header is pulled (the city feed moves its title with it). */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {

    /** spinner: the pull in px; maxDown: the header's height; upType: spinner / maxDown. */
    public interface SpinnerChangeListener {
        void onSpinnerChange(int spinner, int maxDown, float upType);
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpinnerChangeListener(SpinnerChangeListener listener) {
        setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                listener.onSpinnerChange(offset, headerHeight, percent);
            }
        });
    }
}
