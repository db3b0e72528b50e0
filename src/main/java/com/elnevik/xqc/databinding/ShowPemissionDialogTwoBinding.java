/*
 * Binds the show_pemission_dialog_two layout to typed fields. Each inflate overload creates the
 * view tree and passes it to bind. bind looks up the two required TextViews by id and wraps them
 * together with the root, which it casts to LinearLayout, in one immutable object.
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

public final class ShowPemissionDialogTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPemissionContent;

  @NonNull
  public final TextView tvPemissionTitle;

  private ShowPemissionDialogTwoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPemissionContent, @NonNull TextView tvPemissionTitle) {
    this.rootView = rootView;
    this.tvPemissionContent = tvPemissionContent;
    this.tvPemissionTitle = tvPemissionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowPemissionDialogTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowPemissionDialogTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.show_pemission_dialog_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowPemissionDialogTwoBinding bind(@NonNull View rootView) {
    // id holds the view id that was looked up last, for the error message
    int id;
    // The labeled block lets each failed lookup skip the constructor call and reach the shared
    // error path, with id still holding the view that was not found.
    missingId: {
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

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ShowPemissionDialogTwoBinding((LinearLayout) rootView, tvPemissionContent,
          tvPemissionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
