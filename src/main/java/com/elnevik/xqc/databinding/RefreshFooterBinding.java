/*
 * Exposes the two child views of the refresh_footer layout together with its RelativeLayout root.
 * inflate creates the tree and delegates to bind, which requires both children and throws an error
 * naming the first one it cannot find.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

public final class RefreshFooterBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout; callers reach it through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView refFootImg;

  @NonNull
  public final TextView srlClassicsTitle;

  private RefreshFooterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView refFootImg,
      @NonNull TextView srlClassicsTitle) {
    this.rootView = rootView;
    this.refFootImg = refFootImg;
    this.srlClassicsTitle = srlClassicsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields parent-based layout params; the explicit
    // addView then attaches only on request.
    View root = inflater.inflate(R.layout.refresh_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The order of checks fixes which id is reported: if both children were missing, the message
      // would name ref_foot_img, since its lookup runs first.
      id = R.id.ref_foot_img;
      ImageView refFootImg = ViewBindings.findChildViewById(rootView, id);
      if (refFootImg == null) {
        break missingId;
      }

      id = R.id.srl_classics_title;
      TextView srlClassicsTitle = ViewBindings.findChildViewById(rootView, id);
      if (srlClassicsTitle == null) {
        break missingId;
      }

      // The cast assumes the tree's root is a RelativeLayout; any other root throws
      // ClassCastException here instead of returning.
      return new RefreshFooterBinding((RelativeLayout) rootView, refFootImg, srlClassicsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
