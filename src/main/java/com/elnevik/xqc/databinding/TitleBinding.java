/*
 * Holds typed references to the title layout: a LinearLayout root with two plain Views, a
 * RelativeLayout and a TextView. inflate builds the layout and passes its root to bind. bind finds
 * each child by id before constructing the object, so every public field is non-null once binding
 * succeeds. A child that is absent makes bind throw a NullPointerException naming its id.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

public final class TitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so any widget with this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View fakeStatusbarView;

  @NonNull
  public final View statusbarLine;

  @NonNull
  public final RelativeLayout tLeft;

  @NonNull
  public final TextView tTitle;

  private TitleBinding(@NonNull LinearLayout rootView, @NonNull View fakeStatusbarView,
      @NonNull View statusbarLine, @NonNull RelativeLayout tLeft, @NonNull TextView tTitle) {
    this.rootView = rootView;
    this.fakeStatusbarView = fakeStatusbarView;
    this.statusbarLine = statusbarLine;
    this.tLeft = tLeft;
    this.tTitle = tTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation keeps the returned root the layout root; attaching is done below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves its id in "id" for the error message.
    int id;
    // Checks run in field order, so when both statusbar_line and t_title are absent the message
    // names statusbar_line.
    missingId: {
      id = R.id.fake_statusbar_view;
      View fakeStatusbarView = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusbarView == null) {
        break missingId;
      }

      id = R.id.statusbar_line;
      View statusbarLine = ViewBindings.findChildViewById(rootView, id);
      if (statusbarLine == null) {
        break missingId;
      }

      id = R.id.t_left;
      // The generic lookup casts at this assignment, so a view with this id but another type
      // throws ClassCastException rather than breaking out.
      RelativeLayout tLeft = ViewBindings.findChildViewById(rootView, id);
      if (tLeft == null) {
        break missingId;
      }

      id = R.id.t_title;
      TextView tTitle = ViewBindings.findChildViewById(rootView, id);
      if (tTitle == null) {
        break missingId;
      }

      return new TitleBinding((LinearLayout) rootView, fakeStatusbarView, statusbarLine, tLeft,
          tTitle);
    }
    // id still holds the failed lookup here; getResourceName gives its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
