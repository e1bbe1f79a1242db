/*
 * A pull-to-refresh header for SmartRefreshLayout that shows an icon and a rotating tip line.
 * Construction inflates the layout, finds the icon and title, and starts a Glide load into the
 * icon. Most RefreshHeader callbacks are left empty. On each change into PullDownToRefresh, the
 * text shown last is recorded in searchHistory and RefreshTipProvider is asked for a new tip given
 * that history. The new tip becomes the title and the next entry to record.
 */
package com.selritro.weather.news.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.news.refresh.tip.RefreshTipProvider;
import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.selritro.module_news.R;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import java.util.HashSet;

public class InfoRefreshHeader extends LinearLayout implements RefreshHeader {
    public ImageView iconView;
    public TextView titleView;
    /**
     * Tips already shown, handed to RefreshTipProvider so it can choose with them in view; created
     * on the first pull rather than at construction.
     */
    public HashSet<String> searchHistory;
    /**
     * The tip currently in the title; it starts empty, so the first pull adds an empty string to
     * searchHistory.
     */
    public String displayText = "";

    public InfoRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public InfoRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InfoRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.setGravity(Gravity.CENTER);
        // Inflated with no parent, so the layout root's own layout parameters are dropped and the
        // view is then added with LinearLayout defaults.
        headerView = LayoutInflater.from(context).inflate(R.layout.refresh_header_for_info, null);
        addView(headerView);
        iconView = (ImageView) headerView.findViewById(R.id.srl_classics_icon);
        titleView = (TextView) headerView.findViewById(R.id.srl_classics_title);
        Glide.with(this).load(R.drawable.lantern).into(iconView);
    }

    public View headerView;


    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // FixedFront draws the header fixed in front of the content rather than moving it with the
        // pull.
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // No delay: the layout may start closing the header as soon as loading finishes.
        return 0;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only PullDownToRefresh is handled; on any other state the icon and title keep their last
        // values.
        switch (newState) {
            case PullDownToRefresh://下拉刷新
                iconView.setVisibility(VISIBLE);

                if (searchHistory == null) {
                    searchHistory = new HashSet<>();
                }
                // Example: the first pull records "" and shows tip T1; the next pull records T1,
                // so the provider then sees {"", T1}.
                searchHistory.add(displayText);
                displayText = RefreshTipProvider.getInstance(getContext()).getTip(searchHistory);
                titleView.setText(displayText);
                break;
        }
    }
}
