/*
 * Binds the show_login_ps_dialog layout and exposes its LinearLayout root and four TextViews as
 * final fields: two under bt_ ids and two under tv_pa_ ids. Instances come from inflate, which
 * creates the tree and delegates to bind, or from bind directly on an existing tree. bind builds
 * the object only after all four lookups succeed, and otherwise throws for the first id that is
 * missing.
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

public final class ShowLoginPsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btSure;

  @NonNull
  public final TextView tvPaContent;

  @NonNull
  public final TextView tvPaTitle;

  private ShowLoginPsDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btCancel,
                                   @NonNull TextView btSure, @NonNull TextView tvPaContent,
                                   @NonNull TextView tvPaTitle) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btSure = btSure;
    this.tvPaContent = tvPaContent;
    this.tvPaTitle = tvPaTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowLoginPsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowLoginPsDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always called with attachToParent false, so only layout params come from parent.
    // Attaching is done manually below, and parent.addView throws a NullPointerException when
    // parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.show_login_ps_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowLoginPsDialogBinding bind(@NonNull View rootView) {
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

      id = R.id.tv_pa_content;
      // tv_pa_content and tv_pa_title are also used by ShowNoticeDialogBinding, but each lookup
      // searches only the views under the rootView passed here.
      TextView tvPaContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPaContent == null) {
        break missingId;
      }

      id = R.id.tv_pa_title;
      TextView tvPaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaTitle == null) {
        break missingId;
      }

      // Runs only after every lookup has returned a view. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ShowLoginPsDialogBinding((LinearLayout) rootView, btCancel, btSure, tvPaContent,
          tvPaTitle);
    }
    // id still holds the failed lookup. If bt_sure is missing, for example, only btCancel had been
    // found, and the exception message names bt_sure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
