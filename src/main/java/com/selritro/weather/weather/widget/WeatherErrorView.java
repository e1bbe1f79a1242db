package com.selritro.weather.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The line under a city's title that says how its weather was last loaded: type 1 cached (the
 * load failed or the phone is offline), 2 shown for stored coordinates without a fix, 3 just
 * refreshed; any other type shows nothing. While the list is pulled down it stays hidden.
 */
public class WeatherErrorView extends AppCompatTextView {
    private int type = -1;
    private boolean pulling;

    public WeatherErrorView(Context context) {
        super(context);
    }

    public WeatherErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        refreshState();
    }

    public void refreshState() {
        String text;
        switch (type) {
            case 1:
                text = "网络异常，显示的是上次的天气";
                break;
            case 2:
                text = "定位失败，显示的是上次位置的天气";
                break;
            case 3:
                text = "天气已更新";
                break;
            default:
                text = null;
        }
        setText(text);
        setVisibility(text == null || pulling ? View.GONE : View.VISIBLE);
    }

    public void onPullDownToRefresh() {
        pulling = true;
        refreshState();
    }

    public void onPullDownToNone() {
        pulling = false;
        refreshState();
    }
}
