/*
 * Wraps the select_save_img_dialog layout so its LinearLayout root and its two TextViews, tvCancel
 * and tvSaveImg, can be used as typed final fields. Callers get an instance in one of two ways:
 * inflate builds the view tree and then binds it, and bind works on a tree that already exists.
 * The constructor is private and bind calls it only after both lookups succeed, so every instance
 * holds both views.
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

public final class SelectSaveImgDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSaveImg;

  private SelectSaveImgDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
                                     @NonNull TextView tvSaveImg) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSaveImg = tvSaveImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectSaveImgDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectSaveImgDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root gets layout params that suit it. Attaching happens in
    // the next step instead, so with attachToParent true and a null parent, parent.addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.select_save_img_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectSaveImgDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id and breaks out on the first missing view.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save_img;
      TextView tvSaveImg = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveImg == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree whose root is some other type throws
      // ClassCastException.
      return new SelectSaveImgDialogBinding((LinearLayout) rootView, tvCancel, tvSaveImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
