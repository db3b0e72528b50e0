/*
 * Binds the no_internet layout to a holder with one final field per required child view. inflate
 * turns R.layout.no_internet into a view tree and forwards the root to bind. bind checks the five
 * looked-up children in declaration order and calls the private constructor only when all are
 * present, so a returned instance never holds null.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

public final class NoInternetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnTry;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final ImageView ivTry;

  @NonNull
  public final LinearLayout llTry;

  @NonNull
  public final RelativeLayout rlNoData;

  @NonNull
  public final TextView tvNotice;

  /**
   * Private, so instances only come from bind after every view has been found.
   */
  private NoInternetBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnTry,
      @NonNull ImageView ivNoData, @NonNull ImageView ivTry, @NonNull LinearLayout llTry,
      @NonNull RelativeLayout rlNoData, @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.btnTry = btnTry;
    this.ivNoData = ivNoData;
    this.ivTry = ivTry;
    this.llTry = llTry;
    this.rlNoData = rlNoData;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this labeled block by break skips the constructor call and falls through to the
    // throw below, so one error path serves all five lookups.
    missingId: {
      id = R.id.btn_try;
      TextView btnTry = ViewBindings.findChildViewById(rootView, id);
      if (btnTry == null) {
        break missingId;
      }

      id = R.id.iv_no_data;
      ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.iv_try;
      ImageView ivTry = ViewBindings.findChildViewById(rootView, id);
      if (ivTry == null) {
        break missingId;
      }

      id = R.id.ll_try;
      LinearLayout llTry = ViewBindings.findChildViewById(rootView, id);
      if (llTry == null) {
        break missingId;
      }

      // The root itself fills this field instead of a lookup, so a root that is not a
      // RelativeLayout fails this cast.
      RelativeLayout rlNoData = (RelativeLayout) rootView;

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      return new NoInternetBinding((RelativeLayout) rootView, btnTry, ivNoData, ivTry, llTry,
          rlNoData, tvNotice);
    }
    // getResourceName gives the readable package:type/name form of the id stored before the failed
    // lookup, so the message points at the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
