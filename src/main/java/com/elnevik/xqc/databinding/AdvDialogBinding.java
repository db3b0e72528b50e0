/*
 * Binds the adv_dialog layout: a LinearLayout root with an ImageView bt_cancel and a Banner
 * iv_pop_swper from the com.youth.banner library. bind checks bt_cancel first, then the banner.
 * The first one absent is named in the thrown exception. inflate funnels into bind, so both entry
 * points enforce the same rule.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;
import com.youth.banner.Banner;

public final class AdvDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btCancel;

  /**
   * The generic lookup result is cast to Banner on assignment, so the view with id iv_pop_swper
   * must be a Banner or subclass, else ClassCastException.
   */
  @NonNull
  public final Banner ivPopSwper;

  private AdvDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView btCancel,
      @NonNull Banner ivPopSwper) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.ivPopSwper = ivPopSwper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adv_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bt_cancel;
      // The same bt_cancel id is a TextView in ChargeOrderDialogBinding; here the layout must
      // supply an ImageView, since the result is cast to this type.
      ImageView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.iv_pop_swper;
      Banner ivPopSwper = ViewBindings.findChildViewById(rootView, id);
      if (ivPopSwper == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new AdvDialogBinding((LinearLayout) rootView, btCancel, ivPopSwper);
    }
    // If both ids are absent, only bt_cancel is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
