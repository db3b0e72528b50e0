/*
 * Binds the show_pemission_dialog layout and exposes its LinearLayout root and five TextViews as
 * final fields: two under bt_ ids and three under tv_pemission_ ids. inflate creates the view tree
 * and passes it to bind. bind checks the ids in declaration order and builds the binding only when
 * all five are present. Otherwise it throws a NullPointerException that carries the resource name
 * of the first id that could not be found.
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

public final class ShowPemissionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btSure;

  @NonNull
  public final TextView tvPemissionAgreen;

  @NonNull
  public final TextView tvPemissionContent;

  @NonNull
  public final TextView tvPemissionTitle;

  private ShowPemissionDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btCancel,
                                     @NonNull TextView btSure, @NonNull TextView tvPemissionAgreen,
                                     @NonNull TextView tvPemissionContent,
                                     @NonNull TextView tvPemissionTitle) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btSure = btSure;
    this.tvPemissionAgreen = tvPemissionAgreen;
    this.tvPemissionContent = tvPemissionContent;
    this.tvPemissionTitle = tvPemissionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowPemissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowPemissionDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params, because attachToParent is not forwarded.
    // The manual addView attaches the root when asked, and it throws a NullPointerException if
    // parent is null.
    View root = inflater.inflate(R.layout.show_pemission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowPemissionDialogBinding bind(@NonNull View rootView) {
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

      id = R.id.tv_pemission_agreen;
      // Each local's declared type fixes the cast. A view under tv_pemission_agreen that is not a
      // TextView throws ClassCastException rather than being reported as missing.
      TextView tvPemissionAgreen = ViewBindings.findChildViewById(rootView, id);
      if (tvPemissionAgreen == null) {
        break missingId;
      }

      id = R.id.tv_pemission_content;
      TextView tvPemissionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPemissionContent == null) {
        break missingId;
      }

      id = R.id.tv_pemission_title;
      TextView tvPemissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPemissionTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. A root of any type other than LinearLayout
      // throws ClassCastException here.
      return new ShowPemissionDialogBinding((LinearLayout) rootView, btCancel, btSure,
          tvPemissionAgreen, tvPemissionContent, tvPemissionTitle);
    }
    // Control arrives only through a break, with id naming the failed lookup. For instance, if
    // tv_pemission_content is absent, the three views found before it are discarded, and
    // getResourceName turns the id held in id into the package:type/entry name that ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
