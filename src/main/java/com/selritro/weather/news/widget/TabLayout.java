/*
 * Builds a strip of TabView tabs inside the scroll view, rebuilt by populate when the pager's
 * adapter is swapped or notifies a change. setupWithViewPager wires both ways: taps set the
 * pager's item, and the pager's selection and scroll events reach select and the listeners. select
 * reports the old tab unselected, then the new one selected, and centres it. Titles are scaled to
 * the normal size once at build. select never rescales, so growing the chosen tab is left to the
 * listeners.
 */
package com.selritro.weather.news.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The news tabs' strip: one tab per page title of the ViewPager it is set up with. A tap selects
 * its page; paging selects its tab and reports each scroll step (the tab left and the tab
 * entered, with the offset) to the listeners. Tab text is laid out at the selected size.
 */
public class TabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private final List<TabItem> tabs = new ArrayList<>();
    /**
     * Only the scroll callback walks a copy, so a listener may add or remove listeners there;
     * select and populate walk the list itself.
     */
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private ViewPager viewPager;
    private PagerAdapter adapter;
    /**
     * -1 means none is selected. populate resets it to -1 so that its closing select is never
     * skipped as a repeat.
     */
    private int selected = -1;
    private int normalTextSize = 17;
    /**
     * Both sizes are in sp. With 17 and 19, unselected titles scale by 17/19, about 0.89.
     */
    private int selectedTextSize = 19;
    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Read only in populate, so it takes effect at the next rebuild.
     */
    public void setTabNormalTextSize(int sp) {
        normalTextSize = sp;
    }

    /**
     * Resizes the current titles at once, but their scale keeps the ratio from their build until
     * the next populate.
     */
    public void setTabTextSize(int sp) {
        selectedTextSize = sp;
        for (TabItem tab : tabs) tab.view.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public int getTabCount() {
        return tabs.size();
    }

    /**
     * Null for -1 or any index past either end; select and the scroll callback rely on that.
     */
    public TabItem getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return selected;
    }

    /**
     * Each call adds another adapter listener and page listener to the pager and removes none.
     */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        setAdapter(pager.getAdapter());
        pager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
                setAdapter(newAdapter);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // At position 2 with offset 0.4, listeners get tab 2, tab 3 and 0.4; from the last
                // page the second tab is null.
                for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                    listener.onTabScrolled(getTabAt(position), getTabAt(position + 1), positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /** The weather feed's news row: the indicator strip's colour under the row (its selected text colour stays the listeners'). */
    public void setmTabStrip(int selectedTextColor, int stripColor) {
        stripPaint.setColor(stripColor);
        setWillNotDraw(false);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Line height of 2 dp: at density 3 it is 6 pixels, drawn along the bottom edge.
        float strip = getResources().getDisplayMetrics().density * 2;
        // Starting at getScrollX keeps the line under the visible width however far the strip is
        // scrolled.
        canvas.drawRect(getScrollX(), getHeight() - strip, getScrollX() + getWidth(), getHeight(), stripPaint);
    }

    private void setAdapter(PagerAdapter newAdapter) {
        // Unregistered first, so the old adapter's changes no longer rebuild this strip.
        if (adapter != null) adapter.unregisterDataSetObserver(adapterObserver);
        adapter = newAdapter;
        if (adapter != null) adapter.registerDataSetObserver(adapterObserver);
        populate();
    }

    /** One tab per page; the pager's page is selected, the others stand at the normal size. */
    private void populate() {
        strip.removeAllViews();
        tabs.clear();
        selected = -1;
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final TabItem tab = new TabItem(getContext(), i, adapter.getPageTitle(i));
            // Laid out at the selected size so each tab's width already fits its largest state,
            // then scaled down to look normal.
            tab.view.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize);
            tab.view.textView.setScaleX((float) normalTextSize / selectedTextSize);
            tab.view.textView.setScaleY((float) normalTextSize / selectedTextSize);
            // A tap only moves the pager, and selection follows through onPageSelected; with no
            // pager a tap does nothing.
            tab.view.setOnClickListener(v -> {
                if (viewPager != null) viewPager.setCurrentItem(tab.position);
            });
            tabs.add(tab);
            strip.addView(tab.view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Each new tab is reported unselected once, so listeners can style it before the
            // selection below.
            for (OnTabSelectedListener listener : listeners) listener.onTabUnselected(tab);
        }
        // Picks the pager's current page, clamped to the last tab: with 5 tabs and item 7, tab 4
        // is selected.
        if (count > 0) select(viewPager == null ? 0 : Math.min(viewPager.getCurrentItem(), count - 1));
    }

    private void select(int position) {
        if (position == selected || getTabAt(position) == null) return;
        TabItem old = getTabAt(selected);
        selected = position;
        if (old != null) for (OnTabSelectedListener listener : listeners) listener.onTabUnselected(old);
        TabItem tab = getTabAt(position);
        for (OnTabSelectedListener listener : listeners) listener.onTabSelected(tab);
        // Centres the tab: a tab at left 400 and width 100 in a 600-wide view scrolls to 400 - 300
        // + 50 = 150; a result below 0 is held at 0.
        smoothScrollTo(Math.max(0, tab.view.getLeft() - getWidth() / 2 + tab.view.getWidth() / 2), 0);
    }

    /** One tab: its view and its page. */
    public static class TabItem {
        public final TabView view;
        public final int position;
        public final CharSequence text;

        TabItem(Context context, int position, CharSequence text) {
            this.position = position;
            this.text = text;
            view = new TabView(context);
            view.textView.setText(text);
        }
    }

    /** A tab's view: its title, centred. */
    public static class TabView extends FrameLayout {
        public final TextView textView;

        public TabView(Context context) {
            super(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            setPadding(padding, 0, padding, 0);
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabItem tab);

        void onTabUnselected(TabItem tab);

        /** Paging from [tab] towards [tabReselect] (null past the last), offset 0 to 1. */
        void onTabScrolled(TabItem tab, TabItem tabReselect, float positionOffset);
    }
}
