/*
 * Holds typed references to the update_force_dialog layout: a LinearLayout root with one ImageView
 * and six TextViews. inflate builds the layout and hands its root to bind. bind finds each child
 * by id in field order and constructs the object only once all seven are present, so every public
 * field of a returned binding is non-null. An absent child makes bind throw a NullPointerException
 * naming the first missing id.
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

public final class UpdateForceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView here, while the update_dialog binding binds the same bt_cancel id as an ImageView;
   * the type follows this layout's own declaration.
   */
  @NonNull
  public final TextView btCancel;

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
   * Private because it does no checks of its own; bind supplies views it has already found.
   */
  private UpdateForceDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btCancel,
      @NonNull TextView btUpdate, @NonNull ImageView ivUpdate,
      @NonNull TextView tvUpdateContent, @NonNull TextView tvUpdateContentCh,
      @NonNull TextView tvUpdateTitle, @NonNull TextView tvUpdateVersion) {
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
  public static UpdateForceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateForceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is what gets bound and returned; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.update_force_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateForceDialogBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves its id in "id" for the error message.
    int id;
    // Each step sets id before its lookup, so with bt_update and tv_update_title both absent the
    // break carries bt_update into the message.
    missingId: {
      id = R.id.bt_cancel;
      // The generic lookup casts on assignment, so a bt_cancel of another view type throws
      // ClassCastException rather than breaking out.
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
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

      // The root cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new UpdateForceDialogBinding((LinearLayout) rootView, btCancel, btUpdate, ivUpdate,
          tvUpdateContent, tvUpdateContentCh, tvUpdateTitle, tvUpdateVersion);
    }
    // Only reachable by a break; getResourceName turns the failing integer id into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
