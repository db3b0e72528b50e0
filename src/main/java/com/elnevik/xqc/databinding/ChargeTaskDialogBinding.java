/*
 * Holds typed references to the views of the charge_task_dialog layout, so callers use fields
 * instead of id lookups. Either inflate overload builds the view tree and passes its root to bind.
 * bind can also be called directly on a tree that already exists. It resolves six children and
 * fails fast with the resource name of the first missing one. Every reference is fixed at
 * construction, and the root is exposed through getRoot.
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

public final class ChargeTaskDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btChargeTask;

  @NonNull
  public final TextView chargeTaskDesc;

  @NonNull
  public final TextView chargeTaskDescUni;

  @NonNull
  public final TextView chargeTaskNumber;

  @NonNull
  public final TextView chargeTaskTitle;

  @NonNull
  public final ImageView ivChargeTask;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * it.
   */
  private ChargeTaskDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btChargeTask, @NonNull TextView chargeTaskDesc,
      @NonNull TextView chargeTaskDescUni, @NonNull TextView chargeTaskNumber,
      @NonNull TextView chargeTaskTitle, @NonNull ImageView ivChargeTask) {
    this.rootView = rootView;
    this.btChargeTask = btChargeTask;
    this.chargeTaskDesc = chargeTaskDesc;
    this.chargeTaskDescUni = chargeTaskDescUni;
    this.chargeTaskNumber = chargeTaskNumber;
    this.chargeTaskTitle = chargeTaskTitle;
    this.ivChargeTask = ivChargeTask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeTaskDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeTaskDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout parameters apply to the root, while attaching is
    // done by hand below. With attachToParent true the parent must be non-null, or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.charge_task_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeTaskDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bt_charge_task;
      TextView btChargeTask = ViewBindings.findChildViewById(rootView, id);
      if (btChargeTask == null) {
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

      id = R.id.charge_task_number;
      TextView chargeTaskNumber = ViewBindings.findChildViewById(rootView, id);
      if (chargeTaskNumber == null) {
        break missingId;
      }

      id = R.id.charge_task_title;
      TextView chargeTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (chargeTaskTitle == null) {
        break missingId;
      }

      id = R.id.iv_charge_task;
      ImageView ivChargeTask = ViewBindings.findChildViewById(rootView, id);
      if (ivChargeTask == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top view of the given tree is not a
      // LinearLayout.
      return new ChargeTaskDialogBinding((LinearLayout) rootView, btChargeTask, chargeTaskDesc,
          chargeTaskDescUni, chargeTaskNumber, chargeTaskTitle, ivChargeTask);
    }
    // Reached only through a break, with id holding the first lookup that failed. Only that one
    // view is named, even if later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
