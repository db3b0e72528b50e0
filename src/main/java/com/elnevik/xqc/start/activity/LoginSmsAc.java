/*
 * Runs a sign-in screen that logs users in with a phone number and an SMS code. onCreate binds the
 * layout, registers with EventBus, reads the "msg" and "flag" extras, wires the views and asks the
 * server for a campaign title. Tapping send-code with a valid number opens a verification dialog.
 * A TAG_LOGIN_VERIFY event then sends the code request, and its success sets isGetCode and starts
 * a 60-second countdown on the button. Login needs isGetCode plus agreement, given by the checkbox
 * or a confirm dialog; on success the user info is stored and the screen either finishes with a
 * reload event or opens MainActivity.
 */
package com.elnevik.xqc.start.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.base.EventBusBean;
import com.elnevik.xqc.databinding.LoginSmsAcBinding;
import com.elnevik.xqc.start.entity.ResLoginBean;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.net.NetUtil;
import com.elnevik.xqc.util.net.ReqUtil;
import com.elnevik.xqc.util.net.Response;
import com.elnevik.xqc.util.tools.CommUtil;
import com.elnevik.xqc.util.tools.CountDownTimerUtils;
import com.elnevik.xqc.util.tools.ToastUtil;
import com.elnevik.xqc.util.viewGroup.ShowLoginPSDialog;
import com.elnevik.xqc.util.viewGroup.ShowVerifyDialog;
import com.yuyh.library.imgsel.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginSmsAc extends BaseAc implements TextWatcher {

    /**
     * Created in onCreate and set to null in onDestroy; eventBusReceive checks it for null before
     * requesting a code.
     */
    private LoginSmsAcBinding binding;
    /**
     * Read by both request methods instead of the text box, so the send and login click handlers
     * must set it, with dashes removed, before those requests run.
     */
    private String mobile;
    /**
     * Static, so the 3-second throttle in isFastDoubleClick is shared by every instance of this
     * screen and outlives a recreated activity.
     */
    private static long lastClickTime;
    /**
     * Built in initView, started only by a successful code request and cancelled in onDestroy so
     * no tick touches the view after destruction.
     */
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Mirrors the agreement checkbox; it is set to true either by a click on the checkbox or by
     * the confirm dialog's right button.
     */
    private Boolean isAgreement = false;
    /**
     * Becomes true only when a code request succeeds and false when one fails; the login click
     * refuses to send until it is true.
     */
    private Boolean isGetCode = false;
    private static XqcApplication xqcApplication;
    /**
     * Null whenever no verification dialog exists; the dismiss listener resets it, so the next
     * send tap builds a fresh dialog.
     */
    private ShowVerifyDialog myShowVerifyDialog = null;
    /**
     * Both come from intent extras and may be null: a non-empty msg is toasted and changes what
     * back does, and flag "goLogin" changes where a successful login goes.
     */
    private String msg, flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginSmsAcBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Registration here is paired with unregister in onDestroy, so events arrive only while
        // the activity exists.
        EventBus.getDefault().register(this);

        xqcApplication = XqcApplication.getInstence();
        msg = getIntent().getStringExtra("msg");
        flag = getIntent().getStringExtra("flag");

        if (msg != null && !msg.isEmpty()) {
            ToastUtil.showShort(msg);
        }
        // initView must run first because the campaign title callback writes into views that the
        // binding holds.
        initView();
        getNewUserCampaignTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("LoginSmsAc onResume");
    }

    /**
     * Reuses the dialog while it is still alive; after a dismissal the field is null, so a new one
     * is created, sized to full width, and then shown in either case.
     */
    private void loadVerifyDialog() {
        if (myShowVerifyDialog == null) {
            myShowVerifyDialog = new ShowVerifyDialog(LoginSmsAc.this, 1);
            myShowVerifyDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            myShowVerifyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LogUtils.i("OnDismissListener");
                    myShowVerifyDialog = null;
                }
            });
        }
        myShowVerifyDialog.show();
    }

    /**
     * Uses EventBus's default thread mode, so it runs on the poster's thread, and the view and
     * dialog calls rely on events being posted from the main thread. TAG_RELOAD_WEBVIEW closes
     * this screen; this activity posts that tag itself after a login with flag "goLogin".
     */
    @Subscribe
    public void eventBusReceive(EventBusBean eventBusBean) {

        if (eventBusBean.tag == EventBusBean.TAG_RELOAD_WEBVIEW) {
            finish();
        } else if (eventBusBean.tag == EventBusBean.TAG_LOGIN_VERIFY) {
            // 收到验证成功的消息
            if (myShowVerifyDialog != null) {
                myShowVerifyDialog.dismiss();
            }
            if (binding != null) {
                // Sends the code request with the number the send click stored in mobile, after
                // the dialog has been dismissed.
                netToGetCode();
            }
        } else if (eventBusBean.tag == 1027) {
            // 收到验证失败的消息
            if (myShowVerifyDialog != null) {
                myShowVerifyDialog.dismiss();
            }
            ToastUtil.showShort(getString(R.string.get_sms_fail));
        } else if (eventBusBean.tag == 1028) {
            // 收到验证取消的消息
            if (myShowVerifyDialog != null) {
                myShowVerifyDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (myShowVerifyDialog != null) {
            // Dismissing here keeps a showing dialog from outliving its activity window.
            myShowVerifyDialog.dismiss();
            myShowVerifyDialog = null;
        }

        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
        if (binding != null) {
            binding = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back and the title bar's left button share goBack, so both leave the screen the same
        // way.
        goBack();
    }

    private void goBack() {
        // Finishes only when another activity is on the list and no msg came in. When this is the
        // only activity, or a msg was passed, it starts MainActivity and does not finish this
        // screen.
        if (ActivityUtils.getActivityList().size() > 1) {
            if (msg == null || msg.isEmpty()) {
                finish();
                return;
            }
        }
        startActivity(new Intent(this, MainActivity.class));
    }

    private void initView() {

        // 欢迎文字变色
        SpannableStringBuilder title_tv = new SpannableStringBuilder(getString(R.string.login_title));
        ForegroundColorSpan title_span = new ForegroundColorSpan(
                ContextCompat.getColor(getApplicationContext(), R.color.c_theme));
        // Indices 4 to 7 colour the fifth to seventh characters of login_title; editing that
        // string needs new indices, and a string shorter than 7 characters makes setSpan throw
        // IndexOutOfBoundsException.
        title_tv.setSpan(title_span, 4, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvTitleWelcome.setText(title_tv);

        // 用户协议富文本
        SpannableStringBuilder agreement_tv = new SpannableStringBuilder(getString(R.string.user_privacy_agreement_regirst));
        ForegroundColorSpan user_color = new ForegroundColorSpan(
                ContextCompat.getColor(getApplicationContext(), R.color.c_theme_d9));
        ForegroundColorSpan and_color = new ForegroundColorSpan(
                ContextCompat.getColor(getApplicationContext(), R.color.c_theme_d9));
        ForegroundColorSpan secret_color = new ForegroundColorSpan(
                ContextCompat.getColor(getApplicationContext(), R.color.c_theme_d9));
        // The ranges tile the agreement text: 0-7 coloured, 7-15 clickable, 15-16 coloured, 16-24
        // clickable and 24-44 coloured. The string must be at least 44 characters long, or setSpan
        // throws.
        agreement_tv.setSpan(user_color, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement_tv.setSpan(and_color, 15, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement_tv.setSpan(secret_color, 24, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement_tv.setSpan(new TextUserAgreementClick(), 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement_tv.setSpan(new TextScretAgreementClick(), 16, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvUserAgreement.setText(agreement_tv);
        // Without LinkMovementMethod the TextView ignores taps on ClickableSpan ranges.
        binding.tvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Replaces the default tap highlight on the clickable ranges with the black_00 colour
        // resource.
        binding.tvUserAgreement.setHighlightColor(ContextCompat.getColor(LoginSmsAc.this, R.color.black_00));

        // 获取验证码，倒计时
        countDownTimerUtils = new CountDownTimerUtils(binding.tvSendCode, 60000, 1000,
                new CountDownTimerUtils.OnTickListener() {
                    @Override
                    public void onTickListener(View v, long millisUntilFinished, long duration) {
                        TextView view = (TextView) v;
                        long time = millisUntilFinished / duration;
                        if (time >= 1) {
                            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.c_theme_59));
                            view.setEnabled(false);
                            view.setText(time + getString(R.string.next_send));
                        } else {
                            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.c_theme));
                            view.setText(getString(R.string.get_sms));
                            view.setEnabled(true);
                        }
                    }
                }, new CountDownTimerUtils.OnFinishListener() {
            @Override
            public void onFinishListener(View v) {
                TextView view = (TextView) v;
                view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.c_theme));
                view.setText(getString(R.string.get_sms));
                view.setEnabled(true);
            }
        });

        binding.tvSendCode.setOnClickListener(v -> {

            // The phone box may show the 3-4-4 dashed form set by the focus listener, so the
            // dashes are removed before checking the number.
            mobile = binding.etPhone.getText().toString();
            if (mobile.contains("-")) {
                mobile = mobile.replace("-", "");
            }
            if (CommUtil.isMobile(mobile, this)) {
                // The SMS code itself is requested only after the verification event arrives, not
                // here.
                if (!isFastDoubleClick(3000)) {
                    loadVerifyDialog();
                }
            }
        });

        // 验证码输入变化时更新登录按钮背景
        binding.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The login button shows its active background only when both the code and the
                // phone are non-empty. The phone watcher in onTextChanged applies the same rule,
                // so an edit in either field refreshes it.
                if (("" + s).length() >= 1) {
                    if (binding.etPhone.getText().toString().length() >= 1) {
                        binding.btLogin.setBackgroundResource(R.drawable.button_theme_selector);
                    } else {
                        binding.btLogin.setBackgroundResource(R.drawable.button_theme_selector_nor);
                    }
                } else {
                    binding.btLogin.setBackgroundResource(R.drawable.button_theme_selector_nor);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.etPhone.addTextChangedListener(this);
        binding.etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // When the box gains focus, the limit drops to 11 and the dashes are removed. When
                // it loses focus with 11 or more characters, the limit is raised to 13 before
                // setText, because TextView applies its filters to setText and the dashed text
                // would otherwise be cut. Example: 13812345678 becomes 138-1234-5678.
                mobile = binding.etPhone.getText().toString();
                if (hasFocus) {
                    binding.etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    if (mobile.length() >= 11) {
                        binding.etPhone.setText(mobile.replace("-", ""));
                    }
                } else {
                    if (mobile.length() >= 11) {
                        binding.etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                        binding.etPhone.setText(mobile.substring(0, 3) + "-" + mobile.substring(3, 7) + "-" + mobile.substring(7, 11));
                    }
                }
            }
        });

        binding.btLogin.setOnClickListener(v -> {

            mobile = binding.etPhone.getText().toString();
            if (mobile.contains("-")) {
                mobile = mobile.replace("-", "");
            }

            // The checks run in order: valid phone, valid code, a code already requested, then
            // agreement. Without agreement the confirm dialog is shown instead of sending the
            // login.
            if (CommUtil.isMobile(mobile, this)
                    && CommUtil.isCode(binding.etCode.getText().toString(), getString(R.string.hint_et_sms))) {
                if (!isGetCode) {
                    ToastUtil.showShort(getString(R.string.please_get_sms));
                } else {
                    if (!isAgreement) {
                        showLoginPSDialog();
                    } else {
                        netToLoginByCode();
                    }
                }
            }
        });

        binding.cbAgreement.setOnClickListener(v -> {
            // The flag reads the checkbox on every click, so it stays in step even when the
            // checkbox state is restored after recreation.
            isAgreement = binding.cbAgreement.isChecked();
        });

        binding.customTitle.tLeft.setOnClickListener(v -> {
            goBack();
        });
    }

    // 显示登录协议确认弹窗
    private void showLoginPSDialog() {
        // Builds a new dialog on each call; the left button adds no action here.
        ShowLoginPSDialog myShowLoginPSDialog = new ShowLoginPSDialog(LoginSmsAc.this);
        myShowLoginPSDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        myShowLoginPSDialog.setCallBack(new ShowLoginPSDialog.DialogUtilCallBack() {

            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                // Ticking the checkbox as well as the flag means later login taps skip this
                // dialog.
                isAgreement = true;
                binding.cbAgreement.setChecked(true);
                netToLoginByCode();
            }
        });
        myShowLoginPSDialog.show();
    }

    /**
     * Opens H5WebviewAc with the page address in "data" and "from" set to "privacy".
     * updateDrawState is empty, so the range draws without the default link colour or underline.
     */
    private class TextUserAgreementClick extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {
            Intent intent = new Intent(LoginSmsAc.this, H5WebviewAc.class);
            intent.putExtra("data", "https://agreement.example/agreement/24/app2022/register.html");
            intent.putExtra("from", "privacy");
            startActivity(intent);

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
        }
    }

    /**
     * Same as the other span but opens a different page; it also sends "from" set to "privacy".
     */
    private class TextScretAgreementClick extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {
            Intent intent = new Intent(LoginSmsAc.this, H5WebviewAc.class);
            intent.putExtra("data", "https://agreement.example/agreement/24/app2022/private.html");
            intent.putExtra("from", "privacy");
            startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
        }
    }

    /**
     * Returns true while fewer than timeSpace ms have passed since the last accepted click, and
     * records the time only when it returns false. With 3000 ms, taps at 0, 2000 and 3500 are
     * accepted, ignored and accepted. A negative interval, as when the clock moves back, counts as
     * a new click.
     */
    private boolean isFastDoubleClick(int timeSpace) {
        long currentTime = System.currentTimeMillis(); // 当前系统时间
        long intervalTime = currentTime - lastClickTime;
        if (intervalTime >= 0 && intervalTime <= timeSpace) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Watches the phone box and changes the send-code text colour only; whether the button is
        // enabled is left to the countdown.
        if (("" + s).length() >= 1) {
            binding.tvSendCode.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.c_theme));

            if (binding.etCode.getText().toString().length() >= 1) {
                binding.btLogin.setBackgroundResource(R.drawable.button_theme_selector);

            } else {
                binding.btLogin.setBackgroundResource(R.drawable.button_theme_selector_nor);
            }
        } else {
            binding.btLogin.setBackgroundResource(R.drawable.button_theme_selector_nor);
            binding.tvSendCode.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.c_theme_59));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 获取新人专享活动标题
     */
    public void getNewUserCampaignTitle() {
        // Sends empty params. The campaign row is shown only for a non-null, non-empty title and
        // otherwise keeps its layout visibility.
        HashMap<String, Object> params = new HashMap<>();
        ReqUtil.req(this,
                NetUtil.getInstance().getApi().getNewUserCampaignTitle(params),
                new ReqUtil.CallBack<String>() {
                    @Override
                    public void success(String data) {
                        if (data != null && !data.isEmpty()) {
                            binding.llSmsAct.setVisibility(View.VISIBLE);
                            binding.tvSmsAct.setText(data);
                        }
                    }

                    @Override
                    public void unSuccess(Response response) {
                        super.unSuccess(response);
                    }
                }, false, false);
    }

    /*
     * 发送验证码
     * */
    private void netToGetCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", mobile);
        // The ticket is cleared on both success and failure, so a later code request sends
        // whatever ticket is set after this one.
        params.put("Ticket", XqcApplication.ticket);
        params.put("appType", "Applet");

        ReqUtil.req(this, NetUtil.getInstance().getApi().getCode(params), new ReqUtil.CallBack<Object>() {
            @Override
            public void success(Object data) {
                XqcApplication.ticket = "";
                params.clear();
                isGetCode = true;
                ToastUtil.showShort(getString(R.string.get_sms_success));
                // The countdown starts only on success, so after a failure the send button stays
                // enabled for a retry.
                countDownTimerUtils.start();
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
                XqcApplication.ticket = "";
                params.clear();
                isGetCode = false;
                ToastUtil.showShort(response.msg);
            }
        });
    }

    /*
     * 验证码登录
     * */
    private void netToLoginByCode() {

        Map<String, Object> params = new HashMap<>();
        params.put("use", "xqcapp");
        params.put("phone", mobile);
        // The code is read from the box when the request is built, so the dialog path sends the
        // text present when the user confirms.
        params.put("verifyCode", binding.etCode.getText().toString());
        params.put("loginType", 2);
        params.put("deviceId", CommUtil.getUniqueDeviceId());
        params.put("appType", "APP");
        params.put("deviceType", "Android");
        params.put("operatorId", 1);
        params.put("sourceAccount", 1);

        ReqUtil.req(this, NetUtil.getInstance().getApi().login(params), new ReqUtil.CallBack<ResLoginBean>() {
            @Override
            public void success(ResLoginBean data) {
                params.clear();
                ToastUtil.showShort(getString(R.string.login_seccess));
                SharedPreferencesManager.setUserInfo(data);

                // With flag "goLogin" the reload event is posted and this screen closes; otherwise
                // MainActivity is started and every activity ActivityUtils tracks, this one
                // included, is finished.
                if (flag != null && flag.equals("goLogin")) {
                    EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_RELOAD_WEBVIEW));
                    finish();
                } else {
                    Intent intent = new Intent(LoginSmsAc.this, MainActivity.class);
                    startActivity(intent);
                    ActivityUtils.finishAllActivities();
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

    /*
     * 微信登录
     * */
    private void netToLoginByWchat(final String unionId, final String opendId, final String type) {
        // Sends loginType 6 with the two given ids instead of a phone and code. On success it
        // always opens MainActivity and ignores flag.
        Map<String, Object> params = new HashMap<>();
        params.put("use", "xqcapp");
        params.put("loginType", 6);
        params.put("deviceId", CommUtil.getUniqueDeviceId());
        params.put("appType", "APP");
        params.put("deviceType", "Android");
        params.put("operatorId", 1);
        params.put("sourceAccount", 1);
        params.put("unionId", unionId);
        params.put("openId", opendId);

        ReqUtil.req(this, NetUtil.getInstance().getApi().login(params), new ReqUtil.CallBack<ResLoginBean>() {
            @Override
            public void success(ResLoginBean data) {
                params.clear();
                ToastUtil.showShort(getString(R.string.login_seccess));
                SharedPreferencesManager.setUserInfo(data);
                Intent intent = new Intent(LoginSmsAc.this, MainActivity.class);
                startActivity(intent);
                ActivityUtils.finishAllActivities();
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
                params.clear();
                ToastUtil.showShort(response.msg);
                // For response code 1123 it opens H5WebviewAc on a relative page path, with
                // unionId, openId and deviceId appended as query values.
                if (response.code == 1123) {
                    Intent intent = new Intent(LoginSmsAc.this, H5WebviewAc.class);
                    String baseBindPhoneUrl = "subPages/login/bindPhone?unionId=" + unionId + "&openId=" + opendId + "&deviceId=" + CommUtil.getUniqueDeviceId();
                    intent.putExtra("data", baseBindPhoneUrl);
                    startActivity(intent);
                }
            }
        });
    }
}
