/*
 * Collects a new payment password typed twice and sends it to the server. The OK button runs the
 * emptiness check, then the match check, and each shows its own toast on failure. Only when both
 * pass does it post the password's MD5 hash with request tag 0. A successful reply closes the
 * screen, a failure shows the server's error message, and a login-required reply sends the user to
 * the login screen.
 */
package com.elnevik.xqc.tab_my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.BaseActivity;
import com.elnevik.xqc.start.activity.LoginActivity;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.util.ParseMD5;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;

import java.util.HashMap;

public class MyPayPwdSettingActivity extends BaseActivity {

	private EditText v_pwd_ET;
	private EditText v_pwd_again_ET;
	private Button v_ok_BT;

	/**
	 * Created with the activity, so it is non-null by the time onDestroy cancels it.
	 */
	NoHttpRequest request = new NoHttpRequest();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(request != null)
			request.cancelRequest();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_pwd_setting);
		
		findViewById(R.id.v_title_back_IV).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		initView();
	}

	private void initView() {

		v_pwd_ET = (EditText) findViewById(R.id.v_pwd_ET);
		v_pwd_again_ET = (EditText) findViewById(R.id.v_pwd_again_ET);
		v_ok_BT = (Button) findViewById(R.id.v_ok_BT);

		v_ok_BT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The && short-circuits, so the mismatch toast cannot appear while a field is
				// still empty.
				if (isInputNull() && checkPwd())
					sendToModifyPayPwd();
			}
		});
	}

	private boolean isInputNull() {

		String pwd_one = v_pwd_ET.getText().toString().trim();
		String pwd_two = v_pwd_again_ET.getText().toString().trim();

		if ("".equals(pwd_one) || "".equals(pwd_two)) {
			ToastUtil.showToast(MyPayPwdSettingActivity.this,
					getString(R.string.please_input_pwd));
			return false;
		}
		return true;
	}

	private boolean checkPwd() {

		String pwd_one = v_pwd_ET.getText().toString().trim();
		String pwd_two = v_pwd_again_ET.getText().toString().trim();

		// Both values are trimmed before comparing, so differing leading or trailing spaces do not
		// count as a mismatch.
		if (!pwd_one.equals(pwd_two)) {
			ToastUtil.showToast(MyPayPwdSettingActivity.this,
					getString(R.string.my_pwd_input_excption));
			return false;
		}
		return true;
	}

	private void sendToModifyPayPwd() {
		HashMap<String, Object> param = new HashMap<String, Object>();

		// The hash is taken from the field's untrimmed text rather than the trimmed value compared
		// above, and only the hash is sent as payWord.
		param.put("payWord", ParseMD5.parseStrToMd5L32(v_pwd_ET.getText()
				.toString()));

		request.postFileOrStringRequest(0,
				"http://203.0.113.10:80/AppInterface/ModifyPayWord",
				param, new LoadingDialogForHttp(MyPayPwdSettingActivity.this),
				httpResultWithTag);
	}

	NoHttpRequest.HttpResultWithTag httpResultWithTag = new NoHttpRequest.HttpResultWithTag() {

		@Override
		public void responseSuccess(int requestTag, String renponseStr) {
			// This screen only ever sends tag 0, so it is the only case handled.
			switch (requestTag) {
			case 0:
				finish();
				break;
			}
		}

		@Override
		public void responseFail(int requestTag, BaseBean errorBean) {
			ToastUtil.showToast(MyPayPwdSettingActivity.this, errorBean.errorMsg);
		}

		@Override
		public void responseToLogin() {
			ToastUtil.showToast(MyPayPwdSettingActivity.this,
					getString(R.string.toast_re_login));
			LoginActivity.launchActivityAndNoBack(MyPayPwdSettingActivity.this);
		}
	};

	/**
	 * Takes no extras, since MyPayPwdActivity opens it only after the server has accepted the
	 * code.
	 */
	public static void launchActivity(Activity activity) {
		Intent intent = new Intent(activity, MyPayPwdSettingActivity.class);
		activity.startActivity(intent);

	}

}
