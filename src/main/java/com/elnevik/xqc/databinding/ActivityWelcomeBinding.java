/*
 * Binds the activity_welcome layout: a RelativeLayout root holding a TextView with id tv_welcome,
 * which bind resolves and exposes as tvWelcome. The constructor is private, so every instance
 * comes through bind and has passed that lookup.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvWelcome;

  private ActivityWelcomeBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has nothing to build layout params against, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      // Runs after inflation so the value passed to bind stays the inflated root, and parent must
      // be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((RelativeLayout) rootView, tvWelcome);
    }
    // Throwing rather than returning null means callers never receive a partly bound instance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
