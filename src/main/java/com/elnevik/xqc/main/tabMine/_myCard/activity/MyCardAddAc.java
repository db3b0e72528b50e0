/*
 * Binds a charging card to the signed-in user in three server steps. init builds a 60-second
 * resend countdown and a confirm dialog, then loads the user's name and shows the stored phone.
 * Tapping the code label checks the phone and the 16-character card number and asks the server for
 * a verification code, and success starts the countdown. Tapping OK also needs a code and opens
 * the dialog, whose confirm button sends the bind request; success returns the card id under
 * "result" with RESULT_OK. A scan screen can fill the card number through onActivityResult.
 */
package com.elnevik.xqc.main.tabMine._myCard.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.start.bean.ResVerifiyCodeSendBean;
import com.elnevik.xqc.main.tabMine.bean.ResUserInfoBean;
import com.elnevik.xqc.util.dataSave.UserMsgSF;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.elnevik.xqc.util.view.DialogImgAndTextAndDouButton;
import com.elnevik.xqc.util.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.my_card_add_ac)
public class MyCardAddAc extends BaseAc {

    @ViewById
    protected ImageView iv_left;
    @ViewById
    protected TextView tv_center;

    @ViewById
    protected TextView tv_user_name;
    @ViewById
    protected TextView tv_user_phone;
    @ViewById
    protected EditText et_card_num;
    @ViewById
    protected EditText et_code;
    @ViewById
    protected Button bt_ok;
    @ViewById
    protected TextView tv_get_code;
    /**
     * Posts the once-a-second countdown ticks on the thread that created it in init; onDestroy
     * sets it to null.
     */
    private Handler timeHandler;
    private Runnable timeRunnable;
    /**
     * Seconds left in the countdown; set back to 60 when the count reaches zero or a scan result
     * arrives.
     */
    private int time = 60;
    /**
     * Blocks repeat code requests: cleared while a request or countdown runs, and set again when
     * the request fails, the countdown ends or a scan result arrives.
     */
    private boolean canGetCode = true;
    private DialogImgAndTextAndDouButton tipDialog;

    /**
     * 扫描结果
     */
    public static final String TOSCARNNINGRESULT = "";

    /**
     * 扫描请求码
     **/
    public static final int TOSCARNNING = 200;

    /**
     * Each tab label is a numbered "获取验证码" entry; the view ids double as click ids, because
     * AndroidAnnotations binds fields and handlers by name.
     */
    @AfterViews
    protected void init() {
        tv_center.setText("添加充电卡");
        iv_left.setVisibility(View.VISIBLE);
        timeHandler = new Handler();
        // Each tick decrements before it checks, so after a send the label shows 59, 58 … 1 and
        // then goes back to the plain blue prompt.
        timeRunnable = new Runnable() {
            @Override
            public void run() {
                time--;
                if (time <= 0) {
                    tv_get_code.setTextColor(Color.parseColor("#2298b7"));
                    tv_get_code.setText("获取验证码");
                    canGetCode = true;
                    time = 60;
                } else if (time >= 58) {
                    tv_get_code.setTextColor(Color.parseColor("#999999"));
                    tv_get_code.setText("获取验证码(" + time + ")");
                    timeHandler.postDelayed(timeRunnable, 1000);
                } else {
                    tv_get_code.setText("获取验证码(" + time + ")");
                    timeHandler.postDelayed(timeRunnable, 1000);
                }
            }
        };
        // Built once; click replaces the message before each show so that it includes the card
        // number.
        tipDialog = DialogImgAndTextAndDouButton.build(this)
                .setCloseIsShow(false)
                .setMsg("请检查卡号是否正确，卡号绑定后不能编辑")
                .setBt0Msg("取消")
                .setBt1Msg("确定");
        tipDialog.setListener(new DialogImgAndTextAndDouButton.ClickListener() {
            @Override
            public void bt0Click() {
                tipDialog.dismiss();
            }

            @Override
            public void bt1Click() {
                // netToAddCard checks the code again, and more strictly: a 5-digit code gets past
                // checkVerifyCode but is rejected there with a toast.
                netToAddCard();
                tipDialog.dismiss();
            }
        });
        // The phone label stays empty until this request succeeds, so checkPhone fails before
        // then.
        netToGetUserInfo();
    }

    @Click({R.id.iv_camare, R.id.iv_left, R.id.bt_ok, R.id.tv_get_code})
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_camare:
                MyCardScanCardIDResultAc.launchAc(this, TOSCARNNING);
                break;
            case R.id.bt_ok:
                // Short-circuit order means only the first failing check shows its toast.
                // checkCardId also stores cardNum, which the dialog message uses.
                if (checkPhone() && checkCardId() && checkVerifyCode()) {
                    tipDialog.setMsg("请检查卡号" + cardNum + "是否正确,卡片添加后卡号不可修改!");
                    tipDialog.show();
                }
                break;
            case R.id.tv_get_code:
                // Ignores taps while a countdown runs or a code request is under way.
                if (!canGetCode) {
                    return;
                }
                //check手机号
                //检查卡号
                if (checkPhone() && checkCardId()) {
                    netToGetVersionCode();
                }
                break;
        }
    }

    private boolean checkPhone() {
        String phone = tv_user_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(mActivity, "请输入手机号码");
            return false;
        }
        // Exactly 11 characters are required; the content is not checked.
        if (phone.length() != 11) {
            ToastUtil.showToast(mActivity, "请输入正确手机号码");
            return false;
        }
        return true;
    }

    /**
     * Written by checkCardId as a side effect, whether the check passes or fails.
     */
    String cardNum = null;

    private boolean checkCardId() {
        cardNum = et_card_num.getText().toString();
        if (TextUtils.isEmpty(cardNum)) {
            ToastUtil.showToast(mActivity, "请扫描或输入充电卡号码");
            return false;
        }
        // Only the length is checked: 15 or 17 characters are rejected, and any 16 characters
        // pass.
        if (cardNum.length() != 16) {
            ToastUtil.showToast(mActivity, "请输入正确充电卡号码");
            return false;
        }

        return true;
    }

    /**
     * Only checks that the code is not empty; the six-character rule comes later in netToAddCard.
     */
    private boolean checkVerifyCode() {
        String verifyCode = et_code.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showToast(mActivity, "请输入验证码");
            return false;
        }
        return true;
    }

    public static void launchAc(Activity activity) {
        Intent intent = new Intent(activity, MyCardAddAc_.class);
        activity.startActivity(intent);
    }

    /**
     * Use this overload when the caller wants the bound card id back under "result".
     */
    public static void launchAc(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MyCardAddAc_.class);
        activity.startActivityForResult(intent, requestCode);
    }

    private void netToGetUserInfo() {
        HttpReq.build(this)
                .setHttpMode(HttpReq.MODE_GET)
                .setUrl("/api/cons/" + UserMsgSF.getInstance().getUserId())
                .setHttpReqCallBack(new HttpReqCallBack<ResUserInfoBean>(new TypeToken<ResBaseBean<ResUserInfoBean>>() {
                }) {
                    @Override
                    public void succeed(ResUserInfoBean userInfo) {
                        tv_user_name.setText(userInfo.consName);
                        // The name comes from the response, but the phone comes from local
                        // storage, not from the response.
                        tv_user_phone.setText(UserMsgSF.getInstance().getUserPhone());
                    }
                }).startRequest();
    }

    private void netToGetVersionCode() {
        String phone = tv_user_phone.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtil.showToast(this, "手机号码格式不对，请确认手机号");
            return;
        }
        // Sends the card id as currently typed; "type" and "codeMode" are fixed values sent as
        // they are.
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNo", phone);
        map.put("type", "8");
        map.put("codeMode", "1");
        map.put("cardId", et_card_num.getText().toString());
        HttpReq.build(this)
                .setHttpMode(HttpReq.MODE_POST_JSON)
                .setUrl("/api/cons/verifiyCode/_send")
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<ResVerifiyCodeSendBean>(new TypeToken<ResBaseBean<ResVerifiyCodeSendBean>>() {
                }) {
                    @Override
                    public void succeed(ResVerifiyCodeSendBean codeSendBean) {
                        // The countdown starts only after the server confirms; canGetCode stays
                        // false until the runnable reaches zero.
                        timeHandler.postDelayed(timeRunnable, 1000);
                        canGetCode = false;
                    }

                    @Override
                    public void onUnSucceedForce(int errorCode, String errorMsg) {
                        // Both failure hooks reopen the gate, so the user can retry at once.
                        canGetCode = true;
                    }

                    @Override
                    public void onUnSucceed(int errorCode, String errorMsg) {
                        canGetCode = true;
                    }

                    // These two hooks keep requests blocked; only the failure hooks, the end of
                    // the countdown or a scan result reopen them.
                    @Override
                    public void stopToBack() {
                        canGetCode = false;
                    }

                    @Override
                    public void normalToNet() {
                        canGetCode = false;
                    }
                })
                .startRequest();
    }

    private void netToAddCard() {
        //check 手机号
        String phone = tv_user_phone.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtil.showToast(this, "手机号码格式不对，请确认手机号");
            return;
        }
        //check 验证码
        String versionCode = et_code.getText().toString();
        if (TextUtils.isEmpty(versionCode)) {
            ToastUtil.showToast(this, "请输入验证码");
            return;
        } else if (versionCode.length() != 6) {
            ToastUtil.showToast(this, "验证码格式不对，请输入六位数字验证码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNo", phone);
        map.put("cardId", et_card_num.getText().toString());
        map.put("verifiyCode", et_code.getText().toString());
        HttpReq.build(this)
                .setHttpMode(HttpReq.MODE_PUT)
                .setUrl("/api/cards/_bind")
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<ResVerifiyCodeSendBean>(new TypeToken<ResBaseBean<ResVerifiyCodeSendBean>>() {
                }) {
                    @Override
                    public void succeed(ResVerifiyCodeSendBean codeSendBean) {
                        ToastUtil.showToast(MyCardAddAc.this, "绑卡成功");
                        // Calls the instance setResult(String), which puts the id under "result"
                        // with RESULT_OK and finishes.
                        MyCardAddAc.this.setResult(et_card_num.getText().toString());
                    }
                })
                .startRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch ignores resultCode and needs only non-null data, then reads the card id from
        // "result".
        if (CAMARE_REQUEST_CODE == requestCode && data != null) {
            String cardId = (String) data.getExtras().get("result");
            et_card_num.setText(cardId);
        } else if(requestCode == TOSCARNNING && resultCode == RESULT_OK){
            canGetCode = true;
            timeHandler.removeCallbacks(timeRunnable);
            tv_get_code.setTextColor(Color.parseColor("#2298b7"));
            tv_get_code.setText("获取验证码");
            time = 60;
            // The card field changes only if the returned extras contain the TOSCARNNINGRESULT
            // key.
            if(data != null && data.getExtras() != null && data.getExtras().containsKey(TOSCARNNINGRESULT)){
                //需要取值
                String resultString = data.getStringExtra(TOSCARNNINGRESULT);
                et_card_num.setText(resultString);
            }
        }
    }

    private static final int CAMARE_REQUEST_CODE = 1001;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick before the references are nulled; otherwise the runnable could
        // fire after destroy and call postDelayed on a null handler.
        timeHandler.removeCallbacks(timeRunnable);
        timeRunnable = null;
        timeHandler = null;
    }

    /**
     * Same result as the instance version, but for any activity passed in; it finishes that
     * activity.
     */
    public static void setResult(Activity activity, String cardId) {
        Intent intent = new Intent();
        intent.putExtra("result", cardId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public void setResult(String cardId) {
        Intent intent = new Intent();
        intent.putExtra("result", cardId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
