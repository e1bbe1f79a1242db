/*
 * Wraps layout_air_map_container, whose ScrollInterceptLayout root holds a locate ImageView and a
 * Baidu MapView. bind takes the root as mapContainer by cast and finds the other two by id,
 * throwing with the name of the first one absent. inflate builds the tree and hands it to bind.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.core.base.view.widget.ScrollInterceptLayout;
import com.baidu.mapapi.map.MapView;
import com.privovan.shunxin.R;

/**
 * View binding for R.layout.layout_air_map_container: the station map (its root, which keeps the page still while dragged) and the locate button.
 */
public final class LayoutAirMapContainerBinding implements ViewBinding {
  @NonNull
  private final ScrollInterceptLayout rootView;

  /**
   * The same object as rootView, taken by cast rather than looked up, so it can never be reported
   * missing.
   */
  @NonNull
  public final ScrollInterceptLayout mapContainer;

  @NonNull
  public final ImageView location;

  /**
   * The binding only finds this MapView and forwards none of its lifecycle calls; those stay with
   * the owner.
   */
  @NonNull
  public final MapView mapview;

  private LayoutAirMapContainerBinding(@NonNull ScrollInterceptLayout rootView, @NonNull ScrollInterceptLayout mapContainer, @NonNull ImageView location, @NonNull MapView mapview) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.location = location;
    this.mapview = mapview;
  }

  @Override
  @NonNull
  public ScrollInterceptLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAirMapContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAirMapContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_air_map_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The views by id; a missing one throws, naming its id. */
  @NonNull
  public static LayoutAirMapContainerBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      // Cast before any lookup: a root that is not a ScrollInterceptLayout throws
      // ClassCastException at once, before location and mapview are checked.
      ScrollInterceptLayout mapContainer = (ScrollInterceptLayout) rootView;
      id = R.id.location;
      ImageView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }
      id = R.id.mapview;
      MapView mapview = rootView.findViewById(id);
      if (mapview == null) {
        break missingId;
      }
      // rootView is cast again here, so the binding's root and mapContainer always refer to one
      // object.
      return new LayoutAirMapContainerBinding((ScrollInterceptLayout) rootView, mapContainer, location, mapview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
