/*
 * Runs the login screen, offering WeChat authorization through UMShareAPI, one-tap carrier login
 * through JVerificationInterface, and hand-offs to the SMS and account login screens. onCreate
 * sets up the share API, registers for EventBus, reads the "msg" and "flag" extras, wires the
 * buttons in initView and shows the phone button only when JVerification is enabled and
 * initialized. The phone path runs preLogin, then loginAuth, which calls setUIConfig before
 * opening the authorization page, then netToLoginByAuth; most failure codes fall back to the SMS
 * dialog. The WeChat path runs wChatLogin, gated on isAgreement, then umAuthListener, then
 * netToLoginByWchat. A successful login stores the user info and finishes the activity stack.
 */
package com.elnevik.xqc.start.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.blankj.utilcode.util.ActivityUtils;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.EventBusBean;
import com.elnevik.xqc.databinding.LoginIndexAcBinding;
import com.elnevik.xqc.start.entity.ResLoginBean;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.net.LoadingDialog;
import com.elnevik.xqc.util.net.NetUtil;
import com.elnevik.xqc.util.net.ReqUtil;
import com.elnevik.xqc.util.net.Response;
import com.elnevik.xqc.util.tools.CommUtil;
import com.elnevik.xqc.util.tools.ScreenUtils;
import com.elnevik.xqc.util.tools.ToastUtil;
import com.elnevik.xqc.util.viewGroup.ShowLoginPSDialog;
import com.elnevik.xqc.util.viewGroup.ShowPermissionDialog;
import com.elnevik.xqc.util.viewGroup.ShowSmsLoginDialog;
import com.elnevik.xqc.util.viewGroup.ShowVerifyDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yuyh.library.imgsel.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class LoginIndexAc extends BaseAc {

    private LoginIndexAcBinding binding;
    /**
     * Mirrors the agreement checkbox and gates wChatLogin. It is only ever assigned from
     * isChecked() or true, so unboxing it in wChatLogin never meets null.
     */
    private Boolean isAgreement = false;
    private ShowVerifyDialog myShowVerifyDialog = null;
    private UMShareAPI umShareAPI = null;
    /**
     * Read once in onCreate together with verifyEnable. The phone button's click handler tests
     * these cached values, not the live SDK state.
     */
    private boolean isInitSuccess;
    private boolean verifyEnable;
    /**
     * Passed on to LoginAccountAc and LoginSmsAc. In netToLoginByAuth, the value "goLogin" posts
     * TAG_RELOAD_WEBVIEW instead of starting MainActivity.
     */
    private String flag;
    /**
     * A non-empty value is shown once as a toast and also makes goBack open MainActivity instead
     * of finishing.
     */
    private String msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginIndexAcBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // deleteOauth clears any earlier WeChat grant at start-up, so a later getPlatformInfo has
        // to authorize again. umAuthListener is a field initializer and already exists by the time
        // onCreate passes it here.
        umShareAPI = UMShareAPI.get(LoginIndexAc.this);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        umShareAPI.setShareConfig(config);
        umShareAPI.deleteOauth(LoginIndexAc.this, SHARE_MEDIA.WEIXIN, umAuthListener);

        // Paired with unregister in onDestroy. EventBus rejects a second register of the same
        // subscriber, so this must stay the only registration.
        EventBus.getDefault().register(this);

        msg = getIntent().getStringExtra("msg");
        flag = getIntent().getStringExtra("flag");

        // A null extra and an empty extra both skip the toast.
        if(msg!=null && !msg.isEmpty())
            ToastUtil.showShort(msg);

        initView();

        // initView has already attached the phone button's listener. That listener reads these
        // fields only when clicked, so assigning them afterwards still takes effect.
        verifyEnable = JVerificationInterface.checkVerifyEnable(LoginIndexAc.this);
        isInitSuccess = JVerificationInterface.isInitSuccess();
        if(verifyEnable && isInitSuccess){
            binding.btPhoneLogin.setVisibility(View.VISIBLE);
        }else {
            binding.btPhoneLogin.setVisibility(View.GONE);
        }
    }

    private final String TAG = "jiguang";
    private boolean netToLogin = false;
    private boolean isSelected = false;

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("LoginSmsAc onResume");
    }

    /**
     * Asks the SDK to pre-fetch the number with a 5000 ms timeout. Only code 7000 continues to
     * loginAuth; every other code shows the returned content as a toast. When the SDK is not
     * initialized, the method only logs.
     */
    private void preLogin() {
        if (JVerificationInterface.isInitSuccess()) {
            JVerificationInterface.preLogin(this, 5000, new PreLoginListener() {
                @Override
                public void onResult(int code, String content, JSONObject object) {
                    Log.d(TAG, "preLogin content code=" + code + ",content=" + content);
                    if (code == 7000) {
                        loginAuth();
                    } else if(code == 6004){
                        ToastUtil.showShort(content);
                    } else {
                        ToastUtil.showShort(content);
                    }
                }
            });
        } else {
            LogUtils.i("JVerificationInterface.isInit not Success");
        }
    }

    /**
     * setUIConfig must run first, because setCustomUIWithConfig applies to the authorization page
     * opened by the following JVerificationInterface.loginAuth call. The timeout is 15 * 1000 =
     * 15000 ms.
     */
    private void loginAuth() {
        Log.d(TAG, "loginAuth");
        setUIConfig();
        LoginSettings loginSettings = new LoginSettings();
        loginSettings.setAutoFinish(false);
        loginSettings.setTimeout(15 * 1000);
        loginSettings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                Log.d(TAG, "cmd = " + cmd + ", msg = " + msg + ", netToLogin = " + netToLogin);
                // Auth page events update isSelected: cmd 6 sets it, cmd 1 keeps it and any other
                // cmd clears it. It is only read by the log lines in the result callback.
                if (cmd == 1) {
                    // leave isSelected unchanged
                } else if (cmd == 6) { // 用户勾选了协议
                    isSelected = true;
                } else {
                    isSelected = false;
                }
            }
        });
        JVerificationInterface.loginAuth(this, loginSettings, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, final String operator, JSONObject object) {
                Log.d(TAG, "loginAuth onResult");
                Log.d(TAG, "loginAuth onResult isSelected = " + isSelected);
                Log.d(TAG, "code=" + code + ",operator=" + operator);
                // The result is moved onto the UI thread because the branches below show a loading
                // dialog or another dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On 6000, content carries the login token for netToLoginByAuth, and the
                        // loading dialog is created once and reused. Code 6002 only logs; any
                        // other code offers the SMS dialog instead.
                        if(code == 6000){
                            Log.d(TAG, "code=" + code + ",operator=" + operator);
                            netToLogin = true;

                            if(dialog==null)
                                dialog = new LoadingDialog(LoginIndexAc.this);
                            dialog.show();
                            netToLoginByAuth(content);
                        }else if (code == 6002){
                            Log.d(TAG, "code=" + code + ",operator=" + operator);
                        }else{
                            Log.d(TAG, "code=" + code + ",operator=" + operator);
                            showSmsLoginDialog();
                        }
                    }
                });
            }
        });
    }

    /**
     * Multiplies by the screen density and adds 0.5 so the cast rounds to the nearest pixel: 60 dp
     * at density 3.0 gives 180.5, which becomes 180. If reading the density throws, the dp value
     * is returned unchanged.
     */
    private int dp2Pix(Context con, float dpVal) {
        try {
            float density = con.getResources().getDisplayMetrics().density;
            return (int) (dpVal * density + 0.5f);
        } catch (Exception exp) {
            return (int) dpVal;
        }
    }

    /**
     * Builds the authorization page look and the privacy check dialog, then registers it globally
     * with the SDK. It affects every later loginAuth call, not only the current one.
     */
    private void setUIConfig() {
        Button customBtn = new Button(this);
        customBtn.setText("不同意");
        customBtn.setBackgroundDrawable(null);
        customBtn.setBackground(null);
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // screenWidth is in pixels, so the quotient is divided by the density to give the dp value
        // handed to dp2Pix and to setPrivacyCheckDialogLogBtnWidth. For example, a screen 1080 px
        // wide gives (1080 - 360) / 4 = 180 px, which at density 3.0 is 60 dp.
        int btnWidth = (int) ((screenWidth-360)/4 / getResources().getDisplayMetrics().density);
        Log.d(TAG, "screenWidth = " + screenWidth);
        Log.d(TAG, "screenHeight = " + screenHeight);
        Log.d(TAG, "btnWidth = " + btnWidth);
        // btnWidth is an int dp value, so any fraction is dropped before it is converted back to
        // pixels here. The height is 40 dp, matching setPrivacyCheckDialogLogBtnHeight(40).
        RelativeLayout.LayoutParams laCustomBtnLP = new RelativeLayout.LayoutParams(dp2Pix(getApplicationContext(), btnWidth), dp2Pix(getApplicationContext(), 40));
        // Left and top margins of 20 dp; right and bottom are 0.
        laCustomBtnLP.setMargins(ScreenUtils.dp2Pix(LoginIndexAc.this,20)
                ,ScreenUtils.dp2Pix(LoginIndexAc.this,20)
                ,ScreenUtils.dp2Pix(LoginIndexAc.this,0)
                ,ScreenUtils.dp2Pix(LoginIndexAc.this,0));
        // placed relative to the check dialog's own views by their ids
        laCustomBtnLP.addRule(RelativeLayout.LEFT_OF, 2003);
        laCustomBtnLP.addRule(RelativeLayout.BELOW, 2002);
        customBtn.setLayoutParams(laCustomBtnLP);

        // Return image for the privacy pages. Its 65 x 65 size and its margins are raw pixels, not
        // dp.
        ImageView backSmg = new ImageView(this);
        backSmg.setImageResource(R.drawable.icon_return);
        LinearLayout.LayoutParams IllmageParam = new LinearLayout.LayoutParams(65, 65);
        IllmageParam.setMargins(40, 35, 0, 0);
        backSmg.setLayoutParams(IllmageParam);

        // These two agreement addresses are the same ones the spans in initView open. Changing one
        // place without the other makes the two screens show different documents.
        List<PrivacyBean> privacyList = new ArrayList<PrivacyBean>();
        privacyList.add(new PrivacyBean("用户使用协议","https://app.example/agreement/24/app2022/register.html",""));
        privacyList.add(new PrivacyBean("用户隐私协议","https://app.example/agreement/24/app2022/private.html",""));
        // setPrivacyState(false) starts with the box unchecked, and enablePrivacyCheckDialog(true)
        // shows the check dialog when login is pressed unchecked. That dialog's login button uses
        // the same btnWidth as customBtn, so the two buttons sit side by side at equal width.
        JVerifyUIConfig uiConfig = new JVerifyUIConfig.Builder()
                .setStatusBarColorWithNav(true)
                .setStatusBarDarkMode(true)
                .setNavColor(Color.WHITE)
                .setNavText("")
                .setNavTextColor(Color.WHITE)
                .setNavReturnImgPath("icon_return")
                .setNavReturnBtnWidth(25)
                .setNavReturnBtnHeight(25)
                .setNavReturnBtnOffsetX(22)
                .setNavReturnBtnOffsetY(22)
                .setLogoWidth(20)
                .setLogoHeight(20)
                .setLogoHidden(true)
                .setNumberColor(0xFF333333)
                .setNumberSize(24)
                .setNumberTextBold(true)
                .setNumFieldOffsetY(90)
                .setSloganTextSize(12)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnTextSize(16)
                .setLogBtnImgPath("umcsdk_login_btn_normal")
                .setLogBtnOffsetY(290)
                .setUncheckedImgPath("umcsdk_uncheck_image")
                .setCheckedImgPath("umcsdk_check_image")
                .setSloganTextColor(0xFF999999)
                .setLogoOffsetY(10)
                .setLogoImgPath(null)
                .setSloganOffsetY(140)
                .setLogBtnHeight(45)
                .setLogBtnWidth(340)
                .setPrivacyState(false)
                .setNavTransparent(false)
                .setPrivacyNameAndUrlBeanList(privacyList)
                .setPrivacyText("我已阅读并同意","，未注册的手机号验证后自动创建示例账号")
                .setPrivacyTopOffsetY(220)
                .setPrivacyMarginL(15)
                .setPrivacyMarginR(15)
                .setPrivacyWithBookTitleMark(true)
                .setPrivacyTextSize(12)
                .setPrivacyCheckboxSize(12)
                .setIsPrivacyViewDarkMode(true)
                .setPrivacyNavColor(Color.WHITE)
                .setPrivacyStatusBarColorWithNav(true)
                .setPrivacyStatusBarDarkMode(true)
                .setPrivacyStatusBarTransparent(true)
                .setPrivacyNavReturnBtn(backSmg)
                .setPrivacyNavTitleTextColor(0xFF333333)
                .setAppPrivacyColor(0xFF333333,0xFF30BAEA)
                .enablePrivacyCheckDialog(true)
                .setPrivacyCheckDialogTitleTextSize(16)
                .setPrivacyCheckDialogContentTextSize(13)
                .setPrivacyCheckDialoglogBtnTextColor(0xFF30BAEA)
                .setPrivacyCheckDialogLogBtnImgPath("login")
                .setPrivacyCheckDialogLogBtnHeight(40)
                .setPrivacyCheckDialogLogBtnWidth(btnWidth)
                .setPrivacyCheckDialogContentTextGravity(Gravity.LEFT)
                .setPrivacyCheckDialogContentTextPaddingL(20)
                .setPrivacyCheckDialogContentTextPaddingR(20)
                .setprivacyCheckDialogGravity(Gravity.CENTER)
                .setPrivacyCheckDialogLogBtnMarginR(0)
                .setPrivacyCheckDialogContentTextPaddingB(0)
                .addCustomViewToCheckDialog(customBtn, new JVerifyUIClickCallback() {
                            @Override
                            public void onClicked(Context context, View view) {

                            }
                        })
                .setPrivacyOffsetY(30)
                .build();

        // Stored globally by the SDK until it is replaced by the next call.
        JVerificationInterface.setCustomUIWithConfig(uiConfig);
    }

    /**
     * Stretches the dialog to full width. Its right button starts LoginSmsAc through smsLogin, and
     * its left button only closes it.
     */
    private void showSmsLoginDialog(){
        ShowSmsLoginDialog showSmsLoginDialog = new ShowSmsLoginDialog(LoginIndexAc.this);
        showSmsLoginDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showSmsLoginDialog.setCallBack(new ShowSmsLoginDialog.DialogUtilCallBack() {
            @Override
            public void rightClick() {
                smsLogin();
            }

            @Override
            public void leftClick() {

            }
        });
        showSmsLoginDialog.show();
    }

    /**
     * TAG_RELOAD_WEBVIEW is also posted by netToLoginByAuth, and EventBus's default posting mode
     * delivers it on the posting thread, so this instance finishes itself there as well. Tag 1027
     * dismisses the verify dialog and shows get_sms_fail; 1028 only dismisses.
     */
    @Subscribe
    public void eventBusReceive(EventBusBean event) {
        if (event.tag == EventBusBean.TAG_RELOAD_WEBVIEW) {
            finish();
        }else if(event.tag == EventBusBean.TAG_LOGIN_VERIFY) {
            if(myShowVerifyDialog!=null)
                myShowVerifyDialog.dismiss();
        }else if(event.tag == 1027) {
            if(myShowVerifyDialog!=null)
                myShowVerifyDialog.dismiss();
            ToastUtil.showShort(getString(R.string.get_sms_fail));
        }else if(event.tag == 1028) {
            if(myShowVerifyDialog!=null)
                myShowVerifyDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that events posted after destruction no longer reach this activity.
        EventBus.getDefault().unregister(this);

        if(umShareAPI!=null)
            umShareAPI.release();

        if(myShowVerifyDialog!=null)
            myShowVerifyDialog=null;

        if(binding!=null)
            binding=null;
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Finishes only when another activity is on the stack and no msg extra arrived. Otherwise it
     * starts MainActivity without finishing this one; for example, a screen opened with a
     * non-empty msg always leads to MainActivity on back.
     */
    private void goBack(){
        if(ActivityUtils.getActivityList().size()>1 && (msg==null || msg.isEmpty()))
            finish();
        else {
            Intent intent = new Intent(LoginIndexAc.this, MainActivity.class);
            startActivity(intent);
        }
    }

    private void initView() {
        // highlight the agreement text and make the two agreement names clickable
        SpannableStringBuilder spannableString = new SpannableStringBuilder(getString(R.string.user_privacy_agreement_regirst));
        // The span offsets are fixed character positions in user_privacy_agreement_regirst: 0–7,
        // 15–16 and 24–44 are coloured, while 7–15 and 16–24 are the two clickable names. The
        // string must keep this layout and be at least 44 characters long, or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),R.color.c_theme_d9)),
                0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),R.color.c_theme_d9)),
                15, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),R.color.c_theme_d9)),
                24, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new TextUserAgreementClick(),7,15,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextScretAgreementClick(),16,24,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvUserAgreement.setText(spannableString);
        // LinkMovementMethod is what routes taps to the ClickableSpans. Without it the names would
        // be coloured but would not respond.
        binding.tvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Replaces the default tap highlight colour with black_00.
        binding.tvUserAgreement.setHighlightColor(ContextCompat.getColor(this,R.color.black_00));

        binding.btLogin.setOnClickListener(view -> {
            wChatLogin();
        });

        binding.cbAgreement.setOnClickListener(view -> {
            // isAgreement reads the checkbox on each click, so it stays in step with a checkbox
            // state restored after recreation.
            isAgreement=binding.cbAgreement.isChecked();
        });
        // Re-tests the flags cached in onCreate, so a click does nothing if JVerification was
        // unavailable at start-up.
        binding.btPhoneLogin.setOnClickListener(view -> {
            if(verifyEnable && isInitSuccess)
                preLogin();
        });
        binding.btSmsLogin.setOnClickListener(view -> {
            smsLogin();
        });
        // Forwards flag so that the account screen can apply the same "goLogin" handling.
        binding.btAccountLogin.setOnClickListener(view -> {
            Intent intent = new Intent(LoginIndexAc.this,LoginAccountAc.class);
            intent.putExtra("flag",flag);
            startActivity(intent);
        });
        binding.customTitle.tLeft.setOnClickListener(view -> {
            goBack();
        });
    }

    /**
     * Opens the user agreement in H5WebviewAc with from set to "privacy". Because updateDrawState
     * leaves the paint untouched, the only colour comes from the ForegroundColorSpans set in
     * initView.
     */
    private class TextUserAgreementClick extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {
            Intent intent = new Intent(LoginIndexAc.this, H5WebviewAc.class);
            intent.putExtra("data","https://app.example/agreement/24/app2022/register.html");
            intent.putExtra("from","privacy");
            startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // no default link styling
        }
    }

    /**
     * Same as TextUserAgreementClick, but opens the privacy policy address.
     */
    private class TextScretAgreementClick extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {
            Intent intent = new Intent(LoginIndexAc.this, H5WebviewAc.class);
            intent.putExtra("data","https://app.example/agreement/24/app2022/private.html");
            intent.putExtra("from","privacy");
            startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // no default link styling
        }
    }

    //验证码登录
    private void smsLogin() {
        // Forwards flag and leaves this screen on the stack underneath.
        Intent intent = new Intent(LoginIndexAc.this,LoginSmsAc.class);
        intent.putExtra("flag",flag);
        startActivity(intent);
    }

    private void showPermissionDialog() {
        ShowPermissionDialog dialog = new ShowPermissionDialog(LoginIndexAc.this);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setMsg(getString(R.string.login_permision_title), getString(R.string.login_permision));
        dialog.setCallBack(new ShowPermissionDialog.DialogUtilCallBack() {
            @Override
            public void rightClick() {
                SharedPreferencesManager.putBoolean("n_c_a_camera_permission", true);
                wChatLogin();
            }

            @Override
            public void leftClick() {
            }
        });
        dialog.show();
    }

    /**
     * Without agreement, it shows the agreement dialog, whose confirm button sets isAgreement and
     * calls back here, so the second pass takes the else branch. With agreement, it clears the
     * stored WeChat grant and then requests user info; the result arrives in umAuthListener.
     */
    private void wChatLogin () {
        if(!isAgreement){
            LogUtils.i("showLoginPSDialog");
            showLoginPSDialog();
        }else {
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            umShareAPI.setShareConfig(config);
            umShareAPI.deleteOauth(LoginIndexAc.this, SHARE_MEDIA.WEIXIN, umAuthListener);
            umShareAPI.getPlatformInfo(LoginIndexAc.this, SHARE_MEDIA.WEIXIN, umAuthListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 2222, runs the same clear-then-fetch sequence as the agreed branch of
        // wChatLogin.
        if (requestCode == 2222) {
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            umShareAPI.setShareConfig(config);
            umShareAPI.deleteOauth(LoginIndexAc.this, SHARE_MEDIA.WEIXIN, umAuthListener);
            umShareAPI.getPlatformInfo(LoginIndexAc.this, SHARE_MEDIA.WEIXIN, umAuthListener);
        }
    }

    /**
     * The confirm button sets isAgreement directly because setChecked does not fire the checkbox's
     * OnClickListener, which would otherwise keep the two in step.
     */
    private void showLoginPSDialog() {
        ShowLoginPSDialog dialog = new ShowLoginPSDialog(LoginIndexAc.this);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCallBack(new ShowLoginPSDialog.DialogUtilCallBack() {
            @Override
            public void rightClick() {
                isAgreement = true;
                binding.cbAgreement.setChecked(true);
                wChatLogin();
            }

            @Override
            public void leftClick() {
            }
        });
        dialog.show();
    }

    /**
     * Created lazily in the loginAuth result and dismissed in both outcomes of netToLoginByAuth.
     */
    private LoadingDialog dialog = null;
    /**
     * Shared by every deleteOauth and getPlatformInfo call made here. onComplete passes unionid
     * and openid from the returned map to netToLoginByWchat and does nothing when the map is null;
     * errors and cancellation only show a toast.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            LogUtils.i("umAuthListener onComplete");

            if(map != null){
                LogUtils.i("showLoginPSDialog unionid = " + map.get("unionid"));
                netToLoginByWchat(map.get("unionid"),map.get("openid"),map.get("name"));
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.showShort("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtil.showShort("授权取消");
        }
    };

    /**
     * Sends the carrier login token with loginType 2 through jiGuangFastLogin. On success it
     * stores the user info and dismisses the loading dialog. With flag "goLogin" it posts
     * TAG_RELOAD_WEBVIEW; otherwise it starts MainActivity. Either way, finishAllActivities then
     * closes the stack.
     */
    private void netToLoginByAuth(String loginToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("use", "xqcapp");
        params.put("deviceId", CommUtil.getUniqueDeviceId());
        params.put("appType", "APP");
        params.put("deviceType", "Android");
        params.put("loginType", 2);
        params.put("operatorId", 1);
        params.put("sourceAccount", 1);
        params.put("exID", "123456");
        params.put("loginToken", loginToken);

        ReqUtil.req(this, NetUtil.getInstance().getApi().jiGuangFastLogin(params), new ReqUtil.CallBack<ResLoginBean>() {
            @Override
            public void success(ResLoginBean data) {
                params.clear();
                netToLogin = false;

                ToastUtil.showShort(getString(R.string.login_seccess));
                SharedPreferencesManager.setUserInfo(data);
                if(dialog!=null)
                    dialog.dismiss();
                if(flag!=null && flag.equals("goLogin")) {
                    EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_RELOAD_WEBVIEW));
                    ActivityUtils.finishAllActivities();
                }else {
                    Intent intent = new Intent(LoginIndexAc.this, MainActivity.class);
                    startActivity(intent);
                    ActivityUtils.finishAllActivities();
                }
            }

            @Override
            public void unSuccess(Response res) {
                super.unSuccess(res);
                if(dialog!=null)
                    dialog.dismiss();
                // Clearing netToLogin and dismissing the dialog on failure lets the user retry
                // from the same screen.
                netToLogin=false;
                params.clear();
                ToastUtil.showShort(res.msg);
            }
        }, false, false);
    }

    /**
     * Sends the WeChat unionId and openId with loginType 6 through login. A successful login
     * always goes to MainActivity, whatever the flag is.
     */
    private void netToLoginByWchat(String wchatUnionId,String wchatOpenId,String wchatName) {
        Map<String, Object> params = new HashMap<>();
        params.put("use", "xqcapp");
        params.put("loginType", 6);//微信登录
        params.put("deviceId", CommUtil.getUniqueDeviceId());
        params.put("appType", "APP");
        params.put("deviceType", "Android");
        params.put("operatorId", 1);
        params.put("sourceAccount", 1);
        params.put("unionId", wchatUnionId);
        params.put("openId", wchatOpenId);

        ReqUtil.req(this, NetUtil.getInstance().getApi().login(params), new ReqUtil.CallBack<ResLoginBean>() {
            @Override
            public void success(ResLoginBean data) {
                params.clear();

                ToastUtil.showShort(getString(R.string.login_seccess));
                SharedPreferencesManager.setUserInfo(data);
                Intent intent = new Intent(LoginIndexAc.this, MainActivity.class);
                startActivity(intent);
                ActivityUtils.finishAllActivities();
            }

            @Override
            public void unSuccess(Response res) {
                super.unSuccess(res);
                params.clear();

                // On response code 1123, it opens a web page whose query carries the raw ids. For
                // example, unionId u1, openId o1 and device id d1 give
                // "subPages/login/bindPhone?unionId=u1&openId=o1&deviceId=d1". Any other failure
                // shows res.msg.
                if(res.code==1123){
                    Intent intent = new Intent(LoginIndexAc.this, H5WebviewAc.class);
                    String url="subPages/login/bindPhone?unionId="+wchatUnionId+"&openId="+wchatOpenId+"&deviceId="+CommUtil.getUniqueDeviceId();
                    intent.putExtra("data",url);
                    startActivity(intent);
                }else
                    ToastUtil.showShort(res.msg);
            }
        }, true, false);

    }

}
