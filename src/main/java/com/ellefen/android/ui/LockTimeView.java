/*
 * A vertical LinearLayout that builds three TextViews in code, in the order time, date, weather,
 * and fills the clock once at construction. Callers call updateTime again to advance it and
 * setWeather to fill and show the weather line.
 */
package com.ellefen.android.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The lock screen's clock: the time, the date and weekday, and the weather line. */
public class LockTimeView extends LinearLayout {
    protected final TextView timeView;
    protected final TextView dateView;
    protected final TextView weatherView;

    public LockTimeView(Context context) {
        this(context, null);
    }

    public LockTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Sizes are in sp, the unit TextView.setTextSize(float) takes.
        timeView = addText(48);
        dateView = addText(16);
        weatherView = addText(16);
        // Hidden until setWeather receives a non-empty temperature.
        weatherView.setVisibility(GONE);
        updateTime();
    }

    private TextView addText(float sp) {
        TextView text = new TextView(getContext());
        text.setTextSize(sp);
        addView(text);
        return text;
    }

    public void updateTime() {
        Date now = new Date();
        // HH:mm is a zero-padded 24-hour clock, e.g. 09:05; the date line uses Locale.CHINA, so
        // its weekday is in Chinese whatever the device language.
        timeView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        dateView.setText(new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(now));
    }

    /** The weather line: the place, the weather and the temperature; hidden without a temperature. */
    public void setWeather(String temp, String weatherCode, String weatherType, String city) {
        // e.g. city A, type Cloudy and temp 20 give A Cloudy 20°; with empty city and type, trim
        // leaves 20°.
        weatherView.setText((city + " " + weatherType + " " + temp + "°").trim());
        // TextUtils.isEmpty treats null and empty alike, so either one hides the line even though
        // its text was still set.
        weatherView.setVisibility(TextUtils.isEmpty(temp) ? GONE : VISIBLE);
    }
}
