/*
 * Collects sixteen views of the scan_ac layout into one object under a FrameLayout root, including
 * a ClearTextEditText and a plain View. inflate loads R.layout.scan_ac and hands the root to bind.
 * bind looks up each id in the declared order. It either returns a fully populated holder or
 * throws, naming the first id that is absent. Every field is final and set once, so the instance
 * can stand in for repeated findViewById calls.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;
import com.elnevik.xqc.util.tools.ClearTextEditText;

public final class ScanAcBinding implements ViewBinding {
  /**
   * Top of the inflated tree, typed FrameLayout; getRoot exposes it with that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btInputSure;

  /**
   * Typed as ClearTextEditText, so the generic lookup in bind assigns the found view to that class
   * and fails with ClassCastException if the id belongs to another widget type.
   */
  @NonNull
  public final ClearTextEditText etInputCode;

  /**
   * Held only as View, so widget-specific methods need a cast through this field.
   */
  @NonNull
  public final View fakeStatusbarView;

  @NonNull
  public final FrameLayout flScan;

  /**
   * This field and ivLeftBack are typed RelativeLayout, and ivScanCenter is a FrameLayout, so code
   * using them gets container methods, not ImageView ones.
   */
  @NonNull
  public final RelativeLayout ivChooseQrcode;

  @NonNull
  public final RelativeLayout ivLeftBack;

  @NonNull
  public final FrameLayout ivScanCenter;

  @NonNull
  public final ImageView ivScanLine;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout llInputCell;

  @NonNull
  public final RelativeLayout llScan;

  @NonNull
  public final TextView tvFlight;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvInputNotice;

  @NonNull
  public final TextView tvScan;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes seventeen parameters in a fixed order, and bind must pass them in exactly this order;
   * several share a type, so a swap would still compile and bind the wrong views.
   */
  private ScanAcBinding(@NonNull FrameLayout rootView, @NonNull TextView btInputSure,
      @NonNull ClearTextEditText etInputCode, @NonNull View fakeStatusbarView,
      @NonNull FrameLayout flScan, @NonNull RelativeLayout ivChooseQrcode,
      @NonNull RelativeLayout ivLeftBack, @NonNull FrameLayout ivScanCenter,
      @NonNull ImageView ivScanLine, @NonNull LinearLayout llInput,
      @NonNull LinearLayout llInputCell, @NonNull RelativeLayout llScan,
      @NonNull TextView tvFlight, @NonNull TextView tvInput, @NonNull TextView tvInputNotice,
      @NonNull TextView tvScan, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btInputSure = btInputSure;
    this.etInputCode = etInputCode;
    this.fakeStatusbarView = fakeStatusbarView;
    this.flScan = flScan;
    this.ivChooseQrcode = ivChooseQrcode;
    this.ivLeftBack = ivLeftBack;
    this.ivScanCenter = ivScanCenter;
    this.ivScanLine = ivScanLine;
    this.llInput = llInput;
    this.llInputCell = llInputCell;
    this.llScan = llScan;
    this.tvFlight = tvFlight;
    this.tvInput = tvInput;
    this.tvInputNotice = tvInputNotice;
    this.tvScan = tvScan;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanAcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanAcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent without attaching so layout params match it; attachToParent true
    // then adds the root through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.scan_ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanAcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the sixteen lookups sets id first, and the first null result breaks out with id
    // still set, so a tree missing both tv_scan and tv_title reports tv_scan.
    missingId: {
      id = R.id.bt_input_sure;
      TextView btInputSure = ViewBindings.findChildViewById(rootView, id);
      if (btInputSure == null) {
        break missingId;
      }

      id = R.id.et_input_code;
      ClearTextEditText etInputCode = ViewBindings.findChildViewById(rootView, id);
      if (etInputCode == null) {
        break missingId;
      }

      id = R.id.fake_statusbar_view;
      View fakeStatusbarView = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusbarView == null) {
        break missingId;
      }

      id = R.id.fl_scan;
      FrameLayout flScan = ViewBindings.findChildViewById(rootView, id);
      if (flScan == null) {
        break missingId;
      }

      id = R.id.iv_choose_qrcode;
      RelativeLayout ivChooseQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseQrcode == null) {
        break missingId;
      }

      id = R.id.iv_left_back;
      RelativeLayout ivLeftBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBack == null) {
        break missingId;
      }

      id = R.id.iv_scan_center;
      FrameLayout ivScanCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivScanCenter == null) {
        break missingId;
      }

      id = R.id.iv_scan_line;
      ImageView ivScanLine = ViewBindings.findChildViewById(rootView, id);
      if (ivScanLine == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.ll_input_cell;
      LinearLayout llInputCell = ViewBindings.findChildViewById(rootView, id);
      if (llInputCell == null) {
        break missingId;
      }

      id = R.id.ll_scan;
      RelativeLayout llScan = ViewBindings.findChildViewById(rootView, id);
      if (llScan == null) {
        break missingId;
      }

      id = R.id.tv_flight;
      TextView tvFlight = ViewBindings.findChildViewById(rootView, id);
      if (tvFlight == null) {
        break missingId;
      }

      id = R.id.tv_input;
      TextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tv_input_notice;
      TextView tvInputNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvInputNotice == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      TextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view; the root cast assumes a FrameLayout
      // root.
      return new ScanAcBinding((FrameLayout) rootView, btInputSure, etInputCode, fakeStatusbarView,
          flScan, ivChooseQrcode, ivLeftBack, ivScanCenter, ivScanLine, llInput, llInputCell,
          llScan, tvFlight, tvInput, tvInputNotice, tvScan, tvTitle);
    }
    // Turns the integer id into its resource name for the message; the error is a
    // NullPointerException, so callers guarding bind must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
