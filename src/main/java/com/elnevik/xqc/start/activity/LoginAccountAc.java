/*
 * Account-and-password login screen. onCreate reads the optional "flag" extra, wires the views in
 * initView, then asks the server for a campaign title that is shown only when it comes back
 * non-empty. The login button first checks both fields, then requires agreement consent, either
 * from the checkbox or from a dialog. Only after that does netToLoginByPwd send the credentials.
 * On success the user info is saved and the screen either finishes after posting a reload event
 * (flag "goLogin") or opens MainActivity and finishes all activities. Clickable spans in the
 * agreement text open two web pages in H5WebviewAc.
 */
package com.elnevik.xqc.start.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.EventBusBean;
import com.elnevik.xqc.databinding.LoginAccountAcBinding;
import com.elnevik.xqc.start.entity.ResLoginBean;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.net.NetUtil;
import com.elnevik.xqc.util.net.ReqUtil;
import com.elnevik.xqc.util.net.Response;
import com.elnevik.xqc.util.tools.CommUtil;
import com.elnevik.xqc.util.tools.ToastUtil;
import com.elnevik.xqc.util.viewGroup.ShowLoginPSDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 帐密登录
 */
public class LoginAccountAc extends BaseAc {
    private LoginAccountAcBinding binding;
    /**
     * Entry context from the launching Intent; it is forwarded to the forgot-password screen and
     * decides where a successful login goes.
     */
    private String flag;
    /**
     * Current password visibility; starts false, so the field begins masked.
     */
    private Boolean pasWordSee = false;
    /**
     * Set from the checkbox on click and by the dialog's confirm button; a false value diverts
     * login to the consent dialog.
     */
    private Boolean isAgreement = false; //默认不同意

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginAccountAcBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Null when the extra is absent; the success handler compares it null-safely.
        flag = getIntent().getStringExtra("flag");
        initView();

        // Runs after initView because its success callback writes into views of the binding.
        getNewUserCampaignTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            binding = null;
        }
    }

    private void initView() {
        // Span offsets are fixed character positions with an exclusive end, so 4..7 colors the
        // characters at indices 4, 5 and 6. Rewording or translating the string resource moves
        // which characters get the color.
        SpannableStringBuilder TiSpanny = new SpannableStringBuilder(getString(R.string.login_title));
        TiSpanny.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.c_theme)),
                4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvTitleWelcome.setText(TiSpanny);

        // 设置用户协议点击事件
        SpannableStringBuilder UAgreementSpanny = new SpannableStringBuilder(getString(R.string.user_privacy_agreement));
        // Two plain colored ranges (0..7 and 15..16) surround two clickable ranges (7..14 and
        // 16..23). The string must be at least 23 characters long, or setSpan throws.
        UAgreementSpanny.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.c_theme_d9)),
                0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        UAgreementSpanny.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.c_theme_d9)),
                15, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        binding.tvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        UAgreementSpanny.setSpan(new TextUserAgreementClick(), 7, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        UAgreementSpanny.setSpan(new TextScretAgreementClick(), 16, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the whole 0..23 range with a white background, on top of the color spans already
        // set.
        UAgreementSpanny.setSpan(new BackgroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.white)),
                0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvUserAgreement.setText(UAgreementSpanny);

        binding.etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the background drawable changes here; the button stays clickable whatever
                // the field contents. The real empty-field check happens in the click handler. The
                // active drawable is used only when both fields have at least one character.
                if ((s + "").length() >= 1) {
                    if (binding.etPassword.getText().toString().length() >= 1) {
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

        binding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the account watcher: it checks this field's new text plus the other
                // field's current text, so typing in either field updates the button.
                if ((s + "").length() >= 1) {
                    if (binding.etAccount.getText().toString().length() >= 1) {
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

        binding.llEye.setOnClickListener(v -> {
            // Switching between HideReturns and Password transformation shows or masks the
            // characters without changing the stored text.
            pasWordSee = !pasWordSee;
            if (pasWordSee) {
                binding.ivEye.setImageResource(R.mipmap.icon_display);
                //设置字符可见
                binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                binding.ivEye.setImageResource(R.mipmap.icon_hide);
                //设置字符不可见
                binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Swapping the transformation method can move the cursor, so it is put back at the end
            // of the text.
            binding.etPassword.setSelection(binding.etPassword.getText().length());
        });

        binding.btLogin.setOnClickListener(v -> {
            // Login proceeds only when both CommUtil.isCode calls return true; each receives the
            // hint string that belongs to its field.
            if (CommUtil.isCode(binding.etAccount.getText().toString(), getString(R.string.hint_et_account))) { // 账号
                if (CommUtil.isCode(binding.etPassword.getText().toString(), getString(R.string.hint_et_acpwd))) { // 密码
                    // 未选择协议的时候，弹窗
                    if (!isAgreement) {
                        // Returns here so login is not sent yet; the dialog's confirm button
                        // performs the login instead.
                        showLoginPSDialog();
                        return;
                    }
                    netToLoginByPwd();
                }
            }
        });
        binding.cbAgreement.setOnClickListener(v -> {
            // The flag reads the box on every click, so it stays in step even when the box state
            // is restored after recreation.
            isAgreement = binding.cbAgreement.isChecked();
        });
        binding.btForgetPasword.setOnClickListener(v -> {
            // Forwards flag so the forgot-password screen receives the same entry context as this
            // one.
            Intent intent = new Intent(LoginAccountAc.this, ForgetPasswordAc.class);
            intent.putExtra("flag", flag);
            startActivity(intent);
        });
        binding.customTitle.tLeft.setOnClickListener(v -> {
            finish();
        });
    }

    private void showLoginPSDialog() {
        ShowLoginPSDialog dialog = new ShowLoginPSDialog(this);
        // Widens the dialog to full screen width; the layout is set before show().
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCallBack(new ShowLoginPSDialog.DialogUtilCallBack() {
            @Override
            public void leftClick() {
            }

            @Override
            public void rightClick() {
                // setChecked from code does not fire the checkbox's OnClickListener, so the field
                // is set directly here as well.
                isAgreement = true;
                binding.cbAgreement.setChecked(true);
                netToLoginByPwd();
            }
        });
        dialog.show();
    }

    public void getNewUserCampaignTitle() {
        HashMap<String, Object> post = new HashMap<>();
        // Sends an empty body; the title arrives as a plain String.
        ReqUtil.req(this, NetUtil.getInstance().getApi().getNewUserCampaignTitle(post), new ReqUtil.CallBack<String>() {
            @Override
            public void success(String data) {
                // A null or empty title leaves llAccountAct as the layout defines it.
                if (data != null && !data.isEmpty()) {
                    binding.llAccountAct.setVisibility(View.VISIBLE);
                    binding.tvAccountAct.setText(data);
                }
            }

            @Override
            public void unSuccess(Response response) {
                // Failure only falls back to the default callback handling; nothing is shown on
                // this screen.
                super.unSuccess(response);
            }
        }, false, false);
    }

    /**
     * 登录操作
     */
    private void netToLoginByPwd() {
        Map<String, Object> params = new HashMap<>();
        // Fixed request fields sit beside the typed account and password and the device id from
        // CommUtil.
        params.put("use", "xqcapp");
        params.put("loginName", binding.etAccount.getText().toString());
        params.put("pwd", binding.etPassword.getText().toString());
        params.put("loginType", 1);
        params.put("deviceId", CommUtil.getUniqueDeviceId());
        params.put("appType", "APP");
        params.put("deviceType", "Android");
        params.put("operatorId", 1);
        params.put("sourceAccount", 1);

        ReqUtil.req(this, NetUtil.getInstance().getApi().login(params), new ReqUtil.CallBack<ResLoginBean>() {
            @Override
            public void success(ResLoginBean data) {
                // Both outcomes empty the map, which also drops the password it holds once the
                // response arrives.
                params.clear();
                ToastUtil.showShort("登录成功");
                // 封登陆信息存在sp
                SharedPreferencesManager.setUserInfo(data);
                // "goLogin" means this screen was opened on top of an existing flow. It asks
                // listeners to reload their web view and then just closes, returning to the
                // caller.
                if (flag != null && flag.equals("goLogin")) {
                    EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_RELOAD_WEBVIEW));
                    finish();
                } else {
                    // Any other entry starts MainActivity and then finishes the tracked
                    // activities, so Back does not lead to the login screens.
                    Intent intent = new Intent(LoginAccountAc.this, MainActivity.class);
                    startActivity(intent);
                    ActivityUtils.finishAllActivities();
                }
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
                params.clear();
                // Shows the server's message text from the failed response.
                ToastUtil.showShort(response.msg);
            }
        });
    }


    /**
     * 用户协议跳转
     */
    private class TextUserAgreementClick extends ClickableSpan {
        /**
         * An empty override stops ClickableSpan from applying its default link color and
         * underline, so the colors come only from the ForegroundColorSpans set in initView.
         */
        @Override
        public void updateDrawState(TextPaint ds) {

        }

        @Override
        public void onClick(View view) {
            // Passes the page address in "data" and the source tag in "from"; both agreement spans
            // send the same "from" value.
            Intent intent = new Intent(LoginAccountAc.this, H5WebviewAc.class);
            intent.putExtra("data", "https://agreements.example/agreement/24/app2022/register.html");
            intent.putExtra("from", "privacy");
            startActivity(intent);
        }
    }

    /**
     * 隐私保护跳转
     */
    private class TextScretAgreementClick extends ClickableSpan {
        /**
         * Same empty drawing override as the user-agreement span, for the same reason.
         */
        @Override
        public void updateDrawState(TextPaint ds) {

        }

        @Override
        public void onClick(View view) {
            // Identical to the user-agreement click except for the page address passed in "data".
            Intent intent = new Intent(LoginAccountAc.this, H5WebviewAc.class);
            intent.putExtra("data", "https://agreements.example/agreement/24/app2022/private.html");
            intent.putExtra("from", "privacy");
            startActivity(intent);
        }

    }
}
