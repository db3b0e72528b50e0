/*
 * A text-entry panel lets the user type a charger code instead of scanning one, then submits it
 * with the chosen charge settings to "/api/charge/qrCode". The reply's accountState decides the
 * next step. State 1 starts the charge directly. State 2 offers to continue with the returned
 * amount through requestStartCharge or to open the wallet, and state 3 only offers the wallet.
 * Once a charge starts, initUpdateThread shows a countdown dialog whose ticks call
 * requestChargingInfo. That poll ends the countdown and posts an EventBus event to switch ScanFm
 * to the charging view, or cancels the order through requestStopCharge if the countdown runs out.
 * Settings move between calls through the static ChargeSetAc temp fields and the ChargeTypeSF and
 * ChargeTimeSF stores.
 */
package com.elnevik.xqc.main.tabScan.view_holder;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.tabMine.activity.OrderListAc;
import com.elnevik.xqc.main.tabMine.activity.WalletAc;
import com.elnevik.xqc.main.tabScan.activity.ChargeSetAc;
import com.elnevik.xqc.main.tabScan.activity.OrderAc;
import com.elnevik.xqc.main.tabScan.activity.ScanFm;
import com.elnevik.xqc.main.tabScan.bean.ResChargingBean;
import com.elnevik.xqc.main.tabScan.bean.ResChargingOrderBean;
import com.elnevik.xqc.main.tabScan.bean.ResSm;
import com.elnevik.xqc.main.tabScan.bean.ResStopChargeBean;
import com.elnevik.xqc.main.tabScan.dialog.DialogForLoadingCharging;
import com.elnevik.xqc.util.dataSave.ChargeSetSF;
import com.elnevik.xqc.util.dataSave.ChargeTimeSF;
import com.elnevik.xqc.util.dataSave.ChargeTypeSF;
import com.elnevik.xqc.util.dataSave.UserMsgSF;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.elnevik.xqc.util.LogUtil;
import com.elnevik.xqc.util.view.DialogForToast;
import com.elnevik.xqc.util.view.DialogImgAndTextAndButton;
import com.elnevik.xqc.util.view.DialogImgAndTextAndDouButton;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.view_sm_input)
public class ViewSmInput extends LinearLayout {

	/**
	 * Assigned anew by each initUpdateThread call and read by requestChargingInfo's callbacks to
	 * stop the countdown, so polling only works after initUpdateThread has set it.
	 */
	private DialogForLoadingCharging dialogForLoadingCharging;

	public ViewSmInput(Context context) {
		super(context);
	}

	public ViewSmInput(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewSmInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Bound by the generated ViewSmInput_ in onViewChanged before init runs.
	 */
	@ViewById
	protected EditText et_code;
	@ViewById
	protected FrameLayout fl_change_camera;

	/**
	 * Called from ViewSmInput_.onViewChanged after the views are bound, so et_code is non-null
	 * here.
	 */
	@AfterViews
	protected void init() {
		et_code.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Strips every space and keeps the cursor in the same logical place. Example: "AB
				// C|D" with selection end 4 gives prefix "AB C", which becomes "ABC" with length
				// 3, so the text becomes "ABCD" with the cursor between C and D. The setText call
				// fires this watcher again, but the second pass finds no spaces and stops.
				String strCode = et_code.getText().toString();
				if(strCode.contains(" ")){
					// Math.max turns a selection end of -1 (no selection) into 0, so substring
					// does not throw.
					int cursor = strCode.substring(0, Math.max(0, et_code.getSelectionEnd())).replace(" ", "").length();
					strCode = strCode.replace(" ", "");
					et_code.setText(strCode);
					et_code.setSelection(cursor);
				}
			}
		});
	}

	@Click({R.id.bt_submit,R.id.bt_charge_set})
	protected void onClick(View view) {
		switch (view.getId()) {
			case R.id.bt_submit:
				// Empty input is ignored without any message.
				if (!TextUtils.isEmpty(et_code.getText().toString())) {
					requestCheckCode(et_code.getText().toString());
				}
				break;

			case R.id.bt_charge_set:
				// The cast requires this view to be hosted directly in an Activity context.
				ChargeSetAc.launchAc((Activity) getContext());
				break;
		}
	}

	/**
	 * Lets the host attach its own listener to fl_change_camera.
	 */
	public void changeView(View.OnClickListener listener) {
		fl_change_camera.setOnClickListener(listener);
	}

	private void requestCheckCode(String qrCode) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("qrCode", qrCode);
		// The saved ChargeSetSF settings are the default. The static ChargeSetAc temp values
		// replace them when both a type above -1 and a non-empty value are set, or when double
		// mode is on. In double mode the temp type and value are copied even if they are -1 and
		// null.
		int chargeTypeTemp = ChargeSetSF.getInstance().getType();
		String chargeValueTemp = ChargeSetSF.getInstance().getValue();
		boolean chargeModel = ChargeSetSF.getInstance().getChargeModel();
		if ((ChargeSetAc.tempType > -1 && !TextUtils.isEmpty(ChargeSetAc.tempValue)) || ChargeSetAc.isDoubleModel) {
			chargeTypeTemp = ChargeSetAc.tempType;
			chargeValueTemp = ChargeSetAc.tempValue;
			chargeModel = ChargeSetAc.isDoubleModel;
		}
		// Double-gun mode sends only doubleGuns. Otherwise a type of -1 adds no charge fields at
		// all. Example: type 2 with value "30" sends chargeType 2 and minutes "30". A type outside
		// 1 to 3 sends chargeType with no value field.
		if (chargeModel) {
			map.put("doubleGuns", chargeModel);
		} else if (chargeTypeTemp > -1) {
			map.put("chargeType", chargeTypeTemp);
			switch (chargeTypeTemp) {
				case 1:
					map.put("power", chargeValueTemp);
					break;
				case 2:
					map.put("minutes", chargeValueTemp);
					break;
				case 3:
					map.put("money", chargeValueTemp);
					break;
			}
		}
		// The chosen settings are written to ChargeTypeSF before the request, whatever its result.
		ChargeTypeSF.getInstance().clear();
		ChargeTypeSF.getInstance().saveType(chargeTypeTemp);
		ChargeTypeSF.getInstance().saveValue(chargeValueTemp);
		ChargeTypeSF.getInstance().saveChargeModel(chargeModel);
		HttpReq.build(getContext())
				.setHttpMode(HttpReq.MODE_POST_JSON)
				.setUrl("/api/charge/qrCode")
				.setIsShowDialogForErrorLine2(true)
				.setIsShowToast(false)
				.setParamMap(map)
				.setHttpReqCallBack(new HttpReqCallBack<ResSm>(new TypeToken<ResBaseBean<ResSm>>() {
				}) {
					@Override
					public void succeed(final ResSm rspBaseBean) {
						// An accountState other than 1, 2 or 3 does nothing.
						switch (rspBaseBean.accountState) {
							case 1:
								// The order bean keeps the typed code along with the server's
								// billPayNo and isUnionCode. The later poll and cancel calls use
								// it as their parameters.
								final ResChargingOrderBean bean = new ResChargingOrderBean();
								bean.billPayNo = rspBaseBean.billPayNo;
								bean.qrCode = qrCode;
								bean.isUnionCode = rspBaseBean.isUnionCode;
								ChargeTimeSF.getInstance().clear();
								ChargeTimeSF.getInstance().saveTime(System.currentTimeMillis() + "");
								// Resets the one-off ChargeSetAc settings so the next submit falls
								// back to the saved ChargeSetSF values.
								ChargeSetAc.tempType = -1;
								ChargeSetAc.tempValue = null;
								ChargeSetAc.isDoubleModel = false;
								initUpdateThread(bean);
								break;
							case 2:
								DialogImgAndTextAndDouButton dialogImgAndTextAndDouButton = DialogImgAndTextAndDouButton.build(getContext())
										.setMsg("您的余额不足，请充值后再充电")
										.setIcon(R.mipmap.nopay_img1)
										.setBt0Msg("继续充电")
										.setBt1Msg("充值");
								dialogImgAndTextAndDouButton.setListener(new DialogImgAndTextAndDouButton.ClickListener() {
									@Override
									public void bt0Click() {
										// Continuing starts a money-type charge using the amount
										// the server returned.
										requestStartCharge(rspBaseBean.amount, qrCode);
									}

									@Override
									public void bt1Click() {
										WalletAc.launchActivity((Activity) getContext());
									}
								});
								dialogImgAndTextAndDouButton.show();

								break;
							case 3:
								DialogImgAndTextAndButton dialogImgAndTextAndButton = DialogImgAndTextAndButton.build(getContext())
										.setIcon(R.mipmap.nopay_img1)
										.setMsg("您的余额不足，请充值后再充电")
										.setBtMsg("充值");
								dialogImgAndTextAndButton.setListener(new DialogImgAndTextAndButton.ClickListener() {
									@Override
									public void onClick() {
										WalletAc.launchActivity((Activity) getContext());
									}

									@Override
									public void onCloseClick() {

									}
								});
								dialogImgAndTextAndButton.show();
								break;
						}
					}

					@Override
					public void onFailure(String failMsg) {
						super.onFailure(failMsg);
					}

					@Override
					public void onUnSucceed(int errorCode, String errorMsg) {
						// The superclass handling runs first. Codes -40021 and -40022 show the
						// server message with a button that opens the order list, -40007 shows a
						// top-up dialog, and any other code shows the message as a toast.
						super.onUnSucceed(errorCode, errorMsg);
						switch (errorCode) {
							case -40022:
							case -40021:
								DialogImgAndTextAndButton dialog = DialogImgAndTextAndButton.build(getContext())
										.setMsg(errorMsg)
										.setBtMsg("确定");
								dialog.setListener(new DialogImgAndTextAndButton.ClickListener() {
									@Override
									public void onClick() {
										OrderListAc.launchActivity((Activity) getContext());
									}

									@Override
									public void onCloseClick() {

									}
								});
								dialog.show();
								break;
							case -40007:
								DialogImgAndTextAndButton dialogImgAndTextAndButton = DialogImgAndTextAndButton.build(getContext())
										.setIcon(R.mipmap.nopay_img1)
										.setMsg("您的余额不足！请充值后再充电")
										.setBtMsg("充值");
								dialogImgAndTextAndButton.setListener(new DialogImgAndTextAndButton.ClickListener() {
									@Override
									public void onClick() {
										WalletAc.launchActivity((Activity) getContext());
									}

									@Override
									public void onCloseClick() {

									}
								});
								dialogImgAndTextAndButton.show();
								break;
							default:
								DialogForToast dialogForToast = new DialogForToast(getContext());
								dialogForToast.setMsg(errorMsg);
								dialogForToast.show();
								break;
						}
					}
				}).startRequest();
	}

	/**
	 * Starts a charge in money mode, with chargeType fixed at 3 and the given amount. The stored
	 * charge type is cleared and the start time is recorded before sending, and the start time is
	 * recorded again on success.
	 */
	private void requestStartCharge(final double amount, final String qrcode) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("qrCode", qrcode);
		map.put("chargeType", 3);
		map.put("money", amount);
		ChargeTypeSF.getInstance().clear();
		ChargeTimeSF.getInstance().clear();
		ChargeTimeSF.getInstance().saveTime(System.currentTimeMillis() + "");
		HttpReq.build(getContext())
				.setHttpMode(HttpReq.MODE_POST_JSON)
				.setUrl("/api/charge/_start")
				.setIsShowToast(false)
				.setIsShowDialogForErrorLine2(true)
				.setParamMap(map)
				.setHttpReqCallBack(new HttpReqCallBack<ResSm>(new TypeToken<ResBaseBean<ResSm>>() {
				}) {
					@Override
					public void succeed(ResSm rspBaseBean) {
						final ResChargingOrderBean bean = new ResChargingOrderBean();
						bean.billPayNo = rspBaseBean.billPayNo;
						bean.qrCode = qrcode;
						bean.isUnionCode = rspBaseBean.isUnionCode;
						ChargeTimeSF.getInstance().clear();
						ChargeTimeSF.getInstance().saveTime(System.currentTimeMillis() + "");
						initUpdateThread(bean);
					}

					@Override
					public void onFailure(String failMsg) {
						super.onFailure(failMsg);
					}

					// Same handling as the check-code request, except there is no separate -40007
					// case, so that code falls through to the toast.
					@Override
					public void onUnSucceed(int errorCode, String errorMsg) {
						super.onUnSucceed(errorCode, errorMsg);
						switch (errorCode) {
							case -40022:
							case -40021:
								DialogImgAndTextAndButton dialog = DialogImgAndTextAndButton.build(getContext())
										.setMsg(errorMsg)
										.setBtMsg("确定");
								dialog.setListener(new DialogImgAndTextAndButton.ClickListener() {
									@Override
									public void onClick() {
										OrderListAc.launchActivity((Activity) getContext());
									}

									@Override
									public void onCloseClick() {

									}
								});
								dialog.show();
								break;
							default:
								DialogForToast dialogForToast = new DialogForToast(getContext());
								dialogForToast.setMsg(errorMsg);
								dialogForToast.show();
								break;
						}
					}
				}).startRequest();
	}

	/**
	 * Each tick of the countdown polls the charge state once. If the countdown ends without a
	 * confirmed start, a failure toast appears, and tapping it sends a cancel for this order.
	 */
	public void initUpdateThread(final ResChargingOrderBean bean) {
		dialogForLoadingCharging = new DialogForLoadingCharging(getContext(),
				new DialogForLoadingCharging.CountDownCallBack() {
					@Override
					public void countDowning() {
						requestChargingInfo(bean);
						LogUtil.e("view_sm", "查询过程数据");
					}

					@Override
					public void countDownFinish() {
						// The listener refers to dialog, which is effectively final, so Java 8
						// lets the anonymous class capture it.
						DialogForToast dialog = new DialogForToast(getContext());
						dialog.setMsg("启动充电失败");
						dialog.setClick(new OnClickListener() {
							@Override
							public void onClick(View v) {
								requestStopCharge(bean);
								dialog.dismiss();
							}
						});
						dialog.show();
					}
				});
		dialogForLoadingCharging.show();
	}

	private void requestChargingInfo(final ResChargingOrderBean bean) {
		LogUtil.e("viewsminput");
		// Polling is skipped entirely while no user id or key is stored.
		if (TextUtils.isEmpty(UserMsgSF.getInstance().getUserId()) ||
				TextUtils.isEmpty(UserMsgSF.getInstance().getUserKey())) {
			return;
		}

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("billPayNo", bean.billPayNo);
		map.put("isUnionCode", bean.isUnionCode);
		map.put("qrCode", bean.qrCode);
		// This GET passes null as the loading dialog and turns the toast off, so repeated polls
		// run behind the countdown dialog without extra UI.
		HttpReq.build(getContext())
				.setHttpMode(HttpReq.MODE_GET)
				.setUrl("/api/charge/chargeInfo")
				.setDialogForLoading(null)
				.setIsShowToast(false)
				.setParamMap(map)
				.setHttpReqCallBack(new HttpReqCallBack<ResChargingBean>(new TypeToken<ResBaseBean<ResChargingBean>>() {
				}) {
					@Override
					public void succeed(ResChargingBean rspBaseBean) {
						// A null reply or an empty aCurrent means charging has not started yet.
						// The start time is saved only if none is stored, and the countdown keeps
						// running so the next tick polls again.
						if(rspBaseBean == null || TextUtils.isEmpty(rspBaseBean.aCurrent)){
							long currentTime = System.currentTimeMillis();
							if (TextUtils.isEmpty(ChargeTimeSF.getInstance().getTime())) {
								ChargeTimeSF.getInstance().saveTime(currentTime + "");
							}
							return;
						}
						// A non-empty aCurrent confirms charging. The countdown stops, and ScanFm
						// is told to show the charging view for this bean.
						dialogForLoadingCharging.finishCountDown();
						EventBus.getDefault().post(new ScanFm.EventChangeViewTag(ScanFm.ViewSelector.VIEW_CHARGING, bean));
					}

					@Override
					public void onUnSucceed(int errorCode, String errorMsg) {
						super.onUnSucceed(errorCode, errorMsg);
						// As in the other branches, a start time is stored only if none exists.
						long currentTime = System.currentTimeMillis();
						if (TextUtils.isEmpty(ChargeTimeSF.getInstance().getTime())) {
							ChargeTimeSF.getInstance().saveTime(currentTime + "");
						}
						switch (errorCode) {
							// Code -40008 stops the countdown. Tapping the message posts
							// VIEW_CAMERA and opens the order page for billPayNo. Any other error
							// code leaves the countdown running.
							case -40008: //充电已完成
								dialogForLoadingCharging.finishCountDown();
								final DialogForToast dialog = new DialogForToast(getContext());
								dialog.setMsg("充电已完成");
								dialog.setClick(new OnClickListener() {
									@Override
									public void onClick(View v) {
										EventBus.getDefault().post(ScanFm.ViewSelector.VIEW_CAMERA);
										OrderAc.launchAc(getContext(), bean.billPayNo);
										dialog.dismiss();
									}
								});
								dialog.show();
								break;
						}
					}

					@Override
					public void onFailure(String failMsg) {
						super.onFailure(failMsg);
						long currentTime = System.currentTimeMillis();
						if (TextUtils.isEmpty(ChargeTimeSF.getInstance().getTime())) {
							ChargeTimeSF.getInstance().saveTime(currentTime + "");
						}
					}
				}).startRequest();
	}

	/**
	 * Sends a PUT to "/api/charge/_cancel" with the code and billPayNo. A successful reply
	 * triggers no further action here.
	 */
	private void requestStopCharge(final ResChargingOrderBean bean) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("qrCode", bean.qrCode);
		map.put("billPayNo", bean.billPayNo);
		HttpReq.build(getContext())
				.setHttpMode(HttpReq.MODE_PUT)
				.setUrl("/api/charge/_cancel")
				.setIsShowDialogForErrorLine2(true)
				.setParamMap(map)
				.setHttpReqCallBack(new HttpReqCallBack<ResStopChargeBean>(new TypeToken<ResBaseBean<ResStopChargeBean>>() {
				}) {
					@Override
					public void succeed(ResStopChargeBean rspBaseBean) {

					}

					@Override
					public void onFailure(String failMsg) {
						super.onFailure(failMsg);
					}

					@Override
					public void onUnSucceed(int errorCode, String errorMsg) {
						super.onUnSucceed(errorCode, errorMsg);
					}
				}).startRequest();
	}
}
