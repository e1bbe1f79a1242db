/*
 * Binds layout_weather_fifday: a LinearLayout root with the title, the day-row container
 * ll_fif_days and the ShapeView fif_load_more. bind looks each one up by id and builds the binding
 * or throws, and both inflate overloads call it after inflating.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrivik.baselibray.wegdit.shapview.ShapeView;
import com.privovan.shunxin.R;

/**
 * Typed references to the views of layout_weather_fifday: the 15-day list under its title and its
 * expand/collapse button.
 */
public final class LayoutWeatherFifdayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFifTitle;

  @NonNull
  public final LinearLayout llFifDays;

  /**
   * Typed as the library's ShapeView, so the view under fif_load_more must be one or the lookup's
   * cast fails.
   */
  @NonNull
  public final ShapeView fifLoadMore;

  /**
   * Private, so only bind builds one, after all three lookups return non-null.
   */
  private LayoutWeatherFifdayBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFifTitle,
      @NonNull LinearLayout llFifDays, @NonNull ShapeView fifLoadMore) {
    this.rootView = rootView;
    this.tvFifTitle = tvFifTitle;
    this.llFifDays = llFifDays;
    this.fifLoadMore = fifLoadMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeatherFifdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherFifdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the return is this layout's root; the parent only
    // supplies layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_weather_fifday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherFifdayBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a failed lookup names it; the order is title, day
    // container, load-more button.
    int id;
    missingId: {
      id = R.id.tv_fif_title;
      TextView tvFifTitle = rootView.findViewById(id);
      if (tvFifTitle == null) {
        break missingId;
      }

      id = R.id.ll_fif_days;
      LinearLayout llFifDays = rootView.findViewById(id);
      if (llFifDays == null) {
        break missingId;
      }

      id = R.id.fif_load_more;
      ShapeView fifLoadMore = rootView.findViewById(id);
      if (fifLoadMore == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new LayoutWeatherFifdayBinding((LinearLayout) rootView, tvFifTitle, llFifDays, fifLoadMore);
    }
    // Gives a name such as com.privovan.shunxin:id/ll_fif_days for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
