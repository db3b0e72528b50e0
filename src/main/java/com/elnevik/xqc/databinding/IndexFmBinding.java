/*
 * Wraps the view tree of R.layout.index_fm in an object with one final public field per required
 * child. inflate builds the tree, optionally adds it to a parent, then hands it to bind. bind
 * finds each child by id, wraps included sub-layouts in their own binding classes and passes the
 * results to the private constructor. Every instance therefore has all its fields set, and when a
 * child is missing nothing is built and a NullPointerException naming the child's resource id is
 * thrown. Two fields hold IndexTopFilterBinding objects, built by that class's bind over the
 * scroll_filter and scroll_filter_fixed children.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * A view binding class for the layout {@code R.layout.index_fm}.
 */
public final class IndexFmBinding implements ViewBinding {
  /**
   * Holds the view that bind received, cast to RelativeLayout; getRoot returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding object rather than a view: bind builds it with ChargingBinding.bind over the
   * charge_custom_item child, and the child view itself is not kept in a field.
   */
  @NonNull
  public final ChargingBinding chargeCustomItem;

  /**
   * Each plain field and its _fixed partner wrap two distinct children with distinct ids, so
   * changing views under one does not affect the other.
   */
  @NonNull
  public final ChargingBinding chargeCustomItemFixed;

  @NonNull
  public final ChargingBinding chargeItem;

  @NonNull
  public final ChargingBinding chargeItemFixed;

  /**
   * This is a different view from llChargeItemFixed: this one is found by charge_item_fixed_ll,
   * that one by ll_charge_item_fixed.
   */
  @NonNull
  public final LinearLayout chargeItemFixedLl;

  @NonNull
  public final FilterListBinding filterList;

  @NonNull
  public final FilterListBinding filterListFixed;

  @NonNull
  public final FrameLayout flStation;

  @NonNull
  public final IndexTopSearchBinding indexTopSearch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRedCoupon;

  /**
   * The Banner type from the banner library, found by the id iv_swper.
   */
  @NonNull
  public final Banner ivSwper;

  @NonNull
  public final LinearLayout llChargeItemFixed;

  @NonNull
  public final LinearLayout llFiveList;

  @NonNull
  public final MapFmBinding mapFm;

  @NonNull
  public final NoDataBinding noData;

  @NonNull
  public final NestedScrollView nsvStation;

  @NonNull
  public final RelativeLayout rlStation;

  @NonNull
  public final RelativeLayout rlToLocation;

  @NonNull
  public final RelativeLayout rlToLogin;

  @NonNull
  public final RelativeLayout rlToPay;

  @NonNull
  public final RecyclerView rvStation;

  @NonNull
  public final TextView rvStationNotice;

  /**
   * Built by IndexTopFilterBinding.bind over the scroll_filter child, so its getRoot and llTop are
   * that child itself.
   */
  @NonNull
  public final IndexTopFilterBinding scrollFilter;

  @NonNull
  public final IndexTopFilterBinding scrollFilterFixed;

  /**
   * Kept as a plain View with no cast, so any view type with this id is accepted.
   */
  @NonNull
  public final View scrollFilterFixedLine;

  @NonNull
  public final SmartRefreshLayout srlStation;

  @NonNull
  public final TextView tvChargeAccount;

  @NonNull
  public final TextView tvChargeMap;

  @NonNull
  public final TextView tvMyCoupon;

  @NonNull
  public final TextView tvMyOrder;

  @NonNull
  public final TextView tvTravelMap;

  /**
   * Private, so the only way to get an instance is bind, which reaches this only after every
   * lookup has succeeded; nothing here re-checks the arguments.
   */
  private IndexFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ChargingBinding chargeCustomItem,
      @NonNull ChargingBinding chargeCustomItemFixed, @NonNull ChargingBinding chargeItem,
      @NonNull ChargingBinding chargeItemFixed, @NonNull LinearLayout chargeItemFixedLl,
      @NonNull FilterListBinding filterList, @NonNull FilterListBinding filterListFixed,
      @NonNull FrameLayout flStation, @NonNull IndexTopSearchBinding indexTopSearch,
      @NonNull ImageView ivClose, @NonNull ImageView ivRedCoupon, @NonNull Banner ivSwper,
      @NonNull LinearLayout llChargeItemFixed, @NonNull LinearLayout llFiveList,
      @NonNull MapFmBinding mapFm, @NonNull NoDataBinding noData,
      @NonNull NestedScrollView nsvStation, @NonNull RelativeLayout rlStation,
      @NonNull RelativeLayout rlToLocation, @NonNull RelativeLayout rlToLogin,
      @NonNull RelativeLayout rlToPay, @NonNull RecyclerView rvStation,
      @NonNull TextView rvStationNotice, @NonNull IndexTopFilterBinding scrollFilter,
      @NonNull IndexTopFilterBinding scrollFilterFixed, @NonNull View scrollFilterFixedLine,
      @NonNull SmartRefreshLayout srlStation, @NonNull TextView tvChargeAccount,
      @NonNull TextView tvChargeMap, @NonNull TextView tvMyCoupon, @NonNull TextView tvMyOrder,
      @NonNull TextView tvTravelMap) {
    this.rootView = rootView;
    this.chargeCustomItem = chargeCustomItem;
    this.chargeCustomItemFixed = chargeCustomItemFixed;
    this.chargeItem = chargeItem;
    this.chargeItemFixed = chargeItemFixed;
    this.chargeItemFixedLl = chargeItemFixedLl;
    this.filterList = filterList;
    this.filterListFixed = filterListFixed;
    this.flStation = flStation;
    this.indexTopSearch = indexTopSearch;
    this.ivClose = ivClose;
    this.ivRedCoupon = ivRedCoupon;
    this.ivSwper = ivSwper;
    this.llChargeItemFixed = llChargeItemFixed;
    this.llFiveList = llFiveList;
    this.mapFm = mapFm;
    this.noData = noData;
    this.nsvStation = nsvStation;
    this.rlStation = rlStation;
    this.rlToLocation = rlToLocation;
    this.rlToLogin = rlToLogin;
    this.rlToPay = rlToPay;
    this.rvStation = rvStation;
    this.rvStationNotice = rvStationNotice;
    this.scrollFilter = scrollFilter;
    this.scrollFilterFixed = scrollFilterFixed;
    this.scrollFilterFixedLine = scrollFilterFixedLine;
    this.srlStation = srlStation;
    this.tvChargeAccount = tvChargeAccount;
    this.tvChargeMap = tvChargeMap;
    this.tvMyCoupon = tvMyCoupon;
    this.tvMyOrder = tvMyOrder;
    this.tvTravelMap = tvTravelMap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was given to bind, including when it came from inflate.
    return rootView;
  }

  @NonNull
  public static IndexFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root from its layout_*
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the layout root itself; parent, when given,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.index_fm, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; otherwise this throws before bind
      // runs.
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing, the exception comes after root is already
    // in parent.
    return bind(root);
  }

  @NonNull
  public static IndexFmBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one is reported by its id.
    int id;
    // The label missingId only marks the block for break; labels and variables live in separate
    // namespaces, so it does not clash with the String declared after the block.
    missingId: {
      id = R.id.charge_custom_item;
      // findChildViewById returns null when no view below rootView has this id; id is assigned
      // first so that break leaves it naming this lookup.
      View chargeCustomItem = ViewBindings.findChildViewById(rootView, id);
      if (chargeCustomItem == null) {
        break missingId;
      }
      // Each nested bind runs as soon as its child is found and before later lookups; anything it
      // throws is not caught here.
      ChargingBinding binding_chargeCustomItem = ChargingBinding.bind(chargeCustomItem);

      id = R.id.charge_custom_item_fixed;
      View chargeCustomItemFixed = ViewBindings.findChildViewById(rootView, id);
      if (chargeCustomItemFixed == null) {
        break missingId;
      }
      ChargingBinding binding_chargeCustomItemFixed = ChargingBinding.bind(chargeCustomItemFixed);

      id = R.id.charge_item;
      View chargeItem = ViewBindings.findChildViewById(rootView, id);
      if (chargeItem == null) {
        break missingId;
      }
      ChargingBinding binding_chargeItem = ChargingBinding.bind(chargeItem);

      id = R.id.charge_item_fixed;
      View chargeItemFixed = ViewBindings.findChildViewById(rootView, id);
      if (chargeItemFixed == null) {
        break missingId;
      }
      ChargingBinding binding_chargeItemFixed = ChargingBinding.bind(chargeItemFixed);

      id = R.id.charge_item_fixed_ll;
      // The generic lookup casts to the declared type at this assignment, so a view of another
      // type with this id throws ClassCastException instead of breaking out.
      LinearLayout chargeItemFixedLl = ViewBindings.findChildViewById(rootView, id);
      if (chargeItemFixedLl == null) {
        break missingId;
      }

      id = R.id.filter_list;
      View filterList = ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }
      FilterListBinding binding_filterList = FilterListBinding.bind(filterList);

      id = R.id.filter_list_fixed;
      View filterListFixed = ViewBindings.findChildViewById(rootView, id);
      if (filterListFixed == null) {
        break missingId;
      }
      FilterListBinding binding_filterListFixed = FilterListBinding.bind(filterListFixed);

      id = R.id.fl_station;
      FrameLayout flStation = ViewBindings.findChildViewById(rootView, id);
      if (flStation == null) {
        break missingId;
      }

      id = R.id.index_top_search;
      View indexTopSearch = ViewBindings.findChildViewById(rootView, id);
      if (indexTopSearch == null) {
        break missingId;
      }
      IndexTopSearchBinding binding_indexTopSearch = IndexTopSearchBinding.bind(indexTopSearch);

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_red_coupon;
      ImageView ivRedCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivRedCoupon == null) {
        break missingId;
      }

      id = R.id.iv_swper;
      Banner ivSwper = ViewBindings.findChildViewById(rootView, id);
      if (ivSwper == null) {
        break missingId;
      }

      id = R.id.ll_charge_item_fixed;
      LinearLayout llChargeItemFixed = ViewBindings.findChildViewById(rootView, id);
      if (llChargeItemFixed == null) {
        break missingId;
      }

      id = R.id.ll_five_list;
      LinearLayout llFiveList = ViewBindings.findChildViewById(rootView, id);
      if (llFiveList == null) {
        break missingId;
      }

      id = R.id.map_fm;
      View mapFm = ViewBindings.findChildViewById(rootView, id);
      if (mapFm == null) {
        break missingId;
      }
      MapFmBinding binding_mapFm = MapFmBinding.bind(mapFm);

      id = R.id.no_data;
      View noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }
      NoDataBinding binding_noData = NoDataBinding.bind(noData);

      id = R.id.nsv_station;
      NestedScrollView nsvStation = ViewBindings.findChildViewById(rootView, id);
      if (nsvStation == null) {
        break missingId;
      }

      id = R.id.rl_station;
      RelativeLayout rlStation = ViewBindings.findChildViewById(rootView, id);
      if (rlStation == null) {
        break missingId;
      }

      id = R.id.rl_to_location;
      RelativeLayout rlToLocation = ViewBindings.findChildViewById(rootView, id);
      if (rlToLocation == null) {
        break missingId;
      }

      id = R.id.rl_to_login;
      RelativeLayout rlToLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlToLogin == null) {
        break missingId;
      }

      id = R.id.rl_to_pay;
      RelativeLayout rlToPay = ViewBindings.findChildViewById(rootView, id);
      if (rlToPay == null) {
        break missingId;
      }

      id = R.id.rv_station;
      // For example, if rv_station is missing, 21 of the 32 lookups have already succeeded and 9
      // nested bindings have been built; all are discarded and the exception names rv_station.
      RecyclerView rvStation = ViewBindings.findChildViewById(rootView, id);
      if (rvStation == null) {
        break missingId;
      }

      id = R.id.rv_station_notice;
      TextView rvStationNotice = ViewBindings.findChildViewById(rootView, id);
      if (rvStationNotice == null) {
        break missingId;
      }

      id = R.id.scroll_filter;
      View scrollFilter = ViewBindings.findChildViewById(rootView, id);
      if (scrollFilter == null) {
        break missingId;
      }
      // A child missing inside this included layout is reported by IndexTopFilterBinding.bind
      // under its own id, such as distance_flag, not under an id from index_fm.
      IndexTopFilterBinding binding_scrollFilter = IndexTopFilterBinding.bind(scrollFilter);

      id = R.id.scroll_filter_fixed;
      View scrollFilterFixed = ViewBindings.findChildViewById(rootView, id);
      if (scrollFilterFixed == null) {
        break missingId;
      }
      IndexTopFilterBinding binding_scrollFilterFixed = IndexTopFilterBinding.bind(scrollFilterFixed);

      id = R.id.scroll_filter_fixed_line;
      View scrollFilterFixedLine = ViewBindings.findChildViewById(rootView, id);
      if (scrollFilterFixedLine == null) {
        break missingId;
      }

      id = R.id.srl_station;
      SmartRefreshLayout srlStation = ViewBindings.findChildViewById(rootView, id);
      if (srlStation == null) {
        break missingId;
      }

      id = R.id.tv_charge_account;
      TextView tvChargeAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeAccount == null) {
        break missingId;
      }

      id = R.id.tv_charge_map;
      TextView tvChargeMap = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeMap == null) {
        break missingId;
      }

      id = R.id.tv_my_coupon;
      TextView tvMyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCoupon == null) {
        break missingId;
      }

      id = R.id.tv_my_order;
      TextView tvMyOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvMyOrder == null) {
        break missingId;
      }

      id = R.id.tv_travel_map;
      TextView tvTravelMap = ViewBindings.findChildViewById(rootView, id);
      if (tvTravelMap == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a RelativeLayout
      // passes every lookup and then throws ClassCastException.
      return new IndexFmBinding((RelativeLayout) rootView, binding_chargeCustomItem,
          binding_chargeCustomItemFixed, binding_chargeItem, binding_chargeItemFixed,
          chargeItemFixedLl, binding_filterList, binding_filterListFixed, flStation,
          binding_indexTopSearch, ivClose, ivRedCoupon, ivSwper, llChargeItemFixed, llFiveList,
          binding_mapFm, binding_noData, nsvStation, rlStation, rlToLocation, rlToLogin, rlToPay,
          rvStation, rvStationNotice, binding_scrollFilter, binding_scrollFilterFixed,
          scrollFilterFixedLine, srlStation, tvChargeAccount, tvChargeMap, tvMyCoupon, tvMyOrder,
          tvTravelMap);
    }
    // id still holds the lookup that failed, so the message names that child. getResourceName
    // gives the package:type/entry form, e.g. "Missing required view with ID:
    // com.elnevik.xqc:id/rv_station".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, because the successful path returns from inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
