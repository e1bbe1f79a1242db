/*
 * Binds the three views of one item_weather_hour row under a LinearLayout root. inflate passes the
 * new tree to bind, which checks the ids in order, throws naming the first one absent, and
 * otherwise builds the binding.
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
 * Typed references to the views of item_weather_hour: one hour: time, icon, temperature.
 */
public final class ItemWeatherHourBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHourTime;

  @NonNull
  public final ImageView ivHourIcon;

  @NonNull
  public final TextView tvHourTemp;

  private ItemWeatherHourBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHourTime, @NonNull ImageView ivHourIcon, @NonNull TextView tvHourTemp) {
    this.rootView = rootView;
    this.tvHourTime = tvHourTime;
    this.ivHourIcon = ivHourIcon;
    this.tvHourTemp = tvHourTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the inflater drops the root's layout_ attributes.
   */
  @NonNull
  public static ItemWeatherHourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the row root rather than parent; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_weather_hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherHourBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to what it searched. If only tv_hour_temp is
    // absent, the first two lookups pass and the message names tv_hour_temp.
    missingId: {
      id = R.id.tv_hour_time;
      TextView tvHourTime = rootView.findViewById(id);
      if (tvHourTime == null) {
        break missingId;
      }

      id = R.id.iv_hour_icon;
      ImageView ivHourIcon = rootView.findViewById(id);
      if (ivHourIcon == null) {
        break missingId;
      }

      id = R.id.tv_hour_temp;
      TextView tvHourTemp = rootView.findViewById(id);
      if (tvHourTemp == null) {
        break missingId;
      }

      // A root of another class throws ClassCastException here, after the ids were found, rather
      // than the missing-view exception.
      return new ItemWeatherHourBinding((LinearLayout) rootView, tvHourTime, ivHourIcon, tvHourTemp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
