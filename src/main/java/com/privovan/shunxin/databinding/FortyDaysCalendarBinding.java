/*
 * Gives typed access to the views of the forty_days_calendar layout: a line image, three dot
 * images, a date row, a title text and a calendar ViewPager. Both inflate overloads build the tree
 * and pass it to bind. bind looks up each required child in a fixed order and returns a holder
 * whose public fields reach those children directly.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.privovan.shunxin.R;

public final class FortyDaysCalendarBinding implements ViewBinding {
  /**
   * Same object as the public root field; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imLine;

  @NonNull
  public final ImageView imgDotOne;

  @NonNull
  public final ImageView imgDotThree;

  @NonNull
  public final ImageView imgDotTwo;

  @NonNull
  public final LinearLayout linDate;

  /**
   * Not a child lookup: bind casts the passed root view itself into this field.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpCalender;

  private FortyDaysCalendarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imLine,
      @NonNull ImageView imgDotOne, @NonNull ImageView imgDotThree, @NonNull ImageView imgDotTwo,
      @NonNull LinearLayout linDate, @NonNull RelativeLayout root, @NonNull TextView tvTitle,
      @NonNull ViewPager vpCalender) {
    this.rootView = rootView;
    this.imLine = imLine;
    this.imgDotOne = imgDotOne;
    this.imgDotThree = imgDotThree;
    this.imgDotTwo = imgDotTwo;
    this.linDate = linDate;
    this.root = root;
    this.tvTitle = tvTitle;
    this.vpCalender = vpCalender;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FortyDaysCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FortyDaysCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, even when attachToParent is true; parent only supplies matching
    // layout params. The add happens below, so a true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.forty_days_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FortyDaysCalendarBinding bind(@NonNull View rootView) {
    int id;
    // On each failed lookup, control breaks out with id still holding the id just tried, so the
    // message names the first missing view in this order.
    missingId: {
      id = R.id.im_line;
      ImageView imLine = rootView.findViewById(id);
      if (imLine == null) {
        break missingId;
      }

      id = R.id.img_dot_one;
      ImageView imgDotOne = rootView.findViewById(id);
      if (imgDotOne == null) {
        break missingId;
      }

      id = R.id.img_dot_three;
      ImageView imgDotThree = rootView.findViewById(id);
      if (imgDotThree == null) {
        break missingId;
      }

      id = R.id.img_dot_two;
      ImageView imgDotTwo = rootView.findViewById(id);
      if (imgDotTwo == null) {
        break missingId;
      }

      id = R.id.lin_date;
      LinearLayout linDate = rootView.findViewById(id);
      if (linDate == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout, before any later
      // lookup runs.
      RelativeLayout root = (RelativeLayout) rootView;

      // This id comes from the com.selritro.weather R class rather than this module's R.
      id = com.selritro.weather.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_calender;
      ViewPager vpCalender = rootView.findViewById(id);
      if (vpCalender == null) {
        break missingId;
      }

      return new FortyDaysCalendarBinding((RelativeLayout) rootView, imLine, imgDotOne, imgDotThree,
          imgDotTwo, linDate, root, tvTitle, vpCalender);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
