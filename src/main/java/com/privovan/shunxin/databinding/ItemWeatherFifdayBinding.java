/*
 * Binds the seven views of one item_weather_fifday row to final fields under a LinearLayout root.
 * Both inflate overloads end in bind, which checks each id in turn. It builds the binding only
 * when all are found, and otherwise throws a NullPointerException naming the first missing id.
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
 * Typed references to the views of item_weather_fifday: one day: date, day and night weather, high and low.
 */
public final class ItemWeatherFifdayBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to it; a layout with another root class fails
   * there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFifWeek;

  @NonNull
  public final TextView tvFifDate;

  @NonNull
  public final ImageView ivFifDayIcon;

  @NonNull
  public final TextView tvFifDayWeather;

  @NonNull
  public final ImageView ivFifNightIcon;

  @NonNull
  public final TextView tvFifNightWeather;

  @NonNull
  public final TextView tvFifTemp;

  private ItemWeatherFifdayBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFifWeek, @NonNull TextView tvFifDate, @NonNull ImageView ivFifDayIcon, @NonNull TextView tvFifDayWeather, @NonNull ImageView ivFifNightIcon, @NonNull TextView tvFifNightWeather, @NonNull TextView tvFifTemp) {
    this.rootView = rootView;
    this.tvFifWeek = tvFifWeek;
    this.tvFifDate = tvFifDate;
    this.ivFifDayIcon = ivFifDayIcon;
    this.tvFifDayWeather = tvFifDayWeather;
    this.ivFifNightIcon = ivFifNightIcon;
    this.tvFifNightWeather = tvFifNightWeather;
    this.tvFifTemp = tvFifTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the root's
   * layout_ attributes are dropped until something adds it with params of its own.
   */
  @NonNull
  public static ItemWeatherFifdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds by hand so the returned view is the row root, not parent;
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ItemWeatherFifdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_weather_fifday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherFifdayBinding bind(@NonNull View rootView) {
    // Left holding the id being checked when a break fires, so the code after the block names
    // exactly the lookup that failed.
    int id;
    // Labeled block acting as a single exit: any break skips the return below and falls through to
    // the throw.
    missingId: {
      id = R.id.tv_fif_week;
      TextView tvFifWeek = rootView.findViewById(id);
      if (tvFifWeek == null) {
        break missingId;
      }

      id = R.id.tv_fif_date;
      TextView tvFifDate = rootView.findViewById(id);
      if (tvFifDate == null) {
        break missingId;
      }

      id = R.id.iv_fif_day_icon;
      ImageView ivFifDayIcon = rootView.findViewById(id);
      if (ivFifDayIcon == null) {
        break missingId;
      }

      id = R.id.tv_fif_day_weather;
      TextView tvFifDayWeather = rootView.findViewById(id);
      if (tvFifDayWeather == null) {
        break missingId;
      }

      id = R.id.iv_fif_night_icon;
      ImageView ivFifNightIcon = rootView.findViewById(id);
      if (ivFifNightIcon == null) {
        break missingId;
      }

      id = R.id.tv_fif_night_weather;
      TextView tvFifNightWeather = rootView.findViewById(id);
      if (tvFifNightWeather == null) {
        break missingId;
      }

      id = R.id.tv_fif_temp;
      TextView tvFifTemp = rootView.findViewById(id);
      if (tvFifTemp == null) {
        break missingId;
      }

      // The cast comes after all seven lookups, so a wrong root class surfaces only once every id
      // was found.
      return new ItemWeatherFifdayBinding((LinearLayout) rootView, tvFifWeek, tvFifDate, ivFifDayIcon, tvFifDayWeather, ivFifNightIcon, tvFifNightWeather, tvFifTemp);
    }
    // If only tv_fif_date is absent, id is still R.id.tv_fif_date here and the message ends in a
    // name like package:id/tv_fif_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
