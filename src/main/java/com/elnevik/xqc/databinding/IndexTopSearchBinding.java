/*
 * Wraps a view tree inflated from the index_top_search layout so callers reach its five child
 * views and its LinearLayout root through typed final fields instead of repeated lookups. Both
 * inflate overloads end in bind, which resolves every child by ID once and passes them to the
 * private constructor, so an instance exists only when all of them were found. A missing child
 * stops binding with an exception naming that ID.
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

public final class IndexTopSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View fakeStatusbarView;

  @NonNull
  public final ImageView ivRightMode;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final View swiperView;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSelectCity;

  /**
   * Only bind calls this, and it passes the same object as rootView and llTop, so getRoot() and
   * llTop refer to one LinearLayout.
   */
  private IndexTopSearchBinding(@NonNull LinearLayout rootView,
      @NonNull View fakeStatusbarView, @NonNull ImageView ivRightMode,
      @NonNull LinearLayout llTop, @NonNull View swiperView, @NonNull TextView tvSearch,
      @NonNull TextView tvSelectCity) {
    this.rootView = rootView;
    this.fakeStatusbarView = fakeStatusbarView;
    this.ivRightMode = ivRightMode;
    this.llTop = llTop;
    this.swiperView = swiperView;
    this.tvSearch = tvSearch;
    this.tvSelectCity = tvSelectCity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexTopSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexTopSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned View is the layout's own root
    // rather than parent, and parent only supplies layout parameters. Attaching happens by hand
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.index_top_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexTopSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so when a break leaves the block, id holds the
    // first ID that was not found. For example, if tv_search is absent, the three earlier lookups
    // succeed and the message names tv_search.
    missingId: {
      id = R.id.fake_statusbar_view;
      View fakeStatusbarView = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusbarView == null) {
        break missingId;
      }

      id = R.id.iv_right_mode;
      ImageView ivRightMode = ViewBindings.findChildViewById(rootView, id);
      if (ivRightMode == null) {
        break missingId;
      }

      // The top-level LinearLayout is the root itself, so no lookup is made; the cast fails if the
      // layout's root is some other type.
      LinearLayout llTop = (LinearLayout) rootView;

      id = R.id.swiper_view;
      View swiperView = ViewBindings.findChildViewById(rootView, id);
      if (swiperView == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_select_city;
      TextView tvSelectCity = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCity == null) {
        break missingId;
      }

      return new IndexTopSearchBinding((LinearLayout) rootView, fakeStatusbarView, ivRightMode,
          llTop, swiperView, tvSearch, tvSelectCity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
