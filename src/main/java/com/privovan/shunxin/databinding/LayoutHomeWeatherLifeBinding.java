/*
 * Binds layout_home_weather_life: a LinearLayout root holding the title TextView and the
 * GridLayout gl_life. bind finds both by id and builds the binding, and the inflate overloads
 * inflate the layout first and then call bind.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

/**
 * Typed references to the views of layout_home_weather_life: the grid of life indices under its title.
 */
public final class LayoutHomeWeatherLifeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLifeTitle;

  @NonNull
  public final GridLayout glLife;

  /**
   * Private; only bind creates instances, after both lookups succeed.
   */
  private LayoutHomeWeatherLifeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLifeTitle, @NonNull GridLayout glLife) {
    this.rootView = rootView;
    this.tvLifeTitle = tvLifeTitle;
    this.glLife = glLife;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeWeatherLifeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeWeatherLifeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the result is the layout root; the parent, used only for
    // layout params, must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_home_weather_life, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeWeatherLifeBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so on failure it names the view not found, title first, then
    // gl_life.
    int id;
    missingId: {
      id = R.id.tv_life_title;
      TextView tvLifeTitle = rootView.findViewById(id);
      if (tvLifeTitle == null) {
        break missingId;
      }

      id = R.id.gl_life;
      // The found view is cast to GridLayout on assignment, so a view of another type under
      // gl_life throws ClassCastException here.
      GridLayout glLife = rootView.findViewById(id);
      if (glLife == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new LayoutHomeWeatherLifeBinding((LinearLayout) rootView, tvLifeTitle, glLife);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
