/*
 * Binds the map_fm layout: a LinearLayout root holding a banner, a map view, image and text views,
 * a charge-order RelativeLayout and two included layouts bound through FilterListBinding and
 * IndexTopMapBinding. inflate loads the layout and passes its root to bind. bind looks up every
 * child by id in field order and wraps the two included roots in their own bindings. The first
 * absent id ends the lookup and is named in a NullPointerException, and exceptions from the nested
 * bind calls propagate unchanged.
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

import com.amap.api.maps.MapView;
import com.elnevik.xqc.R;
import com.youth.banner.Banner;

public final class MapFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView charging;

  /**
   * Typed as plain View, so a view of any class with id fake_statusbar_view satisfies the lookup.
   */
  @NonNull
  public final View fakeStatusbarView;

  @NonNull
  public final FilterListBinding filterListMap;

  @NonNull
  public final IndexTopMapBinding indexTop;

  @NonNull
  public final ImageView ivGeo;

  @NonNull
  public final ImageView ivLocation;

  /**
   * Alias of the root, the same object getRoot() returns; no separate view is looked up for it.
   */
  @NonNull
  public final LinearLayout llMapFm;

  @NonNull
  public final MapView mvMap;

  @NonNull
  public final RelativeLayout rlChargeOrder;

  @NonNull
  public final TextView tvChargeGo;

  @NonNull
  public final TextView tvChargeNotice;

  private MapFmBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull ImageView charging, @NonNull View fakeStatusbarView,
      @NonNull FilterListBinding filterListMap, @NonNull IndexTopMapBinding indexTop,
      @NonNull ImageView ivGeo, @NonNull ImageView ivLocation, @NonNull LinearLayout llMapFm,
      @NonNull MapView mvMap, @NonNull RelativeLayout rlChargeOrder, @NonNull TextView tvChargeGo,
      @NonNull TextView tvChargeNotice) {
    this.rootView = rootView;
    this.banner = banner;
    this.charging = charging;
    this.fakeStatusbarView = fakeStatusbarView;
    this.filterListMap = filterListMap;
    this.indexTop = indexTop;
    this.ivGeo = ivGeo;
    this.ivLocation = ivLocation;
    this.llMapFm = llMapFm;
    this.mvMap = mvMap;
    this.rlChargeOrder = rlChargeOrder;
    this.tvChargeGo = tvChargeGo;
    this.tvChargeNotice = tvChargeNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapFmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView below.
    View root = inflater.inflate(R.layout.map_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapFmBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.banner;
      // findChildViewById is generic, so a child of another class under this id passes the null
      // check and throws ClassCastException at this assignment instead.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.charging;
      ImageView charging = ViewBindings.findChildViewById(rootView, id);
      if (charging == null) {
        break missingId;
      }

      id = R.id.fake_statusbar_view;
      View fakeStatusbarView = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusbarView == null) {
        break missingId;
      }

      id = R.id.filter_list_map;
      View filterListMap = ViewBindings.findChildViewById(rootView, id);
      if (filterListMap == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so a view missing inside the filter list is
      // reported ahead of any missing view further down this layout.
      FilterListBinding binding_filterListMap = FilterListBinding.bind(filterListMap);

      id = R.id.index_top;
      View indexTop = ViewBindings.findChildViewById(rootView, id);
      if (indexTop == null) {
        break missingId;
      }
      IndexTopMapBinding binding_indexTop = IndexTopMapBinding.bind(indexTop);

      id = R.id.iv_geo;
      ImageView ivGeo = ViewBindings.findChildViewById(rootView, id);
      if (ivGeo == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      // This cast sits between lookups: a root that is not a LinearLayout throws
      // ClassCastException only after banner through iv_location were all found.
      LinearLayout llMapFm = (LinearLayout) rootView;

      id = R.id.mv_map;
      MapView mvMap = ViewBindings.findChildViewById(rootView, id);
      if (mvMap == null) {
        break missingId;
      }

      id = R.id.rl_charge_order;
      RelativeLayout rlChargeOrder = ViewBindings.findChildViewById(rootView, id);
      if (rlChargeOrder == null) {
        break missingId;
      }

      id = R.id.tv_charge_go;
      TextView tvChargeGo = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeGo == null) {
        break missingId;
      }

      id = R.id.tv_charge_notice;
      TextView tvChargeNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeNotice == null) {
        break missingId;
      }

      // llMapFm and the first argument are the same object, so the binding holds the root twice.
      return new MapFmBinding((LinearLayout) rootView, banner, charging, fakeStatusbarView,
          binding_filterListMap, binding_indexTop, ivGeo, ivLocation, llMapFm, mvMap,
          rlChargeOrder, tvChargeGo, tvChargeNotice);
    }
    // Example: if banner and charging exist but fake_statusbar_view does not, id still holds
    // R.id.fake_statusbar_view here and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
