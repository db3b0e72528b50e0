/*
 * Binds the map_infowindow_selected layout through the same fields and lookup order as
 * MapInfowindowBinding: a LinearLayout root with tv_station_num and tv_station_price. inflate
 * loads this layout and calls bind. bind casts the root, finds both text views and throws
 * NullPointerException naming the first id it cannot find. Because both classes use the same ids,
 * each of the two layouts must define both text views.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

public final class MapInfowindowSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Alias of the root; bind assigns it by cast, not by lookup.
   */
  @NonNull
  public final LinearLayout llMapInfowindow;

  @NonNull
  public final TextView tvStationNum;

  @NonNull
  public final TextView tvStationPrice;

  private MapInfowindowSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMapInfowindow, @NonNull TextView tvStationNum,
      @NonNull TextView tvStationPrice) {
    this.rootView = rootView;
    this.llMapInfowindow = llMapInfowindow;
    this.tvStationNum = tvStationNum;
    this.tvStationPrice = tvStationPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapInfowindowSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapInfowindowSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates map_infowindow_selected rather than map_infowindow; everything after this line
    // matches the unselected binding.
    View root = inflater.inflate(R.layout.map_infowindow_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapInfowindowSelectedBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before either text view
      // is looked up.
      LinearLayout llMapInfowindow = (LinearLayout) rootView;

      id = R.id.tv_station_num;
      TextView tvStationNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStationNum == null) {
        break missingId;
      }

      id = R.id.tv_station_price;
      TextView tvStationPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStationPrice == null) {
        break missingId;
      }

      return new MapInfowindowSelectedBinding((LinearLayout) rootView, llMapInfowindow,
          tvStationNum, tvStationPrice);
    }
    // Example: if tv_station_num is present but tv_station_price is absent, id is
    // R.id.tv_station_price here and that resource's name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
