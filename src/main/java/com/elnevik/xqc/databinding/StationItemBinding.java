/*
 * Holds typed references to the station_item layout, whose RelativeLayout root contains two
 * ImageViews, a LinearLayout and twelve TextViews. inflate builds the layout and passes its root
 * to bind. bind looks up each child by id in declaration order and constructs the object only when
 * every lookup succeeds, so all public fields are non-null. The root itself is exposed twice, as
 * getRoot and as llStationItem. A missing child makes bind throw a NullPointerException naming the
 * first absent id.
 */
package com.elnevik.xqc.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

public final class StationItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivStationFlag;

  @NonNull
  public final ImageView ivStationHui;

  @NonNull
  public final LinearLayout llStationDiscount;

  /**
   * The same object as rootView: bind fills it by casting the root, with no lookup, so it is never
   * the cause of a missing-view failure.
   */
  @NonNull
  public final RelativeLayout llStationItem;

  @NonNull
  public final TextView tvNav;

  @NonNull
  public final TextView tvRecentTime;

  @NonNull
  public final TextView tvStationAc;

  @NonNull
  public final TextView tvStationAcNext;

  @NonNull
  public final TextView tvStationDc;

  @NonNull
  public final TextView tvStationDcNext;

  @NonNull
  public final TextView tvStationDiscount;

  @NonNull
  public final TextView tvStationFree;

  @NonNull
  public final TextView tvStationName;

  @NonNull
  public final TextView tvStationPrice;

  @NonNull
  public final TextView tvStationPriceUnit;

  /**
   * Private because it does no checks itself; only bind calls it, after every argument has been
   * found non-null.
   */
  private StationItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivStationFlag,
      @NonNull ImageView ivStationHui, @NonNull LinearLayout llStationDiscount,
      @NonNull RelativeLayout llStationItem, @NonNull TextView tvNav,
      @NonNull TextView tvRecentTime, @NonNull TextView tvStationAc,
      @NonNull TextView tvStationAcNext, @NonNull TextView tvStationDc,
      @NonNull TextView tvStationDcNext, @NonNull TextView tvStationDiscount,
      @NonNull TextView tvStationFree, @NonNull TextView tvStationName,
      @NonNull TextView tvStationPrice, @NonNull TextView tvStationPriceUnit) {
    this.rootView = rootView;
    this.ivStationFlag = ivStationFlag;
    this.ivStationHui = ivStationHui;
    this.llStationDiscount = llStationDiscount;
    this.llStationItem = llStationItem;
    this.tvNav = tvNav;
    this.tvRecentTime = tvRecentTime;
    this.tvStationAc = tvStationAc;
    this.tvStationAcNext = tvStationAcNext;
    this.tvStationDc = tvStationDc;
    this.tvStationDcNext = tvStationDcNext;
    this.tvStationDiscount = tvStationDiscount;
    this.tvStationFree = tvStationFree;
    this.tvStationName = tvStationName;
    this.tvStationPrice = tvStationPrice;
    this.tvStationPriceUnit = tvStationPriceUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout root rather than the
    // parent; when attachToParent is true the root is added below, and parent must then be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.station_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StationItemBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves its id in "id" for the error message.
    int id;
    // Each lookup sets id before it runs, so a break carries the failing id out; if iv_station_hui
    // and tv_station_name are both absent, the message names iv_station_hui because it is checked
    // first.
    missingId: {
      id = R.id.iv_station_flag;
      ImageView ivStationFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivStationFlag == null) {
        break missingId;
      }

      id = R.id.iv_station_hui;
      ImageView ivStationHui = ViewBindings.findChildViewById(rootView, id);
      if (ivStationHui == null) {
        break missingId;
      }

      id = R.id.ll_station_discount;
      // findChildViewById is generic, so the assignment casts the found view; a view with this id
      // but another type throws ClassCastException rather than returning null.
      LinearLayout llStationDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llStationDiscount == null) {
        break missingId;
      }

      // No id is set here, since this cast cannot return null; a root that is not a RelativeLayout
      // throws ClassCastException before later lookups run.
      RelativeLayout llStationItem = (RelativeLayout) rootView;

      id = R.id.tv_nav;
      TextView tvNav = ViewBindings.findChildViewById(rootView, id);
      if (tvNav == null) {
        break missingId;
      }

      id = R.id.tv_recent_time;
      TextView tvRecentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentTime == null) {
        break missingId;
      }

      id = R.id.tv_station_ac;
      TextView tvStationAc = ViewBindings.findChildViewById(rootView, id);
      if (tvStationAc == null) {
        break missingId;
      }

      id = R.id.tv_station_ac_next;
      TextView tvStationAcNext = ViewBindings.findChildViewById(rootView, id);
      if (tvStationAcNext == null) {
        break missingId;
      }

      id = R.id.tv_station_dc;
      TextView tvStationDc = ViewBindings.findChildViewById(rootView, id);
      if (tvStationDc == null) {
        break missingId;
      }

      id = R.id.tv_station_dc_next;
      TextView tvStationDcNext = ViewBindings.findChildViewById(rootView, id);
      if (tvStationDcNext == null) {
        break missingId;
      }

      id = R.id.tv_station_discount;
      TextView tvStationDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvStationDiscount == null) {
        break missingId;
      }

      id = R.id.tv_station_free;
      TextView tvStationFree = ViewBindings.findChildViewById(rootView, id);
      if (tvStationFree == null) {
        break missingId;
      }

      id = R.id.tv_station_name;
      TextView tvStationName = ViewBindings.findChildViewById(rootView, id);
      if (tvStationName == null) {
        break missingId;
      }

      id = R.id.tv_station_price;
      TextView tvStationPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStationPrice == null) {
        break missingId;
      }

      id = R.id.tv_station_price_unit;
      TextView tvStationPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvStationPriceUnit == null) {
        break missingId;
      }

      // Casts the root a second time for the private root field; both references point to the one
      // view.
      return new StationItemBinding((RelativeLayout) rootView, ivStationFlag, ivStationHui,
          llStationDiscount, llStationItem, tvNav, tvRecentTime, tvStationAc, tvStationAcNext,
          tvStationDc, tvStationDcNext, tvStationDiscount, tvStationFree, tvStationName,
          tvStationPrice, tvStationPriceUnit);
    }
    // Only reachable by a break from the block, when id holds a resource whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
