/*
 * Binds the dialog_request_location_permission layout, which has a FrameLayout root, to four typed
 * fields. inflate produces the root, and bind must find every ID before the private constructor
 * runs, otherwise it throws with the missing resource's name.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrivik.baselibray.wegdit.shapview.ShapeView;
import com.privovan.shunxin.R;

public final class DialogRequestLocationPermissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as ShapeView despite the tv prefix. The tv_Agree view in the layout must therefore be a
   * ShapeView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeView tvAgree;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogRequestLocationPermissionBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeView tvAgree, @NonNull TextView tvCancel, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAgree = tvAgree;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root as FrameLayout, the type bind cast it to.
    return rootView;
  }

  @NonNull
  public static DialogRequestLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so root is the layout's top view. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_request_location_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestLocationPermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves the failing ID in id for the message, and the
    // first missing view in this order is the one named.
    missingId: {
      id = R.id.tv_Agree;
      ShapeView tvAgree = rootView.findViewById(id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // This ID comes from com.selritro.weather.R, not this app's R. The layout's title view must
      // carry that ID, or the lookup returns null.
      id = com.selritro.weather.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when all four lookups succeed, and assumes the layout's root is a FrameLayout.
      return new DialogRequestLocationPermissionBinding((FrameLayout) rootView, tvAgree, tvCancel,
          tvContent, tvTitle);
    }
    // Converts the numeric id into a package:type/entry resource name so the exception names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
