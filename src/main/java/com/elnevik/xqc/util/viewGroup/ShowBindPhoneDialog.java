/*
 * Runs a two-step phone binding flow inside a non-cancelable dialog. The user enters a number,
 * requests an SMS code, and then submits the number and code together with the member's id and
 * operatorId. The send request unlocks submission through the isGetCode flag and starts a
 * 60-second countdown on the send button. The dialog closes on its own only when binding succeeds
 * or the user cancels. The optional DialogUtilCallBack tells the caller which way it ended.
 */
package com.elnevik.xqc.util.viewGroup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elnevik.xqc.R;
import com.elnevik.xqc.mine.entity.ResMemberInfoBean;
import com.elnevik.xqc.util.net.NetUtil;
import com.elnevik.xqc.util.net.ReqUtil;
import com.elnevik.xqc.util.net.Response;
import com.elnevik.xqc.util.tools.CommUtil;
import com.elnevik.xqc.util.tools.CountDownTimerUtils;
import com.elnevik.xqc.util.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ShowBindPhoneDialog extends Dialog implements TextWatcher {

    private TextView btCancel, btSure, tvSendCode;
    private EditText etPhone, etCode;
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Holds the phone number with dashes stripped; it is refreshed by parseToMobie before every
     * validation and request.
     */
    private String mobile;
    private DialogUtilCallBack callBack;
    /**
     * Set true only after a send-code request succeeds and reset on failure; submission is refused
     * while it is false.
     */
    private Boolean isGetCode = false;

    private ResMemberInfoBean resMemberInfoBean;

    public interface DialogUtilCallBack {
        void leftClick();

        void rightClick();
    }

    public void setCallBack(DialogUtilCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * The member bean supplies the id and operatorId sent with the bind request, so it must be
     * non-null before the user submits.
     */
    public ShowBindPhoneDialog(Context context, ResMemberInfoBean resMemberInfoBean) {
        super(context);
        this.resMemberInfoBean = resMemberInfoBean;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());

        setContentView(R.layout.show_bind_phone_dialog);

        // Back press and outside taps cannot close it, so the cancel button and a successful bind
        // are the only ways out.
        setCancelable(false);

        btCancel = findViewById(R.id.bt_cancel);
        btSure = findViewById(R.id.bt_sure);
        tvSendCode = findViewById(R.id.tv_send_code);
        etPhone = findViewById(R.id.et_phone);
        etPhone.addTextChangedListener(this);
        etCode = findViewById(R.id.et_code);

        // Counts down 60000 ms in 1000 ms ticks on the send button. Each tick shows
        // millisUntilFinished / interval, so 59500 ms shows 59 followed by the next_send text.
        // While counting, the button is disabled, which stops repeated send requests.
        countDownTimerUtils = new CountDownTimerUtils(tvSendCode, 60000, 1000, new CountDownTimerUtils.OnTickListener() {
            @Override
            public void onTickListener(View v, long millisUntilFinished, long interval) {
                TextView mTextView = (TextView) v;
                long i = millisUntilFinished / interval;
                if (i >= 1) {
                    mTextView.setTextColor(ContextCompat.getColor(mTextView.getContext(), R.color.c_theme_59));
                    mTextView.setEnabled(false);
                    mTextView.setText(i + context.getString(R.string.next_send));
                } else {
                    mTextView.setTextColor(ContextCompat.getColor(mTextView.getContext(), R.color.c_theme));
                    mTextView.setText(context.getString(R.string.get_sms));
                    mTextView.setEnabled(true);
                }
            }
        }, new CountDownTimerUtils.OnFinishListener() {
            @Override
            public void onFinishListener(View v) {
                TextView mTextView = (TextView) v;
                mTextView.setTextColor(ContextCompat.getColor(mTextView.getContext(), R.color.c_theme));
                mTextView.setText(context.getString(R.string.get_sms));
                mTextView.setEnabled(true);
            }
        });

        tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parseToMobie();
                // The request goes out only when CommUtil.isMobile accepts the cleaned number; the
                // length-based colouring in onTextChanged does not block taps.
                if (CommUtil.isMobile(mobile, context)) {
                    netToGetCode();
                }
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback fires before dismiss, so the caller learns of the cancel while the
                // dialog is still showing.
                if (callBack != null) callBack.leftClick();
                dismiss();
            }
        });
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parseToMobie();
                // Number and code format are checked before the send-code flag, so a malformed
                // entry is reported first even if no code was requested.
                if (CommUtil.isMobile(mobile, context) && CommUtil.isCode(etCode.getText().toString(), context.getString(R.string.hint_et_sms))) {
                    if (!isGetCode) {
                        ToastUtil.showShort(context.getString(R.string.please_get_sms));
                        return;
                    }

                    netToBindCustomerPhone();
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Colour only signals readiness: 11 or more raw characters, dashes included, turn the
        // button to the theme colour, and fewer turn it back.
        if (("" + s).length() >= 11) {
            tvSendCode.setTextColor(ContextCompat.getColor(getContext(), R.color.c_theme));
        } else {
            tvSendCode.setTextColor(ContextCompat.getColor(getContext(), R.color.c_theme_59));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Strips every dash, so an entry such as 138-0013-8000 becomes 13800138000 before validation
     * and sending.
     */
    private void parseToMobie() {
        mobile = etPhone.getText().toString();
        if (mobile.contains("-")) mobile = mobile.replace("-", "");
    }

    /**
     * 绑定手机号发送验证码
     */
    private void netToGetCode() {
        Map<String, Object> pMap = new HashMap<String, Object>();
        parseToMobie();
        // The number is parsed again here, so the request uses the field's current text even if it
        // changed after the click check.
        pMap.put("phone", mobile);

        ReqUtil.req(getContext(), NetUtil.getInstance().getApi().sendBindCustomerPhone(pMap), new ReqUtil.CallBack<Object>() {
            @Override
            public void success(Object data) {
                // Success both unlocks submission and starts the countdown; failure leaves the
                // button enabled for another try.
                isGetCode = true;
                ToastUtil.showShort(getContext().getString(R.string.get_sms_success));
                countDownTimerUtils.start();
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
                isGetCode = false;
                ToastUtil.showShort(getContext().getString(R.string.get_sms_fail));
            }
        }, false, true);
    }

    /**
     * 绑定手机号 实现绑定
     */
    private void netToBindCustomerPhone() {
        Map<String, Object> pMap = new HashMap<String, Object>();
        parseToMobie();
        // The bind payload combines the member's ids with the current number and the typed code as
        // entered.
        pMap.put("id", resMemberInfoBean.id);
        pMap.put("operatorId", resMemberInfoBean.operatorId);
        pMap.put("phone", mobile);
        pMap.put("verifyCode", etCode.getText().toString());

        ReqUtil.req(getContext(), NetUtil.getInstance().getApi().bindCustomerPhone(pMap), new ReqUtil.CallBack<Object>() {
            @Override
            public void success(Object data) {
                // Only a successful bind notifies rightClick and closes the dialog; on failure it
                // stays open so the user can retry.
                if (callBack != null) callBack.rightClick();
                dismiss();
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
            }
        }, false, false);
    }
}
