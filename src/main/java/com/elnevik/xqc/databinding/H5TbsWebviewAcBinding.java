/*
 * Holds typed references to the five required views of the h5_tbs_webview_ac layout, one of them
 * an included layout wrapped in TitleBinding. inflate inflates the layout and hands its root to
 * bind. bind looks up each id in order and either builds the object or throws, naming the first id
 * it could not find.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;
import com.tencent.smtt.sdk.WebView;

public final class H5TbsWebviewAcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TitleBinding setTitle;

  @NonNull
  public final View statusbarWv;

  /**
   * This is com.tencent.smtt.sdk.WebView, not android.webkit.WebView. The view declared at wv must
   * be of that class, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WebView wv;

  @NonNull
  public final ImageView wvGif;

  private H5TbsWebviewAcBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llTitle,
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
  public static H5TbsWebviewAcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static H5TbsWebviewAcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself; attaching, when requested,
    // is done by the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.h5_tbs_webview_ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static H5TbsWebviewAcBinding bind(@NonNull View rootView) {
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
      // set_title is an included layout, so it is wrapped with TitleBinding.bind and its children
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

      // The cast requires the layout root to be a RelativeLayout.
      return new H5TbsWebviewAcBinding((RelativeLayout) rootView, llTitle, binding_setTitle,
          statusbarWv, wv, wvGif);
    }
    // id holds the first id that was missing. For example, a root without wv_gif reports a name
    // ending in id/wv_gif.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
