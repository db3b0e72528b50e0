/*
 * Binds the window_dialog layout: a LinearLayout root with three TextViews, tvByCode, tvByPassword
 * and tvCancel. inflate builds the tree, and bind looks the three up in that order. When several
 * are missing, the error names the first: tv_by_code before tv_by_password before tv_cancel.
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

public final class WindowDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvByCode;

  @NonNull
  public final TextView tvByPassword;

  @NonNull
  public final TextView tvCancel;

  private WindowDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvByCode,
      @NonNull TextView tvByPassword, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.tvByCode = tvByCode;
    this.tvByPassword = tvByPassword;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true the view is added to parent afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.window_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out with id still set to that child's ID, so one throw at the end
    // serves all three.
    missingId: {
      id = R.id.tv_by_code;
      TextView tvByCode = ViewBindings.findChildViewById(rootView, id);
      if (tvByCode == null) {
        break missingId;
      }

      id = R.id.tv_by_password;
      TextView tvByPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvByPassword == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Reached only when all three children were found; the root must be a LinearLayout or the
      // cast throws.
      return new WindowDialogBinding((LinearLayout) rootView, tvByCode, tvByPassword, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException, so callers catching that type also catch a layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
