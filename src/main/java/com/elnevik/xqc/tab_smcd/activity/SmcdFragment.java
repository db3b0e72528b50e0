/*
 * Runs the scan-to-charge screen. A zbar camera scan or a typed pile id first triggers a
 * payment-record check, then a pile lookup, then opens the charge settings screen. While a charge
 * runs, a polling loop refreshes elapsed time, energy, money and battery level. Three layouts are
 * swapped by visibility: scan, manual entry and charge state. All five requests pass
 * SendHttpRequest the same number as the handler case that parses their JSON reply, and broadcasts
 * A, B and C reach that handler as case 2000. The fields billPayNo, smResult and pileType carry
 * the current order, code and pile type between these steps, with copies kept in
 * UserMsgSharedpreferences.
 */
package com.elnevik.xqc.tab_smcd.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.BaseFragment;
import com.elnevik.xqc.tab_my.activity.MyWalletActivity;
import com.elnevik.xqc.tab_smcd.bean.LoopChargeInfoBean;
import com.elnevik.xqc.tab_smcd.bean.QueryBillBean;
import com.elnevik.xqc.tab_smcd.bean.QueryBillStatus;
import com.elnevik.xqc.tab_smcd.bean.QueryBillStatusDataBean;
import com.elnevik.xqc.tab_smcd.bean.ScanCodeStartBean;
import com.elnevik.xqc.main.tabScan.util.CameraPreview;
import com.elnevik.xqc.tab_smcd.util.MyBroadCastReceiver;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.UtilMethod;
import com.elnevik.xqc.util.dialog.CustomDialog;
import com.elnevik.xqc.util.net.HttpUtils;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;
import com.elnevik.xqc.util.net.SendHttpRequest;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;
import com.elnevik.xqc.util.view.RoundProgressView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import org.json.JSONObject;

public class SmcdFragment extends BaseFragment implements OnClickListener {

	private static final String TAG = SmcdFragment.class.getSimpleName();
	/**
	 * Camera in use, or null when none is held. initCamera opens one only while this is null, and
	 * releaseCamera sets it back to null, so any restart must release before it initialises.
	 */
	private Camera mCamera;
	private CameraPreview mPreview;
	/**
	 * Used by autoFocusCB to post doAutoFocus 500 ms after each focus result, which keeps
	 * autofocus repeating for as long as previewing is true.
	 */
	private Handler autoFocusHandler;
	private Button stop_button, confirm_IV;
	private TextView progress_tv, units_tv;
	private TextView quantity_tv, money_tv;
	private TextView battery_minute_tv, battery_hour_tv;
	private ImageScanner scanner;
	/**
	 * Integer part of the last battery SOC string, for example "85" from "85.6", shown beside the
	 * progress ring.
	 */
	private String batterySoc;

	/**
	 * Set to false in initSm when the ringer mode is not normal, before initBeepSound runs, so in
	 * that case no player is built and the scan only vibrates.
	 */
	private boolean playBeep = true;
	/**
	 * Set true by broadcast C so that showBattery polls at once instead of after 20 s. showBattery
	 * clears it again after one use.
	 */
	private boolean isSwitch = false;
	/**
	 * Gates doAutoFocus. It is cleared when a code is found or the camera is released, which ends
	 * the focus loop.
	 */
	private boolean previewing = true;
	static {
		System.loadLibrary("iconv");
	}
	private RelativeLayout v_in_sm_RL, v_in_code_RL, v_cd_state_RL;
	private TextView title_text;
	private ImageView v_flash_IV, v_to_code_IV, v_to_sm_IV;
	private EditText input_id_et;
	/**
	 * Created and registered only once in initView and unregistered in onDestroy. It passes each
	 * broadcast to handler under what 2000.
	 */
	private MyBroadCastReceiver receiver = null;
	/**
	 * Current order number. It comes from broadcast A, or from the stored value on broadcast C,
	 * and is used by polling, stopping and the order-detail query.
	 */
	private String billPayNo;
	/**
	 * Scanned or typed pile code. It is sent as qrCode to both the pile lookup and the stop
	 * request.
	 */
	private String smResult;
	/**
	 * Pile type from the last pile lookup or from storage. A value containing 直流 switches the
	 * display to a percentage ring, and any other value to kwh.
	 */
	private String pileType;
	private RoundProgressView roundProgressView;
	private NoHttpRequest noHttpRequest;
	/**
	 * Camera error dialog. It is built lazily and set back to null when dismissed, so the next
	 * error builds a fresh one.
	 */
	private Dialog mDialog = null;
	private MediaPlayer mediaPlayer;
	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION = 200L;
	private String billStatus;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// hosted nowhere: no activity takes this handler
		} catch (Exception e) {
		}
	}

	/**
	 * Preview width, in pixels, below which verifyPreViewSize searches the supported sizes for a
	 * wider one.
	 */
	private static final int minPreViewSizeWidth = 1280;
	
	/**
	 * Case 2048 frees the camera. Case 2049 sends broadcast C when the stored charging flag is
	 * set. Otherwise it releases and then reopens the camera, because initCamera does nothing
	 * while a camera is still held.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2048:
				releaseCamera();
				break;
			case 2049:
				if (UserMsgSharedpreferences.getInstance().getUserCdState()) {
					Intent intent = new Intent("broadcast_recevier_ACTION_C");
					getActivity().sendBroadcast(intent);
				} else {
					releaseCamera();
					initCamera();
				}
				break;
			default:
				break;
			}
		}
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_smcd, container, false);
	}

	@Override
	protected void initView() {
		// Runs first, so the scanner, the focus handler and the beep player exist before any
		// camera frame can arrive.
		initSm();
		noHttpRequest = new NoHttpRequest();
		v_in_sm_RL = (RelativeLayout) findViewById(R.id.v_sm_RL);
		v_in_code_RL = (RelativeLayout) findViewById(R.id.v_in_code_RL);
		v_cd_state_RL = (RelativeLayout) findViewById(R.id.v_cd_state_RL);
		title_text = (TextView) findViewById(R.id.title_text);
		// The stored charging flag picks the first layout: the charge state while charging,
		// otherwise the scan layout. Manual entry always starts hidden.
		if (UserMsgSharedpreferences.getInstance().getUserCdState()) {
			v_in_sm_RL.setVisibility(View.GONE);
			v_in_code_RL.setVisibility(View.GONE);
			v_cd_state_RL.setVisibility(View.VISIBLE);

		} else {
			v_in_sm_RL.setVisibility(View.VISIBLE);
			v_in_code_RL.setVisibility(View.GONE);
			v_cd_state_RL.setVisibility(View.GONE);
		}
		v_flash_IV = (ImageView) findViewById(R.id.v_flash_IV);
		v_to_code_IV = (ImageView) findViewById(R.id.v_to_code_IV);
		v_to_sm_IV = (ImageView) findViewById(R.id.v_to_sm_IV);
		input_id_et = (EditText) findViewById(R.id.input_id_et);
		confirm_IV = (Button) findViewById(R.id.confirm_IV);
		confirm_IV.setOnClickListener(this);
		v_flash_IV.setOnClickListener(this);
		v_to_code_IV.setOnClickListener(this);
		v_to_sm_IV.setOnClickListener(this);
		quantity_tv = (TextView) findViewById(R.id.quantity_tv);
		money_tv = (TextView) findViewById(R.id.money_tv);
		battery_minute_tv = (TextView) findViewById(R.id.battery_minute_tv);
		battery_hour_tv = (TextView) findViewById(R.id.battery_hour_tv);
		progress_tv = (TextView) findViewById(R.id.progress_tv);
		units_tv = (TextView) findViewById(R.id.units_tv);
		stop_button = (Button) findViewById(R.id.stop_button);
		stop_button.setOnClickListener(this);
		roundProgressView = (RoundProgressView) findViewById(R.id.donut_progress);
		// The null check stops a second registration if initView runs again. Case 2000 reads the
		// Intent from msg.obj.
		if (receiver == null) {
			receiver = new MyBroadCastReceiver(handler, 2000);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("broadcast_recevier_ACTION_A");
			intentFilter.addAction("broadcast_recevier_ACTION_B");
			intentFilter.addAction("broadcast_recevier_ACTION_C");
			getActivity().registerReceiver(receiver, intentFilter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stop_button:
			showStopElectricizeDialog(billPayNo);
			break;
		case R.id.confirm_IV:
			// A typed id replaces any scanned value. A blank entry only shows a toast, and the
			// record query runs only when the network check passes.
			smResult = input_id_et.getText().toString().trim();
			if (!"".equals(smResult)) {
				if (HttpUtils.checkNetwork(getActivity())) {
					consumptionOrderQuery();
				} else {
					ToastUtil.showToast(getActivity(), getString(R.string.net_error_msg));
				}
			} else {
				ToastUtil.showToast(getActivity(), getString(R.string.please_input_id));
			}
			break;

		case R.id.v_to_sm_IV:
			// Going back to scanning needs a camera again, so initCamera runs after the layout
			// swap.
			v_in_sm_RL.setVisibility(View.VISIBLE);
			v_in_code_RL.setVisibility(View.GONE);
			initCamera();
			break;

		case R.id.v_flash_IV:
			handFlash();
			break;

		case R.id.v_to_code_IV:
			v_in_sm_RL.setVisibility(View.GONE);
			v_in_code_RL.setVisibility(View.VISIBLE);
			// Leaving the scan layout frees the camera while the user types.
			releaseCamera();
			break;
		}
	}

	private void showStopElectricizeDialog(String billPayNo) {
		CustomDialog.showStopElectricizeDialog(getActivity(), getString(R.string.stop_echarge_msg),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (HttpUtils.checkNetwork(getActivity())) {
							// Pending 1001 messages are removed before the stop request, so no
							// queued refresh runs after the user confirms the stop.
							handler.removeMessages(1001);
							stopElectricize(billPayNo);
						} else {
							ToastUtil.showToast(getActivity(), getString(R.string.net_error_msg));
						}
					}
				});
	}

	/**
	 * 扫码查询QueryPileByQrCode
	 */
	private void scanCodeQuery(String smResult) {
		// The code is stored as the device id before the request is sent. That is how broadcast C
		// later restores smResult. The reply is handled by case 6000.
		CustomDialog.showProcessDialog(getActivity());
		UserMsgSharedpreferences.getInstance().saveCdDeviceId(smResult);
		String consId = UserMsgSharedpreferences.getInstance().getUserId();
		String key = UserMsgSharedpreferences.getInstance().getUserKey();
		HashMap<String, Object> maps = new HashMap<>();
		maps.put("qrCode", smResult);
		maps.put("consId", consId);
		maps.put("key", key);
		new SendHttpRequest(noHttpRequest, 6000, "http://203.0.113.1:80/AppInterface/QueryPileByQrCode", handler, maps).start();
	}

	private void consumptionOrderQuery() {
		// Asks for one record (pageSize 1, lastId -1). Case 24000 decides from it whether an
		// unsettled order blocks a new charge, or whether to go on to the pile lookup.
		CustomDialog.showProcessDialog(getActivity());
		String consId = UserMsgSharedpreferences.getInstance().getUserId();
		String key = UserMsgSharedpreferences.getInstance().getUserKey();
		HashMap<String, Object> maps = new HashMap<>();
		maps.put("pageSize", "1");
		maps.put("lastId", "-1");
		maps.put("consId", consId);
		maps.put("key", key);
		new SendHttpRequest(noHttpRequest, 24000, "http://203.0.113.1:80/AppInterface/PayRecord", handler, maps).start();

	}

	/**
	 * 停止充电接口 StopCharge
	 */
	private void stopElectricize(String billPayNo) {
		// The billPayNo parameter shadows the field. The current smResult goes along as qrCode.
		// The reply is handled by case 8000.
		CustomDialog.showProcessDialog(getActivity());
		String consId = UserMsgSharedpreferences.getInstance().getUserId();
		String key = UserMsgSharedpreferences.getInstance().getUserKey();
		HashMap<String, Object> maps = new HashMap<>();
		maps.put("billPayNo", billPayNo);
		maps.put("qrCode", smResult);
		maps.put("consId", consId);
		maps.put("key", key);
		new SendHttpRequest(noHttpRequest, 8000, "http://203.0.113.1:80/AppInterface/StopCharge", handler, maps).start();

	}

	/**
	 * QueryChargeInfo
	 */
	private void loopQueryInfo(String billPayNo) {
		// Sends one poll of the live charge. Case 9000 schedules the next 1001 thirty seconds
		// after each reply, so the loop is driven by replies rather than by a fixed timer.
		CustomDialog.showProcessDialog(getActivity());
		String consId = UserMsgSharedpreferences.getInstance().getUserId();
		String key = UserMsgSharedpreferences.getInstance().getUserKey();
		HashMap<String, Object> maps = new HashMap<>();
		maps.put("billPayNo", billPayNo);
		maps.put("consId", consId);
		maps.put("key", key);
		new SendHttpRequest(noHttpRequest, 9000, "http://203.0.113.1:80/AppInterface/QueryChargeInfo", handler, maps).start();
	}

	/**
	 * 查询订单状态
	 */
	private void queryOroderState(String billPayNo) {
		// Fetches the order detail for the payment screens. Case 10000 retries through 1002 after
		// 20 s, but only when the reply cannot be parsed.
		CustomDialog.showProcessDialog(getActivity());
		String consId = UserMsgSharedpreferences.getInstance().getUserId();
		String key = UserMsgSharedpreferences.getInstance().getUserKey();
		HashMap<String, Object> maps = new HashMap<>();
		maps.put("billPayNo", billPayNo);
		maps.put("consId", consId);
		maps.put("key", key);
		new SendHttpRequest(noHttpRequest, 10000, "http://203.0.113.1:80/AppInterface/BillPayDetail", handler, maps).start();
	}
	/**
	 * Built when the fragment is created, so it runs on that thread's looper. Network replies,
	 * broadcasts and the delayed triggers 1001 (poll) and 1002 (detail retry) all pass through it.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				if (HttpUtils.checkNetwork(getActivity())) {
					loopQueryInfo(billPayNo);
				} else {
					ToastUtil.showToast(getActivity(), getString(R.string.net_error_msg));
				}
				break;
			case 1002:
				if (HttpUtils.checkNetwork(getActivity())) {
					queryOroderState(billPayNo);
				} else {
					ToastUtil.showToast(getActivity(), getString(R.string.net_error_msg));
				}
				break;
			// A saves the new order number and polls after 20 s. C restores the order, pile type
			// and code from storage and polls at once. B returns to the scan layout and reopens
			// the camera with a release followed by an init.
			case 2000:
				Intent refreshintent = (Intent) msg.obj;
				String action = refreshintent.getAction();
				if (action != null && !action.equals("")) {
					if (action.equals("broadcast_recevier_ACTION_A")) {
						billPayNo = refreshintent.getStringExtra("billPayNo");
						UserMsgSharedpreferences.getInstance().saveCdBillPayNo(billPayNo);
						isSwitch = false;
						showBattery();
					} else if (action.equals("broadcast_recevier_ACTION_C")) {
						billPayNo = UserMsgSharedpreferences.getInstance().getCdBillPayNo();
						pileType = UserMsgSharedpreferences.getInstance().getCdPileType();
						smResult = UserMsgSharedpreferences.getInstance().getCdDeviceId();
						isSwitch = true;
						showBattery();
					} else if (action.equals("broadcast_recevier_ACTION_B")) {
						v_in_sm_RL.setVisibility(View.VISIBLE);
						v_in_code_RL.setVisibility(View.GONE);
						v_cd_state_RL.setVisibility(View.GONE);
						releaseCamera();
						initCamera();
					}
				}
				break;
			// SmCodeQuery
			case 6000:
				// Every branch starts by closing the progress dialog. A JSON or Gson failure falls
				// through to the catch and shows the busy toast.
				try {
					CustomDialog.closeProcessDialog();
					String responseStr = (String) msg.obj;

					JSONObject jsonObject = new JSONObject(responseStr);
					String resultCode = jsonObject.optString("resultCode");
					if ("00000".equals(resultCode)) {
						Gson gson = new Gson();
						ScanCodeStartBean scBean = gson.fromJson(responseStr, ScanCodeStartBean.class);
						pileType = scBean.data.pileType;
						// The settings screen opens only when resultCode is 00000 and gunStatus
						// contains 空闲. pileType is saved to storage only on that path, but the
						// field is updated in both cases.
						if (!TextUtils.isEmpty(scBean.data.gunStatus) && scBean.data.gunStatus.contains("空闲")) {
							v_in_code_RL.setVisibility(View.GONE);
							v_cd_state_RL.setVisibility(View.GONE);
							UserMsgSharedpreferences.getInstance().saveCdPileType(scBean.data.pileType);
							Intent intent = new Intent(getActivity(), CDSettingActivity.class);
							intent.putExtra("smResult", smResult);
							intent.putExtra("scBeanDto", scBean.data);
							getActivity().startActivity(intent);
						} else {
							infoDialog(getString(R.string.not_leisure_state));
						}

					} else if ("10001".equals(resultCode)) {
						CustomDialog.loginOutDialog(getActivity());
					} else if ("10002".equals(resultCode)) {
						ToastUtil.startLoginActivity(getActivity());
					} else if ("10006".equals(resultCode)) {
						infoDialog(getString(R.string.not_find_device));
					} else if ("40005".equals(resultCode)) {
						infoDialog(getString(R.string.cannot_start));
					} else if ("40006".equals(resultCode)) {
						infoDialog(getString(R.string.device_reason));
					} else if ("40007".equals(resultCode)) {
						startMyWalletActivity(getString(R.string.wallet_money_deficiency));
					} else {
						ToastUtil.showToast(getActivity(), getString(R.string.service_busyness));
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showToast(getActivity(), getString(R.string.service_busyness));
				}
				break;
			case 8000:
				// StopCharge
				try {
					CustomDialog.closeProcessDialog();
					String stringData = (String) msg.obj;
					JSONObject jsonObject1 = new JSONObject(stringData);
					String codeN = jsonObject1.optString("resultCode");
					if ("00000".equals(codeN)) {
						Gson gson = new Gson();
						QueryBillStatus qBStatus = gson.fromJson(stringData, QueryBillStatus.class);
						// Example: billStatus "2" with empty groupName and groupPayModel goes to
						// checkout. Model "01" shows the group dialog with groupName. Model "02"
						// with status "1" shows the closed-account dialog. A null groupName fails
						// every "".equals test and lands in the nested branch. A null model
						// reaches the final checkout call.
						if ("1".equals(qBStatus.data.billStatus) && "".equals(qBStatus.data.groupName)
								&& "".equals(qBStatus.data.groupPayModel)) {
							infoDialog(getString(R.string.order_close_an_account));
						} else if ("2".equals(qBStatus.data.billStatus) && "".equals(qBStatus.data.groupName)
								&& "".equals(qBStatus.data.groupPayModel)) {
							startCheckPayAcity(qBStatus.data);
						} else if ("3".equals(qBStatus.data.billStatus) && "".equals(qBStatus.data.groupName)
								&& "".equals(qBStatus.data.groupPayModel)) {
							infoDialog(getString(R.string.personage_pay_ok));
						} else {
							if ("1".equals(qBStatus.data.billStatus) && !TextUtils.isEmpty(qBStatus.data.groupPayModel)
									&& "02".equals(qBStatus.data.groupPayModel)) {
								infoDialog(getString(R.string.order_close_an_account));
							} else if (!TextUtils.isEmpty(qBStatus.data.groupPayModel)
									&& "02".equals(qBStatus.data.groupPayModel)) {
								startCheckPayAcity(qBStatus.data);
							} else if (!TextUtils.isEmpty(qBStatus.data.groupPayModel)
									&& "01".equals(qBStatus.data.groupPayModel)) {
								showInfoDialog(qBStatus.data,
										qBStatus.data.groupName + getString(R.string.group_pay_monthly_user));
							} else {
								startCheckPayAcity(qBStatus.data);
							}
						}
						// Cleared only on the 00000 path. Other codes leave the charging flag as
						// it was.
						UserMsgSharedpreferences.getInstance().saveUserCdState(false);
					} else if ("10001".equals(codeN)) {
						CustomDialog.loginOutDialog(getActivity());
					} else if ("10002".equals(codeN)) {
						ToastUtil.startLoginActivity(getActivity());
					} else if ("10006".equals(codeN)) {
						infoDialog(getString(R.string.none_pay_order_msg));
					} else if ("40002".equals(codeN)) {
						infoDialog(getString(R.string.please_wait_msg));
					} else if ("40008".equals(codeN)) {
						// This code ends the session: the flag is cleared and polling stops. OK on
						// the dialog then fetches the order detail.
						UserMsgSharedpreferences.getInstance().saveUserCdState(false);
						handler.removeMessages(1001);
						errInfoDialog(getString(R.string.service_stop_order));
					} else {
						ToastUtil.showToast(getActivity(), getString(R.string.service_busyness));
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showToast(getActivity(), getString(R.string.service_busyness));
				}
				break;

			case 9000:
				// QueryChargeInfo
				try {
					CustomDialog.closeProcessDialog();
					String loopResponseStr = (String) msg.obj;

					JSONObject jsonObj = new JSONObject(loopResponseStr);
					String code = jsonObj.optString("resultCode");
					if ("00000".equals(code)) {
						Gson gson = new Gson();
						LoopChargeInfoBean loopData = gson.fromJson(loopResponseStr, LoopChargeInfoBean.class);
						// If either timestamp is empty, the display shows 0 h 0 min. Otherwise
						// UtilMethod derives hours and minutes from dataTime and startTime.
						if ("".equals(loopData.data.startTime) || "".equals(loopData.data.dataTime)) {
							battery_hour_tv.setText("0");
							battery_minute_tv.setText("0");
						} else {
							battery_hour_tv.setText(UtilMethod.getHourTime(loopData.data.dataTime, loopData.data.startTime));
							battery_minute_tv.setText(UtilMethod.getMinuteTime(loopData.data.dataTime, loopData.data.startTime));
						}
						// Empty energy or cost values show as "0" instead of blank text.
						quantity_tv.setText(!TextUtils.isEmpty(loopData.data.chargePower) ? loopData.data.chargePower : "0");
						money_tv.setText(!TextUtils.isEmpty(loopData.data.costMoney) ? loopData.data.costMoney : "0");
						// Piles whose type contains 直流 show the battery SOC in percent on an
						// enabled ring. Other piles show energy in kwh on a disabled ring at 0.
						if (!TextUtils.isEmpty(pileType) && pileType.contains("直流")) {
							if (!"".equals(loopData.data.batterySoc)) {
								// Example: "85.6" splits on the dot into "85", which sets progress
								// to 85. "90" is used as it is. The dot is escaped because split
								// takes a regex.
								if(loopData.data.batterySoc.contains(".")){
									batterySoc = loopData.data.batterySoc.split("\\.")[0];
								} else {
									batterySoc = loopData.data.batterySoc;
								}
								roundProgressView.setProgress(Integer.parseInt(batterySoc));
								progress_tv.setText(batterySoc);
								roundProgressView.setEnabled(true);
								units_tv.setText("%");
							} else {
								roundProgressView.setProgress(0);
								roundProgressView.setEnabled(true);
								progress_tv.setText("0");
								units_tv.setText("%");
							}
							roundProgressView.invalidate();
							// A new Message is built each time, because a Message that is already
							// queued cannot be sent again.
							Message message = new Message();
							message.what = 1001;
							handler.sendMessageDelayed(message, 30000);
						} else {
							if (!"".equals(loopData.data.chargePower)) {
								roundProgressView.setProgress(0);
								roundProgressView.setEnabled(false);
								progress_tv.setText(loopData.data.chargePower);
								units_tv.setText("kwh");
							} else {
								roundProgressView.setProgress(0);
								roundProgressView.setEnabled(false);
								progress_tv.setText("0.0");
								units_tv.setText("kwh");
							}
							roundProgressView.invalidate();
							Message message = new Message();
							message.what = 1001;
							handler.sendMessageDelayed(message, 30000);
						}
					} else if ("10001".equals(code)) {
						CustomDialog.loginOutDialog(getActivity());
					} else if ("10002".equals(code)) {
						ToastUtil.startLoginActivity(getActivity());
					} else if ("40001".equals(code)) {
						Message message = new Message();
						message.what = 1001;
						handler.sendMessageDelayed(message, 30000);
					} else if ("40008".equals(code)) {
						UserMsgSharedpreferences.getInstance().saveUserCdState(false);
						handler.removeMessages(1001);
						errInfoDialog(getString(R.string.service_stop_order));
					} else {
						ToastUtil.showToast(getActivity(), getString(R.string.service_busyness));
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message message = new Message();
					message.what = 1001;
					handler.sendMessageDelayed(message, 30000);
				}
				break;

			case 10000:
				// BillPayDetail
				try {
					CustomDialog.closeProcessDialog();
					String resultStr = (String) msg.obj;

					JSONObject jsonObject2 = new JSONObject(resultStr);
					String resultCode1 = jsonObject2.optString("resultCode");
					if ("00000".equals(resultCode1)) {
						Gson gson = new Gson();
						QueryBillStatus qBStatus = gson.fromJson(resultStr, QueryBillStatus.class);

						if ("1".equals(qBStatus.data.billStatus) && "".equals(qBStatus.data.groupName)
								&& "".equals(qBStatus.data.groupPayModel)) {
							infoDialog(getString(R.string.order_close_an_account));
						} else if ("2".equals(qBStatus.data.billStatus) && "".equals(qBStatus.data.groupName)
								&& "".equals(qBStatus.data.groupPayModel)) {
							startCheckPayAcity(qBStatus.data);
						} else if ("3".equals(qBStatus.data.billStatus) && "".equals(qBStatus.data.groupName)
								&& "".equals(qBStatus.data.groupPayModel)) {
							infoDialog(getString(R.string.personage_pay_ok));
						} else {
							if ("1".equals(qBStatus.data.billStatus) && !TextUtils.isEmpty(qBStatus.data.groupPayModel)
									&& "02".equals(qBStatus.data.groupPayModel)) {
								infoDialog(getString(R.string.order_close_an_account));
							} else if (!TextUtils.isEmpty(qBStatus.data.groupPayModel)
									&& "02".equals(qBStatus.data.groupPayModel)) {
								startCheckPayAcity(qBStatus.data);
							} else if (!TextUtils.isEmpty(qBStatus.data.groupPayModel)
									&& "01".equals(qBStatus.data.groupPayModel)) {
								showInfoDialog(qBStatus.data,
										qBStatus.data.groupName + getString(R.string.group_pay_monthly_user));
							} else {
								startCheckPayAcity(qBStatus.data);
							}
						}
					} else if ("10001".equals(resultCode1)) {
						CustomDialog.loginOutDialog(getActivity());
					} else if ("10002".equals(resultCode1)) {
						ToastUtil.startLoginActivity(getActivity());
					} else if ("10006".equals(resultCode1)) {
						infoDialog(getString(R.string.none_pay_order_msg));
					} else {
						ToastUtil.showToast(getActivity(), getString(R.string.service_busyness));
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Only a parse failure retries here, 20 s later through 1002. A non-00000 code
					// shows its message and stops.
					Message message = new Message();
					message.what = 1002;
					handler.sendMessageDelayed(message, 20000);
				}
				break;
			case 24000:
				// PayRecord
				try {
					CustomDialog.closeProcessDialog();
					String resultStr3 = (String) msg.obj;
					JSONObject jsonObject3 = new JSONObject(resultStr3);
					String resultCode3 = jsonObject3.optString("resultCode");
					// Filled only from a 00000 reply. If data is null, the size call throws and
					// the catch shows the busy toast.
					ArrayList<QueryBillStatusDataBean> qBList = new ArrayList<>();
					if ("00000".equals(resultCode3)) {
						Gson gson = new Gson();
						QueryBillBean queryBillBean = gson.fromJson(resultStr3, QueryBillBean.class);

						if (null != queryBillBean && queryBillBean.data.size() > 0) {
							qBList.clear();
							qBList.addAll(queryBillBean.data);
						}
						// With no record there is nothing to settle, so the pile lookup runs
						// directly. This break leaves the switch.
						if (qBList.isEmpty()) {
							// 无支付记录
							scanCodeQuery(smResult);
							break;
						}
						QueryBillStatusDataBean listdata = qBList.get(0);
						String status = listdata.billStatus;
						String groupN = listdata.groupName;
						String payModel = listdata.groupPayModel;
						// Status "2" with no group, or model "02", opens an unfinished-order
						// dialog that leads to checkout. Status "3" with no group, or model "01",
						// goes on to the pile lookup. Anything else shows the wait-for-settlement
						// error.
						if ("2".equals(status) && "".equals(groupN) && "".equals(payModel)) {
							showInfoDialog(qBList.get(0), getString(R.string.not_complete_order));
						} else if ("3".equals(status) && "".equals(groupN) && "".equals(payModel)) {
							scanCodeQuery(smResult);
						} else {
							if (!TextUtils.isEmpty(payModel) && "02".equals(payModel)) {
								showInfoDialog(qBList.get(0), getString(R.string.not_complete_order));
							} else if (!TextUtils.isEmpty(payModel) && "01".equals(payModel)) {
								// 团体订单
								scanCodeQuery(smResult);
							} else {
								CustomDialog.errorInfoDialog(getActivity(), getString(R.string.wait_settle_accounts), false);
							}
						}

					} else if ("10001".equals(resultCode3)) {
						CustomDialog.loginOutDialog(getActivity());
					} else if ("10002".equals(resultCode3)) {
						ToastUtil.startLoginActivity(getActivity());
					} else if ("10006".equals(resultCode3)) {
						scanCodeQuery(smResult);
					} else {
						ToastUtil.showToast(getActivity(), getString(R.string.service_busyness));
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showToast(getActivity(), getString(R.string.service_busyness));
				}
				break;
			default:
				break;
			}
		};
	};

	private void showBattery() {
		// Hides both scan layouts and resets every reading to zero before the first poll, so
		// values from an earlier order are not shown.
		v_in_sm_RL.setVisibility(View.GONE);
		v_in_code_RL.setVisibility(View.GONE);
		if (v_cd_state_RL.getVisibility() == View.GONE) {
			v_cd_state_RL.setVisibility(View.VISIBLE);
		}
		title_text.setText(getString(R.string.electric_show_title_text));
		battery_hour_tv.setText("0");
		battery_minute_tv.setText("0");
		quantity_tv.setText("0");
		money_tv.setText("0.0");
		if (!TextUtils.isEmpty(pileType) && pileType.contains("直流")) {
			roundProgressView.setProgress(0);
			roundProgressView.setEnabled(true);
			progress_tv.setText("0");
			units_tv.setText("%");
		} else {
			roundProgressView.setProgress(0);
			roundProgressView.setEnabled(false);
			progress_tv.setText("0");
			units_tv.setText("kwh");
		}
		// After broadcast C the first poll is sent at once, since the charge is already running. A
		// fresh start from broadcast A waits 20 s.
		if (isSwitch) {
			isSwitch = false;
			Message message = new Message();
			message.what = 1001;
			handler.sendMessage(message);
		} else {
			Message message = new Message();
			message.what = 1001;
			handler.sendMessageDelayed(message, 20000);
		}
	}

	private void infoDialog(String msg) {
		// OK sends broadcast B. The fragment's own receiver turns it into case 2000, which reopens
		// the scan layout with a fresh camera.
		CustomDialog.showInfoDialog(getActivity(), msg, false, new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("broadcast_recevier_ACTION_B");
				getActivity().sendBroadcast(intent);
			}
		});
	}
	/**
	 * Used when the server reports the charge as ended. OK fetches the order detail, and case
	 * 10000 routes to the right payment screen.
	 */
	private void errInfoDialog(String msg){
		CustomDialog.showInfoDialog(getActivity(), msg, false, new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (HttpUtils.checkNetwork(getActivity())) {
					// 查询订单状态
					queryOroderState(billPayNo);
				} else {
					ToastUtil.showToast(getActivity(), getString(R.string.net_error_msg));
				}
			}
		});
	}
	private void startMyWalletActivity(String msg) {
		// OK opens the wallet screen. The dialog is created with false, the same argument every
		// dialog here passes.
		CustomDialog.showInfoDialog(getActivity(), msg, false, new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MyWalletActivity.class);
				getActivity().startActivity(intent);
			}
		});
	}

	private void showInfoDialog(QueryBillStatusDataBean qBData, String msg) {
		// OK opens checkout for the given order.
		CustomDialog.showInfoDialog(getActivity(), msg, false, new OnClickListener() {
			@Override
			public void onClick(View v) {
				startCheckPayAcity(qBData);
			}
		});
	}

	private void startCheckPayAcity(QueryBillStatusDataBean qBData) {
		// The charge state is hidden before checkout launches, so returning to this fragment does
		// not show the old readings.
		v_cd_state_RL.setVisibility(View.GONE);
		CheckPayActivity.launchActivity(getActivity(), qBData);
	}

	private void handFlash() {
		// Does nothing without an open camera. Only torch and off are toggled. Any other flash
		// mode is left as it is, but the parameters are still written back.
		if (mCamera != null) {
			Camera.Parameters parameter = mCamera.getParameters();
			if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameter.getFlashMode())) {

				parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			} else if (Camera.Parameters.FLASH_MODE_OFF.equals(parameter.getFlashMode())) {

				parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

			}
			mCamera.setParameters(parameter);
		}
	}

	private void initSm() {
		// for Zbar
		autoFocusHandler = new Handler();
		scanner = new ImageScanner();
		// X and Y density are both set to 3 on config symbol 0 of the zbar scanner.
		scanner.setConfig(0, Config.X_DENSITY, 3);
		scanner.setConfig(0, Config.Y_DENSITY, 3);
		AudioManager audioService = (AudioManager) getContext().getSystemService(getContext().AUDIO_SERVICE);
		// In silent or vibrate mode the beep is turned off. The vibration in
		// playBeepSoundAndVibrate still happens.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Frees the camera whenever the fragment pauses.
		releaseCamera();
	}

	Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
		// The frame goes to zbar as a Y800 image of the current preview size, so only the leading
		// width×height greyscale bytes are read.
		public void onPreviewFrame(byte[] data, Camera camera) {
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = parameters.getPreviewSize();

			Image barcode = new Image(size.width, size.height, "Y800");
			barcode.setData(data);
			int result = scanner.scanImage(barcode);

			// When a code is found, the preview and further callbacks are stopped first, so the
			// code is handled once and autofocus stops.
			if (result != 0) {
				previewing = false;
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();

				SymbolSet syms = scanner.getResults();
				playBeepSoundAndVibrate();
				// With several symbols, only the last symbol's data is kept.
				for (Symbol sym : syms) {
					smResult = sym.getData();
				}
				if (!"".equals(smResult)) {
					if (HttpUtils.checkNetwork(getActivity())) {
						consumptionOrderQuery();
					} else {
						ToastUtil.showToast(getActivity(), getString(R.string.net_error_msg));
					}
				} else {
					ToastUtil.showToast(getActivity(), getString(R.string.sm_not_find_deivce_msg));
				}
			}
		}
	};

	public Camera getCameraInstance() {
		Camera c = null;

		// Always opens camera 0.
		int cameraId = 0;
		try {
			c = Camera.open(cameraId);
			// getParameters is called inside the try, so a camera that opens but fails on first
			// use also returns null and shows the settings dialog.
			c.getParameters();
		} catch (Exception e) {
			c = null;
			showErrorDialog();
		}
		return c;
	}

	private void showErrorDialog() {
		if (null == mDialog) {
			mDialog = CustomDialog.createDialog(R.layout.notice_dialog, getActivity(), false);
			TextView dialog_text = (TextView) mDialog.findViewById(R.id.dialog_text);
			dialog_text.setText(getString(R.string.camera_settins_tishi));
		}
		// The listener is set again each time. OK dismisses the dialog, sets it to null so the
		// next error rebuilds it, and opens the system settings.
		View bt = mDialog.findViewById(R.id.bt_normal_dialog_ok);
		bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (null != mDialog && mDialog.isShowing()) {
					mDialog.dismiss();
					mDialog = null;
				}
				Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
				getActivity().startActivity(intent);
			}
		});
		mDialog.show();
	}

	/*********************************************
	 * 释放相机
	 */
	private void releaseCamera() {
		// Does nothing when no camera is held. Frame callbacks are detached before release so none
		// runs against a released camera. Then the preview view is removed from its frame.
		if (mCamera != null) {
			previewing = false;
			mCamera.setPreviewCallback(null);
			mCamera.release();
			mCamera = null;
			FrameLayout preview = (FrameLayout) findViewById(R.id.v_sm_FL);
			preview.removeView(mPreview);
		}
	}

	private void initCamera() {
		// Does nothing while a camera is held, and returns early if opening fails. The preview
		// size is fixed before the CameraPreview is built with the same frame and focus callbacks.
		if (mCamera == null) {
			mCamera = getCameraInstance();
			if (mCamera == null) {
				return;
			}
			verifyPreViewSize();
			previewing = true;
			mPreview = new CameraPreview(mContext, mCamera, previewCb, autoFocusCB);
			FrameLayout preview = (FrameLayout) findViewById(R.id.v_sm_FL);
			ViewGroup.LayoutParams mPam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mPreview.setLayoutParams(mPam);
			preview.addView(mPreview);
			ImageView mQrLineView = (ImageView) findViewById(R.id.v_sm_IV);
			// The scan line scales vertically from 0 to full height over 1200 ms, restarting
			// forever (repeat count -1).
			ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
			animation.setRepeatCount(-1);
			animation.setRepeatMode(Animation.RESTART);
			animation.setInterpolator(new LinearInterpolator());
			animation.setDuration(1200);
			mQrLineView.startAnimation(animation);
		}
	}

	private Runnable doAutoFocus = new Runnable() {
		// Skipped once previewing is false. That is the only way the focus loop started by
		// autoFocusCB ends.
		public void run() {
			if (previewing)
				mCamera.autoFocus(autoFocusCB);
		}
	};

	Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			// Reposts doAutoFocus 500 ms after every result, success or not, so focusing keeps
			// cycling during preview.
			autoFocusHandler.postDelayed(doAutoFocus, 500);
		}
	};

	private void initBeepSound() {
		// Built once, and only when beeping is allowed. An IOException leaves the player null, and
		// playBeepSoundAndVibrate then skips the sound.
		if (playBeep && mediaPlayer == null) {
			getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				// The descriptor is closed once setDataSource has returned. Volume is 0.10 on both
				// channels.
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		// Vibrates for 200 ms on every successful scan, whether or not the beep plays.
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		Vibrator vibrator = (Vibrator) getContext().getSystemService(getContext().VIBRATOR_SERVICE);
		vibrator.vibrate(VIBRATE_DURATION);
	}

	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinds on completion, so the next start plays the beep from the beginning.
			mediaPlayer.seekTo(0);
		}
	};
	private void verifyPreViewSize(){
		Camera.Parameters parameters;
		try {
			parameters = mCamera.getParameters();
		} catch (Exception e) {
			return;
		}
		if (parameters != null) {
			// Example with a 640-wide preview and supported widths [320, 1920, 800]: 320 becomes
			// the widest so far, then 1920 replaces it and ends the loop because 1920 ≥ 1280. For
			// [640, 800], no size reaches 1280, so the widest, 800, is chosen. Equal widths go to
			// the later index.
			if (parameters.getPreviewSize().width < minPreViewSizeWidth) {
				List<Camera.Size> previewsizelist = parameters.getSupportedPreviewSizes();
				int maxIndex = 0;
				if (previewsizelist != null && previewsizelist.size() > 0) {
					int maxWidth = 0;
					for (int i = 0; i < previewsizelist.size(); i++) {
						if (previewsizelist.get(i).width >= maxWidth) {
							maxWidth = previewsizelist.get(i).width;
							maxIndex = i;
						}
						if (previewsizelist.get(i).width >= minPreViewSizeWidth) {
							break;
						}
					}
					Camera.Size verifySize = previewsizelist.get(maxIndex);
					parameters.setPreviewSize(verifySize.width, verifySize.height);
					mCamera.setParameters(parameters);
				}
			}
		}

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// All pending polls and retries are removed, so no delayed 1001 or 1002 runs after the
		// fragment is destroyed.
		handler.removeCallbacksAndMessages(null);
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

}
