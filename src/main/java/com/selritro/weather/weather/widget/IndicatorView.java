/*
 * Shows one dot per ViewPager page in a horizontal row and keeps the dot of the current page
 * selected. setViewPager makes this view the page-change listener and, when an adapter exists,
 * registers an observer whose onChanged rebuilds the row through updateIndicators. The dots are
 * ImageViews kept in a pool that only grows. Their tint is blended from a fraction, either passed
 * to setFraction or read from GlobalParams when the page changes.
 */
package com.selritro.weather.weather.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.selritro.module_weather.R;

import app.weather.shared.common.utils.params.GlobalParams;
import com.selritro.weather.weather.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import com.selritro.weather.information.widget.DensityUtils;

import org.jetbrains.annotations.NotNull;

public class IndicatorView extends LinearLayout implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    /**
     * Tint pairs for blendColor: white and darkColor for the selected dot, lightColor and dimColor
     * for the others.
     */
    public final int darkColor = Color.parseColor("#666666");
    public final int dimColor = Color.parseColor("#4D999999");
    public final int lightColor = Color.parseColor("#4Dffffff");

    public AdapterObserver dataObserver = new AdapterObserver();

    /**
     * Pool of dot views. The first count entries are the attached children, so list index and
     * child index match.
     */
    public List<ImageView> indicatorViews = new ArrayList<>();
    /**
     * Index of the dot currently shown as selected; onPageSelected reads it to deselect that dot.
     */
    public int currentIndex = 0;

    public IndicatorView(Context context) {
        super(context);
        initView();
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public static void refreshFromObserver(IndicatorView view) {
        view.updateIndicators();
    }

    public final void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Requires viewPager to be set. If there is no adapter yet, the observer stays unregistered
     * and the row stays empty.
     */
    public final void bindViewPager() {
        viewPager.addOnPageChangeListener(this);
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(dataObserver);
            updateIndicators();
        }
        // This runs only when the adapter is set.
        if (viewPager.getAdapter() != null) viewPager.getAdapter().getCount();
    }

    public final void updateIndicators() {
        if (getViewPager() == null || getViewPager().getAdapter() == null) {
            return;
        }
        int count = getViewPager().getAdapter().getCount();
        // Detaches every dot before re-adding the needed ones, so when the page count shrinks the
        // extra pool views are simply left unattached.
        removeAllViews();

        if (indicatorViews.size() < count) {
            int more = count - indicatorViews.size();
            for (int i = 0; i < more; i++) {
                createIndicatorItem();
            }
        }

        for (int i = 0; i < count; i++) {
            ImageView child = indicatorViews.get(i);
            child.setSelected(false);
            addView(child);
        }

        // The selection comes from the pager's current item. All dots were cleared above, so only
        // that dot ends up selected.
        currentIndex = getViewPager().getCurrentItem();
        // With no city yet there is no dot to select.
        if (count > 0) {
            getChildAt(currentIndex).setSelected(true);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moves both the selection and the tint. The tint step is skipped while GlobalParams has
        // no fraction yet, which leaves the dots with their previous filters.
        getChildAt(currentIndex).setSelected(false);
        Float f = GlobalParams.weatherTitleFraction.getValue();
        if (f!=null) {
            indicatorViews.get(currentIndex).setColorFilter(ColorUtils.blendColor(f,lightColor,dimColor));
        }
        currentIndex = position;
        getChildAt(currentIndex).setSelected(true);
        if (f!=null) {
            indicatorViews.get(currentIndex).setColorFilter(ColorUtils.blendColor(f,Color.WHITE,darkColor));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    public void setFraction(float f) {
        // Loops over the whole pool, so dots that are not currently attached get tinted as well.
        for (ImageView imageView : indicatorViews) {
            if (imageView.isSelected()) {
                imageView.setColorFilter(ColorUtils.blendColor(f,Color.WHITE,darkColor));
            }else {
                imageView.setColorFilter(ColorUtils.blendColor(f,lightColor,dimColor));
            }
        }
    }


    public void setViewPager(@NotNull ViewPager viewPager) {
        // Removes the listener and observer from the old pager before binding the new one, so the
        // row follows only one pager.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        if (this.viewPager != null && this.viewPager.getAdapter() != null) {
            this.viewPager.getAdapter().unregisterDataSetObserver(dataObserver);
        }
        this.viewPager = viewPager;
          bindViewPager();
    }

    public class AdapterObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            // Rebuilds the row through the static helper whenever the adapter reports a data
            // change.
            refreshFromObserver(IndicatorView.this);
        }
    }

    public final ImageView createIndicatorItem() {
        ImageView indicatorImage = new ImageView(getContext());
        indicatorImage.setImageResource(R.drawable.selector_indicator);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the first dot created has no left margin; every later one gets 4dp of spacing,
        // decided by the pool size at creation time.
        if (indicatorViews.size() != 0) {
            layoutParams.leftMargin = DensityUtils.INSTANCE.dip2px(getContext(), 4);
        }
        indicatorImage.setLayoutParams(layoutParams);
        indicatorViews.add(indicatorImage);
        return indicatorImage;
    }
}
