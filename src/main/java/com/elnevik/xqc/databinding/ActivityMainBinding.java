/*
 * Binds the activity_main layout to typed fields. inflate builds the view tree and passes it to
 * bind. bind resolves the required children by id, wraps the bottom include through
 * MainTabBinding.bind, and only then runs the private constructor. Binding stops with an exception
 * naming the first absent view, so every instance holds all four views.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flTab;

  @NonNull
  public final MainTabBinding includeBottom;

  @NonNull
  public final ImageView ivScan;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flTab,
      @NonNull MainTabBinding includeBottom, @NonNull ImageView ivScan) {
    this.rootView = rootView;
    this.flTab = flTab;
    this.includeBottom = includeBottom;
    this.ivScan = ivScan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attaching is
    // deferred to addView below. That way the returned root is the inflated layout and never the
    // parent. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.fl_tab;
      FrameLayout flTab = ViewBindings.findChildViewById(rootView, id);
      if (flTab == null) {
        break missingId;
      }

      id = R.id.include_bottom;
      View includeBottom = ViewBindings.findChildViewById(rootView, id);
      if (includeBottom == null) {
        break missingId;
      }
      // The include is found as a plain View and wrapped before ivScan is checked.
      MainTabBinding binding_includeBottom = MainTabBinding.bind(includeBottom);

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new ActivityMainBinding((FrameLayout) rootView, flTab, binding_includeBottom, ivScan);
    }
    // id still holds the id that failed, so for an absent fl_tab the message ends in id/fl_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
