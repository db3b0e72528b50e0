/*
 * Binds the charging layout's root and three of its child views into typed fields, going through
 * the same inflate-then-bind path. One exposed view, llCharge, is the root itself, so the instance
 * holds the same LinearLayout under two names. A lookup that fails stops bind at once and is
 * reported by its resource name.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

public final class ChargingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chargeOrderTitle;

  @NonNull
  public final TextView indexTopay;

  @NonNull
  public final ImageView ivCharging;

  @NonNull
  public final LinearLayout llCharge;

  private ChargingBinding(@NonNull LinearLayout rootView, @NonNull TextView chargeOrderTitle,
      @NonNull TextView indexTopay, @NonNull ImageView ivCharging,
      @NonNull LinearLayout llCharge) {
    this.rootView = rootView;
    this.chargeOrderTitle = chargeOrderTitle;
    this.indexTopay = indexTopay;
    this.ivCharging = ivCharging;
    this.llCharge = llCharge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout parameters but
    // leaves adding the view to the code below. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.charging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.charge_order_title;
      TextView chargeOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (chargeOrderTitle == null) {
        break missingId;
      }

      id = R.id.index_topay;
      TextView indexTopay = ViewBindings.findChildViewById(rootView, id);
      if (indexTopay == null) {
        break missingId;
      }

      id = R.id.iv_charging;
      ImageView ivCharging = ViewBindings.findChildViewById(rootView, id);
      if (ivCharging == null) {
        break missingId;
      }

      // The child search only looks below rootView, so the root cannot be found by its own id and
      // is cast instead. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout llCharge = (LinearLayout) rootView;

      return new ChargingBinding((LinearLayout) rootView, chargeOrderTitle, indexTopay, ivCharging,
          llCharge);
    }
    // Only a failed child lookup leads here. The resource name of that id makes the exception
    // message readable where a bare integer would not be.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
