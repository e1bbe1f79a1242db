/*
 * Holds the root LinearLayout of layout_home_cctv with its title and time TextViews. Both inflate
 * overloads end in bind, which finds the two views by id and builds the binding, or throws if one
 * is absent.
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
 * Typed references to the views of layout_home_cctv: the CCTV forecast video row.
 */
public final class LayoutHomeCctvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCctvTitle;

  @NonNull
  public final TextView tvCctvTime;

  /**
   * Private, so each instance comes from bind, after every view has been found non-null.
   */
  private LayoutHomeCctvBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCctvTitle, @NonNull TextView tvCctvTime) {
    this.rootView = rootView;
    this.tvCctvTitle = tvCctvTitle;
    this.tvCctvTime = tvCctvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeCctvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeCctvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so inflate returns this layout's root, not the parent; the
    // parent only supplies layout params, and it must be non-null when attachToParent is true or
    // addView throws.
    View root = inflater.inflate(R.layout.layout_home_cctv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeCctvBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails it still holds that view's id;
    // tv_cctv_title is checked before tv_cctv_time.
    int id;
    missingId: {
      id = R.id.tv_cctv_title;
      TextView tvCctvTitle = rootView.findViewById(id);
      if (tvCctvTitle == null) {
        break missingId;
      }

      id = R.id.tv_cctv_time;
      TextView tvCctvTime = rootView.findViewById(id);
      if (tvCctvTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new LayoutHomeCctvBinding((LinearLayout) rootView, tvCctvTitle, tvCctvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
