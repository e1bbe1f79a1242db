/*
 * Holds typed references to the views of the activity_about_us layout, whose root is a
 * ConstraintLayout. Callers either call inflate, which hands the new root to bind, or call bind on
 * a tree they already inflated. bind looks up all nine required views by ID in field order and
 * builds the binding only when every one is found; otherwise it throws. The fields are final and
 * set once in the private constructor, so a binding does not change after bind returns.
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

import com.melrivik.thirdlibrary.widget.TitleBar;
import com.privovan.shunxin.R;

public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the given root view to
   * ConstraintLayout to fill it, so any other root type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView im;

  @NonNull
  public final TitleBar title;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvAboutUsBottomTips;

  @NonNull
  public final TextView tvIcp;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVersionName;

  private ActivityAboutUsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView im,
      @NonNull TitleBar title, @NonNull TextView tv, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvAboutUsBottomTips, @NonNull TextView tvIcp, @NonNull TextView tvName,
      @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.im = im;
    this.title = title;
    this.tv = tv;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvAboutUsBottomTips = tvAboutUsBottomTips;
    this.tvIcp = tvIcp;
    this.tvName = tvName;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand afterwards, so bind
    // receives the layout's own root rather than parent; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup returns null and control breaks out of the
    // labeled block, id still names the view that was missing.
    int id;
    missingId: {
      id = R.id.im;
      ImageView im = rootView.findViewById(id);
      if (im == null) {
        break missingId;
      }

      id = R.id.title;
      TitleBar title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      // tv1 and tv2 take their IDs from com.selritro.weather.R rather than this module's R, and
      // they must still resolve to views in this layout.
      id = com.selritro.weather.R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = com.selritro.weather.R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_about_us_bottom_tips;
      TextView tvAboutUsBottomTips = rootView.findViewById(id);
      if (tvAboutUsBottomTips == null) {
        break missingId;
      }

      id = R.id.tv_icp;
      TextView tvIcp = rootView.findViewById(id);
      if (tvIcp == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = rootView.findViewById(id);
      if (tvVersionName == null) {
        break missingId;
      }

      return new ActivityAboutUsBinding((ConstraintLayout) rootView, im, title, tv, tv1, tv2,
          tvAboutUsBottomTips, tvIcp, tvName, tvVersionName);
    }
    // getResourceName gives the full name, in package:id/entry form, so the message says which
    // view the layout lacks; only the first missing ID in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
