/*
 * Stand-in for the XPopup library (com.lxj.xpopup): a popup whose body, the layout from
 * getImplLayoutId(), sits in a card centred on the dim layer, no wider than getMaxWidth().
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    /** Layout resource of the popup's body; 0 leaves the card empty. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Largest width of the card in pixels; 0 or less means no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    @Override
    protected void initPopupContent() {
        FrameLayout card = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int max = getMaxWidth();
                int width = MeasureSpec.getSize(widthMeasureSpec);
                if (max > 0 && width > max) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.getMode(widthMeasureSpec));
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        card.setClickable(true); // taps on the body are not taps outside
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), card, true);
        }
        addView(card, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
