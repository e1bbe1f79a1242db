/*
 * Binds the forty-day calendar fragment's layout to its single RecyclerView. The root may be of
 * any View type, because only one child is looked up.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

/** Holds the fragment_forty_calendar views: the grid of the 40 days. */
public final class FragmentFortyCalendarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvCalendar;

  private FragmentFortyCalendarBinding(@NonNull View rootView, @NonNull RecyclerView rvCalendar) {
    this.rootView = rootView;
    this.rvCalendar = rvCalendar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFortyCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so the parent only shapes layout params. With
    // attachToParent true, a non-null parent is needed for the addView below.
    View root = inflater.inflate(R.layout.fragment_forty_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFortyCalendarBinding bind(@NonNull View rootView) {
    // With one view to find, no labeled block or id variable is used: the check throws at once and
    // resolves R.id.rv_calendar to its full name for the message.
    RecyclerView rvCalendar = rootView.findViewById(R.id.rv_calendar);
    if (rvCalendar == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.rv_calendar)));
    }
    // rootView is kept uncast, so this bind accepts any root type as long as rv_calendar is
    // somewhere in its tree.
    return new FragmentFortyCalendarBinding(rootView, rvCalendar);
  }
}
