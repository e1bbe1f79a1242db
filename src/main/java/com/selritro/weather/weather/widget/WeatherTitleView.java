/*
 * A title bar that stacks two inflated layouts and shows one at a time. One is the normal title
 * with city name, location icon, page indicator and icons; the other holds city, temperature and
 * weather text. setFraction recolours the icons, text, background and indicator from a blend
 * fraction, and stores it so setLocation can tint a newly shown location icon. setNewsMode swaps
 * the layouts and records a statistic once per switch. A tap on the jump-to-top view is forwarded
 * to an OnGoTopListener.
 */
package com.selritro.weather.weather.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selritro.module_weather.R;

import com.selritro.weather.weather.utils.CityEditStatistics;
import com.selritro.weather.weather.utils.ColorUtils;

public class WeatherTitleView extends FrameLayout implements View.OnClickListener {
    public ImageView cityManageIcon;
    public ConstraintLayout titleLayout;
    public TextView cityNameText;
    public ImageView locationIcon;
    public IndicatorView indicatorView;
    public ImageView cpsIcon;
    public View jumpTopView;
    public OnGoTopListener goTopListener;

    public View mainView;
    public View newsView;
    public TextView cityText;
    public TextView tempText;
    public TextView weatherText;

    /**
     * Last value passed to setFraction; setLocation reuses it.
     */
    public float fraction;

    public final int darkTextColor = Color.parseColor("#222222");
    public final int grayTextColor = Color.parseColor("#666666");

    public WeatherTitleView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public WeatherTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WeatherTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        // The layouts are inflated with no parent, so their roots' own layout_ attributes are
        // dropped and addView gives each child FrameLayout's default parameters.
        mainView = LayoutInflater.from(getContext()).inflate(R.layout.weather_title_main, null);
        newsView = LayoutInflater.from(getContext()).inflate(R.layout.weather_fragment_main_news, null);
        this.addView(mainView);
        this.addView(newsView);
        // newsView starts INVISIBLE; setNewsMode later switches it between VISIBLE and GONE.
        newsView.setVisibility(INVISIBLE);
        mainView.setVisibility(VISIBLE);
        // These lookups search both inflated children through this view, so they must run after
        // the addView calls.
        cityManageIcon = findViewById(R.id.weather_city_manage_iv);
        titleLayout = findViewById(R.id.weather_title_cl);
        cityNameText = findViewById(R.id.weahter_tv_city_name);
        locationIcon = findViewById(R.id.weather_iv_icon_location);
        indicatorView = findViewById(R.id.weather_iv_city);
        cpsIcon = findViewById(R.id.weather_title_cps);
        jumpTopView = findViewById(R.id.weather_jump_top);
        jumpTopView.setOnClickListener(this);

        weatherText = findViewById(R.id.weather_tv);
        tempText = findViewById(R.id.weather_tv_temp);
        cityText = findViewById(R.id.weather_tv_city);
    }

    public OnGoTopListener getOnGoTopListener() {
        return goTopListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.weather_jump_top) {
            // Reads the listener once into a local before the null check and the call.
            OnGoTopListener listener = goTopListener;
            if (listener != null) {
                listener.onGoTop();
            }
        }
    }

    public void setFraction(float f) {
        fraction = f;
        cityManageIcon.setColorFilter(ColorUtils.blendColor(f, Color.WHITE, Color.BLACK));
        cpsIcon.setColorFilter(ColorUtils.blendColor(f, Color.WHITE, Color.BLACK));
        // The background blends between transparent and white using the same fraction as the
        // icons.
        titleLayout.setBackgroundColor(ColorUtils.blendColor(f, Color.TRANSPARENT,Color.WHITE));
        cityNameText.setTextColor(ColorUtils.blendColor(f, Color.WHITE,darkTextColor));
        // A hidden location icon is skipped here; setLocation tints it with the stored fraction
        // when it becomes visible.
        if (locationIcon.getVisibility() == VISIBLE) {
            locationIcon.setColorFilter(ColorUtils.blendColor(f, Color.WHITE,grayTextColor));
        }
        indicatorView.setFraction(f);
    }

    public void setLocation(String s,boolean local) {
        if (local) {
            locationIcon.setVisibility(VISIBLE);
            locationIcon.setColorFilter(ColorUtils.blendColor(fraction, Color.WHITE,grayTextColor));
        }else {
            locationIcon.setVisibility(GONE);
        }

        // The same name goes to the title text and to the news-mode city text.
        cityNameText.setText(s);
        cityText.setText(s);
        // The selected flag is dropped and restored around requestLayout, so the name view goes
        // through a selected-state change with the new text in place.
        cityNameText.setSelected(false);
        cityNameText.requestLayout();
        cityNameText.setSelected(true);
    }

    /**
     * These flags make setNewsMode record each switch only once, so repeated calls in the same
     * mode save nothing. For example, calls true, true, false, false, true save true, false, true.
     * A first call with false also saves false, because newsHidden starts false.
     */
    public boolean newsShown = false;
    public boolean newsHidden = false;

    public void setNewsMode(boolean mode,String city, String weather,String temp) {
        if (mode) {
            newsHidden = false;
            if (mainView != null) {
                mainView.setVisibility(GONE);
            }
            if (newsView != null) {
                // The text fields are filled before the news layout is made visible.
                cityText.setText(city);
                tempText.setText(temp);
                weatherText.setText(weather);
                newsView.setVisibility(VISIBLE);
                if (!newsShown) {
                    newsShown = true;
                    CityEditStatistics.saveStatistics("newslist",true);
                }
            }
        }else {
            newsShown = false;
            if (mainView != null) {
                mainView.setVisibility(VISIBLE);
            }
            if (newsView != null) {
                newsView.setVisibility(GONE);
            }
            if (!newsHidden) {
                newsHidden = true;
                CityEditStatistics.saveStatistics("newslist",false);
            }
        }
    }

    /**
     * Passing null stops taps from being forwarded, because onClick checks for null.
     */
    public void setOnGoTopListener(OnGoTopListener listener) {
        this.goTopListener = listener;
    }

    public interface OnGoTopListener {

        void onGoTop();
    }
}
