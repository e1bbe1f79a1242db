/*
 * Wraps the calendar fragment's layout, whose root FrameLayout itself serves as the calendar
 * frame. No child lookup takes place.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

/** Binding for fragment_calendar_weather: the frame that holds the month calendar. */
public final class FragmentCalendarWeatherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout calendarFrame;

  private FragmentCalendarWeatherBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout calendarFrame) {
    this.rootView = rootView;
    this.calendarFrame = calendarFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument inflate exists here, so callers always pass a parent, possibly null,
    // and an attach flag.
    View root = inflater.inflate(R.layout.fragment_calendar_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarWeatherBinding bind(@NonNull View rootView) {
    // No findViewById is needed: the root is cast once and stored as both rootView and
    // calendarFrame, so the two fields are the same object. Only a non-FrameLayout root fails,
    // with a ClassCastException.
    FrameLayout calendarFrame = (FrameLayout) rootView;
    return new FragmentCalendarWeatherBinding(calendarFrame, calendarFrame);
  }
}
