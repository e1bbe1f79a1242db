/*
 * Gives typed, non-null handles to the twenty-nine views of the fragment_weather_play layout plus
 * its root, so callers find each view once instead of on every use. inflate builds the view tree
 * and passes its root to bind. bind looks up every id in a fixed order, throws on the first one
 * absent, and otherwise hands all of them to the private constructor, which stores them in final
 * fields. An instance keeps no state beyond those references and does nothing to the views
 * themselves, so text, images, animation and list content are all set by its caller.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

/** Holds the fragment_weather_play views: a broadcast page of the listen screen. */
public final class FragmentWeatherPlayBinding implements ViewBinding {
  /**
   * The view bind was given, kept as plain View: bind never casts the root here, so any container
   * class works.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final android.widget.ImageView ivBg;

  @NonNull
  public final android.widget.RelativeLayout rlContentLayout;

  /**
   * Typed LottieAnimationView despite the iv prefix; the binding neither sets its animation nor
   * plays it, which is left to the caller.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView ivContentBg;

  @NonNull
  public final android.widget.LinearLayout llTemp;

  @NonNull
  public final android.widget.ImageView ivWeatherIcon;

  @NonNull
  public final android.widget.TextView temp;

  @NonNull
  public final android.widget.LinearLayout llTemp2;

  @NonNull
  public final android.widget.ImageView ivWeatherIcon2;

  @NonNull
  public final android.widget.TextView temp2;

  @NonNull
  public final android.widget.TextView tvWeather;

  @NonNull
  public final android.widget.TextView tvWind;

  @NonNull
  public final android.widget.LinearLayout llAir;

  @NonNull
  public final android.widget.ImageView ivLeaf;

  @NonNull
  public final android.widget.TextView tvAir;

  @NonNull
  public final android.widget.TextView tvPublishTime;

  @NonNull
  public final android.widget.LinearLayout llLike;

  @NonNull
  public final android.widget.ImageView ivLike;

  @NonNull
  public final android.widget.TextView tvLike;

  @NonNull
  public final android.widget.LinearLayout llCollect;

  @NonNull
  public final android.widget.ImageView ivCollect;

  @NonNull
  public final android.widget.TextView tvCollect;

  /**
   * Only located here; until the caller gives it a layout manager and an adapter, a RecyclerView
   * lays out no rows.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycleviewSpeak;

  @NonNull
  public final android.widget.TextView tvPlayerName;

  @NonNull
  public final android.widget.TextView tvPlayerDesc;

  @NonNull
  public final android.widget.ImageView ivPause;

  @NonNull
  public final android.widget.LinearLayout llLoading;

  /**
   * Also a LottieAnimationView; as with ivContentBg, starting and stopping it is the caller's job.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView loading;

  @NonNull
  public final android.widget.LinearLayout llLoadError;

  @NonNull
  public final android.widget.TextView tvRetry;

  /**
   * Private, so every instance comes from bind after all its null checks. It only copies
   * references in parameter order, so adding a view means a field, a parameter, an assignment
   * here, and a matching lookup and argument in bind.
   */
  private FragmentWeatherPlayBinding(@NonNull View rootView,
      @NonNull android.widget.ImageView ivBg,
      @NonNull android.widget.RelativeLayout rlContentLayout,
      @NonNull com.airbnb.lottie.LottieAnimationView ivContentBg,
      @NonNull android.widget.LinearLayout llTemp,
      @NonNull android.widget.ImageView ivWeatherIcon,
      @NonNull android.widget.TextView temp,
      @NonNull android.widget.LinearLayout llTemp2,
      @NonNull android.widget.ImageView ivWeatherIcon2,
      @NonNull android.widget.TextView temp2,
      @NonNull android.widget.TextView tvWeather,
      @NonNull android.widget.TextView tvWind,
      @NonNull android.widget.LinearLayout llAir,
      @NonNull android.widget.ImageView ivLeaf,
      @NonNull android.widget.TextView tvAir,
      @NonNull android.widget.TextView tvPublishTime,
      @NonNull android.widget.LinearLayout llLike,
      @NonNull android.widget.ImageView ivLike,
      @NonNull android.widget.TextView tvLike,
      @NonNull android.widget.LinearLayout llCollect,
      @NonNull android.widget.ImageView ivCollect,
      @NonNull android.widget.TextView tvCollect,
      @NonNull androidx.recyclerview.widget.RecyclerView recycleviewSpeak,
      @NonNull android.widget.TextView tvPlayerName,
      @NonNull android.widget.TextView tvPlayerDesc,
      @NonNull android.widget.ImageView ivPause,
      @NonNull android.widget.LinearLayout llLoading,
      @NonNull com.airbnb.lottie.LottieAnimationView loading,
      @NonNull android.widget.LinearLayout llLoadError,
      @NonNull android.widget.TextView tvRetry) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.rlContentLayout = rlContentLayout;
    this.ivContentBg = ivContentBg;
    this.llTemp = llTemp;
    this.ivWeatherIcon = ivWeatherIcon;
    this.temp = temp;
    this.llTemp2 = llTemp2;
    this.ivWeatherIcon2 = ivWeatherIcon2;
    this.temp2 = temp2;
    this.tvWeather = tvWeather;
    this.tvWind = tvWind;
    this.llAir = llAir;
    this.ivLeaf = ivLeaf;
    this.tvAir = tvAir;
    this.tvPublishTime = tvPublishTime;
    this.llLike = llLike;
    this.ivLike = ivLike;
    this.tvLike = tvLike;
    this.llCollect = llCollect;
    this.ivCollect = ivCollect;
    this.tvCollect = tvCollect;
    this.recycleviewSpeak = recycleviewSpeak;
    this.tvPlayerName = tvPlayerName;
    this.tvPlayerDesc = tvPlayerDesc;
    this.ivPause = ivPause;
    this.llLoading = llLoading;
    this.loading = loading;
    this.llLoadError = llLoadError;
    this.tvRetry = tvRetry;
  }

  /**
   * Every other field is this view or one of its descendants, since bind found each of them with
   * findViewById on it.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false even when attaching, because LayoutInflater returns the
   * parent rather than the new root when it attaches; parent is still passed so its layout params
   * apply to the root. attachToParent true needs a non-null parent, as addView is then called on
   * it.
   */
  @NonNull
  public static FragmentWeatherPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_weather_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the exception without throwing it, so each check in bind reads throw missing(...). The
   * message carries the resource name from getResourceName, of the form package:id/tv_wind, not
   * the bare int.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * Looks ids up in field order and stops at the first absent one, so only that id is named even
   * if several are missing: a layout lacking both tv_wind and tv_retry fails on tv_wind.
   * findViewById searches rootView itself and all its descendants. A view of another class under
   * one of these ids fails at its assignment with ClassCastException, before its null check,
   * instead of giving the missing-view message.
   */
  @NonNull
  public static FragmentWeatherPlayBinding bind(@NonNull View rootView) {
    android.widget.ImageView ivBg = rootView.findViewById(R.id.iv_bg);
    if (ivBg == null) throw missing(rootView, R.id.iv_bg);
    android.widget.RelativeLayout rlContentLayout = rootView.findViewById(R.id.rl_content_layout);
    if (rlContentLayout == null) throw missing(rootView, R.id.rl_content_layout);
    com.airbnb.lottie.LottieAnimationView ivContentBg = rootView.findViewById(R.id.iv_content_bg);
    if (ivContentBg == null) throw missing(rootView, R.id.iv_content_bg);
    android.widget.LinearLayout llTemp = rootView.findViewById(R.id.ll_temp);
    if (llTemp == null) throw missing(rootView, R.id.ll_temp);
    android.widget.ImageView ivWeatherIcon = rootView.findViewById(R.id.iv_weather_icon);
    if (ivWeatherIcon == null) throw missing(rootView, R.id.iv_weather_icon);
    android.widget.TextView temp = rootView.findViewById(R.id.temp);
    if (temp == null) throw missing(rootView, R.id.temp);
    android.widget.LinearLayout llTemp2 = rootView.findViewById(R.id.ll_temp2);
    if (llTemp2 == null) throw missing(rootView, R.id.ll_temp2);
    android.widget.ImageView ivWeatherIcon2 = rootView.findViewById(R.id.iv_weather_icon2);
    if (ivWeatherIcon2 == null) throw missing(rootView, R.id.iv_weather_icon2);
    android.widget.TextView temp2 = rootView.findViewById(R.id.temp2);
    if (temp2 == null) throw missing(rootView, R.id.temp2);
    android.widget.TextView tvWeather = rootView.findViewById(R.id.tv_weather);
    if (tvWeather == null) throw missing(rootView, R.id.tv_weather);
    android.widget.TextView tvWind = rootView.findViewById(R.id.tv_wind);
    if (tvWind == null) throw missing(rootView, R.id.tv_wind);
    android.widget.LinearLayout llAir = rootView.findViewById(R.id.ll_air);
    if (llAir == null) throw missing(rootView, R.id.ll_air);
    android.widget.ImageView ivLeaf = rootView.findViewById(R.id.iv_leaf);
    if (ivLeaf == null) throw missing(rootView, R.id.iv_leaf);
    android.widget.TextView tvAir = rootView.findViewById(R.id.tv_air);
    if (tvAir == null) throw missing(rootView, R.id.tv_air);
    android.widget.TextView tvPublishTime = rootView.findViewById(R.id.tv_publish_time);
    if (tvPublishTime == null) throw missing(rootView, R.id.tv_publish_time);
    android.widget.LinearLayout llLike = rootView.findViewById(R.id.ll_like);
    if (llLike == null) throw missing(rootView, R.id.ll_like);
    android.widget.ImageView ivLike = rootView.findViewById(R.id.iv_like);
    if (ivLike == null) throw missing(rootView, R.id.iv_like);
    android.widget.TextView tvLike = rootView.findViewById(R.id.tv_like);
    if (tvLike == null) throw missing(rootView, R.id.tv_like);
    android.widget.LinearLayout llCollect = rootView.findViewById(R.id.ll_collect);
    if (llCollect == null) throw missing(rootView, R.id.ll_collect);
    android.widget.ImageView ivCollect = rootView.findViewById(R.id.iv_collect);
    if (ivCollect == null) throw missing(rootView, R.id.iv_collect);
    android.widget.TextView tvCollect = rootView.findViewById(R.id.tv_collect);
    if (tvCollect == null) throw missing(rootView, R.id.tv_collect);
    androidx.recyclerview.widget.RecyclerView recycleviewSpeak = rootView.findViewById(R.id.recycleview_speak);
    if (recycleviewSpeak == null) throw missing(rootView, R.id.recycleview_speak);
    android.widget.TextView tvPlayerName = rootView.findViewById(R.id.tv_player_name);
    if (tvPlayerName == null) throw missing(rootView, R.id.tv_player_name);
    android.widget.TextView tvPlayerDesc = rootView.findViewById(R.id.tv_player_desc);
    if (tvPlayerDesc == null) throw missing(rootView, R.id.tv_player_desc);
    android.widget.ImageView ivPause = rootView.findViewById(R.id.iv_pause);
    if (ivPause == null) throw missing(rootView, R.id.iv_pause);
    android.widget.LinearLayout llLoading = rootView.findViewById(R.id.ll_loading);
    if (llLoading == null) throw missing(rootView, R.id.ll_loading);
    com.airbnb.lottie.LottieAnimationView loading = rootView.findViewById(R.id.loading);
    if (loading == null) throw missing(rootView, R.id.loading);
    android.widget.LinearLayout llLoadError = rootView.findViewById(R.id.ll_load_error);
    if (llLoadError == null) throw missing(rootView, R.id.ll_load_error);
    android.widget.TextView tvRetry = rootView.findViewById(R.id.tv_retry);
    if (tvRetry == null) throw missing(rootView, R.id.tv_retry);
    // Reached only after all twenty-nine lookups succeed. Argument order must match the
    // constructor exactly: neighbours such as temp and temp2, or tvPlayerName and tvPlayerDesc,
    // share a type, so a swap would compile and bind the wrong view.
    return new FragmentWeatherPlayBinding(rootView, ivBg, rlContentLayout, ivContentBg, llTemp, ivWeatherIcon, temp, llTemp2, ivWeatherIcon2, temp2, tvWeather, tvWind, llAir, ivLeaf, tvAir, tvPublishTime, llLike, ivLike, tvLike, llCollect, ivCollect, tvCollect, recycleviewSpeak, tvPlayerName, tvPlayerDesc, ivPause, llLoading, loading, llLoadError, tvRetry);
  }
}
