/*
 * Binds the map_infowindow layout, a LinearLayout root with two text views for a station's number
 * and price. inflate loads the layout and calls bind, which casts the root and then finds
 * tv_station_num and tv_station_price, throwing on the first one absent.
 * MapInfowindowSelectedBinding follows the same steps for a different layout with the same ids,
 * and the field names of the two classes match.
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

public final class MapInfowindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Alias of the root; getRoot() returns the same object.
   */
  @NonNull
  public final LinearLayout llMapInfowindow;

  @NonNull
  public final TextView tvStationNum;

  @NonNull
  public final TextView tvStationPrice;

  private MapInfowindowBinding(@NonNull LinearLayout rootView,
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
  public static MapInfowindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapInfowindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation; the root joins it solely through the
    // addView below.
    View root = inflater.inflate(R.layout.map_infowindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapInfowindowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The cast comes first, so a wrong root type throws ClassCastException before any lookup; no
      // break can occur before id is first assigned, which Java requires for the read of id after
      // the block.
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

      return new MapInfowindowBinding((LinearLayout) rootView, llMapInfowindow, tvStationNum,
          tvStationPrice);
    }
    // Reached only by a break, with id naming the text view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
