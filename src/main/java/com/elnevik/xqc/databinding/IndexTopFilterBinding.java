/*
 * Wraps R.layout.index_top_filter, whose root LinearLayout holds four check boxes and a right-hand
 * filter area. bind finds each required child by id and builds the binding through the private
 * constructor. If a child is missing, it throws a NullPointerException naming the first missing
 * id. IndexFmBinding builds two instances this way, over its scroll_filter and scroll_filter_fixed
 * children.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

/**
 * A view binding class for the layout {@code R.layout.index_top_filter}.
 */
public final class IndexTopFilterBinding implements ViewBinding {
  /**
   * rootView and llTop are the same LinearLayout object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox distanceFlag;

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

  private IndexTopFilterBinding(@NonNull LinearLayout rootView, @NonNull CheckBox distanceFlag,
      @NonNull LinearLayout llRightFilter, @NonNull LinearLayout llTop,
      @NonNull CheckBox parkingFeeType, @NonNull CheckBox recommendedStation,
      @NonNull CheckBox serviceType, @NonNull TextView tvRightFilter) {
    this.rootView = rootView;
    this.distanceFlag = distanceFlag;
    this.llRightFilter = llRightFilter;
    this.llTop = llTop;
    this.parkingFeeType = parkingFeeType;
    this.recommendedStation = recommendedStation;
    this.serviceType = serviceType;
    this.tvRightFilter = tvRightFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexTopFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexTopFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout root; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.index_top_filter, parent, false);
    if (attachToParent) {
      // Throws here if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexTopFilterBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // When called from IndexFmBinding.bind, a failure here comes out under this class's message,
      // naming an id from this layout.
      id = R.id.distance_flag;
      CheckBox distanceFlag = ViewBindings.findChildViewById(rootView, id);
      if (distanceFlag == null) {
        break missingId;
      }

      id = R.id.ll_right_filter;
      LinearLayout llRightFilter = ViewBindings.findChildViewById(rootView, id);
      if (llRightFilter == null) {
        break missingId;
      }

      // llTop is the root itself, taken by cast rather than looked up, so it never breaks out and
      // id still holds ll_right_filter; a non-LinearLayout root throws ClassCastException here,
      // before the later lookups.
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

      // Casts the same root a second time; the object is the one already stored as llTop.
      return new IndexTopFilterBinding((LinearLayout) rootView, distanceFlag, llRightFilter, llTop,
          parkingFeeType, recommendedStation, serviceType, tvRightFilter);
    }
    // id names the first child not found in lookup order, e.g. "com.elnevik.xqc:id/service_type".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; on success the method has already returned inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
