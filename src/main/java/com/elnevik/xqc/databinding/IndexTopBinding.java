/*
 * Gives typed access to the views of the index_top layout, whose root must be a LinearLayout.
 * Either inflate method inflates that layout and hands the result to bind. bind looks up each
 * required child by ID in a fixed order and builds an instance only when all of them are found.
 * Otherwise it throws, naming the first ID that was not found. Every field is final and is set
 * once by the constructor.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

public final class IndexTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox collectFlag;

  @NonNull
  public final View fakeStatusbarView;

  @NonNull
  public final CheckBox freeFlag;

  @NonNull
  public final ImageView ivRightMode;

  @NonNull
  public final LinearLayout llRightFilter;

  /**
   * Refers to the same object as rootView, because bind casts the root itself instead of looking
   * up a child.
   */
  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final CheckBox parkingFeeType;

  @NonNull
  public final TextView tvRightFilter;

  @NonNull
  public final TextView tvRightMode;

  @NonNull
  public final TextView tvSearch;

  private IndexTopBinding(@NonNull LinearLayout rootView, @NonNull CheckBox collectFlag,
      @NonNull View fakeStatusbarView, @NonNull CheckBox freeFlag, @NonNull ImageView ivRightMode,
      @NonNull LinearLayout llRightFilter, @NonNull LinearLayout llTop,
      @NonNull CheckBox parkingFeeType, @NonNull TextView tvRightFilter,
      @NonNull TextView tvRightMode, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.collectFlag = collectFlag;
    this.fakeStatusbarView = fakeStatusbarView;
    this.freeFlag = freeFlag;
    this.ivRightMode = ivRightMode;
    this.llRightFilter = llRightFilter;
    this.llTop = llTop;
    this.parkingFeeType = parkingFeeType;
    this.tvRightFilter = tvRightFilter;
    this.tvRightMode = tvRightMode;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is not added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand afterward. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.index_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexTopBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id holding the ID that
    // failed. For example, if free_flag is absent, the block exits with id equal to
    // R.id.free_flag, and the later checks never run.
    missingId: {
      id = R.id.collect_flag;
      CheckBox collectFlag = ViewBindings.findChildViewById(rootView, id);
      if (collectFlag == null) {
        break missingId;
      }

      id = R.id.fake_statusbar_view;
      View fakeStatusbarView = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusbarView == null) {
        break missingId;
      }

      id = R.id.free_flag;
      CheckBox freeFlag = ViewBindings.findChildViewById(rootView, id);
      if (freeFlag == null) {
        break missingId;
      }

      id = R.id.iv_right_mode;
      ImageView ivRightMode = ViewBindings.findChildViewById(rootView, id);
      if (ivRightMode == null) {
        break missingId;
      }

      id = R.id.ll_right_filter;
      LinearLayout llRightFilter = ViewBindings.findChildViewById(rootView, id);
      if (llRightFilter == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; no child lookup is involved.
      LinearLayout llTop = (LinearLayout) rootView;

      id = R.id.parking_fee_type;
      CheckBox parkingFeeType = ViewBindings.findChildViewById(rootView, id);
      if (parkingFeeType == null) {
        break missingId;
      }

      id = R.id.tv_right_filter;
      TextView tvRightFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvRightFilter == null) {
        break missingId;
      }

      id = R.id.tv_right_mode;
      TextView tvRightMode = ViewBindings.findChildViewById(rootView, id);
      if (tvRightMode == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      return new IndexTopBinding((LinearLayout) rootView, collectFlag, fakeStatusbarView, freeFlag,
          ivRightMode, llRightFilter, llTop, parkingFeeType, tvRightFilter, tvRightMode, tvSearch);
    }
    // Converts the failed numeric ID back to its resource name so the exception message shows
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
