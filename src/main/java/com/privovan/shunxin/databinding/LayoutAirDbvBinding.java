/*
 * Wraps the layout_air_dbv layout, whose FrameLayout root holds one BaseAirBoardView under id dbv.
 * inflate builds the tree, and bind finds that view or throws with the id's name if it is absent.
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
import common.ui.widget.view.base.BaseAirBoardView;

/**
 * View binding for R.layout.layout_air_dbv: the AQI dial.
 */
public final class LayoutAirDbvBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * Only located here; the binding sets no value on it, so what it shows is up to the caller.
   */
  @NonNull
  public final BaseAirBoardView dbv;

  private LayoutAirDbvBinding(@NonNull android.widget.FrameLayout rootView, @NonNull BaseAirBoardView dbv) {
    this.rootView = rootView;
    this.dbv = dbv;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAirDbvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAirDbvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the FrameLayout root, not parent, is what bind receives; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_air_dbv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The views by id; a missing one throws, naming its id. */
  @NonNull
  public static LayoutAirDbvBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      id = R.id.dbv;
      BaseAirBoardView dbv = rootView.findViewById(id);
      if (dbv == null) {
        break missingId;
      }
      // The cast runs after the lookup, so a root that is not a FrameLayout throws
      // ClassCastException rather than the missing-view exception.
      return new LayoutAirDbvBinding((android.widget.FrameLayout) rootView, dbv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
