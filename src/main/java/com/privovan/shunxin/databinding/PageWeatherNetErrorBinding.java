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

import com.airbnb.lottie.LottieAnimationView;
import com.privovan.shunxin.R;

/**
 * References to the views of page_weather_net_error, the weather page's loading/error page. All of
 * them are non-null once bind returns.
 */
public final class PageWeatherNetErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnNetError;

  @NonNull
  public final LinearLayout errorResult;

  /**
   * The root itself. Included under another id (layout_error), the root takes that id, so it is
   * not looked up by its own.
   */
  @NonNull
  public final FrameLayout layoutErrorRoot;

  @NonNull
  public final LottieAnimationView loadingAnim;

  private PageWeatherNetErrorBinding(@NonNull FrameLayout rootView, @NonNull TextView btnNetError,
      @NonNull LinearLayout errorResult, @NonNull FrameLayout layoutErrorRoot,
      @NonNull LottieAnimationView loadingAnim) {
    this.rootView = rootView;
    this.btnNetError = btnNetError;
    this.errorResult = errorResult;
    this.layoutErrorRoot = layoutErrorRoot;
    this.loadingAnim = loadingAnim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWeatherNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWeatherNetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is this layout's root. The parent only supplies layout
    // params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.page_weather_net_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWeatherNetErrorBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so a failed lookup leaves it naming the first absent
    // view, checked in the order below.
    int id;
    missingId: {
      id = R.id.btn_net_error;
      TextView btnNetError = rootView.findViewById(id);
      if (btnNetError == null) {
        break missingId;
      }

      id = R.id.error_result;
      LinearLayout errorResult = rootView.findViewById(id);
      if (errorResult == null) {
        break missingId;
      }

      // The root is the view itself: no lookup, whatever id it carries.
      FrameLayout layoutErrorRoot = (FrameLayout) rootView;

      id = R.id.loading_anim;
      LottieAnimationView loadingAnim = rootView.findViewById(id);
      if (loadingAnim == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise the cast above throws ClassCastException.
      return new PageWeatherNetErrorBinding((FrameLayout) rootView, btnNetError, errorResult,
          layoutErrorRoot, loadingAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
