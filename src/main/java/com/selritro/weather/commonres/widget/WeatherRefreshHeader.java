/*
 * Shows a pull-to-refresh header for a SmartRefreshLayout with an animated GIF and a text tip. A
 * new tip is picked each time a pull starts, unless the previous pull was canceled. initView runs
 * from the constructor and must fill refreshTvDesc before any state change, because onStateChanged
 * writes to it without a null check. lastPullCancel links gestures: a cancel sets it, and a
 * finished refresh clears it.
 */
package com.selritro.weather.commonres.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.news.refresh.tip.RefreshTipProvider;
import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.HashSet;

import me.jessyan.armscomponent.commonres.R;

public class WeatherRefreshHeader extends SimpleComponent implements RefreshHeader {

    /**
     * 上次刷新是否为下拉取消
     */
    public boolean lastPullCancel;

    public ImageView refreshIvLantern;
    public TextView refreshTvDesc;
    public ValueAnimator valueAnimator;
    public int refreshSuccessHeight;

    public HashSet<String> stringHashSet = new HashSet<>();

    public WeatherRefreshHeader(Context context) {
        this(context, null, 0);
    }

    public WeatherRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        RelativeLayout.inflate(getContext(), R.layout.public_weather_refresh_header, this);
        refreshIvLantern = (ImageView) findViewById(R.id.refresh_iv_lantern);
        refreshTvDesc = (TextView) findViewById(R.id.refresh_tv_desc);
        // The height is read in a posted runnable because getHeight() returns 0 before the first
        // layout pass. Until the runnable runs, refreshSuccessHeight stays 0.
        refreshTvDesc.post(new Runnable() {
            @Override
            public void run() {
                refreshSuccessHeight = refreshTvDesc.getHeight();
            }
        });
        // Glide decodes the drawable resource id as an animated GIF, so the lantern plays as an
        // animation rather than a still frame.
        Glide.with(this).asGif().load(Integer.valueOf(R.drawable.weather_refresh)).into(refreshIvLantern);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        if (oldState == RefreshState.None && newState == RefreshState.PullDownToRefresh) {
            // After a canceled pull the old tip stays on screen. Otherwise, including the very
            // first pull, a fresh tip is fetched, and the same stringHashSet instance is passed on
            // every call.
            if (!lastPullCancel) {
                refreshTvDesc.setText(RefreshTipProvider.getInstance(getContext()).getTip(stringHashSet));
            }
        } else if (newState == RefreshState.PullDownCanceled) {
            // Stays true through repeated cancels until RefreshFinish clears it below.
            lastPullCancel = true;
        } else if (newState == RefreshState.RefreshFinish) {
            lastPullCancel = false;
        }
    }
}
