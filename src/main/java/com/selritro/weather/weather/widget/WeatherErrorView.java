/*
 * Shows a one-line status strip, an icon plus text, for a network failure (type 1), missing
 * location access (type 2) or a successful refresh (type 3). setType stores the type, redraws
 * through updateView and shows the strip; for type 3 it also posts hideRunnable, which fades the
 * strip out after 1.3 s. A tap opens the system wireless or location settings for types 1 and 2.
 * It then passes the type to an OnTypeClickListener if one is set.
 */
package com.selritro.weather.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selritro.weather.R;
import com.selritro.weather.information.widget.DensityUtils;

public class WeatherErrorView extends LinearLayout  implements View.OnClickListener{

    public WeatherErrorView(Context context) {
        super(context);
        init();
    }

    public WeatherErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeatherErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private ImageView iconView;
    private TextView textView;
    private int iconSize = DensityUtils.dip2px(getContext(), 14);
    private int errorIcon = R.mipmap.weather_icon_error;
    private int successIcon = R.mipmap.weather_icon_refresh_success;
    private final String networkErrorText = "数据刷新失败，请检查网络 >";
    private final String locationErrorText = "无法定位，点我开启位置权限 >";
    private int errorColor = Color.parseColor("#EC4D50");
    private int successColor = Color.parseColor("#80ffffff");
    private String successText = "更新成功";
    /**
     * -1 means no state; updateView has no case for it and leaves icon and text as they were.
     */
    private int type = -1;

    private void init(){
        iconView = new ImageView(getContext());
        iconView.setLayoutParams(new LayoutParams(iconSize, iconSize));
        addView(iconView);

        textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DensityUtils.dip2px(getContext(), 5);
        textView.setLayoutParams(lp);
        textView.setIncludeFontPadding(false);
        // At this point type is still -1, so the text stays empty until setType sets a known type.
        updateView();
        addView(textView);

        setOnClickListener(this);
        // Starts hidden; only setType or onPullDownToNone make it visible.
        setVisibility(GONE);
    }

    private void updateView(){
        switch (type){
            case 1:
                iconView.setBackgroundResource(errorIcon);
                textView.setTextColor(errorColor);
                textView.setText(networkErrorText);
                break;
            case 2:
                iconView.setBackgroundResource(errorIcon);
                textView.setTextColor(errorColor);
                textView.setText(locationErrorText);
                break;
            case 3:
                iconView.setBackgroundResource(successIcon);
                textView.setTextColor(successColor);
                textView.setText(successText);
                break;
        }
    }

    public void setType(int type) {
        // No window token means the view is not attached, so calls made before attaching are
        // dropped.
        if(getWindowToken()==null) return;
        // Only -1, 1, 2 and 3 are accepted; any other value leaves the state and visibility
        // unchanged. -1 is stored and shows the strip, while updateView leaves the old content in
        // place.
        if(type!=1
                &&type!=2
                &&type!=-1
                &&type!=3) {
            return;
        }
        this.type = type;
        updateView();
        setVisibility(VISIBLE);
        if(type==3){
            postDelayed(hideRunnable, 1300);
        }
    }

    /** Shows the current type's line again (the city feed looks this view up after scrolling). */
    public void refreshState() {
        updateView();
    }

    /** The line hides while the list is pulled down, and shows again when the pull is cancelled. */
    public void onPullDownToRefresh() {
        setVisibility(GONE);
    }

    public void onPullDownToNone() {
        // Shows the strip again only if setType has stored a type other than -1.
        if (type != -1) {
            setVisibility(VISIBLE);
        }
    }

    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if(WeatherErrorView.this!=null){
               // Fades from full to zero alpha over 200 ms, and the view is also set GONE.
               AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(200);
                startAnimation(alphaAnimation);
                setVisibility(GONE);
            }
        }
    };

    private OnTypeClickListener clickListener;

    /**
     * An overload that takes an OnTypeClickListener; the View listener set in init stays this
     * view, so taps still reach onClick first.
     */
    public void setOnClickListener(OnTypeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        switch (type){
            case 1:
                openWirelessSettings(getContext());
                break;
            case 2:
                openLocationSettings(getContext());
                break;
        }
        if(clickListener!=null){
            // The listener gets the raw type, including -1 and 3, after any settings screen has
            // been started.
            clickListener.onTypeClick(type);
        }
    }

    interface OnTypeClickListener{
        void onTypeClick(int type);
    }

    public static void openLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }

    public static void openWirelessSettings(Context context){
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        context.startActivity(intent);
    }
}
