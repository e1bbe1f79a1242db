/*
 * Holds typed references to the views of the fragment_weather_page layout so callers can reach
 * them without their own lookups. Either inflate overload inflates that layout and passes the root
 * to bind, and bind can also be called directly on a view that was already inflated. bind looks up
 * each required id in a fixed order and wraps the layout_error subtree in its own
 * PageWeatherNetErrorBinding. Only when every lookup succeeds does it call the private
 * constructor, which stores each reference in a public final field. A binding is never half-built:
 * the first missing id makes bind throw instead of returning.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.weather.xinqing.widget.WeatherTTView;
import com.weather.xinqing.widget.XinQingHomeCctvView;
import com.weather.xinqing.widget.XinQingHomeFifWeatherView;
import com.weather.xinqing.widget.XinQingHomeFortyWeatherView;
import com.weather.xinqing.widget.XinQingHomeHoursView;
import com.weather.xinqing.widget.XinQingHomeLifeView;
import com.weather.xinqing.widget.view.XqScrollView;
import com.privovan.shunxin.R;
import com.privovan.shunxin.ad.widget.AdvBannerMaterialView;
import com.privovan.shunxin.ad.widget.AdvFloatMaterialView;
import com.privovan.shunxin.ad.widget.AdvWeatherIconLayout;
import com.privovan.shunxin.ad.widget.AdvWeatherLayout;
import com.privovan.shunxin.weather.widget.GOTHICNumberTextView;
import com.privovan.shunxin.weather.widget.HighAlertView2;

/**
 * Instances are immutable, since every field is final and set once, and the only way to get one is
 * bind, called directly or through inflate.
 */
public final class FragmentWeatherPageBinding implements ViewBinding {
  /**
   * The top of the bound hierarchy, kept private and exposed through getRoot; it is the exact view
   * that was passed to bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AdvBannerMaterialView advBanner;

  @NonNull
  public final AdvFloatMaterialView advFloat;

  @NonNull
  public final AdvWeatherIconLayout advIcon;

  @NonNull
  public final AdvWeatherLayout advWeather24;

  @NonNull
  public final AdvWeatherLayout advWeatherFif;

  @NonNull
  public final AdvWeatherLayout advWeatherLife;

  @NonNull
  public final ConstraintLayout clVgTitle;

  @NonNull
  public final TextView cloud;

  @NonNull
  public final GOTHICNumberTextView cloudLevel;

  @NonNull
  public final FrameLayout ffTrendDescTv;

  @NonNull
  public final XinQingHomeFifWeatherView fifWeather15;

  @NonNull
  public final XinQingHomeFortyWeatherView fortyWeatherView;

  @NonNull
  public final XinQingHomeHoursView hourWeather24;

  @NonNull
  public final FrameLayout infoStream;

  /**
   * Unlike the other fields, this holds a binding object for the layout_error subtree rather than
   * a view, so its inner views are reached through this object.
   */
  @NonNull
  public final PageWeatherNetErrorBinding layoutError;

  @NonNull
  public final XinQingHomeCctvView llCctv;

  @NonNull
  public final XinQingHomeLifeView llLife;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llPageTow;

  @NonNull
  public final TextView rainTv;

  @NonNull
  public final RelativeLayout rlPageOne;

  @NonNull
  public final XqScrollView scrollview;

  @NonNull
  public final GOTHICNumberTextView temp;

  @NonNull
  public final GOTHICNumberTextView tvAir;

  @NonNull
  public final TextView tvTyphoon;

  @NonNull
  public final HighAlertView2 warns;

  @NonNull
  public final TextView weather;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final LinearLayout weatherLl;

  @NonNull
  public final TextView weatherPressureTv;

  /**
   * Typed as plain View, so callers must cast it themselves to use anything beyond View methods.
   */
  @NonNull
  public final View weatherTitleContainer;

  @NonNull
  public final WeatherTTView weatherTtView;

  @NonNull
  public final ImageView weatherTvDot;

  @NonNull
  public final TextView weatherTvPressure;

  @NonNull
  public final GOTHICNumberTextView weight;

  @NonNull
  public final TextView weightTv;

  private FragmentWeatherPageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AdvBannerMaterialView advBanner, @NonNull AdvFloatMaterialView advFloat,
      @NonNull AdvWeatherIconLayout advIcon, @NonNull AdvWeatherLayout advWeather24,
      @NonNull AdvWeatherLayout advWeatherFif, @NonNull AdvWeatherLayout advWeatherLife,
      @NonNull ConstraintLayout clVgTitle, @NonNull TextView cloud,
      @NonNull GOTHICNumberTextView cloudLevel, @NonNull FrameLayout ffTrendDescTv,
      @NonNull XinQingHomeFifWeatherView fifWeather15,
      @NonNull XinQingHomeFortyWeatherView fortyWeatherView,
      @NonNull XinQingHomeHoursView hourWeather24, @NonNull FrameLayout infoStream,
      @NonNull PageWeatherNetErrorBinding layoutError, @NonNull XinQingHomeCctvView llCctv,
      @NonNull XinQingHomeLifeView llLife, @NonNull LinearLayout llMain,
      @NonNull LinearLayout llPageTow, @NonNull TextView rainTv,
      @NonNull RelativeLayout rlPageOne, @NonNull XqScrollView scrollview,
      @NonNull GOTHICNumberTextView temp, @NonNull GOTHICNumberTextView tvAir,
      @NonNull TextView tvTyphoon, @NonNull HighAlertView2 warns, @NonNull TextView weather,
      @NonNull ImageView weatherIcon, @NonNull LinearLayout weatherLl,
      @NonNull TextView weatherPressureTv, @NonNull View weatherTitleContainer,
      @NonNull WeatherTTView weatherTtView, @NonNull ImageView weatherTvDot,
      @NonNull TextView weatherTvPressure, @NonNull GOTHICNumberTextView weight,
      @NonNull TextView weightTv) {
    this.rootView = rootView;
    this.advBanner = advBanner;
    this.advFloat = advFloat;
    this.advIcon = advIcon;
    this.advWeather24 = advWeather24;
    this.advWeatherFif = advWeatherFif;
    this.advWeatherLife = advWeatherLife;
    this.clVgTitle = clVgTitle;
    this.cloud = cloud;
    this.cloudLevel = cloudLevel;
    this.ffTrendDescTv = ffTrendDescTv;
    this.fifWeather15 = fifWeather15;
    this.fortyWeatherView = fortyWeatherView;
    this.hourWeather24 = hourWeather24;
    this.infoStream = infoStream;
    this.layoutError = layoutError;
    this.llCctv = llCctv;
    this.llLife = llLife;
    this.llMain = llMain;
    this.llPageTow = llPageTow;
    this.rainTv = rainTv;
    this.rlPageOne = rlPageOne;
    this.scrollview = scrollview;
    this.temp = temp;
    this.tvAir = tvAir;
    this.tvTyphoon = tvTyphoon;
    this.warns = warns;
    this.weather = weather;
    this.weatherIcon = weatherIcon;
    this.weatherLl = weatherLl;
    this.weatherPressureTv = weatherPressureTv;
    this.weatherTitleContainer = weatherTitleContainer;
    this.weatherTtView = weatherTtView;
    this.weatherTvDot = weatherTvDot;
    this.weatherTvPressure = weatherTvPressure;
    this.weight = weight;
    this.weightTv = weightTv;
  }

  /**
   * Returns the same CoordinatorLayout that was passed to bind; if inflate was called with
   * attachToParent true, this view is already a child of that parent.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes are not resolved against any
   * container, and the caller must add the root to a hierarchy itself.
   */
  @NonNull
  public static FragmentWeatherPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params suited to
    // parent without adding the view; the add, if wanted, happens just below.
    View root = inflater.inflate(R.layout.fragment_weather_page, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; a null parent combined with false is allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, so a missing id fails here after the view
    // may already sit in parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains every id below, because findViewById searches the
   * view itself and all its descendants, so nesting depth does not matter. The view must itself be
   * a CoordinatorLayout, or the cast at the end throws ClassCastException after every lookup has
   * passed.
   */
  @NonNull
  public static FragmentWeatherPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id just tried,
    // and control falls through to the error code after it; the return at the end of the block is
    // the only exit on success. Lookups run in field order, so if both adv_float and rain_tv are
    // missing, adv_float is the one reported.
    missingId: {
      id = R.id.adv_banner;
      // findViewById is generic, so assigning to AdvBannerMaterialView casts the result; a view
      // with this id but a different class throws ClassCastException here rather than being
      // reported as missing.
      AdvBannerMaterialView advBanner = rootView.findViewById(id);
      if (advBanner == null) {
        break missingId;
      }

      id = R.id.adv_float;
      AdvFloatMaterialView advFloat = rootView.findViewById(id);
      if (advFloat == null) {
        break missingId;
      }

      id = R.id.adv_icon;
      AdvWeatherIconLayout advIcon = rootView.findViewById(id);
      if (advIcon == null) {
        break missingId;
      }

      id = R.id.adv_weather_24;
      AdvWeatherLayout advWeather24 = rootView.findViewById(id);
      if (advWeather24 == null) {
        break missingId;
      }

      id = R.id.adv_weather_fif;
      AdvWeatherLayout advWeatherFif = rootView.findViewById(id);
      if (advWeatherFif == null) {
        break missingId;
      }

      id = R.id.adv_weather_life;
      AdvWeatherLayout advWeatherLife = rootView.findViewById(id);
      if (advWeatherLife == null) {
        break missingId;
      }

      id = R.id.cl_vg_title;
      ConstraintLayout clVgTitle = rootView.findViewById(id);
      if (clVgTitle == null) {
        break missingId;
      }

      id = R.id.cloud;
      TextView cloud = rootView.findViewById(id);
      if (cloud == null) {
        break missingId;
      }

      id = R.id.cloud_level;
      GOTHICNumberTextView cloudLevel = rootView.findViewById(id);
      if (cloudLevel == null) {
        break missingId;
      }

      id = R.id.ff_trendDescTv;
      FrameLayout ffTrendDescTv = rootView.findViewById(id);
      if (ffTrendDescTv == null) {
        break missingId;
      }

      id = R.id.fif_weather_15;
      XinQingHomeFifWeatherView fifWeather15 = rootView.findViewById(id);
      if (fifWeather15 == null) {
        break missingId;
      }

      id = R.id.fortyWeatherView;
      XinQingHomeFortyWeatherView fortyWeatherView = rootView.findViewById(id);
      if (fortyWeatherView == null) {
        break missingId;
      }

      id = R.id.hour_weather_24;
      XinQingHomeHoursView hourWeather24 = rootView.findViewById(id);
      if (hourWeather24 == null) {
        break missingId;
      }

      id = R.id.info_stream;
      FrameLayout infoStream = rootView.findViewById(id);
      if (infoStream == null) {
        break missingId;
      }

      id = R.id.layout_error;
      // Looked up as a plain View because the nested binding, not this view, is what gets stored.
      View layoutError = rootView.findViewById(id);
      if (layoutError == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything PageWeatherNetErrorBinding.bind raises
      // comes ahead of the checks for ll_cctv onward.
      PageWeatherNetErrorBinding binding_layoutError = PageWeatherNetErrorBinding.bind(layoutError);

      id = R.id.ll_cctv;
      XinQingHomeCctvView llCctv = rootView.findViewById(id);
      if (llCctv == null) {
        break missingId;
      }

      id = R.id.ll_life;
      XinQingHomeLifeView llLife = rootView.findViewById(id);
      if (llLife == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = rootView.findViewById(id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ll_page_tow;
      LinearLayout llPageTow = rootView.findViewById(id);
      if (llPageTow == null) {
        break missingId;
      }

      id = R.id.rain_tv;
      TextView rainTv = rootView.findViewById(id);
      if (rainTv == null) {
        break missingId;
      }

      id = R.id.rl_page_one;
      RelativeLayout rlPageOne = rootView.findViewById(id);
      if (rlPageOne == null) {
        break missingId;
      }

      id = R.id.scrollview;
      XqScrollView scrollview = rootView.findViewById(id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.temp;
      GOTHICNumberTextView temp = rootView.findViewById(id);
      if (temp == null) {
        break missingId;
      }

      id = R.id.tv_air;
      GOTHICNumberTextView tvAir = rootView.findViewById(id);
      if (tvAir == null) {
        break missingId;
      }

      id = R.id.tv_typhoon;
      TextView tvTyphoon = rootView.findViewById(id);
      if (tvTyphoon == null) {
        break missingId;
      }

      id = R.id.warns;
      HighAlertView2 warns = rootView.findViewById(id);
      if (warns == null) {
        break missingId;
      }

      id = R.id.weather;
      TextView weather = rootView.findViewById(id);
      if (weather == null) {
        break missingId;
      }

      id = R.id.weather_icon;
      ImageView weatherIcon = rootView.findViewById(id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = R.id.weather_ll;
      LinearLayout weatherLl = rootView.findViewById(id);
      if (weatherLl == null) {
        break missingId;
      }

      id = R.id.weatherPressureTv;
      TextView weatherPressureTv = rootView.findViewById(id);
      if (weatherPressureTv == null) {
        break missingId;
      }

      // Stored as plain View, so unlike most lookups here, no particular widget class is required
      // for this id.
      id = R.id.weather_title_container;
      View weatherTitleContainer = rootView.findViewById(id);
      if (weatherTitleContainer == null) {
        break missingId;
      }

      id = R.id.weather_tt_view;
      WeatherTTView weatherTtView = rootView.findViewById(id);
      if (weatherTtView == null) {
        break missingId;
      }

      id = R.id.weather_tv_dot;
      ImageView weatherTvDot = rootView.findViewById(id);
      if (weatherTvDot == null) {
        break missingId;
      }

      id = R.id.weatherTvPressure;
      TextView weatherTvPressure = rootView.findViewById(id);
      if (weatherTvPressure == null) {
        break missingId;
      }

      id = R.id.weight;
      GOTHICNumberTextView weight = rootView.findViewById(id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weightTv;
      TextView weightTv = rootView.findViewById(id);
      if (weightTv == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly, with binding_layoutError
      // filling the layoutError slot.
      return new FragmentWeatherPageBinding((CoordinatorLayout) rootView, advBanner, advFloat,
          advIcon, advWeather24, advWeatherFif, advWeatherLife, clVgTitle, cloud, cloudLevel,
          ffTrendDescTv, fifWeather15, fortyWeatherView, hourWeather24, infoStream,
          binding_layoutError, llCctv, llLife, llMain, llPageTow, rainTv, rlPageOne, scrollview,
          temp, tvAir, tvTyphoon, warns, weather, weatherIcon, weatherLl, weatherPressureTv,
          weatherTitleContainer, weatherTtView, weatherTvDot, weatherTvPressure, weight, weightTv);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing rain_tv is
    // reported by a name ending in id/rain_tv. If the id is unknown to these resources, it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers get no compile-time prompt to handle it, and
    // it also escapes from both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
