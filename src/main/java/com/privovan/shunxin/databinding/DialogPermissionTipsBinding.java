/*
 * Binds the dialog_permission_tips layout, which has a LinearLayout root, to twelve typed final
 * fields so callers can change its images and texts directly. Either inflate overload produces the
 * root view and passes it to bind. bind resolves all twelve IDs before calling the private
 * constructor, or throws an exception naming the first ID it could not find.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

public final class DialogPermissionTipsBinding implements ViewBinding {
  /**
   * Holds the view bind searched, narrowed to LinearLayout. Callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPermissionLocationTip;

  @NonNull
  public final ImageView ivPermissionStorageTip;

  @NonNull
  public final ImageView ivPermissionTip;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llStorage;

  @NonNull
  public final TextView tvPermissionLocationTipDesc;

  @NonNull
  public final TextView tvPermissionLocationTipTitle;

  @NonNull
  public final TextView tvPermissionStorageTipDesc;

  @NonNull
  public final TextView tvPermissionStorageTipTitle;

  @NonNull
  public final TextView tvPermissionTipDesc;

  @NonNull
  public final TextView tvPermissionTipTitle;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so none of these
   * fields can be null.
   */
  private DialogPermissionTipsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPermissionLocationTip, @NonNull ImageView ivPermissionStorageTip,
      @NonNull ImageView ivPermissionTip, @NonNull LinearLayout llLocation,
      @NonNull LinearLayout llPhone, @NonNull LinearLayout llStorage,
      @NonNull TextView tvPermissionLocationTipDesc,
      @NonNull TextView tvPermissionLocationTipTitle,
      @NonNull TextView tvPermissionStorageTipDesc,
      @NonNull TextView tvPermissionStorageTipTitle, @NonNull TextView tvPermissionTipDesc,
      @NonNull TextView tvPermissionTipTitle) {
    this.rootView = rootView;
    this.ivPermissionLocationTip = ivPermissionLocationTip;
    this.ivPermissionStorageTip = ivPermissionStorageTip;
    this.ivPermissionTip = ivPermissionTip;
    this.llLocation = llLocation;
    this.llPhone = llPhone;
    this.llStorage = llStorage;
    this.tvPermissionLocationTipDesc = tvPermissionLocationTipDesc;
    this.tvPermissionLocationTipTitle = tvPermissionLocationTipTitle;
    this.tvPermissionStorageTipDesc = tvPermissionStorageTipDesc;
    this.tvPermissionStorageTipTitle = tvPermissionStorageTipTitle;
    this.tvPermissionTipDesc = tvPermissionTipDesc;
    this.tvPermissionTipTitle = tvPermissionTipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Dropping the parent means the root's layout_ attributes are not applied. Use the
    // three-argument overload when the view will go into a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater whatever attachToParent says, so root is always the layout's
    // own top view. A non-null parent only shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_permission_tips, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it still names the failing ID. Order matters:
    // if several views are missing, only the first one in this sequence is reported.
    missingId: {
      id = R.id.iv_permission_location_tip;
      // The generic findViewById casts on assignment, so a view with this ID but a different class
      // throws ClassCastException here rather than failing the null check.
      ImageView ivPermissionLocationTip = rootView.findViewById(id);
      if (ivPermissionLocationTip == null) {
        break missingId;
      }

      id = R.id.iv_permission_storage_tip;
      ImageView ivPermissionStorageTip = rootView.findViewById(id);
      if (ivPermissionStorageTip == null) {
        break missingId;
      }

      id = R.id.iv_permission_tip;
      ImageView ivPermissionTip = rootView.findViewById(id);
      if (ivPermissionTip == null) {
        break missingId;
      }

      id = R.id.ll_location;
      LinearLayout llLocation = rootView.findViewById(id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = rootView.findViewById(id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_storage;
      LinearLayout llStorage = rootView.findViewById(id);
      if (llStorage == null) {
        break missingId;
      }

      id = R.id.tv_permission_location_tip_desc;
      TextView tvPermissionLocationTipDesc = rootView.findViewById(id);
      if (tvPermissionLocationTipDesc == null) {
        break missingId;
      }

      id = R.id.tv_permission_location_tip_title;
      TextView tvPermissionLocationTipTitle = rootView.findViewById(id);
      if (tvPermissionLocationTipTitle == null) {
        break missingId;
      }

      id = R.id.tv_permission_storage_tip_desc;
      TextView tvPermissionStorageTipDesc = rootView.findViewById(id);
      if (tvPermissionStorageTipDesc == null) {
        break missingId;
      }

      id = R.id.tv_permission_storage_tip_title;
      TextView tvPermissionStorageTipTitle = rootView.findViewById(id);
      if (tvPermissionStorageTipTitle == null) {
        break missingId;
      }

      id = R.id.tv_permission_tip_desc;
      TextView tvPermissionTipDesc = rootView.findViewById(id);
      if (tvPermissionTipDesc == null) {
        break missingId;
      }

      id = R.id.tv_permission_tip_title;
      TextView tvPermissionTipTitle = rootView.findViewById(id);
      if (tvPermissionTipTitle == null) {
        break missingId;
      }

      // Reached only after all twelve lookups pass. The cast requires the layout's top element to
      // be a LinearLayout.
      return new DialogPermissionTipsBinding((LinearLayout) rootView, ivPermissionLocationTip,
          ivPermissionStorageTip, ivPermissionTip, llLocation, llPhone, llStorage,
          tvPermissionLocationTipDesc, tvPermissionLocationTipTitle, tvPermissionStorageTipDesc,
          tvPermissionStorageTipTitle, tvPermissionTipDesc, tvPermissionTipTitle);
    }
    // Turns the numeric id into its full resource name for the message, so the exception says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
