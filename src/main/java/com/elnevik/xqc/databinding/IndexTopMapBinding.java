/*
 * Wraps R.layout.index_top_map, whose root LinearLayout holds the same four check boxes and
 * right-hand filter as index_top_filter, plus a mode image and two text views. bind looks up the
 * nine required children in a fixed order and builds the binding through the private constructor.
 * If a child is missing, it throws a NullPointerException naming the first missing id, so a layout
 * change that drops a child fails at bind time. Six of its lookups use the same R.id constants, in
 * the same order, as IndexTopFilterBinding.bind.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

/**
 * A view binding class for the layout {@code R.layout.index_top_map}.
 */
public final class IndexTopMapBinding implements ViewBinding {
  /**
   * Refers to the same object as llTop; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox distanceFlag;

  /**
   * This field, tvSearch and tvSelectCity are the three children this binding needs beyond those
   * of IndexTopFilterBinding.
   */
  @NonNull
  public final ImageView ivRightMode;

  @NonNull
  public final LinearLayout llRightFilter;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final CheckBox parkingFeeType;

  @NonNull
  public final CheckBox recommendedStation;

  @NonNull
  public final CheckBox serviceType;

  @NonNull
  public final TextView tvRightFilter;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSelectCity;

  /**
   * Private, so the only way to get an instance is bind, which passes only views it has found.
   */
  private IndexTopMapBinding(@NonNull LinearLayout rootView, @NonNull CheckBox distanceFlag,
      @NonNull ImageView ivRightMode, @NonNull LinearLayout llRightFilter,
      @NonNull LinearLayout llTop, @NonNull CheckBox parkingFeeType,
      @NonNull CheckBox recommendedStation, @NonNull CheckBox serviceType,
      @NonNull TextView tvRightFilter, @NonNull TextView tvSearch,
      @NonNull TextView tvSelectCity) {
    this.rootView = rootView;
    this.distanceFlag = distanceFlag;
    this.ivRightMode = ivRightMode;
    this.llRightFilter = llRightFilter;
    this.llTop = llTop;
    this.parkingFeeType = parkingFeeType;
    this.recommendedStation = recommendedStation;
    this.serviceType = serviceType;
    this.tvRightFilter = tvRightFilter;
    this.tvSearch = tvSearch;
    this.tvSelectCity = tvSelectCity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexTopMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes do not become layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexTopMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the layout root, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.index_top_map, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; otherwise this throws before any lookup.
      parent.addView(root);
    }
    // bind runs after the root is attached, so a missing child throws after root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static IndexTopMapBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.distance_flag;
      CheckBox distanceFlag = ViewBindings.findChildViewById(rootView, id);
      if (distanceFlag == null) {
        break missingId;
      }

      // For example, if iv_right_mode is missing, distance_flag has already been found, the break
      // leaves id equal to R.id.iv_right_mode, and that name is what the message reports.
      id = R.id.iv_right_mode;
      ImageView ivRightMode = ViewBindings.findChildViewById(rootView, id);
      if (ivRightMode == null) {
        break missingId;
      }

      id = R.id.ll_right_filter;
      LinearLayout llRightFilter = ViewBindings.findChildViewById(rootView, id);
      if (llRightFilter == null) {
        break missingId;
      }

      // Taken straight from the root by cast, not by lookup, so it cannot be reported missing; a
      // root of another type throws ClassCastException here, before the last five lookups.
      LinearLayout llTop = (LinearLayout) rootView;

      id = R.id.parking_fee_type;
      CheckBox parkingFeeType = ViewBindings.findChildViewById(rootView, id);
      if (parkingFeeType == null) {
        break missingId;
      }

      id = R.id.recommended_station;
      CheckBox recommendedStation = ViewBindings.findChildViewById(rootView, id);
      if (recommendedStation == null) {
        break missingId;
      }

      id = R.id.service_type;
      CheckBox serviceType = ViewBindings.findChildViewById(rootView, id);
      if (serviceType == null) {
        break missingId;
      }

      id = R.id.tv_right_filter;
      TextView tvRightFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvRightFilter == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_select_city;
      TextView tvSelectCity = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCity == null) {
        break missingId;
      }

      // Casts the root again to the same LinearLayout already held in llTop.
      return new IndexTopMapBinding((LinearLayout) rootView, distanceFlag, ivRightMode,
          llRightFilter, llTop, parkingFeeType, recommendedStation, serviceType, tvRightFilter,
          tvSearch, tvSelectCity);
    }
    // id names the first child not found in lookup order, e.g. "com.elnevik.xqc:id/tv_select_city".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
