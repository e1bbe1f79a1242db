/*
 * Keeps the city management screen's views in final fields under its LinearLayout root. inflate
 * builds activity_city_list_manage and passes its root to bind. bind either fills every field or
 * throws for the first absent id.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

/** Holds the four views of activity_city_list_manage: back, the add button, the locate button and the city list. */
public final class ActivityCityListManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addCity;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView location;

  @NonNull
  public final RecyclerView rvCity;

  private ActivityCityListManageBinding(@NonNull LinearLayout rootView, @NonNull TextView addCity,
      @NonNull TextView back, @NonNull TextView location, @NonNull RecyclerView rvCity) {
    this.rootView = rootView;
    this.addCity = addCity;
    this.back = back;
    this.location = location;
    this.rvCity = rvCity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCityListManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCityListManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so the parent only supplies layout params
    // unless attachToParent is true. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_city_list_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCityListManageBinding bind(@NonNull View rootView) {
    // id is left unassigned: every path to a break assigns it first, which Java's
    // definite-assignment check accepts for its use after the block.
    int id;
    missingId: {
      id = R.id.add_city;
      TextView addCity = rootView.findViewById(id);
      if (addCity == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.rv_city;
      RecyclerView rvCity = rootView.findViewById(id);
      if (rvCity == null) {
        break missingId;
      }

      // The cast requires a LinearLayout as the layout's top element; any other root type throws
      // ClassCastException.
      return new ActivityCityListManageBinding((LinearLayout) rootView, addCity, back, location,
          rvCity);
    }
    // The checks run add_city, back, location, rv_city. With both back and rv_city absent, back is
    // the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
