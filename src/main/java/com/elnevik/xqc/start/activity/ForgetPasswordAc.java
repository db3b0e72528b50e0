/*
 * Runs a password reset screen where the user enters a phone number, an SMS code and a new
 * password twice. Tapping the send-code button opens a slider verification dialog. Its result
 * comes back as an EventBus event, and on success the SMS code request is sent and a 60-second
 * countdown starts on the button. Submitting validates the input locally, then chains three
 * requests: code check, password reset, then login with the new password, each started only from
 * the previous one's success callback. The fields mobile and isGetCode carry state between these
 * steps, and isGetCode must be true before submit proceeds.
 */
package com.elnevik.xqc.start.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.base.EventBusBean;
import com.elnevik.xqc.databinding.ForgetPasswordAcBinding;
import com.elnevik.xqc.start.entity.ResLoginBean;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.net.NetUtil;
import com.elnevik.xqc.util.net.ReqUtil;
import com.elnevik.xqc.util.net.Response;
import com.elnevik.xqc.util.tools.CommUtil;
import com.elnevik.xqc.util.tools.CountDownTimerUtils;
import com.elnevik.xqc.util.tools.ToastUtil;
import com.elnevik.xqc.util.viewGroup.ShowVerifyDialog;
import com.yuyh.library.imgsel.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/***********************************************
 * @description      忘记密码
 ***********************************************/

public class ForgetPasswordAc extends BaseAc implements TextWatcher {

    /**
     * Inflated in onCreate and set to null in onDestroy, which is why later callbacks test it
     * before use.
     */
    private ForgetPasswordAcBinding binding;
    /**
     * Static, so it is shared by every instance of this activity; it is reassigned in each
     * onCreate.
     */
    private static XqcApplication xqcApplication;
    /**
     * Set to true only by a successful send-code response and back to false on a failed one; the
     * submit handler refuses to continue while it is false.
     */
    private Boolean isGetCode = false;// 是否已经获取到验证码
    /**
     * Dash-free phone number. It is written by the send-code click, the focus listener and the
     * submit click, and read by all four network requests.
     */
    private String mobile;
    private Boolean pasWordSee = false;//新密码是否显示明文
    private Boolean pasWordSeeNext = false;//确定新密码是否显示明文

    /**
     * Created in initView, started only after a successful send-code response, and cancelled in
     * onDestroy.
     */
    private CountDownTimerUtils countDownTimerUtils;

    /**
     * Static, so one value is shared across all instances of this activity; it holds the time of
     * the last accepted send-code tap.
     */
    private static long lastClickTime;
    /**
     * Intent extra; only the value "goLogin" changes what happens after login, and null takes the
     * other branch.
     */
    private String flag;

    /**
     * Null whenever no dialog is showing; its dismiss listener resets it.
     */
    private ShowVerifyDialog myShowVerifyDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView runs, because every listener there reads views
        // through it.
        binding = ForgetPasswordAcBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        xqcApplication = XqcApplication.getInstence();
        // Registered before any dialog can be shown, since verification results arrive only as
        // events.
        EventBus.getDefault().register(this);
        flag = getIntent().getStringExtra("flag");

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("ForgetPasswordAc onResume");
    }

    /**
     * 滑动验证框
     */
    private void loadVerifyDialog() {
        // A dialog that is still open is shown again rather than rebuilt.
        if (myShowVerifyDialog == null) {
            myShowVerifyDialog = new ShowVerifyDialog(ForgetPasswordAc.this, 2);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            myShowVerifyDialog.getWindow().setLayout(-1, -2);
            myShowVerifyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LogUtils.i("OnDismissListener");
                    // Clearing the field here lets the next tap build a fresh dialog.
                    myShowVerifyDialog = null;
                }
            });
        }

        myShowVerifyDialog.show();
    }

    /**
     * 滑动验证回调
     */
    @Subscribe
    public void eventBusReceive(EventBusBean eventBusBean) {
        // Runs on the posting thread, since no thread mode is given. The three tags are handled
        // independently, and each dismiss fires the dialog's listener, which nulls
        // myShowVerifyDialog.
        if (eventBusBean.tag == EventBusBean.TAG_LOGIN_VERIFY_FPWD) {
            if (binding != null) {
                //验证成功,关闭验证框
                if (myShowVerifyDialog != null) {
                    myShowVerifyDialog.dismiss();
                }

                //请求网络,获取短信验证码
                if (binding != null) {
                    // Uses whatever value mobile held when this event arrived.
                    netToGetCode();
                }
            }
        } else if (eventBusBean.tag == 1030) {
            //验证失败,关闭验证框
            if (myShowVerifyDialog != null) {
                // The failure tag also dismisses the dialog before the toast is shown.
                myShowVerifyDialog.dismiss();
            }

            //验证失败,弹出提示
            ToastUtil.showShort(getString(R.string.get_sms_fail));
        } else if (eventBusBean.tag == 1031) {
            //验证框强制关闭
            if (myShowVerifyDialog != null) {
                myShowVerifyDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further verification events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);

        if (myShowVerifyDialog != null) {
            myShowVerifyDialog.dismiss();
            myShowVerifyDialog = null;
        }

        if(countDownTimerUtils != null){
            // Cancelling prevents tick callbacks from touching the button after the screen is
            // gone.
            countDownTimerUtils.cancel();
        }

        if (binding != null) {
            binding = null;
        }
    }

    private void initView() {
        // Counts down 60,000 ms in 1,000 ms steps on the send-code button, keeping it disabled
        // while counting.
        countDownTimerUtils = new CountDownTimerUtils(binding.tvSendCode, 60000, 1000, new CountDownTimerUtils.OnTickListener() {
            @Override
            public void onTickListener(View view, long millisUntilFinished, long time) {
                TextView v = (TextView) view;
                // Whole units left, for example 59,400 / 1000 = 59, which shows "59" followed by
                // the next_send text.
                long last = millisUntilFinished / time;
                if (last >= 1) {
                    v.setTextColor(ContextCompat.getColor(v.getContext(), R.color.c_theme_59));
                    v.setEnabled(false);
                    v.setText(last + ForgetPasswordAc.this.getString(R.string.next_send));
                } else {
                    // Once under one unit remains, last is 0 and the button is restored and
                    // enabled before the finish callback runs.
                    v.setTextColor(ContextCompat.getColor(v.getContext(), R.color.c_theme));
                    v.setText(ForgetPasswordAc.this.getString(R.string.get_sms));
                    v.setEnabled(true);
                }
            }
        }, new CountDownTimerUtils.OnFinishListener() {
            @Override
            public void onFinishListener(View view) {
                // The finish callback applies the same restored state, so the button ends enabled
                // either way.
                TextView v = (TextView) view;
                v.setTextColor(ContextCompat.getColor(v.getContext(), R.color.c_theme));
                v.setText(ForgetPasswordAc.this.getString(R.string.get_sms));
                v.setEnabled(true);
            }
        });

        // The send-code flow opens the verification dialog only for a valid number outside the
        // three-second repeat window; no request is sent here.
        binding.tvSendCode.setOnClickListener(v -> {
            //获取手机号
            mobile = binding.etPhone.getText().toString();
            // Removes the dashes the focus listener inserts, for example "138-1234-5678" becomes
            // "13812345678".
            if (mobile.contains("-")) {
                mobile = mobile.replace("-", "");
            }

            //判断手机号是否合规
            if (CommUtil.isMobile(mobile, ForgetPasswordAc.this) && !isFastDoubleClick()) {
                //加载滑动验证
                loadVerifyDialog();
            }
        });

        // This watcher and the three like it recolour the submit button, which is highlighted only
        // when all four fields are non-empty. The colour is cosmetic: the submit handler repeats
        // its own checks.
        binding.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Converting with + "" turns the CharSequence into a String.
                String str = s + "";
                if (str.length() >= 1) {
                    if (binding.etPhone.getText().toString().length() >= 1 &&
                            binding.etPassword.getText().toString().length() >= 1 && binding.etPasswordNext.getText().toString().length() >= 1) {
                        binding.btFinish.setBackgroundResource(R.drawable.button_theme_selector);
                    } else {
                        binding.btFinish.setBackgroundResource(R.drawable.button_theme_selector_nor);
                    }
                } else {
                    binding.btFinish.setBackgroundResource(R.drawable.button_theme_selector_nor);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //新密码监听
        binding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s + "";
                if (str.length() >= 1) {
                    if (binding.etPhone.getText().toString().length() >= 1 &&
                            binding.etCode.getText().toString().length() >= 1 && binding.etPasswordNext.getText().toString().length() >= 1) {
                        binding.btFinish.setBackgroundResource(R.drawable.button_theme_selector);
                    } else {
                        binding.btFinish.setBackgroundResource(R.drawable.button_theme_selector_nor);
                    }
                } else {
                    binding.btFinish.setBackgroundResource(R.drawable.button_theme_selector_nor);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //确定新密码监听
        binding.etPasswordNext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s + "";
                if (str.length() >= 1) {
                    if (binding.etPhone.getText().toString().length() >= 1 &&
                            binding.etCode.getText().toString().length() >= 1 && binding.etPassword.getText().toString().length() >= 1) {
                        binding.btFinish.setBackgroundResource(R.drawable.button_theme_selector);
                    } else {
                        binding.btFinish.setBackgroundResource(R.drawable.button_theme_selector_nor);
                    }
                } else {
                    binding.btFinish.setBackgroundResource(R.drawable.button_theme_selector_nor);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The activity itself watches the phone field; see its onTextChanged below.
        binding.etPhone.addTextChangedListener(this);

        // Formats the number on focus loss and unformats it on focus gain, so editing always works
        // on bare digits.
        binding.etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                mobile = binding.etPhone.getText().toString();

                if (hasFocus) {
                    // Up to 11 digits may be typed while editing.
                    binding.etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    if (mobile.length() >= 11) {
                        // Once the dashes are removed the text is 11 characters, which fits the
                        // 11-character filter just set.
                        binding.etPhone.setText(mobile.replace("-", ""));
                    }
                } else {
                    if (mobile.length() >= 11) {
                        // TextView applies length filters to setText too, so the limit is raised
                        // to 13 first; otherwise the dashed string would be cut to 11 characters.
                        binding.etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                        // For example "13812345678" becomes "138-1234-5678", in a 3-4-4 split.
                        binding.etPhone.setText(mobile.substring(0, 3) + "-" + mobile.substring(3, 7) + "-" + mobile.substring(7, 11));
                    }
                }
            }
        });

        //显示新密码明文/密文
        binding.llEye.setOnClickListener(v -> {
            // Each tap flips between plain and masked display of the new password.
            pasWordSee = !pasWordSee;
            if (pasWordSee) {
                binding.ivEye.setImageResource(R.mipmap.icon_display);
                binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                binding.ivEye.setImageResource(R.mipmap.icon_hide);
                binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            // Places the cursor after the last character once the display mode changes.
            binding.etPassword.setSelection(binding.etPassword.getText().toString().length());
        });

        //显示确定新密码明文/密文
        binding.llEyeNext.setOnClickListener(v -> {
            pasWordSeeNext = !pasWordSeeNext;
            if (pasWordSeeNext) {
                binding.ivEyeNext.setImageResource(R.mipmap.icon_display);
                binding.etPasswordNext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                binding.ivEyeNext.setImageResource(R.mipmap.icon_hide);
                binding.etPasswordNext.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            binding.etPasswordNext.setSelection(binding.etPasswordNext.getText().toString().length());
        });

        // Runs the checks in order: phone, code present, code requested, both passwords present,
        // passwords equal, then format. Only when all pass does the request chain start.
        binding.btFinish.setOnClickListener(v -> {
            //获取输入的手机号,验证码,新密码
            mobile = binding.etPhone.getText().toString();
            if (mobile.contains("-")) {
                mobile = mobile.replace("-", "");
            }
            String code = binding.etCode.getText().toString();
            String pwd = binding.etPassword.getText().toString();
            String pwdNext = binding.etPasswordNext.getText().toString();

            //手机号是否合规
            if (CommUtil.isMobile(mobile, ForgetPasswordAc.this)) {
                //验证码是否为空
                if (CommUtil.isCode(code, getString(R.string.hint_et_sms))) {
                    // A code typed without a successful send-code request is rejected here.
                    if (!isGetCode) {
                        //未获取验证码
                        ToastUtil.showShort(getString(R.string.please_get_sms));
                    } else {
                        //正确收到验证码后,验证新密码是否合规
                        if (CommUtil.isCode(pwd, getString(R.string.please_input_new_pwd)) && CommUtil.isCode(pwdNext, getString(R.string.please_input_sure_pwd))) {
                            //判断两次新密码是否一致
                            if (pwd.equals(pwdNext)) {
                                //判断密码是否为8-16位，且同时包含字母和数字
                                if (pwd.length() >= 8 && pwdNext.length() >= 8) {
                                    // Accepts 8 to 16 characters made only of letters and digits,
                                    // with at least one of each. For example "abc12345" passes,
                                    // while "abcdefgh" (no digit) and "abc123!@" (symbol) fail.
                                    if (!pwd.matches("^(?=.*[a-zA-Z])(?=.*\\d)[A-Za-z\\d]{8,16}$")) {
                                        ToastUtil.showShort(getString(R.string.please_oflow));
                                    } else {
                                        //接口1,校验短信验证码
                                        netToCheckResetPasswordCode();
                                    }
                                } else {
                                    // Shorter than 8 characters gives the same message as a format
                                    // failure.
                                    ToastUtil.showShort(getString(R.string.please_oflow));
                                }
                            } else {
                                // The two entries differ.
                                ToastUtil.showShort(getString(R.string.please_reinput));
                            }
                        }
                    }
                }
            }
        });

        binding.customTitle.tLeft.setOnClickListener(v -> {
            // Closing the screen here leaves the countdown and dialog to onDestroy.
            finish();
        });
    }


    /**
     * 判断是否快速点击
     *
     * @return 距上次点击不超过3秒时返回true
     */
    private boolean isFastDoubleClick() {
        // Returns true for a tap within 3,000 ms of the last accepted one.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // For example, with the last accepted tap at 10,000, a tap at 12,500 gives 2,500 and is
        // rejected, and one at 13,500 gives 3,500 and is accepted. A negative gap, from a clock
        // moved back, is also accepted.
        if (0 <= timeD && timeD <= 3000) {
            return true;
        }
        // Only accepted taps move the reference time, so repeated rejected taps do not extend the
        // window.
        lastClickTime = time;
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Besides the submit colour, this also dims or restores the send-code text colour
        // depending on whether the phone field is empty.
        if ((s + "").length() >= 1) {
            binding.tvSendCode.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.c_theme));

            if (binding.etCode.getText().toString().length() >= 1 &&
                    binding.etPassword.getText().toString().length() >= 1 && binding.etPasswordNext.getText().toString().length() >= 1) {
                binding.btFinish.setBackgroundResource(R.drawable.button_theme_selector);
            } else {
                binding.btFinish.setBackgroundResource(R.drawable.button_theme_selector_nor);
            }
        } else {
            binding.btFinish.setBackgroundResource(R.drawable.button_theme_selector_nor);
            // Only the colour changes; the button's enabled state still comes from the countdown.
            binding.tvSendCode.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.c_theme_59));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 发送短信
     */
    private void netToGetCode() {
        // A successful response starts the countdown and sets isGetCode.
        Map<String, Object> params = new HashMap<>();

        params.put("phone", mobile);
        // The ticket is read from the application and cleared in both callbacks, so each ticket
        // goes with exactly one send-code request.
        params.put("Ticket", XqcApplication.ticket);
        params.put("appType", "Applet");
        params.put("operatorId", 1);

        ReqUtil.req(ForgetPasswordAc.this, NetUtil.getInstance().getApi().sendResetPasswordCode(params), new ReqUtil.CallBack<Object>() {
            @Override
            public void success(Object bean) {
                XqcApplication.ticket = "";
                // This clears the map captured by the callback, the same one that was sent.
                params.clear();

                // Setting isGetCode lets the submit handler go on to the password checks.
                isGetCode = true;
                ToastUtil.showShort(getString(R.string.get_sms_success));
                countDownTimerUtils.start();
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
                XqcApplication.ticket = "";
                params.clear();

                // A failure leaves the button usable at once, since the countdown is not started.
                isGetCode = false;
                ToastUtil.showShort(response.msg);
            }
        });
    }

    /**
     * 校验短信验证码
     */
    private void netToCheckResetPasswordCode() {
        // First step of the submit chain; the code is read from the field again at request time.
        Map<String, Object> params = new HashMap<>();

        params.put("phone", mobile);
        params.put("verifyCode", binding.etCode.getText().toString());

        ReqUtil.req(ForgetPasswordAc.this, NetUtil.getInstance().getApi().checkResetPasswordCode(params), new ReqUtil.CallBack<Object>() {
            @Override
            public void success(Object bean) {
                params.clear();

                // The reset runs only after the server has accepted the code.
                netToResetPasswordBySmsCode();
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
                params.clear();

                ToastUtil.showShort(response.msg);
            }
        });
    }

    /**
     * 通过短信验证码重置密码
     */
    private void netToResetPasswordBySmsCode() {
        // Second step; it runs only from a successful code check.
        Map<String, Object> params = new HashMap<>();

        params.put("phone", mobile);
        params.put("operatorId", 1);
        // Sends the confirm field; the submit checks required it to equal etPassword.
        params.put("newPwd", binding.etPasswordNext.getText().toString());

        ReqUtil.req(ForgetPasswordAc.this, NetUtil.getInstance().getApi().resetPasswordBySmsCode(params), new ReqUtil.CallBack<Object>() {
            @Override
            public void success(Object bean) {
                params.clear();

                // The success toast is shown before the login request, so it appears even if the
                // login then fails.
                ToastUtil.showShort(getString(R.string.modify_pwd_success));
                //改密码成功,直接登录
                netToLoginByPwd();
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
                params.clear();

                ToastUtil.showShort(response.msg);
            }
        });
    }

    /**
     * 密码登录(通过手机号加密码的方式登录)
     */
    private void netToLoginByPwd() {
        // Logs in with the phone number and the password just set, so the user does not have to
        // sign in again.
        Map<String, Object> params = new HashMap<>();

        params.put("use", "xqcapp");
        params.put("loginName", mobile);
        // Reads etPassword, which matched etPasswordNext when submit was validated.
        params.put("pwd", binding.etPassword.getText().toString());
        params.put("loginType", 1);
        params.put("deviceId", CommUtil.getUniqueDeviceId());
        params.put("appType", "APP");
        params.put("deviceType", "Android");
        params.put("operatorId", 1);
        params.put("sourceAccount", 1);

        ReqUtil.req(ForgetPasswordAc.this, NetUtil.getInstance().getApi().login(params), new ReqUtil.CallBack<ResLoginBean>() {
            @Override
            public void success(ResLoginBean bean) {
                // User info is saved before either navigation branch runs.
                params.clear();

                //保存用户信息
                SharedPreferencesManager.setUserInfo(bean);

                // When opened with flag "goLogin", a reload event is posted and only this screen
                // closes.
                if (flag != null && flag.equals("goLogin")) {//从登录页进入时,通知登录成功并结束当前页面
                    EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_RELOAD_WEBVIEW));
                    ForgetPasswordAc.this.finish();
                } else {
                    // Otherwise MainActivity is started first, then every open activity is
                    // finished.
                    Intent intent = new Intent(ForgetPasswordAc.this, MainActivity.class);
                    startActivity(intent);
                    ActivityUtils.finishAllActivities();//结束所有页面
                }
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
                params.clear();

                ToastUtil.showShort(response.msg);
            }
        });

    }
}
