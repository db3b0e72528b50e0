/*
 * Binds the views of the update progress dialog layout to typed fields. Either inflate overload
 * builds the view tree and hands it to bind, which looks up six child views by ID and builds the
 * binding only if each one is found. Otherwise it throws, naming the first missing ID. getRoot
 * then returns the LinearLayout that bind cast the root to.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

public final class UpdateProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSchedule;

  @NonNull
  public final ImageView ivUpdate;

  @NonNull
  public final TextView tvProgressbar;

  @NonNull
  public final TextView tvSchedule;

  @NonNull
  public final ProgressBar upProgressbar;

  /**
   * Typed as a plain View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View view;

  private UpdateProgressDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSchedule, @NonNull ImageView ivUpdate, @NonNull TextView tvProgressbar,
      @NonNull TextView tvSchedule, @NonNull ProgressBar upProgressbar, @NonNull View view) {
    this.rootView = rootView;
    this.ivSchedule = ivSchedule;
    this.ivUpdate = ivUpdate;
    this.tvProgressbar = tvProgressbar;
    this.tvSchedule = tvSchedule;
    this.upProgressbar = upProgressbar;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params and attaching is left to
    // the attachToParent flag below; with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.update_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateProgressDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets every failed lookup jump to one throw site, with id still holding
    // the ID that failed; for example, a missing tv_schedule leaves id at R.id.tv_schedule.
    missingId: {
      id = R.id.iv_schedule;
      ImageView ivSchedule = ViewBindings.findChildViewById(rootView, id);
      if (ivSchedule == null) {
        break missingId;
      }

      id = R.id.iv_update;
      ImageView ivUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdate == null) {
        break missingId;
      }

      id = R.id.tv_progressbar;
      TextView tvProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressbar == null) {
        break missingId;
      }

      id = R.id.tv_schedule;
      TextView tvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule == null) {
        break missingId;
      }

      id = R.id.up_progressbar;
      ProgressBar upProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (upProgressbar == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind given any other root type throws
      // ClassCastException.
      return new UpdateProgressDialogBinding((LinearLayout) rootView, ivSchedule, ivUpdate,
          tvProgressbar, tvSchedule, upProgressbar, view);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
