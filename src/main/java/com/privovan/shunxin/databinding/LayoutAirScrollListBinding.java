/*
 * Wraps layout_air_scroll_list, whose LinearLayout root holds one ScrollListView under id
 * air_list. inflate builds the tree, and bind finds that view or throws a NullPointerException
 * naming the id.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.privovan.shunxin.R;
import com.selritro.weather.weather.widget.ScrollListView;

/**
 * View binding for R.layout.layout_air_scroll_list: the station list.
 */
public final class LayoutAirScrollListBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Only located here; the binding gives it no adapter or data.
   */
  @NonNull
  public final ScrollListView airList;

  private LayoutAirScrollListBinding(@NonNull android.widget.LinearLayout rootView, @NonNull ScrollListView airList) {
    this.rootView = rootView;
    this.airList = airList;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAirScrollListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAirScrollListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the LinearLayout root, not parent; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_air_scroll_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The views by id; a missing one throws, naming its id. */
  @NonNull
  public static LayoutAirScrollListBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      // If air_list is absent, the break leaves id set to it, so the message names air_list.
      id = R.id.air_list;
      ScrollListView airList = rootView.findViewById(id);
      if (airList == null) {
        break missingId;
      }
      // The cast comes after the lookup, so a root of another class throws ClassCastException, not
      // the missing-view exception.
      return new LayoutAirScrollListBinding((android.widget.LinearLayout) rootView, airList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
