/*
 * Verifies a phone number with an SMS or voice code in five entry modes: phone login, forgotten
 * password, setting a password, and the old and new numbers of a phone change. launchAc passes the
 * mode as the "from" extra, init reads it to shape the screen, and getCodeByFrom turns it into the
 * numeric type sent to both the send and check endpoints. A successful send stores the returned
 * code id and a timestamp, which the once-a-second countdown runnable and the check request both
 * read. A successful check is handed off by mode in afterCheckVersionCode, which then closes this
 * screen.
 */
package com.elnevik.xqc.main.start.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.start.LOGIN_STATE;
import com.elnevik.xqc.main.start.bean.ResVerifiyCodeCheckBean;
import com.elnevik.xqc.main.start.bean.ResVerifiyCodeSendBean;
import com.elnevik.xqc.util.appCustom.CustomAuth;
import com.elnevik.xqc.util.dataSave.HandSfUtil;
import com.elnevik.xqc.util.dataSave.UserMsgSF;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.elnevik.xqc.util.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * 验证手机号界面
 */
@EActivity(R.layout.ac_check_phone)
public class CheckPhoneAc extends BaseAc {

    /**
     * 按照手机号码登陆
     */
    public static final int FROM_LOGIN = 0;
    /**
     * 忘记密码
     */
    public static final int FROM_FORGOT_PWD = 2;
    /**
     * 设置密码
     */
    public static final int FROM_SET_PWD = 3;
    /**
     * 手机号修改 到达此界面为原手机号码验证
     */
    public static final int FROM_CHANGE_PHONE_OLD = 5;
    /**
     * 手机号修改 到达此界面为新手机号码验证
     */
    public static final int FROM_CHANGE_PHONE_NEW = 6;


    @ViewById
    protected EditText et_phone;
    @ViewById
    protected ImageView iv_version_code_msg;
    @ViewById
    protected ImageView iv_version_code_phone;
    @ViewById
    protected EditText et_ver_code;

    @ViewById
    protected Button bt_next;
    @ViewById
    protected ImageView iv_left;
    @ViewById
    protected TextView tv_center;
    @ViewById
    protected TextView tv_countdown;
    //登录相关
    @ViewById
    protected TextView tv_other_login_style;
    @ViewById
    protected TextView tv_regist_agreement;
    @ViewById
    protected ImageView iv_logo;
    @ViewById
    protected CheckBox ck_regist_agreement;
    @ViewById
    protected LinearLayout ll_regist_agreement;
    @ViewById
    protected LinearLayout ll_speak_code;
    @ViewById
    protected LinearLayout ll_get_code_desc;

    /**
     * 接收服务器返回的 验证码id  用于二次验证
     */
    private int codeIdOfNetGet = 0;
    /**
     * Time in milliseconds when the last code send succeeded; it stays 0 until then, and the
     * countdown treats 0 as ready to send.
     */
    private long getCodeTime;
    /**
     * timeHandler and timeRunnable form the one-second countdown loop, started after a successful
     * send and stopped in onDestroy.
     */
    private Handler timeHandler;
    private Runnable timeRunnable;
    /**
     * 进入此界面的标识符
     */
    private int from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void init() {
        // Voice-code mode shows the voice-code row and its description and widens the input hint;
        // otherwise only SMS is offered.
        if (CustomAuth.isNeedSpeakCode()) {
            ll_speak_code.setVisibility(View.VISIBLE);
            ll_get_code_desc.setVisibility(View.VISIBLE);
            et_ver_code.setHint("短信或语音验证码");
        } else {
            ll_speak_code.setVisibility(View.GONE);
            ll_get_code_desc.setVisibility(View.GONE);
            et_ver_code.setHint("短信验证码");
        }
        iv_left.setVisibility(View.VISIBLE);
        // Read before initVisiableByFrom and every later mode switch; launchAc always puts this
        // extra in the intent.
        from = (Integer) getIntent().getExtras().get("from");
        initVisiableByFrom();
        // Pressing the keyboard's Go action clicks the next button, so the same checks run;
        // returning false leaves the keyboard's own handling in place.
        et_ver_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_GO) {
                    //当键盘上是“前往”时
                    bt_next.performClick();
                }
                return false;
            }
        });
        timeHandler = new Handler();
        timeRunnable = new Runnable() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                // The runnable reposts itself before updating, so it keeps ticking every second
                // until onDestroy removes it, even after the countdown has ended.
                timeHandler.postDelayed(timeRunnable, 1000L);
                // Ready again once nothing has been sent or 59 s have passed. Example: a send 12.3
                // s ago gives 60 - 12300 / 1000 = 60 - 12 = 48, shown as 发送48s, and both code
                // icons stay unclickable.
                if (getCodeTime <= 0 || currentTime - getCodeTime >= 59 * 1000) {
                    tv_countdown.setText("");
                    setYanzClick();
                } else {
                    tv_countdown.setText("发送" + (60 - (currentTime - getCodeTime) / 1000) + "s");
                    setYanzNoClick();
                }
            }
        };

    }

    private void initVisiableByFrom() {
        // Defaults are an empty title and 下一步 on the button; each mode overrides some of these and
        // toggles the login-only views.
        String title = "";
        String bt_text = "下一步";
        switch (from) {
            case FROM_LOGIN:
                // Login mode shows the logo and the password-login link, and shows the agreement
                // row only when CustomAuth requires it.
                title = bt_text = "登录";
                iv_logo.setVisibility(View.VISIBLE);
                tv_other_login_style.setVisibility(View.VISIBLE);
                if (CustomAuth.isNeedRegistAgreement()) ll_regist_agreement.setVisibility(View.VISIBLE);
                break;
            case FROM_FORGOT_PWD:
                title = "忘记密码";
                iv_logo.setVisibility(View.VISIBLE);
                break;
            case FROM_SET_PWD:
                title = "设置密码";
                // Modes for the signed-in user prefill the stored phone and set TYPE_NULL so the
                // number is not typed in.
                et_phone.setText(UserMsgSF.getInstance().getUserPhone());
                et_phone.setInputType(InputType.TYPE_NULL);
                break;
            case FROM_CHANGE_PHONE_OLD:
                title = "原手机号码";
                et_phone.setText(UserMsgSF.getInstance().getUserPhone());
                et_phone.setInputType(InputType.TYPE_NULL);
                break;
            case FROM_CHANGE_PHONE_NEW:
                title = "新手机号码";
                // Only the new-number step ends the flow, so its button reads 完成.
                bt_text = "完成";
                break;
        }
        tv_center.setText(title);
        bt_next.setText(bt_text);
    }

    @Click({R.id.iv_version_code_msg, R.id.iv_version_code_phone, R.id.bt_next, R.id.iv_left, R.id.tv_regist_agreement, R.id.tv_other_login_style})
    protected void onClick(View view) {
        // This gate runs before the switch, so while the agreement box is unchecked no listed
        // view, including back, does anything but show the toast.
        if (!ck_regist_agreement.isChecked()) {
            ToastUtil.showToast(this, "请确认" + this.getString(R.string.str_zcxy));
            return;
        }
        switch (view.getId()) {
            case R.id.iv_version_code_msg:
                // Mode 1 is sent for the message icon and 2 for the phone icon; the code type
                // comes from the entry mode.
                netToGetVersionCode(getCodeByFrom(), 1);
                break;
            case R.id.iv_version_code_phone:
                netToGetVersionCode(getCodeByFrom(), 2);
                break;
            case R.id.bt_next:
                netToCheckVersionCode();
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_regist_agreement:
                LongImgAc.launchActivity(this, LongImgAc.AGREEMENT_ZC);
                break;
            case R.id.tv_other_login_style://其他登录方式
                LoginPwdAc.launchAc(CheckPhoneAc.this);
                break;
        }
    }

    /**
     * Maps the entry mode to the server's code type: login 2, forgot 3, set 4, old phone 6, new
     * phone 7; an unmatched mode yields 0.
     */
    private int getCodeByFrom() {
        int codeType = 0;
        switch (from) {
            case FROM_LOGIN:
                codeType = 2;
                break;
            case FROM_FORGOT_PWD:
                codeType = 3;
                break;
            case FROM_SET_PWD:
                codeType = 4;
                break;
            case FROM_CHANGE_PHONE_OLD:
                codeType = 6;
                break;
            case FROM_CHANGE_PHONE_NEW:
                codeType = 7;
                break;
        }
        return codeType;
    }

    /**
     * 验证成功后跳转至对应的页面
     */
    private void afterCheckVersionCode(ResVerifiyCodeCheckBean resBaseBean, String phone) {
        // Login clears the previous user's data, stores the new key, id and phone, and broadcasts
        // LOGIN; both password modes pass the check's consId and key to ResetPwdAc; the old-phone
        // step opens a new instance of this screen for the new number; the new-phone step saves
        // the number.
        switch (from) {
            case FROM_LOGIN:
                HandSfUtil.clearForUserReLogin();
                UserMsgSF.getInstance().saveUserKey(resBaseBean.key);
                UserMsgSF.getInstance().saveUserId(resBaseBean.consId);
                UserMsgSF.getInstance().saveUserPhone(phone);
                EventBus.getDefault().post(LOGIN_STATE.LOGIN);
                break;
            case FROM_FORGOT_PWD:
                ResetPwdAc.launchAc(this, ResetPwdAc.FROM_FORGOT_PWD, phone, resBaseBean.consId, resBaseBean.key);
                break;
            case FROM_SET_PWD:
                ResetPwdAc.launchAc(this, ResetPwdAc.FROM_SET_PWD, phone, resBaseBean.consId, resBaseBean.key);
                break;
            case FROM_CHANGE_PHONE_OLD:
                launchAc(this, FROM_CHANGE_PHONE_NEW);
                break;
            case FROM_CHANGE_PHONE_NEW:
                UserMsgSF.getInstance().saveUserPhone(phone);
                break;
        }
        // Runs for every mode, so this screen never stays under the next one.
        finish();
    }

    /**
     * 获取验证码 接口
     * codeType 获取验证码的类型 codeMode 验证码获取的方式(短信/语音)
     */
    private void netToGetVersionCode(int codeType, int codeModeTemp) {
        final String phone = et_phone.getText().toString();
        // Only a non-empty 11-character number is sent; anything else shows the format toast.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            Map<String, Object> map = new HashMap<>();
            map.put("phoneNo", phone);
            map.put("type", codeType);
            map.put("codeMode", codeModeTemp);
            HttpReq.build(this).setHttpMode(HttpReq.MODE_POST_JSON).setUrl("/api/cons/verifiyCode/_send").setParamMap(map).setHttpReqCallBack(new HttpReqCallBack<ResVerifiyCodeSendBean>(new TypeToken<ResBaseBean<ResVerifiyCodeSendBean>>() {
            }) {
                @Override
                public void succeed(ResVerifiyCodeSendBean codeSendBean) {
                    // This id is what netToCheckVersionCode requires before it will check a code.
                    codeIdOfNetGet = codeSendBean.verifiyCodeId;
                    getCodeTime = System.currentTimeMillis();
                    // Disables both icons at once instead of waiting for the first tick of the
                    // countdown.
                    setYanzNoClick();
                    timeHandler.post(timeRunnable);
                }
            }).startRequest();
        } else {
            ToastUtil.showToast(this, "手机号码格式不对，请确认手机号");
        }
    }

    /**
     * 验证码验证
     */
    private void netToCheckVersionCode() {
        final String phone = et_phone.getText().toString();
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            final int codeType = getCodeByFrom();
            // Checks run in order: phone format, then a code already requested (id not 0), then a
            // 6-character code, each failure with its own toast.
            if (codeIdOfNetGet == 0) {
                ToastUtil.showToast(this, "请获取验证码");
                return;
            }
            final String verifiyCode = et_ver_code.getText().toString();
            if (!TextUtils.isEmpty(verifiyCode) && verifiyCode.length() == 6) {
                Map<String, Object> map = new HashMap<>();
                map.put("phoneNo", phone);
                map.put("type", codeType);
                map.put("verifiyCode", verifiyCode);
                map.put("verifiyCodeId", codeIdOfNetGet);
                HttpReq.build(this).setHttpMode(HttpReq.MODE_POST_JSON).setUrl("/api/cons/verifiyCode/_check").setParamMap(map).setHttpReqCallBack(new HttpReqCallBack<ResVerifiyCodeCheckBean>(new TypeToken<ResBaseBean<ResVerifiyCodeCheckBean>>() {
                }) {
                    @Override
                    public void succeed(ResVerifiyCodeCheckBean codeCheckBean) {
                        // phone is the value captured when the check started, not a later edit of
                        // the field.
                        afterCheckVersionCode(codeCheckBean, phone);
                    }
                }).startRequest();
            } else {
                ToastUtil.showToast(this, "验证码格式不对，请重新输入");
            }
        } else {
            ToastUtil.showToast(this, "手机号码格式不对，请确认手机号");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting countdown so it no longer touches views of the destroyed
        // activity.
        timeHandler.removeCallbacks(timeRunnable);
        timeHandler = null;
    }


    /**
     * 设置验证码 获取 可点击
     */
    private void setYanzClick() {
        iv_version_code_msg.setClickable(true);
        iv_version_code_phone.setClickable(true);
    }

    /**
     * 设置验证码 获取不可点击
     */
    private void setYanzNoClick() {
        iv_version_code_msg.setClickable(false);
        iv_version_code_phone.setClickable(false);
    }


    /**
     * 登录 忘记密码 设置密码 修改手机号码 跳转入口
     */
    public static void launchAc(Activity context, int from) {
        // Starts the AndroidAnnotations subclass CheckPhoneAc_, which binds the views and calls
        // init; the mode travels as the "from" extra.
        Intent intent = new Intent(context, CheckPhoneAc_.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }
}
