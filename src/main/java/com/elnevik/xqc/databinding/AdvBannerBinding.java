/*
 * Binds the adv_banner layout. The only lookup in bind is the ImageView with id iv_swper below the
 * RelativeLayout root. The root itself is exposed a second time as rlIvSwper, so a missing
 * iv_swper is the single way binding can fail for an absent view.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

public final class AdvBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSwper;

  /**
   * Same object as rootView, because bind assigns it from the root instead of looking it up.
   */
  @NonNull
  public final RelativeLayout rlIvSwper;

  private AdvBannerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSwper,
      @NonNull RelativeLayout rlIvSwper) {
    this.rootView = rootView;
    this.ivSwper = ivSwper;
    this.rlIvSwper = rlIvSwper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adv_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvBannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_swper;
      // A missing iv_swper leaves the block with id set for the error below.
      ImageView ivSwper = ViewBindings.findChildViewById(rootView, id);
      if (ivSwper == null) {
        break missingId;
      }

      // Taken from the root rather than found by id, so it cannot be missing. Both casts of the
      // root throw ClassCastException if it is not a RelativeLayout.
      RelativeLayout rlIvSwper = (RelativeLayout) rootView;

      return new AdvBannerBinding((RelativeLayout) rootView, ivSwper, rlIvSwper);
    }
    // Can only name iv_swper, the one looked-up id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
