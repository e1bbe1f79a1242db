/*
 * Binds the two TextViews of one item_weather_life row under a LinearLayout root. inflate hands
 * the new tree to bind, which throws naming the first absent id or builds the binding.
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

import com.privovan.shunxin.R;

/**
 * Typed references to the views of item_weather_life: one life index: its name and advice.
 */
public final class ItemWeatherLifeBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLifeName;

  @NonNull
  public final TextView tvLifeDesc;

  private ItemWeatherLifeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLifeName, @NonNull TextView tvLifeDesc) {
    this.rootView = rootView;
    this.tvLifeName = tvLifeName;
    this.tvLifeDesc = tvLifeDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherLifeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherLifeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the row root as the result; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_weather_life, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherLifeBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the return and reaches the throw with id set to the failed lookup, for
    // example tv_life_desc when only the second view is absent.
    missingId: {
      id = R.id.tv_life_name;
      TextView tvLifeName = rootView.findViewById(id);
      if (tvLifeName == null) {
        break missingId;
      }

      id = R.id.tv_life_desc;
      TextView tvLifeDesc = rootView.findViewById(id);
      if (tvLifeDesc == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root class throws ClassCastException only after both
      // ids were found.
      return new ItemWeatherLifeBinding((LinearLayout) rootView, tvLifeName, tvLifeDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
