/*
 * Gives typed access to the views of the fragment_news layout: a FrameLayout container and a
 * status bar view. inflate builds the tree and hands it to bind. bind looks up both children and
 * either returns the holder or throws naming the missing id.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;
import com.privovan.shunxin.weather.widget.StatusBar;

public final class FragmentNewsBinding implements ViewBinding {
  /**
   * The root that getRoot returns, typed as LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout newsFramelayout;

  @NonNull
  public final StatusBar statusBarView;

  private FragmentNewsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout newsFramelayout, @NonNull StatusBar statusBarView) {
    this.rootView = rootView;
    this.newsFramelayout = newsFramelayout;
    this.statusBarView = statusBarView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The code adds the view itself afterwards, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this block with id unchanged, so the thrown message reports that id.
    missingId: {
      id = R.id.news_framelayout;
      FrameLayout newsFramelayout = rootView.findViewById(id);
      if (newsFramelayout == null) {
        break missingId;
      }

      // status_bar_view is resolved through the com.selritro.weather R class, unlike
      // news_framelayout.
      id = com.selritro.weather.R.id.status_bar_view;
      StatusBar statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      // rootView must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new FragmentNewsBinding((LinearLayoutCompat) rootView, newsFramelayout, statusBarView);
    }
    // The numeric id is turned back into its resource name only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
