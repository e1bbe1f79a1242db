/*
 * Binds layout_rain_map_chart_view_include, a FrameLayout root around one RainMapChartView. The
 * inflate overloads inflate the layout and pass its root to bind, which finds the chart by id.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.privovan.shunxin.R;
import com.selritro.weather.weather.widget.chart.RainMapChartView;

/**
 * View binding for R.layout.layout_rain_map_chart_view_include: the 2-hour rain chart.
 */
public final class LayoutRainMapChartViewIncludeBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final RainMapChartView chart;

  /**
   * Private; instances come only from bind, with the chart found.
   */
  private LayoutRainMapChartViewIncludeBinding(@NonNull android.widget.FrameLayout rootView, @NonNull RainMapChartView chart) {
    this.rootView = rootView;
    this.chart = chart;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRainMapChartViewIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRainMapChartViewIncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root; the parent gives
    // layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_rain_map_chart_view_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The views by id; a missing one throws, naming its id. */
  @NonNull
  public static LayoutRainMapChartViewIncludeBinding bind(@NonNull View rootView) {
    // The 0 is overwritten before the one lookup, so the throw can only name R.id.chart.
    int id = 0;
    missingId: {
      id = R.id.chart;
      RainMapChartView chart = rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a FrameLayout.
      return new LayoutRainMapChartViewIncludeBinding((android.widget.FrameLayout) rootView, chart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
