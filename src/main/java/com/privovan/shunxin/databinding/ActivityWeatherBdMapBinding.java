/*
 * Wraps the inflated activity_weather_bd_map layout so callers reach its views through typed final
 * fields instead of their own findViewById calls. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up every required ID and stops at the first one that is
 * missing, and only when all are found does it run the private constructor. The chart_include view
 * is wrapped in its own LayoutRainMapChartViewIncludeBinding, so this binding contains that one,
 * and every field is final and set exactly once.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrivik.thirdlibrary.widget.TitleBar;
import com.melrivik.baselibray.wegdit.shapview.ShapeView;
import com.privovan.shunxin.R;

public final class ActivityWeatherBdMapBinding implements ViewBinding {
  /**
   * Holds the same view that bind searched, cast to LinearLayout. It stays private and is reached
   * only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView air;

  @NonNull
  public final ShapeView airColor;

  @NonNull
  public final ShapeView btn;

  /**
   * Holds a nested binding rather than a view. Views inside chart_include are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final LayoutRainMapChartViewIncludeBinding chartInclude;

  @NonNull
  public final TextView cloud;

  @NonNull
  public final TextView des;

  @NonNull
  public final ImageView dismiss;

  @NonNull
  public final FrameLayout flMapContainer;

  @NonNull
  public final ImageView iconWeather;

  @NonNull
  public final FrameLayout ll1;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final RelativeLayout llWeather;

  @NonNull
  public final LinearLayout llWeatherDetail;

  @NonNull
  public final ImageView location;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView seekPlay;

  @NonNull
  public final TextView time1;

  @NonNull
  public final TextView time2;

  @NonNull
  public final TextView time3;

  @NonNull
  public final TextView time4;

  @NonNull
  public final TextView time5;

  @NonNull
  public final TitleBar title;

  @NonNull
  public final TextView weatherStatus;

  @NonNull
  public final TextView weatherTemp;

  @NonNull
  public final TextView weight;

  /**
   * Private so that bind is the only way to build an instance, which means every argument has
   * already passed its null check.
   */
  private ActivityWeatherBdMapBinding(@NonNull LinearLayout rootView, @NonNull TextView air,
      @NonNull ShapeView airColor, @NonNull ShapeView btn,
      @NonNull LayoutRainMapChartViewIncludeBinding chartInclude, @NonNull TextView cloud,
      @NonNull TextView des, @NonNull ImageView dismiss, @NonNull FrameLayout flMapContainer,
      @NonNull ImageView iconWeather, @NonNull FrameLayout ll1, @NonNull LinearLayout llInfo,
      @NonNull RelativeLayout llWeather, @NonNull LinearLayout llWeatherDetail,
      @NonNull ImageView location, @NonNull SeekBar seekBar, @NonNull ImageView seekPlay,
      @NonNull TextView time1, @NonNull TextView time2, @NonNull TextView time3,
      @NonNull TextView time4, @NonNull TextView time5, @NonNull TitleBar title,
      @NonNull TextView weatherStatus, @NonNull TextView weatherTemp, @NonNull TextView weight) {
    this.rootView = rootView;
    this.air = air;
    this.airColor = airColor;
    this.btn = btn;
    this.chartInclude = chartInclude;
    this.cloud = cloud;
    this.des = des;
    this.dismiss = dismiss;
    this.flMapContainer = flMapContainer;
    this.iconWeather = iconWeather;
    this.ll1 = ll1;
    this.llInfo = llInfo;
    this.llWeather = llWeather;
    this.llWeatherDetail = llWeatherDetail;
    this.location = location;
    this.seekBar = seekBar;
    this.seekPlay = seekPlay;
    this.time1 = time1;
    this.time2 = time2;
    this.time3 = time3;
    this.time4 = time4;
    this.time5 = time5;
    this.title = title;
    this.weatherStatus = weatherStatus;
    this.weatherTemp = weatherTemp;
    this.weight = weight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeatherBdMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to resolve the root's layout_ attributes
    // against, so they are dropped. Use the three-argument form when the result will go into a
    // known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeatherBdMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned view is the layout's root and not
    // the parent. A non-null parent here only supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_weather_bd_map, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps the root in hand for bind. This dereferences parent, so passing
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeatherBdMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before its lookup, so when a lookup returns null the break leaves id
    // holding exactly that ID. Lookups run in the order listed, and the first missing view is the
    // one reported.
    missingId: {
      id = R.id.air;
      // findViewById searches rootView and its descendants and casts the result to the declared
      // type on assignment. A view that has this ID but a different class therefore throws
      // ClassCastException here instead of reaching the null check.
      TextView air = rootView.findViewById(id);
      if (air == null) {
        break missingId;
      }

      id = R.id.air_color;
      ShapeView airColor = rootView.findViewById(id);
      if (airColor == null) {
        break missingId;
      }

      id = R.id.btn;
      ShapeView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.chart_include;
      View chartInclude = rootView.findViewById(id);
      if (chartInclude == null) {
        break missingId;
      }
      // Runs only after the null check. It hands the included view to the nested class's bind,
      // which does its own lookups with that view as their root.
      LayoutRainMapChartViewIncludeBinding binding_chartInclude = LayoutRainMapChartViewIncludeBinding.bind(chartInclude);

      id = R.id.cloud;
      TextView cloud = rootView.findViewById(id);
      if (cloud == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = rootView.findViewById(id);
      if (des == null) {
        break missingId;
      }

      id = R.id.dismiss;
      ImageView dismiss = rootView.findViewById(id);
      if (dismiss == null) {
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

      id = R.id.ll1;
      FrameLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = rootView.findViewById(id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_weather;
      RelativeLayout llWeather = rootView.findViewById(id);
      if (llWeather == null) {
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

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_play;
      ImageView seekPlay = rootView.findViewById(id);
      if (seekPlay == null) {
        break missingId;
      }

      id = R.id.time1;
      TextView time1 = rootView.findViewById(id);
      if (time1 == null) {
        break missingId;
      }

      id = R.id.time2;
      TextView time2 = rootView.findViewById(id);
      if (time2 == null) {
        break missingId;
      }

      id = R.id.time3;
      TextView time3 = rootView.findViewById(id);
      if (time3 == null) {
        break missingId;
      }

      id = R.id.time4;
      TextView time4 = rootView.findViewById(id);
      if (time4 == null) {
        break missingId;
      }

      id = R.id.time5;
      TextView time5 = rootView.findViewById(id);
      if (time5 == null) {
        break missingId;
      }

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

      // Reached only when all 25 lookups succeeded. The cast assumes the layout's root is a
      // LinearLayout and throws ClassCastException if it is not.
      return new ActivityWeatherBdMapBinding((LinearLayout) rootView, air, airColor, btn,
          binding_chartInclude, cloud, des, dismiss, flMapContainer, iconWeather, ll1, llInfo,
          llWeather, llWeatherDetail, location, seekBar, seekPlay, time1, time2, time3, time4,
          time5, title, weatherStatus, weatherTemp, weight);
    }
    // Reached only through a break. getResourceName turns the failing id into a package:type/entry
    // name, for example one ending in id/air when the air view is absent. This String can share
    // the label's name because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Putting the resource name in the message makes a mismatch between layout and IDs fail here
    // at bind time, instead of later at some field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
