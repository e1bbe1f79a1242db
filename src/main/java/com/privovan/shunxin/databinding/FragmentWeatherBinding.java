/*
 * Gives typed access to the views of the fragment_weather layout. These include a location row,
 * setting and add buttons, a nested info bar, a refresh layout with its status view, a Lottie
 * animation, a tab list, a view pager and two PAG background views. inflate builds the tree and
 * passes it to bind. bind looks up sixteen required children in a fixed order, failing on the
 * first that is absent. One of them, info_bar, is not stored as a raw view: its found view is
 * wrapped by InfoTopBarLayoutBinding.bind, so the infoBar field gives typed access to that
 * included block's own children.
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
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.melrivik.thirdlibrary.widget.smartlayout.recycleview.SmartRecycleView;
import com.weather.xinqing.widget.XqSmartRefreshLayout;
import com.weather.xinqing.widget.XqViewPager;
import com.weather.xinqing.widget.refresh.XqRefreshStatusView;
import com.privovan.shunxin.R;

import org.libpag.PAGView;

public final class FragmentWeatherBinding implements ViewBinding {
  /**
   * The root returned by getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adCity;

  @NonNull
  public final ImageView iconLocation;

  @NonNull
  public final ImageView imgHomeSetting;

  @NonNull
  public final ImageView imgLocalAdd;

  /**
   * Holds a nested binding built from the view with id info_bar, not that view itself. Its own
   * fields reach the children inside the info bar.
   */
  @NonNull
  public final InfoTopBarLayoutBinding infoBar;

  @NonNull
  public final XqSmartRefreshLayout refreshLayout;

  @NonNull
  public final XqRefreshStatusView refreshStatusView;

  @NonNull
  public final LottieAnimationView speak;

  @NonNull
  public final SmartRecycleView tabView;

  @NonNull
  public final LinearLayout titleTop;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final ImageView viewShadow;

  @NonNull
  public final XqViewPager vp;

  /**
   * weatherBg and weatherBgCurrent are two distinct PAGView children, looked up by separate ids,
   * and both are required.
   */
  @NonNull
  public final PAGView weatherBg;

  @NonNull
  public final PAGView weatherBgCurrent;

  private FragmentWeatherBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adCity,
      @NonNull ImageView iconLocation, @NonNull ImageView imgHomeSetting,
      @NonNull ImageView imgLocalAdd, @NonNull InfoTopBarLayoutBinding infoBar,
      @NonNull XqSmartRefreshLayout refreshLayout, @NonNull XqRefreshStatusView refreshStatusView,
      @NonNull LottieAnimationView speak, @NonNull SmartRecycleView tabView,
      @NonNull LinearLayout titleTop, @NonNull FrameLayout topBar, @NonNull TextView tvLocation,
      @NonNull ImageView viewShadow, @NonNull XqViewPager vp, @NonNull PAGView weatherBg,
      @NonNull PAGView weatherBgCurrent) {
    this.rootView = rootView;
    this.adCity = adCity;
    this.iconLocation = iconLocation;
    this.imgHomeSetting = imgHomeSetting;
    this.imgLocalAdd = imgLocalAdd;
    this.infoBar = infoBar;
    this.refreshLayout = refreshLayout;
    this.refreshStatusView = refreshStatusView;
    this.speak = speak;
    this.tabView = tabView;
    this.titleTop = titleTop;
    this.topBar = topBar;
    this.tvLocation = tvLocation;
    this.viewShadow = viewShadow;
    this.vp = vp;
    this.weatherBg = weatherBg;
    this.weatherBgCurrent = weatherBgCurrent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root's XML layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. When attachToParent is true, the code adds the view
    // itself below, and that needs a non-null parent or a NullPointerException is thrown.
    View root = inflater.inflate(R.layout.fragment_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id set to the lookup that just failed. With several views absent, the
    // message names whichever comes first in this sequence, so reordering the lookups changes
    // which one is reported.
    missingId: {
      id = R.id.ad_city;
      LinearLayout adCity = rootView.findViewById(id);
      if (adCity == null) {
        break missingId;
      }

      id = R.id.icon_location;
      ImageView iconLocation = rootView.findViewById(id);
      if (iconLocation == null) {
        break missingId;
      }

      id = R.id.img_home_setting;
      ImageView imgHomeSetting = rootView.findViewById(id);
      if (imgHomeSetting == null) {
        break missingId;
      }

      id = R.id.img_local_add;
      ImageView imgLocalAdd = rootView.findViewById(id);
      if (imgLocalAdd == null) {
        break missingId;
      }

      id = R.id.info_bar;
      // Looked up as a plain View, because it is passed on to the nested binding instead of being
      // stored directly.
      View infoBar = rootView.findViewById(id);
      if (infoBar == null) {
        break missingId;
      }
      // This runs as soon as info_bar is found, before the remaining lookups. Whatever
      // InfoTopBarLayoutBinding.bind does with the info bar's own children therefore happens
      // before later views such as refreshLayout are checked.
      InfoTopBarLayoutBinding binding_infoBar = InfoTopBarLayoutBinding.bind(infoBar);

      id = R.id.refreshLayout;
      XqSmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.refresh_status_view;
      XqRefreshStatusView refreshStatusView = rootView.findViewById(id);
      if (refreshStatusView == null) {
        break missingId;
      }

      id = R.id.speak;
      LottieAnimationView speak = rootView.findViewById(id);
      if (speak == null) {
        break missingId;
      }

      // tab_view and vp below come from the com.selritro.weather R class, not this module's.
      id = com.selritro.weather.R.id.tab_view;
      SmartRecycleView tabView = rootView.findViewById(id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.title_top;
      LinearLayout titleTop = rootView.findViewById(id);
      if (titleTop == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      ImageView viewShadow = rootView.findViewById(id);
      if (viewShadow == null) {
        break missingId;
      }

      id = com.selritro.weather.R.id.vp;
      XqViewPager vp = rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      // The two background views are checked last, so they are reported only when every earlier
      // view is present.
      id = R.id.weather_bg;
      PAGView weatherBg = rootView.findViewById(id);
      if (weatherBg == null) {
        break missingId;
      }

      id = R.id.weather_bg_current;
      PAGView weatherBgCurrent = rootView.findViewById(id);
      if (weatherBgCurrent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout. It runs only after
      // all sixteen lookups and the nested bind have succeeded.
      return new FragmentWeatherBinding((RelativeLayout) rootView, adCity, iconLocation,
          imgHomeSetting, imgLocalAdd, binding_infoBar, refreshLayout, refreshStatusView, speak,
          tabView, titleTop, topBar, tvLocation, viewShadow, vp, weatherBg, weatherBgCurrent);
    }
    // Runs only on the break path. It converts the saved numeric id into its package:type/entry
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
