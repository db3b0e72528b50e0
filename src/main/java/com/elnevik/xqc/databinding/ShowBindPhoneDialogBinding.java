/*
 * Binds the show_bind_phone_dialog layout, whose LinearLayout root holds two TextViews under bt_
 * ids, two EditTexts, a RelativeLayout and a TextView under tv_send_code, all exposed as final
 * fields. inflate creates the view tree and passes it to bind. bind resolves the six ids in order
 * and builds the binding only when all of them are present. Otherwise it throws and names the
 * first id that is absent.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

public final class ShowBindPhoneDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btSure;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  /**
   * bind casts the view under fl_code to RelativeLayout, so any other element type there throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout flCode;

  @NonNull
  public final TextView tvSendCode;

  private ShowBindPhoneDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btCancel,
                                     @NonNull TextView btSure, @NonNull EditText etCode,
                                     @NonNull EditText etPhone, @NonNull RelativeLayout flCode,
                                     @NonNull TextView tvSendCode) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btSure = btSure;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.flCode = flCode;
    this.tvSendCode = tvSendCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowBindPhoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowBindPhoneDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. The parent only supplies layout params here,
    // and the manual addView below attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.show_bind_phone_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowBindPhoneDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id and breaks out on the first missing view.
    int id;
    missingId: {
      id = R.id.bt_cancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_sure;
      TextView btSure = ViewBindings.findChildViewById(rootView, id);
      if (btSure == null) {
        break missingId;
      }

      id = R.id.et_code;
      // EditText lookups follow the same rule as the TextView ones: a view of another type under
      // et_code throws ClassCastException rather than reaching the missing-id path.
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.fl_code;
      RelativeLayout flCode = ViewBindings.findChildViewById(rootView, id);
      if (flCode == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException at this
      // cast.
      return new ShowBindPhoneDialogBinding((LinearLayout) rootView, btCancel, btSure, etCode,
          etPhone, flCode, tvSendCode);
    }
    // If only tv_send_code is missing, the five earlier views are found and then thrown away, and
    // id still holds R.id.tv_send_code, so the exception message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
