/*
 * Binds layout_weather_hours_list: a LinearLayout root with the title TextView and the
 * HourListView hour_weather. bind finds both views by id and builds the binding, and both inflate
 * overloads go through it.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import common.ui.widget.view.hours.HourListView;
import com.privovan.shunxin.R;

/**
 * Typed references to the views of layout_weather_hours_list: the 24-hour list under its title.
 */
public final class LayoutWeatherHoursListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHoursTitle;

  /**
   * Typed as HourListView, so the view under hour_weather must be one or the lookup's cast throws.
   */
  @NonNull
  public final HourListView hourWeather;

  /**
   * Private; bind creates every instance after both lookups succeed.
   */
  private LayoutWeatherHoursListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHoursTitle, @NonNull HourListView hourWeather) {
    this.rootView = rootView;
    this.tvHoursTitle = tvHoursTitle;
    this.hourWeather = hourWeather;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeatherHoursListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherHoursListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout root; the parent only gives layout params
    // and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_weather_hours_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherHoursListBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it naming the missing view, tv_hours_title first.
    int id;
    missingId: {
      id = R.id.tv_hours_title;
      TextView tvHoursTitle = rootView.findViewById(id);
      if (tvHoursTitle == null) {
        break missingId;
      }

      id = R.id.hour_weather;
      HourListView hourWeather = rootView.findViewById(id);
      if (hourWeather == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutWeatherHoursListBinding((LinearLayout) rootView, tvHoursTitle, hourWeather);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
