/*
 * Binds the dialog_weather_reminder_view layout, which has a ConstraintLayout root, to nine typed
 * final fields. The inflate overloads produce the root and pass it to bind. bind finds each ID in
 * turn, builds the instance through the private constructor only when none is missing, and
 * otherwise throws an exception naming the first missing ID.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

public final class DialogWeatherReminderViewBinding implements ViewBinding {
  /**
   * Holds the view bind searched, narrowed to ConstraintLayout, and is exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imClose;

  @NonNull
  public final ImageView imLocation;

  @NonNull
  public final ImageView imWeatherIcon;

  @NonNull
  public final TextView tvAri;

  @NonNull
  public final TextView tvLocationName;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWeather;

  @NonNull
  public final TextView tvWindSpeed;

  /**
   * Private so that only bind creates instances, which means every argument has passed a null
   * check first.
   */
  private DialogWeatherReminderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imClose, @NonNull ImageView imLocation, @NonNull ImageView imWeatherIcon,
      @NonNull TextView tvAri, @NonNull TextView tvLocationName, @NonNull TextView tvTemp,
      @NonNull TextView tvTitle, @NonNull TextView tvWeather, @NonNull TextView tvWindSpeed) {
    this.rootView = rootView;
    this.imClose = imClose;
    this.imLocation = imLocation;
    this.imWeatherIcon = imWeatherIcon;
    this.tvAri = tvAri;
    this.tvLocationName = tvLocationName;
    this.tvTemp = tvTemp;
    this.tvTitle = tvTitle;
    this.tvWeather = tvWeather;
    this.tvWindSpeed = tvWindSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWeatherReminderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes. Use the three-argument
    // form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWeatherReminderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, so the returned view is the layout's root. A non-null parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_weather_reminder_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWeatherReminderViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so when a break exits this block id still holds the ID
    // whose view was missing.
    missingId: {
      id = R.id.im_close;
      // The generic findViewById casts on assignment, so a view with this ID but another class
      // throws ClassCastException here instead of hitting the null check.
      ImageView imClose = rootView.findViewById(id);
      if (imClose == null) {
        break missingId;
      }

      id = R.id.im_location;
      ImageView imLocation = rootView.findViewById(id);
      if (imLocation == null) {
        break missingId;
      }

      id = R.id.im_weather_icon;
      ImageView imWeatherIcon = rootView.findViewById(id);
      if (imWeatherIcon == null) {
        break missingId;
      }

      id = R.id.tv_ari;
      TextView tvAri = rootView.findViewById(id);
      if (tvAri == null) {
        break missingId;
      }

      id = R.id.tv_location_name;
      TextView tvLocationName = rootView.findViewById(id);
      if (tvLocationName == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = rootView.findViewById(id);
      if (tvTemp == null) {
        break missingId;
      }

      // Unlike the other IDs, this one is taken from com.selritro.weather.R. The view in the
      // layout must have that ID for the lookup to succeed.
      id = com.selritro.weather.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_weather;
      TextView tvWeather = rootView.findViewById(id);
      if (tvWeather == null) {
        break missingId;
      }

      id = R.id.tv_wind_speed;
      TextView tvWindSpeed = rootView.findViewById(id);
      if (tvWindSpeed == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null. The cast requires the layout's top
      // element to be a ConstraintLayout.
      return new DialogWeatherReminderViewBinding((ConstraintLayout) rootView, imClose, imLocation,
          imWeatherIcon, tvAri, tvLocationName, tvTemp, tvTitle, tvWeather, tvWindSpeed);
    }
    // Reached only through a break. getResourceName turns id into a readable package:type/entry
    // name, and the String may reuse the label's name because labels and variables are separate
    // namespaces in Java.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
