/*
 * Gathers the toolbox fragment's twelve views into final fields under a LinearLayout root. Callers
 * reach it through either inflate overload, both of which end in bind, or by calling bind on a
 * root they inflated themselves. bind walks the ids in field order and stops at the first missing
 * one. The binding therefore only exists when the list, the widget view, each settings row and the
 * ad view are all in the layout.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;
import com.privovan.shunxin.weather.widget.DesktopWidgetView;
import com.selritro.weather.weather.ad.widget.BigPictureMaterialViewInfo;

/** Binding for fragment_toolbox (ToolboxFragment): the views the fragment uses. */
public final class FragmentToolboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout title;

  @NonNull
  public final RecyclerView rvToolbox;

  @NonNull
  public final DesktopWidgetView desktopWidget;

  @NonNull
  public final LinearLayout llWidgetGuide;

  @NonNull
  public final RelativeLayout relVersionCheck;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final RelativeLayout relReportInfo;

  @NonNull
  public final RelativeLayout relContactUs;

  @NonNull
  public final RelativeLayout relAboutUs;

  @NonNull
  public final RelativeLayout relAdSet;

  @NonNull
  public final RelativeLayout relAboutSetting;

  @NonNull
  public final BigPictureMaterialViewInfo advSetting;

  private FragmentToolboxBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout title, @NonNull RecyclerView rvToolbox, @NonNull DesktopWidgetView desktopWidget, @NonNull LinearLayout llWidgetGuide, @NonNull RelativeLayout relVersionCheck, @NonNull TextView tvVersionName, @NonNull RelativeLayout relReportInfo, @NonNull RelativeLayout relContactUs, @NonNull RelativeLayout relAboutUs, @NonNull RelativeLayout relAdSet, @NonNull RelativeLayout relAboutSetting, @NonNull BigPictureMaterialViewInfo advSetting) {
    this.rootView = rootView;
    this.title = title;
    this.rvToolbox = rvToolbox;
    this.desktopWidget = desktopWidget;
    this.llWidgetGuide = llWidgetGuide;
    this.relVersionCheck = relVersionCheck;
    this.tvVersionName = tvVersionName;
    this.relReportInfo = relReportInfo;
    this.relContactUs = relContactUs;
    this.relAboutUs = relAboutUs;
    this.relAdSet = relAdSet;
    this.relAboutSetting = relAboutSetting;
    this.advSetting = advSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind. Every other field is a view inside it.
    return rootView;
  }

  @NonNull
  public static FragmentToolboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is applied by the addView below, not by the inflater. A true flag therefore
    // needs a non-null parent, while false keeps the parent only as a source of layout params.
    View root = inflater.inflate(R.layout.fragment_toolbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolboxBinding bind(@NonNull View rootView) {
    // Every break follows an assignment to id, so Java's definite-assignment check allows it to
    // start unassigned and still be read after the block.
    int id;
    missingId: {
      id = R.id.title;
      // findViewById is generic, so the assignment casts to FrameLayout. A view of another class
      // under R.id.title throws ClassCastException here rather than breaking out of the block.
      FrameLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.rv_toolbox;
      RecyclerView rvToolbox = rootView.findViewById(id);
      if (rvToolbox == null) {
        break missingId;
      }

      id = R.id.desktop_widget;
      // The lookup creates nothing. It returns the DesktopWidgetView instance that inflating the
      // layout already built.
      DesktopWidgetView desktopWidget = rootView.findViewById(id);
      if (desktopWidget == null) {
        break missingId;
      }

      id = R.id.ll_widget_guide;
      LinearLayout llWidgetGuide = rootView.findViewById(id);
      if (llWidgetGuide == null) {
        break missingId;
      }

      id = R.id.rel_version_check;
      RelativeLayout relVersionCheck = rootView.findViewById(id);
      if (relVersionCheck == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = rootView.findViewById(id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.rel_report_info;
      RelativeLayout relReportInfo = rootView.findViewById(id);
      if (relReportInfo == null) {
        break missingId;
      }

      id = R.id.rel_contact_us;
      RelativeLayout relContactUs = rootView.findViewById(id);
      if (relContactUs == null) {
        break missingId;
      }

      id = R.id.rel_about_us;
      RelativeLayout relAboutUs = rootView.findViewById(id);
      if (relAboutUs == null) {
        break missingId;
      }

      id = R.id.rel_ad_set;
      RelativeLayout relAdSet = rootView.findViewById(id);
      if (relAdSet == null) {
        break missingId;
      }

      id = R.id.rel_about_setting;
      RelativeLayout relAboutSetting = rootView.findViewById(id);
      if (relAboutSetting == null) {
        break missingId;
      }

      id = R.id.adv_setting;
      BigPictureMaterialViewInfo advSetting = rootView.findViewById(id);
      if (advSetting == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; another type throws
      // ClassCastException after all twelve lookups succeed.
      return new FragmentToolboxBinding((LinearLayout) rootView, title, rvToolbox, desktopWidget, llWidgetGuide, relVersionCheck, tvVersionName, relReportInfo, relContactUs, relAboutUs, relAdSet, relAboutSetting, advSetting);
    }
    // Only the first gap in check order is named. If rel_ad_set and adv_setting are both absent,
    // the message names rel_ad_set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
