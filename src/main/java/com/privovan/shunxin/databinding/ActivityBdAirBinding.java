/*
 * Collects the air detail screen's sixteen views and nested bindings under a LinearLayout root.
 * inflate builds activity_bd_air unattached and passes the root to bind. bind finds each plain
 * view by id. For the three included layouts, bind finds the include's root and hands it to that
 * layout's bind, so the dial, map and list are reached through dbvInclude, layoutMapContainer and
 * layoutScrollList. Views are checked in a fixed order, and the first absent one stops the whole
 * bind.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.melrivik.baselibray.wegdit.shapview.ShapeLinearLayout;
import com.melrivik.thirdlibrary.widget.TitleBar;
import com.privovan.shunxin.R;
import com.selritro.weather.weather.ad.widget.BigPictureMaterialViewInfo;
import com.selritro.weather.weather.widget.ScrollGridView;

/**
 * View binding for R.layout.activity_bd_air, the Baidu-map air page; the dial, map and station list are included layouts with bindings of their own.
 */
public final class ActivityBdAirBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BigPictureMaterialViewInfo advMaterialView;

  @NonNull
  public final TextView airDes;

  @NonNull
  public final ShapeLinearLayout bgAir;

  @NonNull
  public final LayoutAirDbvBinding dbvInclude;

  @NonNull
  public final ScrollGridView gv;

  @NonNull
  public final LayoutAirMapContainerBinding layoutMapContainer;

  @NonNull
  public final LayoutAirScrollListBinding layoutScrollList;

  @NonNull
  public final LinearLayout llAirList;

  @NonNull
  public final LinearLayout llAirRank;

  @NonNull
  public final LinearLayout llMap;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView rankAll;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scorll;

  @NonNull
  public final TextView time;

  @NonNull
  public final TitleBar title;

  private ActivityBdAirBinding(@NonNull LinearLayout rootView, @NonNull BigPictureMaterialViewInfo advMaterialView, @NonNull TextView airDes, @NonNull ShapeLinearLayout bgAir, @NonNull LayoutAirDbvBinding dbvInclude, @NonNull ScrollGridView gv, @NonNull LayoutAirMapContainerBinding layoutMapContainer, @NonNull LayoutAirScrollListBinding layoutScrollList, @NonNull LinearLayout llAirList, @NonNull LinearLayout llAirRank, @NonNull LinearLayout llMap, @NonNull TextView rank, @NonNull TextView rankAll, @NonNull RecyclerView recyclerView, @NonNull ScrollView scorll, @NonNull TextView time, @NonNull TitleBar title) {
    this.rootView = rootView;
    this.advMaterialView = advMaterialView;
    this.airDes = airDes;
    this.bgAir = bgAir;
    this.dbvInclude = dbvInclude;
    this.gv = gv;
    this.layoutMapContainer = layoutMapContainer;
    this.layoutScrollList = layoutScrollList;
    this.llAirList = llAirList;
    this.llAirRank = llAirRank;
    this.llMap = llMap;
    this.rank = rank;
    this.rankAll = rankAll;
    this.recyclerView = recyclerView;
    this.scorll = scorll;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root field is private and read only through this override of ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static ActivityBdAirBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: no parent and no attaching, so the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBdAirBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here whatever the caller asks. The parent only shapes the
    // root's layout params, and the addView below does the attaching, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_bd_air, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The views by id; a missing one throws, naming its id. */
  @NonNull
  public static ActivityBdAirBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so after a break it holds the id that failed. The
    // starting 0 never reaches getResourceName.
    int id = 0;
    missingId: {
      id = R.id.adv_material_view;
      BigPictureMaterialViewInfo advMaterialView = rootView.findViewById(id);
      if (advMaterialView == null) {
        break missingId;
      }
      id = R.id.air_des;
      TextView airDes = rootView.findViewById(id);
      if (airDes == null) {
        break missingId;
      }
      id = R.id.bg_air;
      ShapeLinearLayout bgAir = rootView.findViewById(id);
      if (bgAir == null) {
        break missingId;
      }
      id = R.id.dbv_include;
      // An include's id is carried by the included layout's root. This lookup therefore returns
      // that root as a plain View, not a typed widget.
      View dbvIncludeView = rootView.findViewById(id);
      if (dbvIncludeView == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the next id is checked.
      // Ids inside the include are resolved only within dbvIncludeView's subtree.
      LayoutAirDbvBinding dbvInclude = LayoutAirDbvBinding.bind(dbvIncludeView);
      id = R.id.gv;
      ScrollGridView gv = rootView.findViewById(id);
      if (gv == null) {
        break missingId;
      }
      id = R.id.layout_map_container;
      View layoutMapContainerView = rootView.findViewById(id);
      if (layoutMapContainerView == null) {
        break missingId;
      }
      // Same two steps as the dial: find the include's root by its include id, then bind it with
      // the map container's own binding.
      LayoutAirMapContainerBinding layoutMapContainer = LayoutAirMapContainerBinding.bind(layoutMapContainerView);
      id = R.id.layout_scroll_list;
      View layoutScrollListView = rootView.findViewById(id);
      if (layoutScrollListView == null) {
        break missingId;
      }
      // The scroll list's nested binding is made last of the three, so a missing include later in
      // the order is still reported by the outer check.
      LayoutAirScrollListBinding layoutScrollList = LayoutAirScrollListBinding.bind(layoutScrollListView);
      id = R.id.ll_air_list;
      LinearLayout llAirList = rootView.findViewById(id);
      if (llAirList == null) {
        break missingId;
      }
      id = R.id.ll_air_rank;
      LinearLayout llAirRank = rootView.findViewById(id);
      if (llAirRank == null) {
        break missingId;
      }
      id = R.id.ll_map;
      LinearLayout llMap = rootView.findViewById(id);
      if (llMap == null) {
        break missingId;
      }
      id = R.id.rank;
      TextView rank = rootView.findViewById(id);
      if (rank == null) {
        break missingId;
      }
      id = R.id.rank_all;
      TextView rankAll = rootView.findViewById(id);
      if (rankAll == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.scorll;
      // The field keeps the layout id's spelling, scorll, because the binding field name follows
      // the id.
      ScrollView scorll = rootView.findViewById(id);
      if (scorll == null) {
        break missingId;
      }
      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }
      id = R.id.title;
      TitleBar title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The cast only holds if the layout's top element is a LinearLayout; another root type
      // throws ClassCastException here.
      return new ActivityBdAirBinding((LinearLayout) rootView, advMaterialView, airDes, bgAir, dbvInclude, gv, layoutMapContainer, layoutScrollList, llAirList, llAirRank, llMap, rank, rankAll, recyclerView, scorll, time, title);
    }
    // Reached only through a break, with id holding the first missing id in check order. For
    // example, if both air_des and time are absent, air_des is named because it is checked
    // earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
