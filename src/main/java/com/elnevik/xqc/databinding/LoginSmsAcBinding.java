/*
 * Binds the login_sms_ac layout, which has a RelativeLayout root, seventeen required descendants
 * and the custom_title include exposed as a TitleLoginBinding. Creation flows from inflate to bind
 * to the private constructor. bind checks each ID once, in alphabetical order of field name, and
 * builds the binding only after the last one, v_code_l, is found. The fields are final, so if a
 * view in the tree is later replaced, this binding still points at the old one.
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

public final class LoginSmsAcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final CheckBox cbAgreement;

  /**
   * The include is stored as its binding rather than its View, so callers go through
   * TitleLoginBinding for the views inside it.
   */
  @NonNull
  public final TitleLoginBinding customTitle;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final RelativeLayout flCode;

  @NonNull
  public final RelativeLayout flPhone;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final LinearLayout llSmsAct;

  @NonNull
  public final View smsPhoneL;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvSmsAct;

  @NonNull
  public final TextView tvTitleLogin;

  @NonNull
  public final TextView tvTitleWelcome;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final View vCodeL;

  /**
   * Called only from bind, with every view already resolved; rootView is the same object bind
   * received, cast to RelativeLayout.
   */
  private LoginSmsAcBinding(@NonNull RelativeLayout rootView, @NonNull Button btLogin,
      @NonNull CheckBox cbAgreement, @NonNull TitleLoginBinding customTitle,
      @NonNull EditText etCode, @NonNull EditText etPhone, @NonNull RelativeLayout flCode,
      @NonNull RelativeLayout flPhone, @NonNull ImageView ivNotice,
      @NonNull LinearLayout llAgreement, @NonNull LinearLayout llSmsAct, @NonNull View smsPhoneL,
      @NonNull TextView tvSendCode, @NonNull TextView tvSmsAct, @NonNull TextView tvTitleLogin,
      @NonNull TextView tvTitleWelcome, @NonNull TextView tvUserAgreement, @NonNull View vCodeL) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.cbAgreement = cbAgreement;
    this.customTitle = customTitle;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.flCode = flCode;
    this.flPhone = flPhone;
    this.ivNotice = ivNotice;
    this.llAgreement = llAgreement;
    this.llSmsAct = llSmsAct;
    this.smsPhoneL = smsPhoneL;
    this.tvSendCode = tvSendCode;
    this.tvSmsAct = tvSmsAct;
    this.tvTitleLogin = tvTitleLogin;
    this.tvTitleWelcome = tvTitleWelcome;
    this.tvUserAgreement = tvUserAgreement;
    this.vCodeL = vCodeL;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginSmsAcBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): nothing supplies the root's layout parameters and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginSmsAcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps the returned View the layout's root so bind
    // searches the right tree. attachToParent is honoured by the addView below, so a true value
    // with a null parent ends in a NullPointerException.
    View root = inflater.inflate(R.layout.login_sms_ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginSmsAcBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the ID just tried.
    // The success path returns from inside the block, so the code after it runs only on failure.
    // For example, if et_phone is missing, bt_login, cb_agreement, custom_title and et_code are
    // found first, then the break reports et_phone.
    missingId: {
      id = R.id.bt_login;
      // The variable's declared type is the cast target of the generic lookup. A view under this
      // ID that is not a Button therefore fails with ClassCastException, not with the missing-view
      // message.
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
      View customTitle = ViewBindings.findChildViewById(rootView, id);
      if (customTitle == null) {
        break missingId;
      }
      // Binds the include's children right away, before et_code and the later IDs are checked.
      TitleLoginBinding binding_customTitle = TitleLoginBinding.bind(customTitle);

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.fl_code;
      RelativeLayout flCode = ViewBindings.findChildViewById(rootView, id);
      if (flCode == null) {
        break missingId;
      }

      id = R.id.fl_phone;
      RelativeLayout flPhone = ViewBindings.findChildViewById(rootView, id);
      if (flPhone == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.ll_sms_act;
      LinearLayout llSmsAct = ViewBindings.findChildViewById(rootView, id);
      if (llSmsAct == null) {
        break missingId;
      }

      id = R.id.sms_phone_l;
      View smsPhoneL = ViewBindings.findChildViewById(rootView, id);
      if (smsPhoneL == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = R.id.tv_sms_act;
      TextView tvSmsAct = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsAct == null) {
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

      id = R.id.v_code_l;
      View vCodeL = ViewBindings.findChildViewById(rootView, id);
      if (vCodeL == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The argument order must match the
      // constructor's parameter order, which follows the field order.
      return new LoginSmsAcBinding((RelativeLayout) rootView, btLogin, cbAgreement,
          binding_customTitle, etCode, etPhone, flCode, flPhone, ivNotice, llAgreement, llSmsAct,
          smsPhoneL, tvSendCode, tvSmsAct, tvTitleLogin, tvTitleWelcome, tvUserAgreement, vCodeL);
    }
    // The resource name, not the raw int, goes into the message, so the exception identifies the
    // absent view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
