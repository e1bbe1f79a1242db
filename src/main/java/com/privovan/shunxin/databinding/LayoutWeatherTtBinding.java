/*
 * Binds layout_weather_tt: a LinearLayout root with eight children, four for today and four for
 * tomorrow, each a label, temperature and weather text plus a weather icon. The inflate overloads
 * inflate the layout and pass its root to bind, which looks up all eight by id in a fixed order
 * and builds the binding only if every one is found.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

/**
 * Typed references to the views of layout_weather_tt: today's and tomorrow's weather side by side.
 */
public final class LayoutWeatherTtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView todayTemp;

  @NonNull
  public final TextView todayWeather;

  @NonNull
  public final ImageView todayWeatherIcon;

  @NonNull
  public final TextView tvTomorrow;

  @NonNull
  public final TextView tomorrowTemp;

  @NonNull
  public final TextView tomorrowWeather;

  @NonNull
  public final ImageView tomorrowWeatherIcon;

  /**
   * Private, so bind is the only caller; its arguments follow the lookup order, today's four views
   * and then tomorrow's.
   */
  private LayoutWeatherTtBinding(@NonNull LinearLayout rootView, @NonNull TextView tvToday, @NonNull TextView todayTemp, @NonNull TextView todayWeather, @NonNull ImageView todayWeatherIcon, @NonNull TextView tvTomorrow, @NonNull TextView tomorrowTemp, @NonNull TextView tomorrowWeather, @NonNull ImageView tomorrowWeatherIcon) {
    this.rootView = rootView;
    this.tvToday = tvToday;
    this.todayTemp = todayTemp;
    this.todayWeather = todayWeather;
    this.todayWeatherIcon = todayWeatherIcon;
    this.tvTomorrow = tvTomorrow;
    this.tomorrowTemp = tomorrowTemp;
    this.tomorrowWeather = tomorrowWeather;
    this.tomorrowWeatherIcon = tomorrowWeatherIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeatherTtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the return is this layout's root, not the parent; the
    // parent only gives layout params and must be non-null when attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.layout_weather_tt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherTtBinding bind(@NonNull View rootView) {
    // Set before each of the eight lookups, so when one fails the throw names that view. For
    // example, if today_weather_icon is absent, id holds R.id.today_weather_icon at the break, and
    // no view for tomorrow has been looked up yet.
    int id;
    missingId: {
      id = R.id.tv_today;
      TextView tvToday = rootView.findViewById(id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.today_temp;
      TextView todayTemp = rootView.findViewById(id);
      if (todayTemp == null) {
        break missingId;
      }

      id = R.id.today_weather;
      TextView todayWeather = rootView.findViewById(id);
      if (todayWeather == null) {
        break missingId;
      }

      id = R.id.today_weather_icon;
      // Typed as ImageView, so a view of another type under today_weather_icon throws
      // ClassCastException on assignment; the same holds for tomorrow_weather_icon below.
      ImageView todayWeatherIcon = rootView.findViewById(id);
      if (todayWeatherIcon == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow;
      TextView tvTomorrow = rootView.findViewById(id);
      if (tvTomorrow == null) {
        break missingId;
      }

      id = R.id.tomorrow_temp;
      TextView tomorrowTemp = rootView.findViewById(id);
      if (tomorrowTemp == null) {
        break missingId;
      }

      id = R.id.tomorrow_weather;
      TextView tomorrowWeather = rootView.findViewById(id);
      if (tomorrowWeather == null) {
        break missingId;
      }

      id = R.id.tomorrow_weather_icon;
      ImageView tomorrowWeatherIcon = rootView.findViewById(id);
      if (tomorrowWeatherIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new LayoutWeatherTtBinding((LinearLayout) rootView, tvToday, todayTemp, todayWeather, todayWeatherIcon, tvTomorrow, tomorrowTemp, tomorrowWeather, tomorrowWeatherIcon);
    }
    // Resolves the id to a name like com.privovan.shunxin:id/tv_tomorrow for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
