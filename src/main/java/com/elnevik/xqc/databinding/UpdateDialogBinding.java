/*
 * Holds typed references to the update_dialog layout: a LinearLayout root with two ImageViews and
 * five TextViews. inflate builds the layout and passes its root to bind, and bind looks up each
 * child by id in field order, constructing the object only after all seven are found. Every public
 * field is therefore non-null on a returned binding. The first absent child makes bind throw a
 * NullPointerException naming its id.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

public final class UpdateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView here, while the update_force_dialog binding binds the same bt_cancel id as a
   * TextView; the field type follows each layout's own declaration.
   */
  @NonNull
  public final ImageView btCancel;

  @NonNull
  public final TextView btUpdate;

  @NonNull
  public final ImageView ivUpdate;

  @NonNull
  public final TextView tvUpdateContent;

  @NonNull
  public final TextView tvUpdateContentCh;

  @NonNull
  public final TextView tvUpdateTitle;

  @NonNull
  public final TextView tvUpdateVersion;

  /**
   * Private so that only bind, after checking every view, can construct an instance.
   */
  private UpdateDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView btCancel,
      @NonNull TextView btUpdate, @NonNull ImageView ivUpdate, @NonNull TextView tvUpdateContent,
      @NonNull TextView tvUpdateContentCh, @NonNull TextView tvUpdateTitle,
      @NonNull TextView tvUpdateVersion) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btUpdate = btUpdate;
    this.ivUpdate = ivUpdate;
    this.tvUpdateContent = tvUpdateContent;
    this.tvUpdateContentCh = tvUpdateContentCh;
    this.tvUpdateTitle = tvUpdateTitle;
    this.tvUpdateVersion = tvUpdateVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDialogBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves its id in "id" for the error message.
    int id;
    // The block exits early at the first null lookup, so with iv_update and tv_update_version both
    // absent the message names iv_update.
    missingId: {
      id = R.id.bt_cancel;
      // The generic lookup casts on assignment, so a bt_cancel that is not an ImageView throws
      // ClassCastException instead of breaking out.
      ImageView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_update;
      TextView btUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btUpdate == null) {
        break missingId;
      }

      id = R.id.iv_update;
      ImageView ivUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdate == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      TextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      id = R.id.tv_update_content_ch;
      TextView tvUpdateContentCh = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContentCh == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_version;
      TextView tvUpdateVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateVersion == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind was given a view that is not a
      // LinearLayout.
      return new UpdateDialogBinding((LinearLayout) rootView, btCancel, btUpdate, ivUpdate,
          tvUpdateContent, tvUpdateContentCh, tvUpdateTitle, tvUpdateVersion);
    }
    // Reached only through a break, with id still holding the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
