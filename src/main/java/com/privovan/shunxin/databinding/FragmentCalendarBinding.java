/*
 * Gives typed access to the views of the fragment_calendar layout: an ad view, a calendar view and
 * a toolbar. inflate builds the tree and hands it to bind. bind finds each child by id and either
 * returns the holder or throws naming the missing id.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weather.xinqing.widget.calendar.XqCalendarToolBar;
import com.privovan.shunxin.R;
import com.privovan.shunxin.ad.widget.B2PictureAdMaterialView;
import com.privovan.shunxin.calendar.wegdit.CalendarView;

public final class FragmentCalendarBinding implements ViewBinding {
  /**
   * The root view that getRoot returns, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final B2PictureAdMaterialView advCalendar;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final XqCalendarToolBar toolBar;

  private FragmentCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull B2PictureAdMaterialView advCalendar, @NonNull CalendarView calendarView,
      @NonNull XqCalendarToolBar toolBar) {
    this.rootView = rootView;
    this.advCalendar = advCalendar;
    this.calendarView = calendarView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment leaves the XML root's layout params unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it; attaching is done
    // separately by addView. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.adv_calendar;
      B2PictureAdMaterialView advCalendar = rootView.findViewById(id);
      if (advCalendar == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      XqCalendarToolBar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even after all three
      // lookups succeeded.
      return new FragmentCalendarBinding((LinearLayout) rootView, advCalendar, calendarView,
          toolBar);
    }
    // The resource name is looked up only on failure, to build a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
