/*
 * Binds the charge_order_dialog layout: a LinearLayout root with nine required descendants, six
 * TextViews, two ImageViews and a nested LinearLayout. bind resolves them in field order and stops
 * at the first one absent. Unlike the root aliases in other bindings, llOrderCode is found by id.
 * A missing ll_order_code therefore fails binding like any other child.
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

public final class ChargeOrderDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btPay;

  @NonNull
  public final ImageView ivChargeOrder;

  @NonNull
  public final ImageView ivOrderCode;

  /**
   * Found by id below the root, so it is a different view from rootView even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout llOrderCode;

  @NonNull
  public final TextView tvOrderCode;

  @NonNull
  public final TextView tvOrderMoney;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOrderTitle;

  /**
   * Arguments are positional, and six are TextViews of the same type. A reordering at the call in
   * bind compiles silently and swaps which view each field holds.
   */
  private ChargeOrderDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btCancel,
      @NonNull TextView btPay, @NonNull ImageView ivChargeOrder, @NonNull ImageView ivOrderCode,
      @NonNull LinearLayout llOrderCode, @NonNull TextView tvOrderCode,
      @NonNull TextView tvOrderMoney, @NonNull TextView tvOrderTime,
      @NonNull TextView tvOrderTitle) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btPay = btPay;
    this.ivChargeOrder = ivChargeOrder;
    this.ivOrderCode = ivOrderCode;
    this.llOrderCode = llOrderCode;
    this.tvOrderCode = tvOrderCode;
    this.tvOrderMoney = tvOrderMoney;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderTitle = tvOrderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Deferred attaching keeps the inflated root as bind's input; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.charge_order_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeOrderDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // bt_cancel must be a TextView here, while AdvDialogBinding casts the same id to ImageView;
      // each binding follows only its own layout.
      id = R.id.bt_cancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_pay;
      TextView btPay = ViewBindings.findChildViewById(rootView, id);
      if (btPay == null) {
        break missingId;
      }

      id = R.id.iv_charge_order;
      ImageView ivChargeOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivChargeOrder == null) {
        break missingId;
      }

      id = R.id.iv_order_code;
      ImageView ivOrderCode = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderCode == null) {
        break missingId;
      }

      // This lookup can fail like the others, and an absent ll_order_code raises the error below.
      id = R.id.ll_order_code;
      LinearLayout llOrderCode = ViewBindings.findChildViewById(rootView, id);
      if (llOrderCode == null) {
        break missingId;
      }

      id = R.id.tv_order_code;
      TextView tvOrderCode = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCode == null) {
        break missingId;
      }

      id = R.id.tv_order_money;
      TextView tvOrderMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderMoney == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_order_title;
      TextView tvOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast happens only after all nine lookups passed.
      return new ChargeOrderDialogBinding((LinearLayout) rootView, btCancel, btPay, ivChargeOrder,
          ivOrderCode, llOrderCode, tvOrderCode, tvOrderMoney, tvOrderTime, tvOrderTitle);
    }
    // If bt_pay is absent, id is R.id.bt_pay when the block is left, so the message names bt_pay
    // even if later ids are missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
