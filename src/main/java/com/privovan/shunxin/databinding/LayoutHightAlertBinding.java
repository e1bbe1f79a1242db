/*
 * Binds four views of layout_hight_alert, two LinearLayouts and two TextViews, under a FrameLayout
 * root. Both inflate overloads end in bind, which checks the ids in order, throws naming the first
 * absent one, and otherwise builds the binding.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

/**
 * Typed references to the views of layout_hight_alert: the current warning on the left, the next on the right.
 */
public final class LayoutHightAlertBinding implements ViewBinding {
  /**
   * Typed FrameLayout because bind casts the root to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  private LayoutHightAlertBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llLeft, @NonNull LinearLayout llRight, @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.llLeft = llLeft;
    this.llRight = llRight;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHightAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the inflater drops the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHightAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout's own root, not parent; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_hight_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHightAlertBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order ll_left, ll_right, tv1, tv2. A break leaves id at the failed
    // one, so with both TextViews absent the message names only tv1.
    missingId: {
      id = R.id.ll_left;
      LinearLayout llLeft = rootView.findViewById(id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = rootView.findViewById(id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      // The root cast is last, so a root that is not a FrameLayout throws ClassCastException only
      // after all four ids were found.
      return new LayoutHightAlertBinding((FrameLayout) rootView, llLeft, llRight, tv1, tv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
