/*
 * Binds the views of the item_calendar layout, whose root is a LinearLayout, into public final
 * fields. inflate inflates the layout and hands the root to bind. bind looks up each id in order,
 * two from this module's R and the rest from com.selritro.weather.R. It constructs the binding
 * only when all are found, and otherwise throws with the missing id's name.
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

import com.melrivik.thirdlibrary.widget.shapview.ShapeRelativeLayout;
import com.necer.calendar.MonthCalendar;
import com.privovan.shunxin.R;
import com.selritro.weather.calendar.wegdit.LunarTextView;
import com.privovan.shunxin.calendar.wegdit.SolarTermsTextView;

public final class ItemCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llCalendarOne;

  @NonNull
  public final LinearLayout llYiji;

  @NonNull
  public final MonthCalendar mcCalendar;

  @NonNull
  public final ShapeRelativeLayout srlCalendar;

  @NonNull
  public final TextView tvCalendarDate;

  @NonNull
  public final TextView tvCalendarGz;

  @NonNull
  public final LunarTextView tvCalendarLunar;

  @NonNull
  public final TextView tvJi;

  @NonNull
  public final SolarTermsTextView tvSolarTerm;

  @NonNull
  public final TextView tvYi;

  /**
   * Private, so only bind calls it, after confirming that each view is non-null. Several
   * parameters share the TextView and LinearLayout types, so the arguments must stay in this order
   * or fields would silently swap.
   */
  private ItemCalendarBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull LinearLayout llCalendarOne, @NonNull LinearLayout llYiji,
      @NonNull MonthCalendar mcCalendar, @NonNull ShapeRelativeLayout srlCalendar,
      @NonNull TextView tvCalendarDate, @NonNull TextView tvCalendarGz,
      @NonNull LunarTextView tvCalendarLunar, @NonNull TextView tvJi,
      @NonNull SolarTermsTextView tvSolarTerm, @NonNull TextView tvYi) {
    this.rootView = rootView;
    this.line = line;
    this.llCalendarOne = llCalendarOne;
    this.llYiji = llYiji;
    this.mcCalendar = mcCalendar;
    this.srlCalendar = srlCalendar;
    this.tvCalendarDate = tvCalendarDate;
    this.tvCalendarGz = tvCalendarGz;
    this.tvCalendarLunar = tvCalendarLunar;
    this.tvJi = tvJi;
    this.tvSolarTerm = tvSolarTerm;
    this.tvYi = tvYi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // line is typed as plain View, so a view of any widget class with this id is accepted.
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_calendar_one;
      LinearLayout llCalendarOne = rootView.findViewById(id);
      if (llCalendarOne == null) {
        break missingId;
      }

      // From here on, ids come from com.selritro.weather.R, not this module's R. Each must equal
      // the id used in the item_calendar layout, or findViewById returns null and bind() throws.
      id = com.selritro.weather.R.id.ll_yiji;
      LinearLayout llYiji = rootView.findViewById(id);
      if (llYiji == null) {
        break missingId;
      }

      id = com.selritro.weather.R.id.mc_calendar;
      // Assigning to MonthCalendar casts the result, so a view with this id but another class
      // throws ClassCastException instead of the missing-id error.
      MonthCalendar mcCalendar = rootView.findViewById(id);
      if (mcCalendar == null) {
        break missingId;
      }

      id = com.selritro.weather.R.id.srl_calendar;
      ShapeRelativeLayout srlCalendar = rootView.findViewById(id);
      if (srlCalendar == null) {
        break missingId;
      }

      id = com.selritro.weather.R.id.tv_calendar_date;
      TextView tvCalendarDate = rootView.findViewById(id);
      if (tvCalendarDate == null) {
        break missingId;
      }

      id = com.selritro.weather.R.id.tv_calendar_gz;
      TextView tvCalendarGz = rootView.findViewById(id);
      if (tvCalendarGz == null) {
        break missingId;
      }

      id = com.selritro.weather.R.id.tv_calendar_lunar;
      LunarTextView tvCalendarLunar = rootView.findViewById(id);
      if (tvCalendarLunar == null) {
        break missingId;
      }

      id = com.selritro.weather.R.id.tv_ji;
      TextView tvJi = rootView.findViewById(id);
      if (tvJi == null) {
        break missingId;
      }

      id = com.selritro.weather.R.id.tv_solar_term;
      SolarTermsTextView tvSolarTerm = rootView.findViewById(id);
      if (tvSolarTerm == null) {
        break missingId;
      }

      id = com.selritro.weather.R.id.tv_yi;
      TextView tvYi = rootView.findViewById(id);
      if (tvYi == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; rootView must itself be a LinearLayout, or
      // this cast throws.
      return new ItemCalendarBinding((LinearLayout) rootView, line, llCalendarOne, llYiji,
          mcCalendar, srlCalendar, tvCalendarDate, tvCalendarGz, tvCalendarLunar, tvJi, tvSolarTerm,
          tvYi);
    }
    // The reported name comes from whichever R the failing id was read from, so a missing tv_yi
    // yields a name ending in id/tv_yi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
