/*
 * Binds the main_tab layout: a LinearLayout root holding two tab items, each wrapped in its own
 * MainTabItemBinding. Either inflate overload loads the layout and hands the root to bind. bind
 * finds both item views by id and binds each in turn, so a missing view inside an item's layout
 * also surfaces as an exception from this bind.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

public final class MainTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the child with id vg_item_home; that item's icon and texts are reached
   * through it.
   */
  @NonNull
  public final MainTabItemBinding vgItemHome;

  @NonNull
  public final MainTabItemBinding vgItemMy;

  private MainTabBinding(@NonNull LinearLayout rootView, @NonNull MainTabItemBinding vgItemHome,
      @NonNull MainTabItemBinding vgItemMy) {
    this.rootView = rootView;
    this.vgItemHome = vgItemHome;
    this.vgItemMy = vgItemMy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and calling addView below lets the parent supply layout params while
    // attachment is decided separately; attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.main_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.vg_item_home;
      View vgItemHome = ViewBindings.findChildViewById(rootView, id);
      if (vgItemHome == null) {
        break missingId;
      }
      MainTabItemBinding binding_vgItemHome = MainTabItemBinding.bind(vgItemHome);

      id = R.id.vg_item_my;
      View vgItemMy = ViewBindings.findChildViewById(rootView, id);
      if (vgItemMy == null) {
        break missingId;
      }
      MainTabItemBinding binding_vgItemMy = MainTabItemBinding.bind(vgItemMy);

      // If the layout's root is not a LinearLayout this cast throws ClassCastException, not the
      // missing-view error.
      return new MainTabBinding((LinearLayout) rootView, binding_vgItemHome, binding_vgItemMy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
