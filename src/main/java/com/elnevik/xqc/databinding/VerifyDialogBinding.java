/*
 * Binds the verify_dialog layout, which has the same shape as verify_ac: a RelativeLayout root and
 * one child WebView with ID verify_wv, held as verifyWv. The two classes share no code, so each
 * follows only its own layout. Both inflate overloads feed bind, which returns the binding or
 * throws when the WebView is missing.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;
import com.tencent.smtt.sdk.WebView;

public final class VerifyDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView verifyWv;

  private VerifyDialogBinding(@NonNull RelativeLayout rootView, @NonNull WebView verifyWv) {
    this.rootView = rootView;
    this.verifyWv = verifyWv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses R.layout.verify_dialog; parent only supplies layout params here, and addView below
    // attaches when asked.
    View root = inflater.inflate(R.layout.verify_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.verify_wv;
      WebView verifyWv = ViewBindings.findChildViewById(rootView, id);
      // A null lookup means the layout has no child with this ID, so control leaves the block for
      // the throw.
      if (verifyWv == null) {
        break missingId;
      }

      // Casting to RelativeLayout means a root of any other type throws ClassCastException.
      return new VerifyDialogBinding((RelativeLayout) rootView, verifyWv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
