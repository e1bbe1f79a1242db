/*
 * A refresh header built on SimpleComponent that shows an icon and a tip from RefreshTipProvider
 * each time a pull starts from rest. It becomes visible on the None-to-PullDownToRefresh
 * transition, where it also notifies an optional PullDownToRefreshCallBack. It goes invisible when
 * the state returns to None. Finishing waits 300 ms before the layout closes the header.
 */
package com.selritro.weather.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.news.refresh.tip.RefreshTipProvider;
import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.selritro.module_news.R;
import com.selritro.weather.information.widget.DensityUtils;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.HashSet;

/**
 * 下拉刷新标题栏
 */
public class NewsRefreshHeader extends SimpleComponent implements RefreshHeader {
    //图标
    public ImageView iconView;
    //标题
    public TextView titleView;
    public HashSet<String> searchHistory = new HashSet<>();

    /**
     * Field initializers run after the super constructor, so getContext() is already set when the
     * 30 dp height is converted to pixels here.
     */
    public int successHeight = DensityUtils.dip2px(getContext(), 30.0F);

    public PullDownToRefreshCallBack pullDownCallBack;

    public NewsRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView();
    }

    /**
     * 绑定布局
     */
    public final void initView() {
        // With this as root, the layout's views become children of this component.
        inflate(getContext(), R.layout.news_header, this);
        iconView = findViewById(R.id.srl_classics_icon);
        titleView = findViewById(R.id.srl_classics_title);
        Glide.with(this).load(R.drawable.lantern).into(iconView);
    }

    /**
     * 状态变化监听
     *
     * @param refreshLayout 控件实例
     * @param oldState      旧的状态
     * @param newState      新的状态
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        //开始下拉刷新
        if (oldState == RefreshState.None && newState == RefreshState.PullDownToRefresh) {
            String displayText = RefreshTipProvider.getInstance(getContext()).getTip(searchHistory);
            titleView.setText(displayText);
            // The callback is optional; only onPullDownStart is called here, before the header is
            // made visible.
            if (pullDownCallBack != null) {
                pullDownCallBack.onPullDownStart();
            }
            //显示
            setVisibility(View.VISIBLE);
            //如果状态为空闲,隐藏头部视图
        } else if (newState == RefreshState.None) {
            //隐藏
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Milliseconds the layout waits after a finish before closing the header.
        return 300;
    }

    public int getRefreshSuccessHeight() {
        return successHeight;
    }

    /**
     * Dropping the reference keeps this header from holding the listener once its owner is done
     * with it.
     */
    public void clearCallBack() {
        pullDownCallBack = null;
    }

    public void setPullDownToRefreshCallBack(PullDownToRefreshCallBack refreshState) {
        this.pullDownCallBack = refreshState;
    }

    public PullDownToRefreshCallBack getPullDownToRefreshCallBack() {
        return pullDownCallBack;
    }

    public interface PullDownToRefreshCallBack {
        /**
         * 下拉刷新结束
         */
        void onPullDownEnd();

        /**
         * 终止下拉刷新
         */
        void onPullDownAbort();

        /**
         * 开始下拉刷新
         */
        void onPullDownStart();
    }
}
