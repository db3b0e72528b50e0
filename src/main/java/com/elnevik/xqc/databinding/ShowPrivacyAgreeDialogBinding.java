/*
 * Holds typed references to the views of the show_privacy_agree_dialog layout, which has a
 * LinearLayout root and five TextViews. Callers either call inflate, which builds the layout and
 * hands its root to bind, or call bind directly on a view tree they already have. bind looks up
 * every child by id before it constructs the object, so each public field is set once and is
 * non-null afterwards. A missing child ends binding with a NullPointerException that names the id.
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

public final class ShowPrivacyAgreeDialogBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btSure;

  @NonNull
  public final TextView tvPaAgreen;

  @NonNull
  public final TextView tvPaContent;

  @NonNull
  public final TextView tvPaTitle;

  private ShowPrivacyAgreeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btCancel,
      @NonNull TextView btSure, @NonNull TextView tvPaAgreen, @NonNull TextView tvPaContent,
      @NonNull TextView tvPaTitle) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btSure = btSure;
    this.tvPaAgreen = tvPaAgreen;
    this.tvPaContent = tvPaContent;
    this.tvPaTitle = tvPaTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowPrivacyAgreeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowPrivacyAgreeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the call returning the layout root rather than the parent, while a given
    // parent still supplies layout params; attaching is done by hand below, and a true
    // attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.show_privacy_agree_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowPrivacyAgreeDialogBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves its id in "id" for the error message.
    int id;
    // Lookups run in field order, so if both bt_sure and tv_pa_title are absent, the block breaks
    // at bt_sure and the message names only that id.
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

      id = R.id.tv_pa_agreen;
      TextView tvPaAgreen = ViewBindings.findChildViewById(rootView, id);
      if (tvPaAgreen == null) {
        break missingId;
      }

      id = R.id.tv_pa_content;
      TextView tvPaContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPaContent == null) {
        break missingId;
      }

      id = R.id.tv_pa_title;
      TextView tvPaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new ShowPrivacyAgreeDialogBinding((LinearLayout) rootView, btCancel, btSure,
          tvPaAgreen, tvPaContent, tvPaTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
