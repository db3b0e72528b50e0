/*
 * View binding for the my_fm layout: inflate builds the view tree from R.layout.my_fm, optionally
 * adds it to a parent, and hands the root to bind. bind looks up each required child by id inside
 * a labelled block; when all are found it returns a new instance through the private constructor,
 * and on the first miss it leaves the block and throws with that view's resource name. All fields
 * are final and set once, and getRoot returns the root that bind received.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Holds the views of R.layout.my_fm, the mine page. Every field is resolved in bind, so no field
 * is null after construction.
 */
public final class MyFmBinding implements ViewBinding {
  /**
   * The layout root as passed to bind; private and reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is the child view with the matching id in my_fm; its class is checked
   * when bind assigns it, and it is never replaced.
   */
  @NonNull
  public final Banner chargeTaskSwper;

  @NonNull
  public final Banner ivActSwper;

  @NonNull
  public final ImageView ivCarRight;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivHeadNor;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final LinearLayout llActivityCenter;

  @NonNull
  public final LinearLayout llCallPhone;

  @NonNull
  public final LinearLayout llChargeTask;

  @NonNull
  public final LinearLayout llCollectList;

  @NonNull
  public final LinearLayout llCouponCenter;

  @NonNull
  public final LinearLayout llHelpList;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llIntegral;

  @NonNull
  public final LinearLayout llInvoiceList;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final LinearLayout llMyAct;

  @NonNull
  public final LinearLayout llOrderList;

  @NonNull
  public final LinearLayout llSet;

  @NonNull
  public final LinearLayout llTopCoupon;

  @NonNull
  public final LinearLayout llWalletMoney;

  @NonNull
  public final RelativeLayout rlBigCustom;

  @NonNull
  public final RelativeLayout rlCar;

  @NonNull
  public final SmartRefreshLayout srlFm;

  @NonNull
  public final TextView tvBigCustomComp;

  @NonNull
  public final TextView tvBigCustomName;

  @NonNull
  public final TextView tvCarModel;

  @NonNull
  public final TextView tvCarName;

  @NonNull
  public final TextView tvJifen;

  @NonNull
  public final TextView tvMyAct;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSignIn;

  @NonNull
  public final TextView tvTopCoupon;

  @NonNull
  public final TextView tvWalletMoney;

  @NonNull
  public final TextView tvWalletOrderMoney;

  @NonNull
  public final TextView tvWalletOrderMoneyCh;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   */
  private MyFmBinding(@NonNull LinearLayout rootView, @NonNull Banner chargeTaskSwper,
      @NonNull Banner ivActSwper, @NonNull ImageView ivCarRight, @NonNull ImageView ivHead,
      @NonNull ImageView ivHeadNor, @NonNull ImageView ivNotice,
      @NonNull LinearLayout llActivityCenter, @NonNull LinearLayout llCallPhone,
      @NonNull LinearLayout llChargeTask, @NonNull LinearLayout llCollectList,
      @NonNull LinearLayout llCouponCenter, @NonNull LinearLayout llHelpList,
      @NonNull LinearLayout llInfo, @NonNull LinearLayout llIntegral,
      @NonNull LinearLayout llInvoiceList, @NonNull LinearLayout llMsg,
      @NonNull LinearLayout llMyAct, @NonNull LinearLayout llOrderList, @NonNull LinearLayout llSet,
      @NonNull LinearLayout llTopCoupon, @NonNull LinearLayout llWalletMoney,
      @NonNull RelativeLayout rlBigCustom, @NonNull RelativeLayout rlCar,
      @NonNull SmartRefreshLayout srlFm, @NonNull TextView tvBigCustomComp,
      @NonNull TextView tvBigCustomName, @NonNull TextView tvCarModel, @NonNull TextView tvCarName,
      @NonNull TextView tvJifen, @NonNull TextView tvMyAct, @NonNull TextView tvName,
      @NonNull TextView tvPhone, @NonNull TextView tvSignIn, @NonNull TextView tvTopCoupon,
      @NonNull TextView tvWalletMoney, @NonNull TextView tvWalletOrderMoney,
      @NonNull TextView tvWalletOrderMoneyCh) {
    // Plain field assignments; the constructor does no lookups or checks of its own.
    this.rootView = rootView;
    this.chargeTaskSwper = chargeTaskSwper;
    this.ivActSwper = ivActSwper;
    this.ivCarRight = ivCarRight;
    this.ivHead = ivHead;
    this.ivHeadNor = ivHeadNor;
    this.ivNotice = ivNotice;
    this.llActivityCenter = llActivityCenter;
    this.llCallPhone = llCallPhone;
    this.llChargeTask = llChargeTask;
    this.llCollectList = llCollectList;
    this.llCouponCenter = llCouponCenter;
    this.llHelpList = llHelpList;
    this.llInfo = llInfo;
    this.llIntegral = llIntegral;
    this.llInvoiceList = llInvoiceList;
    this.llMsg = llMsg;
    this.llMyAct = llMyAct;
    this.llOrderList = llOrderList;
    this.llSet = llSet;
    this.llTopCoupon = llTopCoupon;
    this.llWalletMoney = llWalletMoney;
    this.rlBigCustom = rlBigCustom;
    this.rlCar = rlCar;
    this.srlFm = srlFm;
    this.tvBigCustomComp = tvBigCustomComp;
    this.tvBigCustomName = tvBigCustomName;
    this.tvCarModel = tvCarModel;
    this.tvCarName = tvCarName;
    this.tvJifen = tvJifen;
    this.tvMyAct = tvMyAct;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvSignIn = tvSignIn;
    this.tvTopCoupon = tvTopCoupon;
    this.tvWalletMoney = tvWalletMoney;
    this.tvWalletOrderMoney = tvWalletOrderMoney;
    this.tvWalletOrderMoneyCh = tvWalletOrderMoneyCh;
  }

  /**
   * Fulfils the ViewBinding contract with the narrower LinearLayout return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout object that bind was given; for inflate callers this is the
    // newly inflated root.
    return rootView;
  }

  @NonNull
  public static MyFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the root gets no layout params from a parent
    // and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyFmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the layout root; attaching below
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.my_fm, parent, false);
    // With attachToParent true the root becomes the parent's last child; with false, a non-null
    // parent still lets inflate generate layout params for the root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs in both cases, so a layout lacking any required id fails with the exception from
    // bind, after the root was already added to the parent when attaching.
    return bind(root);
  }

  @NonNull
  public static MyFmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Labelled block: every break missingId jumps to the lines after it with id still set to the
    // failed lookup, skipping the remaining lookups and the constructor; only a full pass returns.
    missingId: {
      // Lookups run in id-name order, charge_task_swper first and tv_wallet_order_money_ch last,
      // so when several views are missing only the first in this order is reported, e.g. ll_msg
      // before tv_name.
      id = R.id.charge_task_swper;
      // findChildViewById is generic in its return type, so this assignment casts to Banner: a
      // view with this id but another class throws ClassCastException instead of giving null.
      Banner chargeTaskSwper = ViewBindings.findChildViewById(rootView, id);
      if (chargeTaskSwper == null) {
        // A miss here ends the lookups with id still holding R.id.charge_task_swper for the
        // message.
        break missingId;
      }

      id = R.id.iv_act_swper;
      // If this fails, the message names iv_act_swper even though charge_task_swper was already
      // found.
      Banner ivActSwper = ViewBindings.findChildViewById(rootView, id);
      if (ivActSwper == null) {
        break missingId;
      }

      id = R.id.iv_car_right;
      // The ImageView lookups follow the same pattern; each null check guards one local before it
      // reaches the constructor call.
      ImageView ivCarRight = ViewBindings.findChildViewById(rootView, id);
      if (ivCarRight == null) {
        break missingId;
      }

      id = R.id.iv_head;
      // iv_head and iv_head_nor are separate lookups with separate checks, so both ids must exist
      // in the layout.
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_head_nor;
      ImageView ivHeadNor = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadNor == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.ll_activity_center;
      LinearLayout llActivityCenter = ViewBindings.findChildViewById(rootView, id);
      if (llActivityCenter == null) {
        break missingId;
      }

      id = R.id.ll_call_phone;
      LinearLayout llCallPhone = ViewBindings.findChildViewById(rootView, id);
      if (llCallPhone == null) {
        break missingId;
      }

      id = R.id.ll_charge_task;
      LinearLayout llChargeTask = ViewBindings.findChildViewById(rootView, id);
      if (llChargeTask == null) {
        break missingId;
      }

      id = R.id.ll_collect_list;
      LinearLayout llCollectList = ViewBindings.findChildViewById(rootView, id);
      if (llCollectList == null) {
        break missingId;
      }

      id = R.id.ll_coupon_center;
      LinearLayout llCouponCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCouponCenter == null) {
        break missingId;
      }

      id = R.id.ll_help_list;
      LinearLayout llHelpList = ViewBindings.findChildViewById(rootView, id);
      if (llHelpList == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_integral;
      LinearLayout llIntegral = ViewBindings.findChildViewById(rootView, id);
      if (llIntegral == null) {
        break missingId;
      }

      id = R.id.ll_invoice_list;
      LinearLayout llInvoiceList = ViewBindings.findChildViewById(rootView, id);
      if (llInvoiceList == null) {
        break missingId;
      }

      id = R.id.ll_msg;
      // Example: if ll_msg is missing, id holds R.id.ll_msg, the break skips every later lookup
      // including the tv_ ones, and the message ends with id/ll_msg.
      LinearLayout llMsg = ViewBindings.findChildViewById(rootView, id);
      if (llMsg == null) {
        break missingId;
      }

      id = R.id.ll_my_act;
      LinearLayout llMyAct = ViewBindings.findChildViewById(rootView, id);
      if (llMyAct == null) {
        break missingId;
      }

      id = R.id.ll_order_list;
      LinearLayout llOrderList = ViewBindings.findChildViewById(rootView, id);
      if (llOrderList == null) {
        break missingId;
      }

      id = R.id.ll_set;
      LinearLayout llSet = ViewBindings.findChildViewById(rootView, id);
      if (llSet == null) {
        break missingId;
      }

      id = R.id.ll_top_coupon;
      LinearLayout llTopCoupon = ViewBindings.findChildViewById(rootView, id);
      if (llTopCoupon == null) {
        break missingId;
      }

      id = R.id.ll_wallet_money;
      LinearLayout llWalletMoney = ViewBindings.findChildViewById(rootView, id);
      if (llWalletMoney == null) {
        break missingId;
      }

      id = R.id.rl_big_custom;
      // A view with this id that is not a RelativeLayout fails at this assignment with
      // ClassCastException, as with every other typed local.
      RelativeLayout rlBigCustom = ViewBindings.findChildViewById(rootView, id);
      if (rlBigCustom == null) {
        break missingId;
      }

      id = R.id.rl_car;
      RelativeLayout rlCar = ViewBindings.findChildViewById(rootView, id);
      if (rlCar == null) {
        break missingId;
      }

      id = R.id.srl_fm;
      // The refresh layout is found like any other child; bind does not configure it.
      SmartRefreshLayout srlFm = ViewBindings.findChildViewById(rootView, id);
      if (srlFm == null) {
        break missingId;
      }

      id = R.id.tv_big_custom_comp;
      // The TextView lookups start here; in id-name order the tv_ names come after srl_fm.
      TextView tvBigCustomComp = ViewBindings.findChildViewById(rootView, id);
      if (tvBigCustomComp == null) {
        break missingId;
      }

      id = R.id.tv_big_custom_name;
      TextView tvBigCustomName = ViewBindings.findChildViewById(rootView, id);
      if (tvBigCustomName == null) {
        break missingId;
      }

      id = R.id.tv_car_model;
      TextView tvCarModel = ViewBindings.findChildViewById(rootView, id);
      if (tvCarModel == null) {
        break missingId;
      }

      id = R.id.tv_car_name;
      TextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tv_jifen;
      TextView tvJifen = ViewBindings.findChildViewById(rootView, id);
      if (tvJifen == null) {
        break missingId;
      }

      id = R.id.tv_my_act;
      TextView tvMyAct = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAct == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_sign_in;
      TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      id = R.id.tv_top_coupon;
      TextView tvTopCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvTopCoupon == null) {
        break missingId;
      }

      id = R.id.tv_wallet_money;
      TextView tvWalletMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletMoney == null) {
        break missingId;
      }

      id = R.id.tv_wallet_order_money;
      // tv_wallet_order_money and tv_wallet_order_money_ch are distinct ids, each with its own
      // lookup and check.
      TextView tvWalletOrderMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletOrderMoney == null) {
        break missingId;
      }

      id = R.id.tv_wallet_order_money_ch;
      // Last lookup; passing its check means every local is non-null for the return below.
      TextView tvWalletOrderMoneyCh = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletOrderMoneyCh == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new MyFmBinding((LinearLayout) rootView, chargeTaskSwper, ivActSwper, ivCarRight,
          ivHead, ivHeadNor, ivNotice, llActivityCenter, llCallPhone, llChargeTask, llCollectList,
          llCouponCenter, llHelpList, llInfo, llIntegral, llInvoiceList, llMsg, llMyAct,
          llOrderList, llSet, llTopCoupon, llWalletMoney, rlBigCustom, rlCar, srlFm,
          tvBigCustomComp, tvBigCustomName, tvCarModel, tvCarName, tvJifen, tvMyAct, tvName,
          tvPhone, tvSignIn, tvTopCoupon, tvWalletMoney, tvWalletOrderMoney, tvWalletOrderMoneyCh);
    }
    // Reached only after a break; getResourceName turns the int id into the "package:type/entry"
    // form, e.g. "<package>:id/ll_msg", and itself throws Resources.NotFoundException for an
    // unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with that resource name, so the log shows which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
