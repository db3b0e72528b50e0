/*
 * Holds typed references to the views of the forget_password_ac layout, so callers need no
 * findViewById calls. An instance comes from inflate or from bind: inflate inflates that layout
 * and passes its root to bind, and bind also works on a root inflated elsewhere. bind looks up
 * each required id in a fixed order. It then either builds the object through the private
 * constructor or throws, naming the first id it could not find. Every field is final, so an
 * instance reflects the view tree as it was when bound.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ForgetPasswordAcBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the given root to RelativeLayout before it is stored
   * here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btFinish;

  /**
   * Holds a TitleLoginBinding rather than a View, because bind wraps the found custom_title view
   * with TitleLoginBinding.bind; the included layout's children are reached through this field.
   */
  @NonNull
  public final TitleLoginBinding customTitle;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordNext;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final RelativeLayout flCode;

  /**
   * Typed as plain View, like flPhoneL, vL and vLNext, so any view class declared at that id
   * satisfies the lookup and no narrower cast can fail.
   */
  @NonNull
  public final View flCodeL;

  @NonNull
  public final RelativeLayout flPassword;

  @NonNull
  public final RelativeLayout flPasswordNext;

  @NonNull
  public final RelativeLayout flPhone;

  @NonNull
  public final View flPhoneL;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivEyeNext;

  @NonNull
  public final LinearLayout llEye;

  @NonNull
  public final LinearLayout llEyeNext;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvTitleLogin;

  @NonNull
  public final View vL;

  @NonNull
  public final View vLNext;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ForgetPasswordAcBinding(@NonNull RelativeLayout rootView, @NonNull Button btFinish,
      @NonNull TitleLoginBinding customTitle, @NonNull EditText etCode,
      @NonNull EditText etPassword, @NonNull EditText etPasswordNext, @NonNull EditText etPhone,
      @NonNull RelativeLayout flCode, @NonNull View flCodeL, @NonNull RelativeLayout flPassword,
      @NonNull RelativeLayout flPasswordNext, @NonNull RelativeLayout flPhone,
      @NonNull View flPhoneL, @NonNull ImageView ivEye, @NonNull ImageView ivEyeNext,
      @NonNull LinearLayout llEye, @NonNull LinearLayout llEyeNext, @NonNull TextView tvSendCode,
      @NonNull TextView tvTitleLogin, @NonNull View vL, @NonNull View vLNext) {
    this.rootView = rootView;
    this.btFinish = btFinish;
    this.customTitle = customTitle;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPasswordNext = etPasswordNext;
    this.etPhone = etPhone;
    this.flCode = flCode;
    this.flCodeL = flCodeL;
    this.flPassword = flPassword;
    this.flPasswordNext = flPasswordNext;
    this.flPhone = flPhone;
    this.flPhoneL = flPhoneL;
    this.ivEye = ivEye;
    this.ivEyeNext = ivEyeNext;
    this.llEye = llEye;
    this.llEyeNext = llEyeNext;
    this.tvSendCode = tvSendCode;
    this.tvTitleLogin = tvTitleLogin;
    this.vL = vL;
    this.vLNext = vLNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout parameters from a container and is not attached
   * to one.
   */
  @NonNull
  public static ForgetPasswordAcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgetPasswordAcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent;
    // parent still supplies layout parameters when it is non-null.
    View root = inflater.inflate(R.layout.forget_password_ac, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it;
    // attaching happens before bind, so bind sees a view already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, or the cast in the final return throws ClassCastException
   * after all lookups have passed.
   */
  @NonNull
  public static ForgetPasswordAcBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is overwritten before each lookup and the checks stop at the first null. If both
      // et_code and tv_send_code were absent, only et_code would be reported.
      id = R.id.bt_finish;
      Button btFinish = ViewBindings.findChildViewById(rootView, id);
      if (btFinish == null) {
        break missingId;
      }

      id = R.id.custom_title;
      View customTitle = ViewBindings.findChildViewById(rootView, id);
      if (customTitle == null) {
        break missingId;
      }
      // The nested binding is built as soon as custom_title is found, before any of the later ids
      // are checked.
      TitleLoginBinding binding_customTitle = TitleLoginBinding.bind(customTitle);

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_next;
      EditText etPasswordNext = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordNext == null) {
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

      id = R.id.fl_code_l;
      View flCodeL = ViewBindings.findChildViewById(rootView, id);
      if (flCodeL == null) {
        break missingId;
      }

      id = R.id.fl_password;
      RelativeLayout flPassword = ViewBindings.findChildViewById(rootView, id);
      if (flPassword == null) {
        break missingId;
      }

      id = R.id.fl_password_next;
      RelativeLayout flPasswordNext = ViewBindings.findChildViewById(rootView, id);
      if (flPasswordNext == null) {
        break missingId;
      }

      id = R.id.fl_phone;
      RelativeLayout flPhone = ViewBindings.findChildViewById(rootView, id);
      if (flPhone == null) {
        break missingId;
      }

      id = R.id.fl_phone_l;
      View flPhoneL = ViewBindings.findChildViewById(rootView, id);
      if (flPhoneL == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.iv_eye_next;
      ImageView ivEyeNext = ViewBindings.findChildViewById(rootView, id);
      if (ivEyeNext == null) {
        break missingId;
      }

      id = R.id.ll_eye;
      LinearLayout llEye = ViewBindings.findChildViewById(rootView, id);
      if (llEye == null) {
        break missingId;
      }

      id = R.id.ll_eye_next;
      LinearLayout llEyeNext = ViewBindings.findChildViewById(rootView, id);
      if (llEyeNext == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = R.id.tv_title_login;
      TextView tvTitleLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLogin == null) {
        break missingId;
      }

      id = R.id.v_l;
      View vL = ViewBindings.findChildViewById(rootView, id);
      if (vL == null) {
        break missingId;
      }

      id = R.id.v_l_next;
      View vLNext = ViewBindings.findChildViewById(rootView, id);
      if (vLNext == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded, so every constructor argument is non-null
      // as the annotations require.
      return new ForgetPasswordAcBinding((RelativeLayout) rootView, btFinish, binding_customTitle,
          etCode, etPassword, etPasswordNext, etPhone, flCode, flCodeL, flPassword, flPasswordNext,
          flPhone, flPhoneL, ivEye, ivEyeNext, llEye, llEyeNext, tvSendCode, tvTitleLogin, vL,
          vLNext);
    }
    // id still holds the id that failed, and getResourceName turns that number into its
    // package:type/entry name. For example, a missing bt_finish gives a name ending in
    // id/bt_finish.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message carries that resource name, so the failure
    // says which id the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
