/*
 * Holds a typed reference to the title_login layout: a LinearLayout root and one RelativeLayout
 * child. inflate builds the layout and hands the root to bind, which finds the child by id and
 * fails with a NullPointerException naming the id if it is absent.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

public final class TitleLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout tLeft;

  private TitleLoginBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout tLeft) {
    this.rootView = rootView;
    this.tLeft = tLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned; a true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.title_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleLoginBinding bind(@NonNull View rootView) {
    // With one lookup, the failure is thrown inline rather than through a labeled block.
    int id = R.id.t_left;
    RelativeLayout tLeft = ViewBindings.findChildViewById(rootView, id);
    if (tLeft == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException when the root is not a LinearLayout.
    return new TitleLoginBinding((LinearLayout) rootView, tLeft);
  }
}
