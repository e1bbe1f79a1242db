/*
 * Acts as a pull-to-refresh header for a SmartRefreshLayout and turns the layout's state changes
 * into calls on an optional LastPullCancelListener. It inflates a layout but never looks up any of
 * its views. The lastPullCancel flag carries over from one gesture to the next: a canceled pull
 * sets it, a finished refresh clears it, and the start of the next pull reads it to decide which
 * callbacks fire.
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

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.HashSet;

import me.jessyan.armscomponent.commonres.R;

public class WeatherRefreshEmptyHeader extends SimpleComponent implements RefreshHeader {

    /**
     * 上次刷新是否为下拉取消
     */
    public boolean lastPullCancel;

    public ImageView refreshIvLantern;
    public TextView refreshTvDesc;
    public ValueAnimator valueAnimator;
    public int refreshSuccessHeight;

    public HashSet<String> stringHashSet = new HashSet<>();

    /**
     * Optional. While it is null, state changes only update lastPullCancel and no callback fires.
     */
    public LastPullCancelListener lastPullCancelListener;

    public WeatherRefreshEmptyHeader(Context context) {
        this(context, null, 0);
    }


    public LastPullCancelListener getLastPullCancelListener() {
        return lastPullCancelListener;
    }

    public void setLastPullCancelListener(LastPullCancelListener lastPullCancelListener) {
        this.lastPullCancelListener = lastPullCancelListener;
    }

    public WeatherRefreshEmptyHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherRefreshEmptyHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Attaches the layout's views to this header as children, and nothing is read from them
        // afterwards.
        RelativeLayout.inflate(getContext(), R.layout.public_weather_refresh_header_empty, this);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Lets the base component do its own state handling before the callbacks below.
        super.onStateChanged(refreshLayout, oldState, newState);
        // Only the start of a pull from idle counts here. PullDownToRefresh reached from any other
        // old state falls through the branches below without effect.
        if (oldState == RefreshState.None && newState == RefreshState.PullDownToRefresh) {
            if (lastPullCancelListener != null) {
                // The flag starts false, so the first pull after creation, and any pull after a
                // finished refresh, fires lastPullCancel() before pullDownToRefresh(). A pull
                // straight after a canceled one fires only pullDownToRefresh().
                if (!lastPullCancel) {
                    lastPullCancelListener.lastPullCancel();
                }
                lastPullCancelListener.pullDownToRefresh();
            }
        } else if (newState == RefreshState.PullDownCanceled) {
            // Stays true until a refresh finishes, so several canceled pulls in a row each skip
            // the lastPullCancel() callback.
            lastPullCancel = true;
        } else if (newState == RefreshState.RefreshFinish) {
            lastPullCancel = false;
        } else if (oldState == RefreshState.PullDownCanceled && newState == RefreshState.None) {
            if (lastPullCancelListener != null) {
                lastPullCancelListener.pullDownToNone();
            }
        }
    }

    /**
     * Receives the three gesture events raised from onStateChanged. No state is passed, so
     * implementers rely on the order in which onStateChanged makes these calls.
     */
    public interface LastPullCancelListener {
        void lastPullCancel();
        void pullDownToRefresh();
        void pullDownToNone();
    }
}
