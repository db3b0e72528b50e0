/*
 * Binds the charge_task_banner layout. In bind, nine descendants of the RelativeLayout root are
 * resolved by id, while chargeTaskSwper is the root itself. Each lookup either yields a typed view
 * or leaves the labeled block with id naming it. The private constructor runs only after all nine
 * succeed. inflate always ends in bind, so its callers get the same checks.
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

public final class ChargeTaskBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnChargeTask;

  @NonNull
  public final TextView chargeTaskDesc;

  @NonNull
  public final TextView chargeTaskDescUni;

  @NonNull
  public final TextView chargeTaskName;

  @NonNull
  public final TextView chargeTaskNumber;

  @NonNull
  public final RelativeLayout chargeTaskRight;

  /**
   * Same object as rootView, assigned in bind from the root and never looked up.
   */
  @NonNull
  public final RelativeLayout chargeTaskSwper;

  @NonNull
  public final ImageView ivChargeTask;

  @NonNull
  public final LinearLayout llChargeTask;

  @NonNull
  public final RelativeLayout rlChargeTask;

  /**
   * Five TextView parameters follow one another here. Swapping two in the call at the end of bind
   * would compile and mix up the fields.
   */
  private ChargeTaskBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnChargeTask, @NonNull TextView chargeTaskDesc,
      @NonNull TextView chargeTaskDescUni, @NonNull TextView chargeTaskName,
      @NonNull TextView chargeTaskNumber, @NonNull RelativeLayout chargeTaskRight,
      @NonNull RelativeLayout chargeTaskSwper, @NonNull ImageView ivChargeTask,
      @NonNull LinearLayout llChargeTask, @NonNull RelativeLayout rlChargeTask) {
    this.rootView = rootView;
    this.btnChargeTask = btnChargeTask;
    this.chargeTaskDesc = chargeTaskDesc;
    this.chargeTaskDescUni = chargeTaskDescUni;
    this.chargeTaskName = chargeTaskName;
    this.chargeTaskNumber = chargeTaskNumber;
    this.chargeTaskRight = chargeTaskRight;
    this.chargeTaskSwper = chargeTaskSwper;
    this.ivChargeTask = ivChargeTask;
    this.llChargeTask = llChargeTask;
    this.rlChargeTask = rlChargeTask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeTaskBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeTaskBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation keeps the inflated root as the value bind casts; a null parent
    // with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.charge_task_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeTaskBannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups follow field order, and this one is checked first.
      id = R.id.btn_charge_task;
      TextView btnChargeTask = ViewBindings.findChildViewById(rootView, id);
      if (btnChargeTask == null) {
        break missingId;
      }

      id = R.id.charge_task_desc;
      TextView chargeTaskDesc = ViewBindings.findChildViewById(rootView, id);
      if (chargeTaskDesc == null) {
        break missingId;
      }

      id = R.id.charge_task_desc_uni;
      TextView chargeTaskDescUni = ViewBindings.findChildViewById(rootView, id);
      if (chargeTaskDescUni == null) {
        break missingId;
      }

      id = R.id.charge_task_name;
      TextView chargeTaskName = ViewBindings.findChildViewById(rootView, id);
      if (chargeTaskName == null) {
        break missingId;
      }

      id = R.id.charge_task_number;
      TextView chargeTaskNumber = ViewBindings.findChildViewById(rootView, id);
      if (chargeTaskNumber == null) {
        break missingId;
      }

      // chargeTaskRight and rlChargeTask are both RelativeLayouts found by separate ids below the
      // root, distinct from the chargeTaskSwper root alias.
      id = R.id.charge_task_right;
      RelativeLayout chargeTaskRight = ViewBindings.findChildViewById(rootView, id);
      if (chargeTaskRight == null) {
        break missingId;
      }

      // Sits between two lookups and adds no missing-view case. A root of the wrong type throws
      // ClassCastException here only if the first six lookups succeeded; otherwise the
      // missing-view error is thrown first.
      RelativeLayout chargeTaskSwper = (RelativeLayout) rootView;

      id = R.id.iv_charge_task;
      ImageView ivChargeTask = ViewBindings.findChildViewById(rootView, id);
      if (ivChargeTask == null) {
        break missingId;
      }

      id = R.id.ll_charge_task;
      LinearLayout llChargeTask = ViewBindings.findChildViewById(rootView, id);
      if (llChargeTask == null) {
        break missingId;
      }

      // Last lookup, so reaching the return means all nine ids were found.
      id = R.id.rl_charge_task;
      RelativeLayout rlChargeTask = ViewBindings.findChildViewById(rootView, id);
      if (rlChargeTask == null) {
        break missingId;
      }

      // rootView and chargeTaskSwper are passed as the same RelativeLayout.
      return new ChargeTaskBannerBinding((RelativeLayout) rootView, btnChargeTask, chargeTaskDesc,
          chargeTaskDescUni, chargeTaskName, chargeTaskNumber, chargeTaskRight, chargeTaskSwper,
          ivChargeTask, llChargeTask, rlChargeTask);
    }
    // For example, if charge_task_right is absent after five successful lookups, the message ends
    // in id/charge_task_right, and the later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
