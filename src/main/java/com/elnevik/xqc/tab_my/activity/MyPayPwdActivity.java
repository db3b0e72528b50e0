/*
 * Verifies the user's phone with a texted code before a payment password can be set. The get-code
 * button posts the shown phone number with request tag 0. On success it stores the returned code
 * id and the send time in static fields and starts a one-second countdown on the button. The OK
 * button checks the typed code's length and age, then posts the code and id with tag 1. Success
 * opens MyPayPwdSettingActivity and clears the stored state. Because that state is static, it
 * outlives this screen, so reopening it soon after a send resumes the countdown.
 */
package com.elnevik.xqc.tab_my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.BaseActivity;
import com.elnevik.xqc.start.activity.LoginActivity;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.start.bean.GetCodeResultBean;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;

import java.util.HashMap;

public class MyPayPwdActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView v_title_back_IV;
	private TextView v_phone_TV;
	private EditText v_code_ET;
	private Button v_get_code_BT;
	private Button v_ok_BT;

	/**
	 * Id returned by the send-code request that must be posted back with the typed code; being
	 * static, every instance of this screen shares it.
	 */
	public static String verifiyCodeId;
	/**
	 * Epoch milliseconds of the last successful send, with 0 meaning no live code; it drives both
	 * the resend countdown and the five-minute expiry check.
	 */
	public static long getCodeTime = 0;

	private NoHttpRequest request;

	/**
	 * Runs the countdown ticks; onDestroy removes its pending callbacks so no tick touches the
	 * button after the screen is gone.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (request != null)
			request.cancelRequest();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_pwd);

		request = new NoHttpRequest();

		initView();

		// The caller must supply this extra via launchActivity; the text view holding it is later
		// read as the phoneNo parameter.
		String currentPhone = (String) getIntent().getExtras().get(
				"currentPhone");

		v_phone_TV.setText(currentPhone);
		
		// Resumes a countdown left by an earlier visit, e.g. a code sent 20,000 ms ago keeps the
		// button disabled with roughly 40 s remaining.
		if (getCodeTime > 0 && System.currentTimeMillis() - getCodeTime < 59000) {
			v_get_code_BT.setClickable(false);
			djs();
		} else {
			v_get_code_BT.setClickable(true);
		}
	}

	private void initView() {
		v_title_back_IV = (ImageView) findViewById(R.id.v_title_back_IV);
		v_phone_TV = (TextView) findViewById(R.id.v_phone_TV);
		v_code_ET = (EditText) findViewById(R.id.v_code_ET);
		v_get_code_BT = (Button) findViewById(R.id.v_get_code_BT);
		v_ok_BT = (Button) findViewById(R.id.v_ok_BT);

		v_title_back_IV.setOnClickListener(this);
		v_get_code_BT.setOnClickListener(this);
		v_ok_BT.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_title_back_IV:
			finish();
			break;
		case R.id.v_get_code_BT:
			sendToGetCode();
			break;
		case R.id.v_ok_BT:
			// Each check shows its own toast on failure, and the time check runs only after the
			// length check passes.
			if (isInputCodeOk() && isCodeTimeOk()) {
				sendToCheckCode();
			}
			break;
		}
	}

	private boolean isInputCodeOk() {

		String code = v_code_ET.getText().toString().trim();

		// Only exactly six characters after trimming pass, so the empty-string test is already
		// covered by the length test.
		if ("".equals(code) || code.length() != 6) {
			ToastUtil.showToast(MyPayPwdActivity.this,
					getString(R.string.please_check_code));
			return false;
		}
		return true;
	}

	private boolean isCodeTimeOk() {
		// Resetting both fields here keeps them consistent, so a half-set state cannot later pass
		// the check or restart the countdown.
		if (TextUtils.isEmpty(verifiyCodeId) || getCodeTime <= 0) {
			ToastUtil.showToast(MyPayPwdActivity.this, "请获取验证码");
			verifiyCodeId = null;
			getCodeTime = 0;
		} else {
			long currentTime = System.currentTimeMillis();
			// 300000 ms is five minutes, and an older code is dropped so the user must request a
			// new one.
			if (currentTime - getCodeTime > 300000) {
				ToastUtil.showToast(MyPayPwdActivity.this, "验证码已过期");
				verifiyCodeId = null;
				getCodeTime = 0;
			} else {
				return true;
			}
		}
		return false;
	}

	private void sendToGetCode() {
		HashMap<String, Object> param = new HashMap<String, Object>();

		param.put("phoneNo", v_phone_TV.getText().toString());
		param.put("type", "2");

		request.postFileOrStringRequest(0,
				"http://203.0.113.10:80/AppInterface/SendVerifiyCode",
				param, new LoadingDialogForHttp(MyPayPwdActivity.this),
				resultWithTag);
	}

	private void sendToCheckCode() {
		HashMap<String, Object> param = new HashMap<String, Object>();

		param.put("VerifiyCode", v_code_ET.getText().toString());
		// Non-empty at this point because isCodeTimeOk ran and passed just before this request.
		param.put("VerifiyCodeId", verifiyCodeId);

		request.postFileOrStringRequest(1,
				"http://203.0.113.10:80/AppInterface/CheckVerifiyCode",
				param, new LoadingDialogForHttp(MyPayPwdActivity.this),
				resultWithTag);
	}

	NoHttpRequest.HttpResultWithTag resultWithTag = new NoHttpRequest.HttpResultWithTag() {

		@Override
		public void responseSuccess(int requestTag, String renponseStr) {
			switch (requestTag) {
			case 0:
				GetCodeResultBean bean = new Gson().fromJson(renponseStr,
						GetCodeResultBean.class);
				// Set before starting the countdown, because each tick reads getCodeTime to decide
				// whether to continue.
				verifiyCodeId = bean.data.verifiyCodeId;
				getCodeTime = System.currentTimeMillis();
				djs();
				break;
			case 1:
				// State is cleared so the next visit starts with no pending code, and this screen
				// closes after launching the next one.
				MyPayPwdSettingActivity.launchActivity(MyPayPwdActivity.this);
				verifiyCodeId = null;
				getCodeTime = 0;
				finish();
				break;
			}
		}

		@Override
		public void responseFail(int requestTag, BaseBean errorBean) {
			ToastUtil.showToast(MyPayPwdActivity.this, errorBean.errorMsg);
		}

		@Override
		public void responseToLogin() {
			ToastUtil.showToast(MyPayPwdActivity.this,
					getString(R.string.toast_re_login));
			LoginActivity.launchActivityAndNoBack(MyPayPwdActivity.this);
		}
	};

	public static void launchActivity(Activity activity, String currentPhone) {
		Intent intent = new Intent(activity, MyPayPwdActivity.class);
		intent.putExtra("currentPhone", currentPhone);
		activity.startActivity(intent);
	}

	// Countdown on the get-code button, ticking once a second until it runs out
	private void djs() {
		
		handler.postDelayed(new Runnable() {
			public void run() {
				long currentTime = System.currentTimeMillis();
				// Each tick schedules the next one before updating the label, e.g. at 12,400 ms
				// elapsed integer division gives 12 and the label shows 48 s. Once 59,000 ms have
				// passed or the state was cleared, the button is reset and no further tick is
				// scheduled.
				if(getCodeTime > 0 && currentTime - getCodeTime < 59000){
					djs();
					v_get_code_BT.setText("倒计时"+(60-(currentTime - getCodeTime)/1000)+"s");
					v_get_code_BT.setClickable(false);
				}else{
					v_get_code_BT.setText(getString(R.string.get_code));
					v_get_code_BT.setClickable(true);
				}
			};
		}, 1000);
	}
}
