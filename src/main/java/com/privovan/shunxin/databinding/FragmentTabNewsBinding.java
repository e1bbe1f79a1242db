/*
 * Gives typed access to the views of the fragment_tab_news layout: a loading view, a status bar
 * and a FrameLayout container. inflate builds the tree and passes it to bind. bind checks the
 * three children in order and throws naming the first one it cannot find.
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

import com.melrivik.baselibrary.widget.LoadingView;
import com.privovan.shunxin.R;
import com.privovan.shunxin.weather.widget.StatusBar;

public final class FragmentTabNewsBinding implements ViewBinding {
  /**
   * The root returned by getRoot, typed as LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final StatusBar statusBarView;

  @NonNull
  public final FrameLayout tabNewsFramelayout;

  private FragmentTabNewsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LoadingView loading, @NonNull StatusBar statusBarView,
      @NonNull FrameLayout tabNewsFramelayout) {
    this.rootView = rootView;
    this.loading = loading;
    this.statusBarView = statusBarView;
    this.tabNewsFramelayout = tabNewsFramelayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is left detached and its XML layout params are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below, never by the inflater. A true flag with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_tab_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabNewsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order loading, status bar, container. id keeps the last one tried, so
    // only the first absent view is reported.
    missingId: {
      id = R.id.loading;
      LoadingView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      // Unlike the other two ids, this one is taken from the R class of another package.
      id = com.selritro.weather.R.id.status_bar_view;
      StatusBar statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tab_news_framelayout;
      FrameLayout tabNewsFramelayout = rootView.findViewById(id);
      if (tabNewsFramelayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new FragmentTabNewsBinding((LinearLayoutCompat) rootView, loading, statusBarView,
          tabNewsFramelayout);
    }
    // getResourceName gives the package:type/entry form of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
