/*
 * Binds the charge_item layout: a LinearLayout root containing ten TextViews, four of which have
 * an -Ch companion. inflate builds the tree and passes it to bind. bind casts the root first, then
 * resolves each TextView by id in a fixed order and stops at the first one absent, naming it in a
 * NullPointerException. The root is also exposed as llCharge, so both fields point to the same
 * LinearLayout.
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

public final class ChargeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind takes it from the root rather than from a lookup.
   */
  @NonNull
  public final LinearLayout llCharge;

  @NonNull
  public final TextView tvChargeCarno;

  @NonNull
  public final TextView tvChargeFee;

  @NonNull
  public final TextView tvChargeFeeCh;

  @NonNull
  public final TextView tvChargeName;

  @NonNull
  public final TextView tvChargePower;

  @NonNull
  public final TextView tvChargePowerCh;

  @NonNull
  public final TextView tvChargeSoc;

  @NonNull
  public final TextView tvChargeSocCh;

  @NonNull
  public final TextView tvChargeTime;

  @NonNull
  public final TextView tvChargeTimeCh;

  /**
   * Arguments are positional and ten share the TextView type. A swapped pair in the call at the
   * end of bind would still compile but store views in the wrong fields.
   */
  private ChargeItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCharge,
      @NonNull TextView tvChargeCarno, @NonNull TextView tvChargeFee,
      @NonNull TextView tvChargeFeeCh, @NonNull TextView tvChargeName,
      @NonNull TextView tvChargePower, @NonNull TextView tvChargePowerCh,
      @NonNull TextView tvChargeSoc, @NonNull TextView tvChargeSocCh, @NonNull TextView tvChargeTime,
      @NonNull TextView tvChargeTimeCh) {
    this.rootView = rootView;
    this.llCharge = llCharge;
    this.tvChargeCarno = tvChargeCarno;
    this.tvChargeFee = tvChargeFee;
    this.tvChargeFeeCh = tvChargeFeeCh;
    this.tvChargeName = tvChargeName;
    this.tvChargePower = tvChargePower;
    this.tvChargePowerCh = tvChargePowerCh;
    this.tvChargeSoc = tvChargeSoc;
    this.tvChargeSocCh = tvChargeSocCh;
    this.tvChargeTime = tvChargeTime;
    this.tvChargeTimeCh = tvChargeTimeCh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so the inflated item itself, not the parent, reaches bind; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.charge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeItemBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup and outside the labeled block. A root that is not a
    // LinearLayout therefore throws ClassCastException even when every child is present.
    LinearLayout llCharge = (LinearLayout) rootView;

    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The lookups run in this order, so when several ids are absent only the earliest, starting
      // with tv_charge_carno, appears in the error.
      id = R.id.tv_charge_carno;
      TextView tvChargeCarno = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeCarno == null) {
        break missingId;
      }

      id = R.id.tv_charge_fee;
      TextView tvChargeFee = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeFee == null) {
        break missingId;
      }

      id = R.id.tv_charge_fee_ch;
      TextView tvChargeFeeCh = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeFeeCh == null) {
        break missingId;
      }

      // Lookups are not grouped by name: tv_charge_name is checked after both fee views.
      id = R.id.tv_charge_name;
      TextView tvChargeName = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeName == null) {
        break missingId;
      }

      id = R.id.tv_charge_power;
      TextView tvChargePower = ViewBindings.findChildViewById(rootView, id);
      if (tvChargePower == null) {
        break missingId;
      }

      id = R.id.tv_charge_power_ch;
      TextView tvChargePowerCh = ViewBindings.findChildViewById(rootView, id);
      if (tvChargePowerCh == null) {
        break missingId;
      }

      // From here on, a failure means every earlier lookup in the block succeeded.
      id = R.id.tv_charge_soc;
      TextView tvChargeSoc = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeSoc == null) {
        break missingId;
      }

      id = R.id.tv_charge_soc_ch;
      TextView tvChargeSocCh = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeSocCh == null) {
        break missingId;
      }

      id = R.id.tv_charge_time;
      TextView tvChargeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeTime == null) {
        break missingId;
      }

      id = R.id.tv_charge_time_ch;
      TextView tvChargeTimeCh = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeTimeCh == null) {
        break missingId;
      }

      // rootView and llCharge are passed as the same LinearLayout.
      return new ChargeItemBinding((LinearLayout) rootView, llCharge, tvChargeCarno, tvChargeFee,
          tvChargeFeeCh, tvChargeName, tvChargePower, tvChargePowerCh, tvChargeSoc, tvChargeSocCh,
          tvChargeTime, tvChargeTimeCh);
    }
    // For example, if tv_charge_soc is absent but all six lookups before it succeeded, id holds
    // R.id.tv_charge_soc and the message ends in id/tv_charge_soc, even if tv_charge_time is
    // absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
