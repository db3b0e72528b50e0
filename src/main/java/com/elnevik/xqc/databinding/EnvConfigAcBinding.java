/*
 * Binds the env_config_ac screen: a RelativeLayout root with four text buttons, three edit fields,
 * four linear containers and an included title section. Inflation hands the tree to bind, which
 * checks the twelve ids in a fixed order and stops at the first one missing. The included title is
 * stored as a nested TitleBinding built from its own root view, so its inner views are reached
 * through setTitle rather than as fields here.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

public final class EnvConfigAcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btDev;

  @NonNull
  public final TextView btProd;

  @NonNull
  public final TextView btSave;

  @NonNull
  public final TextView btTest;

  @NonNull
  public final EditText etApi;

  @NonNull
  public final EditText etH5;

  @NonNull
  public final EditText etWs;

  @NonNull
  public final LinearLayout llApi;

  @NonNull
  public final LinearLayout llH5;

  @NonNull
  public final LinearLayout llSwitch;

  @NonNull
  public final LinearLayout llWs;

  /**
   * Nested binding for the included title section, built in bind from the view whose id is
   * set_title.
   */
  @NonNull
  public final TitleBinding setTitle;

  private EnvConfigAcBinding(@NonNull RelativeLayout rootView, @NonNull TextView btDev,
      @NonNull TextView btProd, @NonNull TextView btSave, @NonNull TextView btTest,
      @NonNull EditText etApi, @NonNull EditText etH5, @NonNull EditText etWs,
      @NonNull LinearLayout llApi, @NonNull LinearLayout llH5, @NonNull LinearLayout llSwitch,
      @NonNull LinearLayout llWs, @NonNull TitleBinding setTitle) {
    this.rootView = rootView;
    this.btDev = btDev;
    this.btProd = btProd;
    this.btSave = btSave;
    this.btTest = btTest;
    this.etApi = etApi;
    this.etH5 = etH5;
    this.etWs = etWs;
    this.llApi = llApi;
    this.llH5 = llH5;
    this.llSwitch = llSwitch;
    this.llWs = llWs;
    this.setTitle = setTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnvConfigAcBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnvConfigAcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added by hand below, and that
    // needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.env_config_ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnvConfigAcBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bt_dev;
      TextView btDev = ViewBindings.findChildViewById(rootView, id);
      if (btDev == null) {
        break missingId;
      }

      id = R.id.bt_prod;
      TextView btProd = ViewBindings.findChildViewById(rootView, id);
      if (btProd == null) {
        break missingId;
      }

      id = R.id.bt_save;
      TextView btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.bt_test;
      TextView btTest = ViewBindings.findChildViewById(rootView, id);
      if (btTest == null) {
        break missingId;
      }

      id = R.id.et_api;
      EditText etApi = ViewBindings.findChildViewById(rootView, id);
      if (etApi == null) {
        break missingId;
      }

      id = R.id.et_h5;
      EditText etH5 = ViewBindings.findChildViewById(rootView, id);
      if (etH5 == null) {
        break missingId;
      }

      id = R.id.et_ws;
      EditText etWs = ViewBindings.findChildViewById(rootView, id);
      if (etWs == null) {
        break missingId;
      }

      id = R.id.ll_api;
      LinearLayout llApi = ViewBindings.findChildViewById(rootView, id);
      if (llApi == null) {
        break missingId;
      }

      id = R.id.ll_h5;
      LinearLayout llH5 = ViewBindings.findChildViewById(rootView, id);
      if (llH5 == null) {
        break missingId;
      }

      id = R.id.ll_switch;
      LinearLayout llSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llSwitch == null) {
        break missingId;
      }

      id = R.id.ll_ws;
      LinearLayout llWs = ViewBindings.findChildViewById(rootView, id);
      if (llWs == null) {
        break missingId;
      }

      id = R.id.set_title;
      // Looked up as a plain View, since only its presence is checked here. It is then handed to
      // TitleBinding.bind, and the resulting binding, not the view, is what gets stored.
      View setTitle = ViewBindings.findChildViewById(rootView, id);
      if (setTitle == null) {
        break missingId;
      }
      TitleBinding binding_setTitle = TitleBinding.bind(setTitle);

      // Casting the root throws ClassCastException if the bound tree's top view is not a
      // RelativeLayout, even after all twelve lookups have succeeded.
      return new EnvConfigAcBinding((RelativeLayout) rootView, btDev, btProd, btSave, btTest, etApi,
          etH5, etWs, llApi, llH5, llSwitch, llWs, binding_setTitle);
    }
    // id still holds the lookup that broke out. For example, if bt_dev and bt_prod exist but
    // bt_save does not, id is R.id.bt_save and the message names that resource, while bt_test and
    // every later id are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
