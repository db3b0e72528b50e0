/*
 * Binds the login_account_ac layout, which has a RelativeLayout root and nineteen required
 * children. One of those children is an included block, exposed as a nested TitleLoginBinding
 * rather than a raw View. inflate creates the tree and calls bind, which walks the IDs in a fixed
 * order, stops at the first one it cannot find, and otherwise passes every view to the private
 * constructor. All fields are final and set once, so a binding keeps pointing at the tree it was
 * made from, and a new tree needs a new bind call.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

public final class LoginAccountAcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View acPhoneL;

  @NonNull
  public final TextView btForgetPasword;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final CheckBox cbAgreement;

  /**
   * Unlike the other fields, this wraps the custom_title child in its own binding, so code reaches
   * that part of the tree through TitleLoginBinding's members.
   */
  @NonNull
  public final TitleLoginBinding customTitle;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final RelativeLayout flPassword;

  @NonNull
  public final RelativeLayout flPhone;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final LinearLayout llAccountAct;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final LinearLayout llEye;

  @NonNull
  public final TextView tvAccountAct;

  @NonNull
  public final TextView tvTitleLogin;

  @NonNull
  public final TextView tvTitleWelcome;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final View vPasswordL;

  /**
   * Private, so instances come only from bind, after every looked-up view has been checked for
   * null.
   */
  private LoginAccountAcBinding(@NonNull RelativeLayout rootView, @NonNull View acPhoneL,
      @NonNull TextView btForgetPasword, @NonNull Button btLogin, @NonNull CheckBox cbAgreement,
      @NonNull TitleLoginBinding customTitle, @NonNull EditText etAccount,
      @NonNull EditText etPassword, @NonNull RelativeLayout flPassword,
      @NonNull RelativeLayout flPhone, @NonNull ImageView ivEye, @NonNull ImageView ivNotice,
      @NonNull LinearLayout llAccountAct, @NonNull LinearLayout llAgreement,
      @NonNull LinearLayout llEye, @NonNull TextView tvAccountAct, @NonNull TextView tvTitleLogin,
      @NonNull TextView tvTitleWelcome, @NonNull TextView tvUserAgreement,
      @NonNull View vPasswordL) {
    this.rootView = rootView;
    this.acPhoneL = acPhoneL;
    this.btForgetPasword = btForgetPasword;
    this.btLogin = btLogin;
    this.cbAgreement = cbAgreement;
    this.customTitle = customTitle;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.flPassword = flPassword;
    this.flPhone = flPhone;
    this.ivEye = ivEye;
    this.ivNotice = ivNotice;
    this.llAccountAct = llAccountAct;
    this.llAgreement = llAgreement;
    this.llEye = llEye;
    this.tvAccountAct = tvAccountAct;
    this.tvTitleLogin = tvTitleLogin;
    this.tvTitleWelcome = tvTitleWelcome;
    this.tvUserAgreement = tvUserAgreement;
    this.vPasswordL = vPasswordL;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginAccountAcBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout parameters to the root and the
    // caller must attach it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginAccountAcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, which keeps root pointing at the inflated
    // RelativeLayout instead of at parent. The manual addView afterwards needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.login_account_ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginAccountAcBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still set
    // to the ID that failed, so nineteen checks share one throw. Lookups run in alphabetical order
    // of field name. If both et_account and iv_eye were absent, only et_account would be reported,
    // because the walk stops at the first gap.
    missingId: {
      id = R.id.ac_phone_l;
      View acPhoneL = ViewBindings.findChildViewById(rootView, id);
      if (acPhoneL == null) {
        break missingId;
      }

      id = R.id.bt_forget_pasword;
      // The declared type on the left is what the generic lookup gets cast to. A view with this ID
      // that is not a TextView therefore causes a ClassCastException rather than returning null.
      TextView btForgetPasword = ViewBindings.findChildViewById(rootView, id);
      if (btForgetPasword == null) {
        break missingId;
      }

      id = R.id.bt_login;
      Button btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.custom_title;
      // Found as a plain View because only its presence is checked here; the typed wrapper is
      // built on the next line.
      View customTitle = ViewBindings.findChildViewById(rootView, id);
      if (customTitle == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so whatever it does with the included
      // block happens even if a later ID turns out to be missing.
      TitleLoginBinding binding_customTitle = TitleLoginBinding.bind(customTitle);

      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.fl_password;
      RelativeLayout flPassword = ViewBindings.findChildViewById(rootView, id);
      if (flPassword == null) {
        break missingId;
      }

      id = R.id.fl_phone;
      RelativeLayout flPhone = ViewBindings.findChildViewById(rootView, id);
      if (flPhone == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.ll_account_act;
      LinearLayout llAccountAct = ViewBindings.findChildViewById(rootView, id);
      if (llAccountAct == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.ll_eye;
      LinearLayout llEye = ViewBindings.findChildViewById(rootView, id);
      if (llEye == null) {
        break missingId;
      }

      id = R.id.tv_account_act;
      TextView tvAccountAct = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountAct == null) {
        break missingId;
      }

      id = R.id.tv_title_login;
      TextView tvTitleLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLogin == null) {
        break missingId;
      }

      id = R.id.tv_title_welcome;
      TextView tvTitleWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleWelcome == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.v_password_l;
      View vPasswordL = ViewBindings.findChildViewById(rootView, id);
      if (vPasswordL == null) {
        break missingId;
      }

      // Reached only if all nineteen lookups succeeded; the root cast assumes the layout's top
      // element is a RelativeLayout.
      return new LoginAccountAcBinding((RelativeLayout) rootView, acPhoneL, btForgetPasword,
          btLogin, cbAgreement, binding_customTitle, etAccount, etPassword, flPassword, flPhone,
          ivEye, ivNotice, llAccountAct, llAgreement, llEye, tvAccountAct, tvTitleLogin,
          tvTitleWelcome, tvUserAgreement, vPasswordL);
    }
    // getResourceName turns the stored int into a readable resource name for the message, and
    // callers see the failure as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
