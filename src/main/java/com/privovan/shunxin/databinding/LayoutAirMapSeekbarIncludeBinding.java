/*
 * Wraps layout_air_map_seekbar_include, whose FrameLayout root holds one AirMapSeekBar under id
 * seek_bar. inflate builds the tree, and bind finds that view or throws naming the id.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.privovan.shunxin.R;
import com.privovan.shunxin.weather.widget.AirMapSeekBar;

/**
 * View binding for R.layout.layout_air_map_seekbar_include: the AQI map's frame bar.
 */
public final class LayoutAirMapSeekbarIncludeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only located here; the binding sets nothing on it.
   */
  @NonNull
  public final AirMapSeekBar seekBar;

  private LayoutAirMapSeekbarIncludeBinding(@NonNull FrameLayout rootView, @NonNull AirMapSeekBar seekBar) {
    this.rootView = rootView;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAirMapSeekbarIncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the FrameLayout root rather than parent; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_air_map_seekbar_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The views by id; a missing one throws, naming its id. */
  @NonNull
  public static LayoutAirMapSeekbarIncludeBinding bind(@NonNull View rootView) {
    // With one view there is nothing to break out of, so the failure is thrown in place with the
    // id's resource name.
    int id = R.id.seek_bar;
    AirMapSeekBar seekBar = rootView.findViewById(id);
    if (seekBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast follows the lookup, so a root of another class throws ClassCastException only after
    // seek_bar was found.
    return new LayoutAirMapSeekbarIncludeBinding((FrameLayout) rootView, seekBar);
  }
}
