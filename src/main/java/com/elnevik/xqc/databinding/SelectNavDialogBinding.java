/*
 * Binds the select_nav_dialog layout, a LinearLayout with three required TextViews, to typed
 * fields. inflate produces the tree and calls bind. bind returns a holder only when tvBd, tvCancel
 * and tvGd are all present; otherwise it throws a NullPointerException naming the first missing
 * id.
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

public final class SelectNavDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBd;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvGd;

  /**
   * Private constructor; its fields arrive in the same order that bind finds them.
   */
  private SelectNavDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBd,
      @NonNull TextView tvCancel, @NonNull TextView tvGd) {
    this.rootView = rootView;
    this.tvBd = tvBd;
    this.tvCancel = tvCancel;
    this.tvGd = tvGd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectNavDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and false, giving a detached root with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectNavDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_nav_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectNavDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Break target for every failed lookup; the throw below then uses whatever id the failing step
    // assigned.
    missingId: {
      id = R.id.tv_bd;
      TextView tvBd = ViewBindings.findChildViewById(rootView, id);
      if (tvBd == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_gd;
      TextView tvGd = ViewBindings.findChildViewById(rootView, id);
      if (tvGd == null) {
        break missingId;
      }

      // All three lookups succeeded here; the root must be a LinearLayout for this cast.
      return new SelectNavDialogBinding((LinearLayout) rootView, tvBd, tvCancel, tvGd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
