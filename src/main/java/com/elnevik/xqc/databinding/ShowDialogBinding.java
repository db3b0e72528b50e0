/*
 * Binds the show_dialog layout and exposes its LinearLayout root and four TextViews: two under bt_
 * ids and two under tv_show_ ids. inflate produces the tree and calls bind. bind checks the ids in
 * a fixed order and either returns a fully populated binding or throws a NullPointerException that
 * names the first id it could not find.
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

public final class ShowDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btSure;

  @NonNull
  public final TextView tvShowContent;

  @NonNull
  public final TextView tvShowTitle;

  private ShowDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btCancel,
                            @NonNull TextView btSure, @NonNull TextView tvShowContent,
                            @NonNull TextView tvShowTitle) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btSure = btSure;
    this.tvShowContent = tvShowContent;
    this.tvShowTitle = tvShowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowDialogBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached by the addView call below, and
    // only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.show_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id and breaks out on the first missing view.
    int id;
    missingId: {
      id = R.id.bt_cancel;
      // Ids with the same name in other layouts, such as bt_cancel here, resolve to the same R.id
      // constant. The lookup is therefore limited to views under this rootView.
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_sure;
      TextView btSure = ViewBindings.findChildViewById(rootView, id);
      if (btSure == null) {
        break missingId;
      }

      id = R.id.tv_show_content;
      TextView tvShowContent = ViewBindings.findChildViewById(rootView, id);
      if (tvShowContent == null) {
        break missingId;
      }

      id = R.id.tv_show_title;
      TextView tvShowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShowTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the bound tree has a different root
      // type.
      return new ShowDialogBinding((LinearLayout) rootView, btCancel, btSure, tvShowContent,
          tvShowTitle);
    }
    // Only reachable through a break. For example, if tv_show_content is absent, btCancel and
    // btSure are discarded and the message names tv_show_content, which is still held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
