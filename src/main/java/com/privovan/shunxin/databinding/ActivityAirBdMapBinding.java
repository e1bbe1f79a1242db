/*
 * Holds typed references to the views of the activity_air_bd_map layout under a LinearLayout root,
 * including a frame layout container, several text and image views, shape-drawn views, a title bar
 * and an included sub-layout. inflate builds the tree and passes its root to bind, or callers bind
 * a tree they already have. bind finds all sixteen required views by ID in field order, wraps the
 * included layout in its own binding class, and throws on the first view that is missing. Every
 * field is set once in the private constructor.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrivik.thirdlibrary.widget.TitleBar;
import com.melrivik.baselibray.wegdit.shapview.ShapeLinearLayout;
import com.melrivik.baselibray.wegdit.shapview.ShapeView;
import com.privovan.shunxin.R;

public final class ActivityAirBdMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView air;

  @NonNull
  public final ShapeView airColor;

  @NonNull
  public final TextView cloud;

  @NonNull
  public final FrameLayout flMapContainer;

  @NonNull
  public final ImageView iconWeather;

  @NonNull
  public final ShapeLinearLayout llInfo;

  @NonNull
  public final LinearLayout llWeatherDetail;

  @NonNull
  public final ImageView location;

  @NonNull
  public final ImageView seekPlay;

  /**
   * Binding for the included layout rather than its bare root view, so that layout's children are
   * reached through this object's fields.
   */
  @NonNull
  public final LayoutAirMapSeekbarIncludeBinding seekbarInclude;

  @NonNull
  public final TitleBar title;

  @NonNull
  public final TextView weatherStatus;

  @NonNull
  public final TextView weatherTemp;

  @NonNull
  public final TextView weight;

  @NonNull
  public final ImageView zoomAdd;

  @NonNull
  public final ImageView zoomCut;

  private ActivityAirBdMapBinding(@NonNull LinearLayout rootView, @NonNull TextView air,
      @NonNull ShapeView airColor, @NonNull TextView cloud, @NonNull FrameLayout flMapContainer,
      @NonNull ImageView iconWeather, @NonNull ShapeLinearLayout llInfo,
      @NonNull LinearLayout llWeatherDetail, @NonNull ImageView location,
      @NonNull ImageView seekPlay, @NonNull LayoutAirMapSeekbarIncludeBinding seekbarInclude,
      @NonNull TitleBar title, @NonNull TextView weatherStatus, @NonNull TextView weatherTemp,
      @NonNull TextView weight, @NonNull ImageView zoomAdd, @NonNull ImageView zoomCut) {
    this.rootView = rootView;
    this.air = air;
    this.airColor = airColor;
    this.cloud = cloud;
    this.flMapContainer = flMapContainer;
    this.iconWeather = iconWeather;
    this.llInfo = llInfo;
    this.llWeatherDetail = llWeatherDetail;
    this.location = location;
    this.seekPlay = seekPlay;
    this.seekbarInclude = seekbarInclude;
    this.title = title;
    this.weatherStatus = weatherStatus;
    this.weatherTemp = weatherTemp;
    this.weight = weight;
    this.zoomAdd = zoomAdd;
    this.zoomCut = zoomCut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAirBdMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAirBdMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done with addView only when requested, never by the inflater, so bind gets the
    // layout root; a null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_air_bd_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAirBdMapBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the code after the labeled block can report
    // exactly which view was absent.
    int id;
    missingId: {
      id = R.id.air;
      TextView air = rootView.findViewById(id);
      if (air == null) {
        break missingId;
      }

      id = R.id.air_color;
      ShapeView airColor = rootView.findViewById(id);
      if (airColor == null) {
        break missingId;
      }

      id = R.id.cloud;
      TextView cloud = rootView.findViewById(id);
      if (cloud == null) {
        break missingId;
      }

      id = R.id.fl_map_container;
      FrameLayout flMapContainer = rootView.findViewById(id);
      if (flMapContainer == null) {
        break missingId;
      }

      id = R.id.icon_weather;
      ImageView iconWeather = rootView.findViewById(id);
      if (iconWeather == null) {
        break missingId;
      }

      id = R.id.ll_info;
      ShapeLinearLayout llInfo = rootView.findViewById(id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_weather_detail;
      LinearLayout llWeatherDetail = rootView.findViewById(id);
      if (llWeatherDetail == null) {
        break missingId;
      }

      id = R.id.location;
      ImageView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.seek_play;
      ImageView seekPlay = rootView.findViewById(id);
      if (seekPlay == null) {
        break missingId;
      }

      id = R.id.seekbar_include;
      // The include's root is found as a plain View; only its presence is checked here, before its
      // own binding class resolves the children.
      View seekbarInclude = rootView.findViewById(id);
      if (seekbarInclude == null) {
        break missingId;
      }
      // Any exception thrown inside this call leaves this bind at once, before title or the later
      // views are looked up.
      LayoutAirMapSeekbarIncludeBinding binding_seekbarInclude = LayoutAirMapSeekbarIncludeBinding.bind(seekbarInclude);

      id = R.id.title;
      TitleBar title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.weather_status;
      TextView weatherStatus = rootView.findViewById(id);
      if (weatherStatus == null) {
        break missingId;
      }

      id = R.id.weather_temp;
      TextView weatherTemp = rootView.findViewById(id);
      if (weatherTemp == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = rootView.findViewById(id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.zoom_add;
      ImageView zoomAdd = rootView.findViewById(id);
      if (zoomAdd == null) {
        break missingId;
      }

      id = R.id.zoom_cut;
      ImageView zoomCut = rootView.findViewById(id);
      if (zoomCut == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast still requires the root to be a
      // LinearLayout, or ClassCastException is thrown here.
      return new ActivityAirBdMapBinding((LinearLayout) rootView, air, airColor, cloud,
          flMapContainer, iconWeather, llInfo, llWeatherDetail, location, seekPlay,
          binding_seekbarInclude, title, weatherStatus, weatherTemp, weight, zoomAdd, zoomCut);
    }
    // Reached only by a break, with id holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
