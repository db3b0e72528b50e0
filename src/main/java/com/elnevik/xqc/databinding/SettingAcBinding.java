/*
 * Binds the setting_ac layout and exposes its RelativeLayout root, nineteen typed child views and
 * one nested TitleBinding as final fields. inflate builds the view tree and hands it to bind. bind
 * looks up twenty ids in a fixed order and builds the object only when every view is found.
 * Otherwise it throws, naming the first absent id, so a caller never gets a partly filled binding.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

public final class SettingAcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btOutLogin;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final LinearLayout llMobile;

  /**
   * Holds the binding that TitleBinding.bind returns for the view found under set_title, not that
   * view itself.
   */
  @NonNull
  public final TitleBinding setTitle;

  @NonNull
  public final TextView tvAboutUs;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvChangeEnvironment;

  @NonNull
  public final TextView tvChangeLanguage;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvCheckIcon;

  /**
   * Typed LinearLayout, not TextView, to match the lookup in bind, so text-view calls on this
   * field do not compile.
   */
  @NonNull
  public final LinearLayout tvCleanCache;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvPasswordSet;

  @NonNull
  public final TextView tvPaySet;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvVersion;

  /**
   * Typed plain View, so the lookup in bind accepts any view type under this id. The same holds
   * for vChangeLanguage.
   */
  @NonNull
  public final View vChangeEnvironment;

  @NonNull
  public final View vChangeLanguage;

  /**
   * Only bind calls this, after every lookup has succeeded. Adding a field means adding a
   * parameter here, a lookup in bind, and an argument in the constructor call at the end of bind,
   * all kept in the same order.
   */
  private SettingAcBinding(@NonNull RelativeLayout rootView, @NonNull TextView btOutLogin,
                           @NonNull ImageView ivCheck, @NonNull LinearLayout llCheck,
                           @NonNull LinearLayout llMobile, @NonNull TitleBinding setTitle,
                           @NonNull TextView tvAboutUs, @NonNull TextView tvAccount,
                           @NonNull TextView tvAgreement, @NonNull TextView tvChangeEnvironment,
                           @NonNull TextView tvChangeLanguage, @NonNull TextView tvCheck,
                           @NonNull TextView tvCheckIcon, @NonNull LinearLayout tvCleanCache,
                           @NonNull TextView tvMobile, @NonNull TextView tvPasswordSet,
                           @NonNull TextView tvPaySet, @NonNull TextView tvPrivacy,
                           @NonNull TextView tvVersion, @NonNull View vChangeEnvironment,
                           @NonNull View vChangeLanguage) {
    this.rootView = rootView;
    this.btOutLogin = btOutLogin;
    this.ivCheck = ivCheck;
    this.llCheck = llCheck;
    this.llMobile = llMobile;
    this.setTitle = setTitle;
    this.tvAboutUs = tvAboutUs;
    this.tvAccount = tvAccount;
    this.tvAgreement = tvAgreement;
    this.tvChangeEnvironment = tvChangeEnvironment;
    this.tvChangeLanguage = tvChangeLanguage;
    this.tvCheck = tvCheck;
    this.tvCheckIcon = tvCheckIcon;
    this.tvCleanCache = tvCleanCache;
    this.tvMobile = tvMobile;
    this.tvPasswordSet = tvPasswordSet;
    this.tvPaySet = tvPaySet;
    this.tvPrivacy = tvPrivacy;
    this.tvVersion = tvVersion;
    this.vChangeEnvironment = vChangeEnvironment;
    this.vChangeLanguage = vChangeLanguage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingAcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingAcBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the inflated root matching layout params without attaching it. The
    // explicit addView below does the attaching, and it throws a NullPointerException if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.setting_ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingAcBinding bind(@NonNull View rootView) {
    // Each lookup records its id and breaks out on the first missing view.
    int id;
    missingId: {
      id = R.id.bt_out_login;
      // The declared type of each local decides the cast. If the view under bt_out_login is not a
      // TextView, the assignment throws ClassCastException instead of taking the missing-id path.
      TextView btOutLogin = ViewBindings.findChildViewById(rootView, id);
      if (btOutLogin == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ll_check;
      LinearLayout llCheck = ViewBindings.findChildViewById(rootView, id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.ll_mobile;
      LinearLayout llMobile = ViewBindings.findChildViewById(rootView, id);
      if (llMobile == null) {
        break missingId;
      }

      id = R.id.set_title;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested binding built next.
      View setTitle = ViewBindings.findChildViewById(rootView, id);
      if (setTitle == null) {
        break missingId;
      }
      // Runs only after the null check above, so TitleBinding.bind always gets a non-null view.
      // Nothing here catches an exception it throws, so any such exception leaves this method as
      // it is.
      TitleBinding binding_setTitle = TitleBinding.bind(setTitle);

      id = R.id.tv_about_us;
      TextView tvAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUs == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_change_environment;
      TextView tvChangeEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeEnvironment == null) {
        break missingId;
      }

      id = R.id.tv_change_language;
      TextView tvChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeLanguage == null) {
        break missingId;
      }

      id = R.id.tv_check;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tv_check_icon;
      TextView tvCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckIcon == null) {
        break missingId;
      }

      id = R.id.tv_clean_cache;
      LinearLayout tvCleanCache = ViewBindings.findChildViewById(rootView, id);
      if (tvCleanCache == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_password_set;
      TextView tvPasswordSet = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordSet == null) {
        break missingId;
      }

      id = R.id.tv_pay_set;
      TextView tvPaySet = ViewBindings.findChildViewById(rootView, id);
      if (tvPaySet == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.v_change_environment;
      View vChangeEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (vChangeEnvironment == null) {
        break missingId;
      }

      id = R.id.v_change_language;
      View vChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (vChangeLanguage == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The root is cast to RelativeLayout, so a
      // tree with another root type throws ClassCastException.
      return new SettingAcBinding((RelativeLayout) rootView, btOutLogin, ivCheck, llCheck, llMobile,
          binding_setTitle, tvAboutUs, tvAccount, tvAgreement, tvChangeEnvironment, tvChangeLanguage,
          tvCheck, tvCheckIcon, tvCleanCache, tvMobile, tvPasswordSet, tvPaySet, tvPrivacy,
          tvVersion, vChangeEnvironment, vChangeLanguage);
    }
    // Control reaches this line only through a break, with id still set to the lookup that failed.
    // For example, if ll_check is absent, bt_out_login and iv_check were already found but are
    // dropped, and the message ends with the name getResourceName gives, in package:type/entry
    // form, such as com.elnevik.xqc:id/ll_check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
