/*
 * Adds uniform gaps between RecyclerView items and paints them with a drawable. getItemOffsets
 * reserves dividerSize pixels after each item: below it for a vertical LinearLayoutManager, to its
 * right otherwise. When includeEdge is set it also reserves a gap before the first item. onDraw
 * paints mDivider into those gaps for each attached child. setColor replaces the drawable with a
 * ColorDrawable of the given colour.
 */
package com.selritro.weather.calendar.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selritro.weather.information.widget.DensityUtils;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    // list item 间隔大小
    private int dividerSize = 20;

    private Drawable mDivider;

    /**
     * includeEdge adds a gap before the first item, and showLastDivider keeps the gap after the
     * last item; both start false.
     */
    private boolean includeEdge;
    private boolean showLastDivider;

    public LinearItemDecoration() {
        mDivider = new ShapeDrawable();
    }

    /**
     * @param dividerSize dp
     */
    public LinearItemDecoration(Context context, int dividerSize) {
        this.dividerSize = DensityUtils.dip2px(context, dividerSize);
        mDivider = new ShapeDrawable();
    }

    public void setColor(int color) {
        mDivider = new ColorDrawable(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int itemCount = adapter.getItemCount();
        // limit is the first adapter position that gets no trailing gap. Example: with 5 items and
        // both flags false, limit is 4, so positions 0 to 3 get a gap and position 4 gets none.
        // Setting either flag raises limit to 5, so every item gets one.
        int limit = itemCount - 1 + (showLastDivider ? 1 : 0) + (includeEdge ? 1 : 0);

        if (isVertical(parent)) {
            if (includeEdge) {
                if (parent.getChildAdapterPosition(view) < limit) {
                    // With includeEdge, position 0 gets a leading gap as well as the trailing one;
                    // every other item gets only the trailing gap.
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.set(0, dividerSize, 0, dividerSize);
                    } else {
                        outRect.set(0, 0, 0, dividerSize);
                    }
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            } else {
                if (parent.getChildAdapterPosition(view) < limit) {
                    outRect.set(0, 0, 0, dividerSize);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        } else {
            if (includeEdge) {
                if (parent.getChildAdapterPosition(view) < limit) {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.set(dividerSize, 0, dividerSize, 0);
                    } else {
                        outRect.set(0, 0, dividerSize, 0);
                    }
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            } else {
                if (parent.getChildAdapterPosition(view) < limit) {
                    outRect.set(0, 0, dividerSize, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Returns false when the layout manager is not a LinearLayoutManager, so such lists use the
     * horizontal offset and drawing rules.
     */
    private boolean isVertical(RecyclerView parent) {
        boolean isVertical = false;
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            isVertical = ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL;
        }
        return isVertical;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (isVertical(parent)) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the padded width of the list.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final  View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // The gap starts at the child's bottom edge plus its bottom margin, shifted by
            // translationY so the divider follows items while they animate.
            final int top = child.getBottom() + params.bottomMargin +
                    Math.round(ViewCompat.getTranslationY(child));
            final int bottom = top + dividerSize;

            // "Last" is the last adapter position. With showLastDivider false, only that item
            // draws no divider, even when it is not attached.
            if (showLastDivider || parent.getChildAdapterPosition(child) < parent.getAdapter().getItemCount() - 1) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }

            // The leading strip fills the dividerSize gap above the child's top margin, again
            // shifted by translationY.
            if (includeEdge && i == 0) {
                final int topEdge = child.getTop() - params.topMargin
                        + Math.round(ViewCompat.getTranslationY(child)) - dividerSize;
                final int bottomEdge = topEdge + dividerSize;
                mDivider.setBounds(left, topEdge, right, bottomEdge);
                mDivider.draw(c);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // This mirrors drawVertical on the x axis: the gap starts at the right edge plus the
            // right margin, shifted by translationX, and spans the padded height.
            final int left = child.getRight() + params.rightMargin +
                    Math.round(ViewCompat.getTranslationX(child));
            final int right = left + dividerSize;
            // The same rule as in the vertical case applies: the item at the last adapter position
            // draws no trailing divider unless showLastDivider is set.
            if (showLastDivider || parent.getChildAdapterPosition(child) < parent.getAdapter().getItemCount() - 1) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }

            // This draws the leading strip to the left of the first attached child, covering the
            // left gap reserved when includeEdge is set.
            if (includeEdge && i == 0) {
                final int left2 = child.getLeft() - params.leftMargin + Math.round(ViewCompat.getTranslationX(child)) - dividerSize;
                final int right2 = left2 + dividerSize;
                mDivider.setBounds(left2, top, right2, bottom);
                mDivider.draw(c);
            }
        }
    }
}
