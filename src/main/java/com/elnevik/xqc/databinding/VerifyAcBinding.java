/*
 * Binds the verify_ac layout: a RelativeLayout root holding one WebView from the com.tencent.smtt
 * SDK rather than android.webkit. inflate builds the tree and passes it to bind, which fails with
 * NullPointerException naming verify_wv if that child is absent.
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

public final class VerifyAcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView verifyWv;

  private VerifyAcBinding(@NonNull RelativeLayout rootView, @NonNull WebView verifyWv) {
    this.rootView = rootView;
    this.verifyWv = verifyWv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyAcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyAcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false keeps its layout params; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.verify_ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyAcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.verify_wv;
      WebView verifyWv = ViewBindings.findChildViewById(rootView, id);
      if (verifyWv == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; bind on another root type throws
      // ClassCastException.
      return new VerifyAcBinding((RelativeLayout) rootView, verifyWv);
    }
    // id is R.id.verify_wv here, the only lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
