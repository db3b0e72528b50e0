/*
 * Binds the select_environment_dialog layout: a LinearLayout root with three required TextViews.
 * inflate loads R.layout.select_environment_dialog and passes the root to bind. bind finds tvBd,
 * tvCancel and tvGd in that order and throws on the first one that is missing.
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

public final class SelectEnvironmentDialogBinding implements ViewBinding {
  /**
   * Root of the dialog's tree, handed out by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBd;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvGd;

  /**
   * All three text views share one type, so the argument order here must match the field order; a
   * swap in bind would compile and bind the wrong views.
   */
  private SelectEnvironmentDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBd,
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
  public static SelectEnvironmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectEnvironmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so the inflater uses parent only for layout params;
    // attachToParent true cannot work with a null parent.
    View root = inflater.inflate(R.layout.select_environment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectEnvironmentDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The shared id variable carries the failing id out of this block: if only tv_gd is absent,
    // the first two lookups succeed and the error names tv_gd.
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

      return new SelectEnvironmentDialogBinding((LinearLayout) rootView, tvBd, tvCancel, tvGd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
