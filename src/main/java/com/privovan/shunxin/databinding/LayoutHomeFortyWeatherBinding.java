/*
 * Binds layout_home_forty_weather: its LinearLayout root, the title and the two text rows
 * tv_forty_rss and tv_forty_tc. Both inflate overloads inflate the layout and hand its root to
 * bind, which finds each view by id or throws.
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

import com.privovan.shunxin.R;

/**
 * Typed references to the views of layout_home_forty_weather: the 40-day trend sentences under their title.
 */
public final class LayoutHomeFortyWeatherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFortyTitle;

  @NonNull
  public final TextView tvFortyRss;

  @NonNull
  public final TextView tvFortyTc;

  /**
   * Private, so bind is the only way in and every field is already non-null.
   */
  private LayoutHomeFortyWeatherBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFortyTitle, @NonNull TextView tvFortyRss, @NonNull TextView tvFortyTc) {
    this.rootView = rootView;
    this.tvFortyTitle = tvFortyTitle;
    this.tvFortyRss = tvFortyRss;
    this.tvFortyTc = tvFortyTc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeFortyWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeFortyWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_home_forty_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeFortyWeatherBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break leaves it naming the first absent view in
    // the order title, rss, tc.
    int id;
    missingId: {
      id = R.id.tv_forty_title;
      TextView tvFortyTitle = rootView.findViewById(id);
      if (tvFortyTitle == null) {
        break missingId;
      }

      id = R.id.tv_forty_rss;
      TextView tvFortyRss = rootView.findViewById(id);
      if (tvFortyRss == null) {
        break missingId;
      }

      id = R.id.tv_forty_tc;
      TextView tvFortyTc = rootView.findViewById(id);
      if (tvFortyTc == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutHomeFortyWeatherBinding((LinearLayout) rootView, tvFortyTitle, tvFortyRss, tvFortyTc);
    }
    // getResourceName gives the package:type/entry form, for example
    // com.privovan.shunxin:id/tv_forty_tc when the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
