/*
 * Binds the show_notice_dialog layout and exposes its LinearLayout root and three TextViews as
 * final fields; of the bt_ ids, only bt_sure is used. inflate builds the tree and calls bind. bind
 * resolves the three ids in order and either returns a binding that holds all of them or throws
 * for the first id that is absent.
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

public final class ShowNoticeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btSure;

  @NonNull
  public final TextView tvPaContent;

  @NonNull
  public final TextView tvPaTitle;

  private ShowNoticeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btSure,
                                  @NonNull TextView tvPaContent, @NonNull TextView tvPaTitle) {
    this.rootView = rootView;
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
  public static ShowNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. When attachToParent is true, the addView below
    // attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.show_notice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowNoticeDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id and breaks out on the first missing view.
    int id;
    missingId: {
      id = R.id.bt_sure;
      // A view under bt_sure that is not a TextView throws ClassCastException on assignment
      // instead of breaking out to the missing-id path.
      TextView btSure = ViewBindings.findChildViewById(rootView, id);
      if (btSure == null) {
        break missingId;
      }

      id = R.id.tv_pa_content;
      TextView tvPaContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPaContent == null) {
        break missingId;
      }

      id = R.id.tv_pa_title;
      TextView tvPaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws ClassCastException.
      return new ShowNoticeDialogBinding((LinearLayout) rootView, btSure, tvPaContent, tvPaTitle);
    }
    // Reached only by a break. If tv_pa_title is the missing one, btSure and tvPaContent were
    // already found and are dropped, and the message gives the resource name for tv_pa_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
