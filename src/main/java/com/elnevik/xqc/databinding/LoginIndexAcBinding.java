/*
 * Gives typed access to nine required children of the login_index_ac layout under a RelativeLayout
 * root, with the custom_title include wrapped in a nested TitleLoginBinding. Both inflate
 * overloads end in bind, and bind is the only caller of the private constructor, so a returned
 * binding holds a found view for every ID it looks up. A missing child produces an exception
 * naming the first absent ID in lookup order.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

public final class LoginIndexAcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btAccountLogin;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final TextView btPhoneLogin;

  @NonNull
  public final TextView btSmsLogin;

  @NonNull
  public final CheckBox cbAgreement;

  /**
   * Holds the binding of the included title block rather than the include's root View.
   */
  @NonNull
  public final TitleLoginBinding customTitle;

  @NonNull
  public final ImageView ivLoginTop;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final TextView tvUserAgreement;

  private LoginIndexAcBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btAccountLogin, @NonNull Button btLogin, @NonNull TextView btPhoneLogin,
      @NonNull TextView btSmsLogin, @NonNull CheckBox cbAgreement,
      @NonNull TitleLoginBinding customTitle, @NonNull ImageView ivLoginTop,
      @NonNull LinearLayout llAgreement, @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btAccountLogin = btAccountLogin;
    this.btLogin = btLogin;
    this.btPhoneLogin = btPhoneLogin;
    this.btSmsLogin = btSmsLogin;
    this.cbAgreement = cbAgreement;
    this.customTitle = customTitle;
    this.ivLoginTop = ivLoginTop;
    this.llAgreement = llAgreement;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginIndexAcBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, which leaves placing the root to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginIndexAcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. Attaching through the inflater would
    // return parent instead, and bind needs the layout root. The addView below does the attaching
    // when asked, and throws if parent is null.
    View root = inflater.inflate(R.layout.login_index_ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginIndexAcBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so a break carries the failing ID out of the block. With
    // bt_sms_login missing, the first three lookups pass, the fourth breaks, and the message names
    // bt_sms_login.
    missingId: {
      id = R.id.bt_account_login;
      TextView btAccountLogin = ViewBindings.findChildViewById(rootView, id);
      if (btAccountLogin == null) {
        break missingId;
      }

      id = R.id.bt_login;
      Button btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.bt_phone_login;
      TextView btPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (btPhoneLogin == null) {
        break missingId;
      }

      id = R.id.bt_sms_login;
      TextView btSmsLogin = ViewBindings.findChildViewById(rootView, id);
      if (btSmsLogin == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.custom_title;
      View customTitle = ViewBindings.findChildViewById(rootView, id);
      if (customTitle == null) {
        break missingId;
      }
      // Converts the found include root into its own binding before iv_login_top and the rest are
      // checked, so this work is done even when a later lookup fails.
      TitleLoginBinding binding_customTitle = TitleLoginBinding.bind(customTitle);

      id = R.id.iv_login_top;
      ImageView ivLoginTop = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginTop == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Reachable only when all nine lookups succeeded; the cast assumes a RelativeLayout root.
      return new LoginIndexAcBinding((RelativeLayout) rootView, btAccountLogin, btLogin,
          btPhoneLogin, btSmsLogin, cbAgreement, binding_customTitle, ivLoginTop, llAgreement,
          tvUserAgreement);
    }
    // Resolves the int ID to its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
