/*
 * Holds typed references to the air ranking screen's ten views, in final fields under a
 * LinearLayout root. A caller gets an instance in one of two ways. Either inflate builds
 * R.layout.activity_air_rank and passes its root to bind, or the caller calls bind on a root it
 * already has. bind looks each view up once and throws before any binding exists if one is absent.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melrivik.thirdlibrary.widget.TitleBar;
import com.privovan.shunxin.R;

/**
 * View binding for R.layout.activity_air_rank, the national AQI ranking.
 */
public final class ActivityAirRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageSort;

  @NonNull
  public final LinearLayout left;

  @NonNull
  public final TextView leftAqi;

  @NonNull
  public final TextView leftName;

  @NonNull
  public final ListView lv;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final TextView rightAqi;

  @NonNull
  public final TextView rightName;

  @NonNull
  public final LinearLayout sort;

  @NonNull
  public final TitleBar title;

  private ActivityAirRankBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageSort, @NonNull LinearLayout left, @NonNull TextView leftAqi, @NonNull TextView leftName, @NonNull ListView lv, @NonNull LinearLayout right, @NonNull TextView rightAqi, @NonNull TextView rightName, @NonNull LinearLayout sort, @NonNull TitleBar title) {
    this.rootView = rootView;
    this.imageSort = imageSort;
    this.left = left;
    this.leftAqi = leftAqi;
    this.leftName = leftName;
    this.lv = lv;
    this.right = right;
    this.rightAqi = rightAqi;
    this.rightName = rightName;
    this.sort = sort;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind was given, which is the top of the inflated layout.
    return rootView;
  }

  @NonNull
  public static ActivityAirRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root gets no layout params from a container
    // and is not attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAirRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here even when the caller asks to attach. The parent only
    // supplies layout params, and the addView below does the attaching, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_air_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The views by id; a missing one throws, naming its id. */
  @NonNull
  public static ActivityAirRankBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the id being looked up. When a lookup fails and the break
    // leaves the block, id still names that view. The initial 0 is always overwritten before any
    // break.
    int id = 0;
    missingId: {
      id = R.id.image_sort;
      ImageView imageSort = rootView.findViewById(id);
      if (imageSort == null) {
        break missingId;
      }
      id = R.id.left;
      LinearLayout left = rootView.findViewById(id);
      if (left == null) {
        break missingId;
      }
      id = R.id.left_aqi;
      TextView leftAqi = rootView.findViewById(id);
      if (leftAqi == null) {
        break missingId;
      }
      id = R.id.left_name;
      TextView leftName = rootView.findViewById(id);
      if (leftName == null) {
        break missingId;
      }
      id = R.id.lv;
      ListView lv = rootView.findViewById(id);
      if (lv == null) {
        break missingId;
      }
      id = R.id.right;
      LinearLayout right = rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }
      id = R.id.right_aqi;
      TextView rightAqi = rootView.findViewById(id);
      if (rightAqi == null) {
        break missingId;
      }
      id = R.id.right_name;
      TextView rightName = rootView.findViewById(id);
      if (rightName == null) {
        break missingId;
      }
      id = R.id.sort;
      LinearLayout sort = rootView.findViewById(id);
      if (sort == null) {
        break missingId;
      }
      id = R.id.title;
      TitleBar title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The cast only holds when the layout's top element is a LinearLayout. Any other root type
      // ends in a ClassCastException even though every id was found.
      return new ActivityAirRankBinding((LinearLayout) rootView, imageSort, left, leftAqi, leftName, lv, right, rightAqi, rightName, sort, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full name in package:id/name form. A missing ListView therefore
    // yields a message ending in its id name, lv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
