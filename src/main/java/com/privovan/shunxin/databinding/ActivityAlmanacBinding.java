/*
 * Holds typed references to the five custom views of the activity_almanac layout under a
 * LinearLayout root. inflate builds the tree and passes its root to bind, or callers bind a tree
 * they inflated themselves. bind checks the views in field order and returns a binding only when
 * all five exist. A missing view ends the lookup and raises a NullPointerException that names its
 * resource ID.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weather.xinqing.widget.calendar.XqAlmanacTitleView;
import com.weather.xinqing.widget.calendar.XqAlmanacYiJiView;
import com.weather.xinqing.widget.calendar.XqCalendarToolBar;
import com.weather.xinqing.widget.calendar.XqWuXingItemView;
import com.privovan.shunxin.R;
import com.privovan.shunxin.ad.widget.B2PictureAdMaterialView;

public final class ActivityAlmanacBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final B2PictureAdMaterialView advMaterialView;

  @NonNull
  public final XqAlmanacTitleView dataTitle;

  @NonNull
  public final XqCalendarToolBar toolbar;

  @NonNull
  public final XqWuXingItemView wuxing;

  @NonNull
  public final XqAlmanacYiJiView yiji;

  private ActivityAlmanacBinding(@NonNull LinearLayout rootView,
      @NonNull B2PictureAdMaterialView advMaterialView, @NonNull XqAlmanacTitleView dataTitle,
      @NonNull XqCalendarToolBar toolbar, @NonNull XqWuXingItemView wuxing,
      @NonNull XqAlmanacYiJiView yiji) {
    this.rootView = rootView;
    this.advMaterialView = advMaterialView;
    this.dataTitle = dataTitle;
    this.toolbar = toolbar;
    this.wuxing = wuxing;
    this.yiji = yiji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlmanacBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the returned root detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlmanacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied with addView after inflation, not by the inflater, so bind always
    // receives the layout root itself; parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_almanac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlmanacBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it still holds the missing view's ID for the
    // error message.
    int id;
    missingId: {
      id = R.id.adv_material_view;
      B2PictureAdMaterialView advMaterialView = rootView.findViewById(id);
      if (advMaterialView == null) {
        break missingId;
      }

      id = R.id.data_title;
      XqAlmanacTitleView dataTitle = rootView.findViewById(id);
      if (dataTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      XqCalendarToolBar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wuxing;
      XqWuXingItemView wuxing = rootView.findViewById(id);
      if (wuxing == null) {
        break missingId;
      }

      id = R.id.yiji;
      XqAlmanacYiJiView yiji = rootView.findViewById(id);
      if (yiji == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a LinearLayout for this cast
      // to pass.
      return new ActivityAlmanacBinding((LinearLayout) rootView, advMaterialView, dataTitle,
          toolbar, wuxing, yiji);
    }
    // getResourceName turns the numeric ID into its package:id/name form so the message names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
