/*
 * Holds the city search screen's seven views in final fields, with a FrameLayout as root. inflate
 * and bind follow one path: inflate builds activity_city_search unattached and passes its root to
 * bind. bind looks each id up in field order, then either returns the filled binding or throws for
 * the first absent one.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

/** Holds the views of activity_city_search: the search box, cancel, the result list, its empty hint and backdrops. */
public final class ActivityCitySearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView empty;

  @NonNull
  public final EditText et;

  @NonNull
  public final ImageView imFull;

  @NonNull
  public final ListView searchList;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View tvBg;

  private ActivityCitySearchBinding(@NonNull FrameLayout rootView, @NonNull TextView cancel,
      @NonNull TextView empty, @NonNull EditText et, @NonNull ImageView imFull,
      @NonNull ListView searchList, @NonNull View statusBar, @NonNull View tvBg) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.empty = empty;
    this.et = et;
    this.imFull = imFull;
    this.searchList = searchList;
    this.statusBar = statusBar;
    this.tvBg = tvBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Gives back the FrameLayout that bind cast from the root it was handed.
    return rootView;
  }

  @NonNull
  public static ActivityCitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller must add the returned root somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here only supplies layout params. With attachToParent true, the addView
    // below adds the root, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_city_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCitySearchBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it names the failed view. Java accepts the
    // missing initializer because every break follows an assignment.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.et;
      EditText et = rootView.findViewById(id);
      if (et == null) {
        break missingId;
      }

      id = R.id.im_full;
      ImageView imFull = rootView.findViewById(id);
      if (imFull == null) {
        break missingId;
      }

      id = R.id.search_list;
      ListView searchList = rootView.findViewById(id);
      if (searchList == null) {
        break missingId;
      }

      id = R.id.status_bar;
      // statusBar and tvBg are typed as plain View, so any widget class under those ids satisfies
      // the lookup. Only their presence is checked.
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_bg;
      View tvBg = rootView.findViewById(id);
      if (tvBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout. Any missing
      // id has already been reported before this point.
      return new ActivityCitySearchBinding((FrameLayout) rootView, cancel, empty, et, imFull,
          searchList, statusBar, tvBg);
    }
    // If et is missing, cancel and empty have already passed, so the message carries et's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
