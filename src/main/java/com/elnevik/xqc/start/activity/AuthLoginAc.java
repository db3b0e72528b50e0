/*
 * Runs a phone-number one-tap login screen, with SMS and WeChat login as fallbacks. onCreate shows
 * a loading dialog and calls preLogin. If the verification SDK is initialized, preLogin
 * pre-fetches, and on code 7000 loginAuth styles and opens the SDK authorization page; if the SDK
 * is not initialized, the SMS login screen opens instead. A token from that page goes to the
 * fast-login API. A WeChat profile from UMShareAPI goes to the regular login API. Both successes
 * store the user and then either post a reload event or open MainActivity. Dialog state, the
 * netToLogin guard and the agreement flag are shared across these callbacks.
 */
package com.elnevik.xqc.start.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.blankj.utilcode.util.AppUtils;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.EventBusBean;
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
import com.elnevik.xqc.util.viewGroup.ShowSmsLoginDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yuyh.library.imgsel.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AuthLoginAc extends BaseAc {

    /**
     * Log tag for the verification-SDK trace lines; the WeChat path logs through LogUtils instead.
     */
    private final String TAG = "jiguang";
    /**
     * Optional intent extra; when it is non-null and non-empty, onCreate shows it once as a short
     * toast.
     */
    private String msg;

    /**
     * Obtained in onCreate and released in onDestroy; wChatLogin and onRequestPermissionsResult
     * use it to fetch the WeChat profile.
     */
    private UMShareAPI umShareAPI = null;

    /**
     * Set true by auth-page event 6 and by confirming the PS dialog, and set false by any other
     * auth-page event; wChatLogin reads it to decide whether to ask for agreement first.
     */
    private boolean isSelected = false;

    /**
     * Intent extra. The value "goLogin" makes a successful login post a reload event and just
     * finish instead of opening MainActivity; gotoLoginAccountAc also forwards it.
     */
    private String flag;

    /**
     * True only while the token login request is in flight; it stops auth-page event 1 from
     * finishing this activity, so the request callbacks still run against a live activity.
     */
    private boolean netToLogin = false;

    /**
     * Created lazily and set to null after every dismiss, so each path that shows it first checks
     * for null and builds a fresh one.
     */
    private LoadingDialog myLoadingDialog = null;

    /**
     * Context handed to the PS dialog and to the loading dialog that the WeChat path creates.
     */
    private Context myContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.auth_login_ac);

        msg = getIntent().getStringExtra("msg");

        flag = getIntent().getStringExtra("flag");

        if (msg != null && !msg.isEmpty()) {
            ToastUtil.showShort(msg);
        }

        if (myLoadingDialog == null) {
            myLoadingDialog = new LoadingDialog(this);
        }

        // The dialog stays up until preLogin's callback, or its non-initialized branch, dismisses
        // it.
        myLoadingDialog.show();

        // Kept in a field so the WeChat path and the permission callback can reuse the same
        // instance until onDestroy releases it.
        umShareAPI = UMShareAPI.get(this);

        preLogin();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (umShareAPI != null) {
            umShareAPI.release();
        }

    }

    /**
     * Decides the entry path. With the SDK initialized, a pre-login with a 5000 ms timeout runs,
     * and only a 7000 result continues to loginAuth; 6004 and every other code just toast the
     * SDK's message and leave this screen open.
     */
    private void preLogin() {

        if (JVerificationInterface.isInitSuccess()) {
            JVerificationInterface.preLogin(AuthLoginAc.this, 5000, new PreLoginListener() {
                @Override
                public void onResult(final int code, final String content, JSONObject object) {

                    Log.d(TAG, "preLogin content code=" + code + ",content=" + content);

                    // Dismissed before branching, so no result code leaves the spinner showing.
                    if (myLoadingDialog != null) {
                        myLoadingDialog.dismiss();
                        myLoadingDialog = null;
                    }

                    if (code == 6004) {

                        ToastUtil.showShort(content);

                    } else if (code == 7000) {

                        loginAuth();

                    } else {

                        ToastUtil.showShort(content);

                    }

                }
            });

        } else {

            // If the SDK never initialized, the user goes straight to SMS login, and this activity
            // stays underneath.
            if (myLoadingDialog != null) {
                myLoadingDialog.dismiss();
                myLoadingDialog = null;
            }

            gotoLoginSmsAc();

            LogUtils.i("JVerificationInterface.isInit not Success");

        }

    }

    /**
     * Opens the SDK authorization page. setUIConfig runs first so the page is built with this
     * screen's custom look. The settings close this activity together with the page and use a 5 *
     * 3000 = 15000 ms timeout.
     */
    private void loginAuth() {

        Log.d(TAG, "loginAuth");

        setUIConfig();

        LoginSettings settings = new LoginSettings();

        // 设置授权界面关闭是否将loginActivity一并关闭
        settings.setAutoFinish(true);

        // 设置授权页超时时长
        settings.setTimeout(5 * 3000);

        // 设置授权界面的监听回调
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {

                Log.d(TAG, "cmd = " + cmd + ", msg = " + msg + ", netToLogin = " + netToLogin);

                // Event 1 finishes the activity only when no token login is running. During a
                // login, success or failure handling decides what happens next.
                if (1 == cmd) {
                    if (!netToLogin) {
                        finish();
                    }
                } else if (6 == cmd) {
                    isSelected = true;
                } else {
                    isSelected = false;
                }

            }

        });

        // The result is handled inside runOnUiThread, so dialog, toast and activity work happens
        // on the main thread whichever thread the SDK reports from.
        JVerificationInterface.loginAuth(AuthLoginAc.this, settings, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, final String operator, JSONObject object) {

                Log.d(TAG, "loginAuth onResult");

                Log.d(TAG, "loginAuth onResult isSelected = " + isSelected);

                Log.d(TAG, "code=" + code + "," + "operator=" + operator);

                AuthLoginAc.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // 6000 carries a login token in content and starts the network login. 6002
                        // is only logged. Any other code offers SMS login through a dialog.
                        if (code == 6000) {

                            Log.d(TAG, "code=" + code + "," + "operator=" + operator);

                            // 执行登录或注册操作
                            if (myLoadingDialog == null) {
                                myLoadingDialog = new LoadingDialog(AuthLoginAc.this);
                            }

                            myLoadingDialog.show();

                            // Set before the request, so the page-close event that may follow does
                            // not finish the activity mid-request.
                            netToLogin = true;

                            netToLoginByAuth(content);

                        } else if (code == 6002) {

                            Log.d(TAG, "code=" + code + "," + "operator=" + operator);

                        } else {

                            Log.d(TAG, "code=" + code + "," + "operator=" + operator);

                            showSmsLoginDialog();

                        }
                    }
                });
            }
        });

    }

    /**
     * Converts dp to whole pixels, rounding to nearest. For example, 40 dp at density 2.75 gives
     * 110 + 0.5 = 110.5, which truncates to 110.
     */
    private int dp2Pix(Context context, float dp) {

        float density;

        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            // If the display metrics cannot be read, the dp value is returned unscaled as pixels.
            return (int) dp;
        }

        return (int) (dp * density + 0.5f);

    }

    /**
     * Builds the SDK's page look and registers it before the page opens. This includes two extra
     * buttons, a privacy-page back icon, the agreement links and the agreement-check dialog shown
     * when login is tapped with the box unchecked.
     */
    private void setUIConfig() {

        Button button1 = new Button(AuthLoginAc.this);
        button1.setText("不同意");
        button1.setBackgroundDrawable(null);
        button1.setBackground(null);

        // The raw pixel width drives btnWidth. For a 1080-wide screen, (1080 - 360) / 4 = 180.
        int mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

        int btnWidth = (mScreenWidth-360)/4;

        Log.d(TAG, "screenWidth = " + mScreenWidth);
        Log.d(TAG, "screenHeight = " + mScreenHeight);
        Log.d(TAG, "btnWidth = " + btnWidth);

        // btnWidth is treated as dp here, so 180 at density 3 becomes 540 px wide; the height is
        // 40 dp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp2Pix(getApplicationContext(), btnWidth), dp2Pix(getApplicationContext(), 40));

        params.setMargins(ScreenUtils.dp2Pix(AuthLoginAc.this, 20),
                ScreenUtils.dp2Pix(AuthLoginAc.this, 20), ScreenUtils.dp2Pix(AuthLoginAc.this, 0), ScreenUtils.dp2Pix(AuthLoginAc.this, 0));

        // The disagree button is placed left of the view with id 2003 and below the view with id
        // 2002 in the check dialog's layout.
        params.addRule(RelativeLayout.LEFT_OF,2003);
        params.addRule(RelativeLayout.BELOW,2002);

        button1.setLayoutParams(params);

        Button button = new Button(AuthLoginAc.this);
        button.setText("其他手机号登录");
        button.setTextSize(14);
        button.setTextColor(getColor(R.color.c_theme));
        button.setBackground(null);

        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        btnLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        // The 1000 top margin is in raw pixels, so the button's vertical position changes with
        // screen density.
        btnLayoutParams.setMargins(0, 1000, 0, 0);

        button.setLayoutParams(btnLayoutParams);

        ImageView imageView = new ImageView(this);

        imageView.setImageResource(R.drawable.icon_return);

        // Size and margins are raw pixels; this view becomes the back button on the
        // privacy-agreement page.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(65, 65);
        lp.setMargins(40, 35, 0, 0);
        imageView.setLayoutParams(lp);

        // Each entry pairs a display name with a page URL; the SDK shows both as links in the
        // agreement line.
        List<PrivacyBean> privacyBeanList = new ArrayList<>();
        privacyBeanList.add(new PrivacyBean("用户使用协议", "https://agreement-host.example/agreement/24/app2022/register.html",""));
        privacyBeanList.add(new PrivacyBean("用户隐私协议","https://agreement-host.example/agreement/24/app2022/private.html", ""));

        JVerificationInterface.setCustomUIWithConfig(new JVerifyUIConfig.Builder()
                .setStatusBarColorWithNav(true)
                .setStatusBarDarkMode(true)
                .setNavColor(Color.parseColor("#ffffff"))

                .setNavText("")
                .setNavTextColor(Color.parseColor("#ffffff"))

                .setNavReturnImgPath("icon_return")
                .setNavReturnBtnWidth(25)
                .setNavReturnBtnHeight(25)

                .setLogoWidth(20)
                .setLogoHeight(20)
                .setLogoHidden(true)

                .setNumberColor(Color.parseColor("#333333"))
                .setNumberSize(24)
                .setNumberTextBold(true)
                .setNumFieldOffsetY(90)

                .setSloganTextSize(12)

                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnTextSize(16)

                // 登录按钮背景资源
                .setLogBtnImgPath("umcsdk_login_btn_normal")
                .setLogBtnOffsetY(280)

                // 复选框未选中、选中时的图片
                .setUncheckedImgPath("umcsdk_uncheck_image")
                .setCheckedImgPath("umcsdk_check_image")

                .setSloganTextColor(Color.parseColor("#999999"))

                .setLogoOffsetY(10)
                .setLogoImgPath(null)
                .setSloganOffsetY(140)
                .setLogBtnHeight(45)
                .setLogBtnWidth(340)

                // 未选中协议/隐私政策时,不可点击登录按钮
                .setPrivacyState(false)

                .setNavTransparent(false)

                // 设置隐私政策url和name
                .setPrivacyNameAndUrlBeanList(privacyBeanList)

                //隐私文案设置
                .setPrivacyText("我已阅读并同意", "，未注册的手机号验证后自动创建示例网账号")

                .setPrivacyTopOffsetY(220)
                //设置隐私条款的左边框边距
                .setPrivacyMarginL(15)
                //设置隐私条款的右边界
                .setPrivacyMarginR(15)

                //设置隐私条款是否书名号内容格式
                .setPrivacyWithBookTitleMark(true)
                //隐私条款字体大小
                .setPrivacyTextSize(12)

                //隐私条款中复选框大小
                .setPrivacyCheckboxSize(12)

                // 设置隐私条款黑夜模式
                .setIsPrivacyViewDarkMode(true)

                //隐私条款背景颜色
                .setPrivacyNavColor(Color.WHITE)
                //隐私条款的状态栏颜色
                .setPrivacyStatusBarColorWithNav(true)
                // 设置协议页面状态栏黑暗模式
                .setPrivacyStatusBarDarkMode(true)

                .setPrivacyStatusBarTransparent(true)
                //隐私条款返回按钮
                .setPrivacyNavReturnBtn(imageView)

                //隐私条款标题字体颜色
                .setPrivacyNavTitleTextColor(Color.parseColor("#333333"))

                //隐私条款普通文本颜色和协议名称颜色
                .setAppPrivacyColor(Color.parseColor("#333333"), Color.parseColor("#30BAEA"))

                .enablePrivacyCheckDialog(true)
                .setPrivacyCheckDialogTitleTextSize(16)
                .setPrivacyCheckDialogContentTextSize(13)

                .setPrivacyCheckDialoglogBtnTextColor(Color.parseColor("#30BAEA"))
                .setPrivacyCheckDialogLogBtnImgPath("login")

                 .setPrivacyCheckDialogLogBtnHeight(40)
                 .setPrivacyCheckDialogLogBtnWidth(btnWidth)
                 .setPrivacyCheckDialogContentTextGravity(Gravity.LEFT)
                 .setPrivacyCheckDialogContentTextPaddingL(20)
                 .setPrivacyCheckDialogContentTextPaddingR(20)
                 .setprivacyCheckDialogGravity(Gravity.CENTER)
                .setPrivacyCheckDialogLogBtnMarginR(0)
                .setPrivacyCheckDialogContentTextPaddingB(0)
                .addCustomViewToCheckDialog(button1, new JVerifyUIClickCallback() {
                    // Clicking disagree runs no extra code here; whatever closing happens is left
                    // to the SDK's dialog.
                    @Override
                    public void onClicked(Context context, View view) {

                    }
                })
                .addCustomView(button, false, new JVerifyUIClickCallback() {
                    // Lets the user leave one-tap login for SMS login without closing the auth
                    // page's activity from here.
                    @Override
                    public void onClicked(Context context, View view) {
                        LogUtils.i("mBtnOtherPhone");
                        gotoLoginSmsAc();
                    }
                })
                .setPrivacyOffsetY(30)
                .build());

    }

    /**
     * Opens SMS login with no extras, so flag is not carried over on this path.
     */
    private void gotoLoginSmsAc() {
        Intent intent = new Intent(AuthLoginAc.this, LoginSmsAc.class);
        startActivity(intent);
    }

    private void gotoLoginAccountAc() {
        Intent intent = new Intent(AuthLoginAc.this, LoginAccountAc.class);
        intent.putExtra("flag", flag);
        startActivity(intent);
    }

    /**
     * Offers SMS login after a one-tap failure. The right button opens LoginSmsAc; the left button
     * does nothing beyond the dialog's own handling.
     */
    private void showSmsLoginDialog() {

        ShowSmsLoginDialog dialog = new ShowSmsLoginDialog(AuthLoginAc.this);

        // The width is forced to match the parent after construction, overriding the dialog
        // window's default width.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.setCallBack(new ShowSmsLoginDialog.DialogUtilCallBack() {
            @Override
            public void rightClick() {
                gotoLoginSmsAc();
            }

            @Override
            public void leftClick() {

            }
        });

        dialog.show();

    }

    /**
     * Asks for agreement before WeChat login. Confirming sets isSelected and calls wChatLogin
     * again, which then passes its check and proceeds.
     */
    private void showLoginPSDialog() {

        ShowLoginPSDialog dialog = new ShowLoginPSDialog(myContext);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.setCallBack(new ShowLoginPSDialog.DialogUtilCallBack() {
            @Override
            public void rightClick() {
                isSelected = true;
                LogUtils.i("rightClick");
                wChatLogin();
            }

            @Override
            public void leftClick() {

            }
        });

        dialog.show();

    }

    /**
     * Shows the PS dialog until agreement is given. After that, it starts the WeChat profile fetch
     * if WeChat is installed, or dismisses the spinner and toasts an install hint.
     */
    private void wChatLogin() {

        LogUtils.i("wChatLogin isSelected = " + isSelected);

        if (!isSelected) {

            LogUtils.i("showLoginPSDialog");

            showLoginPSDialog();

        } else {

            if (myLoadingDialog == null) {
                myLoadingDialog = new LoadingDialog(myContext);
            }
            myLoadingDialog.show();

            if (AppUtils.isAppInstalled("com.tencent.mm")) {

                LogUtils.i("AppUtils.isAppInstalled");

                // The outcome arrives asynchronously in umAuthListener, which owns dismissing the
                // spinner on error or cancel.
                umShareAPI.getPlatformInfo(AuthLoginAc.this, SHARE_MEDIA.WEIXIN, umAuthListener);

            } else {

                if (myLoadingDialog != null) {
                    myLoadingDialog.dismiss();
                    myLoadingDialog = null;
                }

                ToastUtil.showShort(getString(R.string.need_install_wxapp));

            }

        }

    }

    /**
     * Request code 2222 restarts the WeChat profile fetch once the permission dialog returns,
     * whatever the grant results are.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 2222) {
            umShareAPI.getPlatformInfo(AuthLoginAc.this, SHARE_MEDIA.WEIXIN, umAuthListener);
        }
    }


    /**
     * Receives the WeChat authorization outcome. Success hands the profile to netToLoginByWchat;
     * error and cancel toast and dismiss the spinner.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {

        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.i("umAuthListener onStart");
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param map 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {

            LogUtils.i("umAuthListener onComplete");

            // The map keys "unionid", "openid" and "name" come from the returned profile; a
            // missing key yields null, which is passed on as is.
            netToLoginByWchat(map.get("unionid"), map.get("openid"), map.get("name"));

        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtil.showShort("授权失败");
            LogUtils.i("umAuthListener onError");

            if (myLoadingDialog != null) {
                myLoadingDialog.dismiss();
                myLoadingDialog = null;
            }

        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

            ToastUtil.showShort("授权取消");

            LogUtils.i("umAuthListener onCancel");

            if (myLoadingDialog != null) {
                myLoadingDialog.dismiss();
                myLoadingDialog = null;
            }

        }

    };

    /**
     * Exchanges the SDK login token for a session using loginType 2 and the same fixed client
     * fields as the WeChat request. Both outcomes clear netToLogin and dismiss the spinner, and
     * success hands the returned user to storage before navigating.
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

        // ReqUtil runs the API call and routes the parsed ResLoginBean to success, or the error
        // response to unSuccess.
        ReqUtil.req(AuthLoginAc.this, NetUtil.getInstance().getApi().jiGuangFastLogin(params), new ReqUtil.CallBack<ResLoginBean>() {
            @Override
            public void success(ResLoginBean resLoginBean) {

                params.clear();

                netToLogin = false;

                ToastUtil.showShort(getString(R.string.login_seccess));

                if (myLoadingDialog != null) {
                    myLoadingDialog.dismiss();
                    myLoadingDialog = null;
                }

                // The user is stored before navigation, so MainActivity or the reloaded page sees
                // the logged-in state.
                SharedPreferencesManager.setUserInfo(resLoginBean);

                // With "goLogin", the activity that opened this one is expected to react to the
                // reload event, so this screen just closes.
                if (flag!=null && flag.equals("goLogin")){
                    EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_RELOAD_WEBVIEW));
                    finish();
                } else {
                    Intent intent = new Intent(AuthLoginAc.this, MainActivity.class);
                    startActivity(intent);

                    finish();
                }
            }

            @Override
            public void unSuccess(Response tData) {
                super.unSuccess(tData);

                netToLogin = false;

                params.clear();

                ToastUtil.showShort(tData.msg);

                if (myLoadingDialog != null) {
                    myLoadingDialog.dismiss();
                    myLoadingDialog = null;
                }
            }
        });

    }

    /**
     * Logs in with WeChat ids using loginType 6. Success stores the user and navigates like the
     * token path. Failure toasts the message and, for code 1123, opens a phone-binding web page.
     */
    private void netToLoginByWchat(String unionId, String openId, String userName) {

        Map<String, Object> params = new HashMap<>();

        params.put("use", "xqcapp");
        params.put("loginType", 6); // 6 微信登录
        params.put("deviceId", CommUtil.getUniqueDeviceId());
        params.put("appType", "APP");
        params.put("deviceType", "Android");
        params.put("operatorId", 1);
        params.put("sourceAccount", 1);
        params.put("unionId", unionId);
        params.put("openId", openId);

        ReqUtil.req(AuthLoginAc.this, NetUtil.getInstance().getApi().login(params), new ReqUtil.CallBack<ResLoginBean>() {
            @Override
            public void success(ResLoginBean resLoginBean) {

                params.clear();

                ToastUtil.showShort(getString(R.string.login_seccess));

                if (myLoadingDialog != null) {
                    myLoadingDialog.dismiss();
                    myLoadingDialog = null;
                }

                SharedPreferencesManager.setUserInfo(resLoginBean);

                if (flag!=null && flag.equals("goLogin")){
                    EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_RELOAD_WEBVIEW));
                    finish();
                } else {
                    Intent intent = new Intent(AuthLoginAc.this, MainActivity.class);
                    startActivity(intent);

                    finish();
                }
            }

            @Override
            public void unSuccess(Response tData) {
                super.unSuccess(tData);

                params.clear();

                ToastUtil.showShort(tData.msg);

                // The binding path is built by plain concatenation. For unionId "u1", openId "o1"
                // and device id "d1", it gives
                // subPages/login/bindPhone?unionId=u1&openId=o1&deviceId=d1.
                if (tData.code == 1123) {
                    Intent intent = new Intent(AuthLoginAc.this, H5WebviewAc.class);
                    intent.putExtra("data", "subPages/login/bindPhone?" + "unionId=" + unionId +
                            "&openId=" + openId + "&deviceId=" + CommUtil.getUniqueDeviceId());
                    startActivity(intent);
                }

                // Dismissed after the possible page launch, so every failure code clears the
                // spinner.
                if (myLoadingDialog != null) {
                    myLoadingDialog.dismiss();
                    myLoadingDialog = null;
                }
            }
        });

    }

}
