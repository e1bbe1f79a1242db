/*
 * A TabLayout that draws a bitmap beneath the tabs as the selection indicator, stretched
 * horizontally to the selected tab's width. Callers pass the pager position and offset to
 * setIndicatorPositionFromTabPosition. The tab bounds are read from the tab strip, which is
 * reached by reflection, and are blended toward the next tab. New bounds are stored only when they
 * change, and each change schedules a redraw. dispatchDraw paints the bitmap first and the tabs
 * over it. Only the XML constructor loads the bitmap, and without it the layout draws as a plain
 * TabLayout.
 */
package com.selritro.weather.calendar.wegdit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.google.android.material.tabs.TabLayout;
import com.selritro.weather.R;

import java.lang.reflect.Field;

public class PicIndicatorTabLayout extends TabLayout {
    private Bitmap indicatorBitmap;
    /**
     * A value of -1 means no position is known, and dispatchDraw then skips the bitmap.
     */
    private float indicatorLeft = -1;
    private int indicatorRight = -1;
    private int indicatorTop;
    private int mSelectedPosition = -1;
    private float positionOffset;//position偏移
    private Paint paint;
    public PicIndicatorTabLayout(Context context) {
        super(context);
        paint = new Paint();
    }
    public PicIndicatorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        indicatorBitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.icon_tb_indicator);
        indicatorTop = getBottom()-getTop()-indicatorBitmap.getHeight();
    }
    public void setIndicatorPositionFromTabPosition(int position, float positionOffset) {
        mSelectedPosition = position;
        this.positionOffset = positionOffset;
        updateIndicatorPosition();
    }

    private void updateIndicatorPosition() {
        final LinearLayout tabStrip=getTabStrip();
        if(tabStrip==null){
            return;
        }
        final View selectedTitle=tabStrip.getChildAt(mSelectedPosition);
        int left,right;
        if(selectedTitle !=null && selectedTitle.getWidth()>0){
            left=selectedTitle.getLeft();
            right=selectedTitle.getRight();
            // Blends toward the next tab by the offset. With an offset of 0.25, the current tab at
            // 0..100 and the next at 100..220, left is 25 and right is 130. The last tab has no
            // next tab, so it is not blended.
            if(positionOffset >0f && mSelectedPosition<tabStrip.getChildCount()-1){
                final View nextTitle=tabStrip.getChildAt(mSelectedPosition+1);
                left=(int)(positionOffset *nextTitle.getLeft()+(1.0f- positionOffset)*left);
                right=(int)(positionOffset *nextTitle.getRight()+(1.0f- positionOffset)*right);
            }
        }else{
            // A missing or not-yet-measured tab sets both edges to -1, which hides the indicator.
            left=right=-1;
        }
        setIndicatorPosition(left,right);
    }

    void setIndicatorPosition(int left,int right){
        // The redraw is scheduled only when an edge changes. postInvalidateOnAnimation defers it
        // to the next animation frame.
        if(left!=indicatorLeft || right!=indicatorRight){
            indicatorLeft = left;
            indicatorRight = right;

            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (indicatorBitmap == null) {
            super.dispatchDraw(canvas);
            return;
        }
        canvas.save();
        if (indicatorLeft >= 0 && indicatorRight > indicatorLeft) {
            // The bitmap's bottom is aligned with the view's bottom edge and only x is scaled. A
            // 120-pixel tab with a 60-pixel-wide bitmap gives a scale of 2.
            canvas.translate(indicatorLeft, getBottom() - getTop() - indicatorBitmap.getHeight());
            Matrix matrix = new Matrix();
            float scale = (indicatorRight - indicatorLeft) / (float) (indicatorBitmap.getWidth());
            matrix.postScale(scale, 1);
            canvas.drawBitmap(indicatorBitmap, matrix, paint);
        }
        canvas.restore();
        // Called after drawing the bitmap so the tabs are painted over the indicator.
        super.dispatchDraw(canvas);
    }

    @Nullable
    public LinearLayout getTabStrip(){
        Field mTabStrip=null;
        try {
            // Reads TabLayout's private "slidingTabIndicator" field. If the lookup or access
            // fails, the error is logged and null is returned, and updateIndicatorPosition then
            // returns early.
            mTabStrip=TabLayout.class.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            Log.e("devlog", "NoSuchFieldException of mTabStrip" + e);
        }
        LinearLayout linearLayout=null;
        if(mTabStrip!=null){
            mTabStrip.setAccessible(true);
            try {
                linearLayout=(LinearLayout)mTabStrip.get(this);
                if (linearLayout!=null ) {
                    // Clipping is turned off on the strip before it is returned to callers.
                    linearLayout.setClipChildren(false);
                    return linearLayout;
                }
            } catch (IllegalAccessException e) {
                Log.e("devlog", "IllegalAccessException" + e);
            }
        }
        return linearLayout;
    }
}
