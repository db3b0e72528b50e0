/*
 * Holds typed references to the five required views of the h5_webview_ac layout, one of them an
 * included layout wrapped in TitleBinding. inflate inflates the layout and hands its root to bind.
 * bind looks up each id in order and either builds the object or throws, naming the first id it
 * could not find.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

public final class H5WebviewAcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TitleBinding setTitle;

  @NonNull
  public final View statusbarWv;

  /**
   * This is the platform android.webkit.WebView. A view at wv whose class does not extend it makes
   * the typed assignment in bind throw ClassCastException.
   */
  @NonNull
  public final WebView wv;

  @NonNull
  public final ImageView wvGif;

  private H5WebviewAcBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llTitle,
      @NonNull TitleBinding setTitle, @NonNull View statusbarWv, @NonNull WebView wv,
      @NonNull ImageView wvGif) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.setTitle = setTitle;
    this.statusbarWv = statusbarWv;
    this.wv = wv;
    this.wvGif = wvGif;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static H5WebviewAcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static H5WebviewAcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than parent; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.h5_webview_ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static H5WebviewAcBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.set_title;
      View setTitle = ViewBindings.findChildViewById(rootView, id);
      if (setTitle == null) {
        break missingId;
      }
      // set_title is an included layout, so it is wrapped with TitleBinding.bind, and its children
      // are reached through setTitle.
      TitleBinding binding_setTitle = TitleBinding.bind(setTitle);

      id = R.id.statusbar_wv;
      View statusbarWv = ViewBindings.findChildViewById(rootView, id);
      if (statusbarWv == null) {
        break missingId;
      }

      id = R.id.wv;
      WebView wv = ViewBindings.findChildViewById(rootView, id);
      if (wv == null) {
        break missingId;
      }

      id = R.id.wv_gif;
      ImageView wvGif = ViewBindings.findChildViewById(rootView, id);
      if (wvGif == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root must be a RelativeLayout, or this
      // cast throws.
      return new H5WebviewAcBinding((RelativeLayout) rootView, llTitle, binding_setTitle,
          statusbarWv, wv, wvGif);
    }
    // id holds the first id that was missing, so a root without wv, for example, reports a name
    // ending in id/wv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
