/*
 * Shows the live status of one charging session in a LinearLayout and lets the user stop it. Once
 * the order bean is set and initUpdateThread is called, a single reused Runnable on the view's
 * Handler keeps calling the chargeInfo endpoint. Most response paths reschedule it after 1 s or 5
 * s, and updataView copies each returned reading into the bound text and image views. The stop
 * button calls release to halt polling, then sends a stop request that either opens the order
 * screen and switches the scan tab to its camera view or resumes polling. Polling goes on until
 * release is called, an error code of -40008 arrives, or the user id or key is empty.
 */
package com.elnevik.xqc.main.tabScan.view_holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.tabScan.activity.OrderAc;
import com.elnevik.xqc.main.tabScan.activity.ScanFm;
import com.elnevik.xqc.main.tabScan.bean.ResChargingBean;
import com.elnevik.xqc.main.tabScan.bean.ResChargingOrderBean;
import com.elnevik.xqc.main.tabScan.bean.ResStopChargeBean;
import com.elnevik.xqc.main.tabScan.util.Util;
import com.elnevik.xqc.util.dataSave.ChargeTypeSF;
import com.elnevik.xqc.util.dataSave.UserMsgSF;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.elnevik.xqc.util.view.DialogForToast;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * Bound to the view_sm_charging layout; the view fields below are assigned in the subclass's
 * onViewChanged, so they stay null until that layout is inflated.
 */
@EViewGroup(R.layout.view_sm_charging)
public class ViewSmCharging extends LinearLayout {
    @ViewById
    protected View v_line;
    @ViewById
    protected LinearLayout ll_power, ll_tips, ll_wallet;

    @ViewById
    protected ImageView iv_progress;
    @ViewById
    protected TextView tv_charge_power, tv_voltage, tv_acurent, tv_already_power, tv_cost, tv_hour, tv_minute, tv_jindu_danwei, tv_charge_type, tv_charge_value, tv_end_time,
            tv_wallet_msg;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the view, normally the main thread, where every poll and view update then runs.
     */
    private Handler handler = new Handler();
    /**
     * Supplies billPayNo, qrCode and isUnionCode to both requests and to the mode labels; it must
     * be set before initUpdateThread or a button click, since those read it without a null check.
     */
    private ResChargingOrderBean resChargingOrderBean;
    /**
     * Built on the first poll and reused for every later one, so release can cancel whichever poll
     * is in flight.
     */
    private HttpReq reqForTimingGetChargeInfo;
    /**
     * Kept as one instance because Handler.removeCallbacks matches by identity; a new Runnable per
     * post could not be removed by release.
     */
    private Runnable timeToGetChargeInfoRunnable;

    public ViewSmCharging(Context context) {
        super(context);
    }

    public ViewSmCharging(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewSmCharging(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the reference; nothing on screen changes until initUpdateThread or the next poll
     * runs.
     */
    public void setResChargingOrderBean(ResChargingOrderBean bean) {
        resChargingOrderBean = bean;
    }

    @AfterViews
    protected void init() {

    }

    /**
     * Fills the tips row from the charge settings in ChargeTypeSF, then starts polling. The row is
     * shown only when the stored type is not -1 and getChargeModel is false. For an order with
     * isUnionCode 1, the value text is hidden and only the label changes.
     */
    public void initUpdateThread() {
        if (-1 != ChargeTypeSF.getInstance().getType() && !ChargeTypeSF.getInstance().getChargeModel()) {
            ll_tips.setVisibility(VISIBLE);
            switch (ChargeTypeSF.getInstance().getType()) {
                case 1:
                    //按电量设置充电
                    String chargeByElectric = "本次按电量充电";
                    if (resChargingOrderBean.isUnionCode == 1) {//走第三方
                        chargeByElectric = "第三方场站不支持按电量设置充电";
                        tv_charge_value.setVisibility(GONE);
                    } else {
                        tv_charge_value.setText(ChargeTypeSF.getInstance().getValue() + "kWh");
                        tv_charge_value.setTextColor(Color.parseColor("#00a0ff"));
                        tv_charge_value.setVisibility(VISIBLE);
                    }
                    tv_charge_type.setText(chargeByElectric);
                    break;
                case 2:
                    //按时间设置充电
                    String chargeByTime = "本次按时间充电";
                    if (resChargingOrderBean.isUnionCode == 1) {//走第三方
                        chargeByTime = "第三方场站不支持按时间设置充电";
                        tv_charge_value.setVisibility(GONE);
                    } else {
                        // The stored value is parsed as an integer and split by Util.getHour and
                        // Util.getMinute; when the hour part is 0 only minutes are shown,
                        // otherwise both. A non-numeric stored value makes parseInt throw here.
                        if (Util.getHour(Integer.parseInt(ChargeTypeSF.getInstance().getValue())) == 0) {
                            tv_charge_value.setText(Util.getMinute(Integer.parseInt(ChargeTypeSF.getInstance().getValue())) + "分钟");
                        } else
                            tv_charge_value.setText(Util.getHour(Integer.parseInt(ChargeTypeSF.getInstance().getValue())) + "小时" + Util.getMinute(Integer.parseInt(ChargeTypeSF.getInstance().getValue())) + "分钟");
                        tv_charge_value.setTextColor(Color.parseColor("#00b36f"));
                        tv_charge_value.setVisibility(VISIBLE);
                    }
                    tv_charge_type.setText(chargeByTime);
                    break;
                case 3:
                    //按金额设置充电
                    String chargeByCost = "本次按金额充电";
                    if (resChargingOrderBean.isUnionCode == 1) {//走第三方
                        chargeByCost = "第三方场站不支持按金额设置充电";
                        tv_charge_value.setVisibility(GONE);
                    } else {
                        tv_charge_value.setText(ChargeTypeSF.getInstance().getValue() + "元");
                        tv_charge_value.setTextColor(Color.parseColor("#ffa80c"));
                        tv_charge_value.setVisibility(VISIBLE);
                    }
                    tv_charge_type.setText(chargeByCost);
                    break;
                // Any stored type other than 1, 2 or 3 hides the tips row, as the outer else does.
                default:
                    ll_tips.setVisibility(GONE);
                    break;
            }
        } else ll_tips.setVisibility(GONE);
        // Runs on every branch, so the first poll fires 100 ms later whatever the tips row shows.
        timingToNetGetChargingInfo(100);
    }

    /**
     * Each call adds another post of the shared Runnable; it does not replace one already queued.
     */
    private void timingToNetGetChargingInfo(int timingTime) {
        handler.postDelayed(getTimingRunnable(), timingTime);
    }

    /**
     * Creates the Runnable on first use and returns that same instance on every later call, which
     * release relies on.
     */
    private Runnable getTimingRunnable() {
        if (timeToGetChargeInfoRunnable == null) timeToGetChargeInfoRunnable = new Runnable() {
            @Override
            public void run() {
                requestChargingInfo();
            }
        };
        return timeToGetChargeInfoRunnable;
    }

    @Click({R.id.bt_submit})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                requestStopCharge();
                break;
            default:
                break;
        }
    }

    /**
     * Picks one of the numbered progress-ring mipmaps from a state of charge. A value above 1 is
     * read as a percentage in steps of 5, and a value of 1 or less as a fraction in steps of 0.05,
     * so both scales land on the same index. For example, 47 gives round(9.4)+1 = 10, and 0.47
     * gives round(9.4)+1 = 10; 100 and 1 both give 21, and 0 gives 1.
     */
    private void setImgData(ImageView img, double value) {
        long roundNum;
        if (value > 1) {
            roundNum = (Math.round(value / 5) + 1);
        } else {
            roundNum = (Math.round(value / 0.05) + 1);
        }
        Context context = getContext();
        // The name is resolved at runtime, so a mipmap must exist for each index the formula can
        // yield, 1 to 21 for inputs from 0 to 100.
        int imageId = getResources().getIdentifier("checkpower_progressround_color" + roundNum, "mipmap", context.getPackageName());
        img.setImageResource(imageId);
    }

    /**
     * Resets every reading to blank and hides the progress ring and power row; the voltage and
     * current labels keep their unit text rather than becoming empty.
     */
    public void clear() {
        iv_progress.setVisibility(GONE);
        tv_charge_power.setText("");
        tv_jindu_danwei.setText("");
        v_line.setVisibility(GONE);
        ll_power.setVisibility(GONE);
        tv_voltage.setText("当前电压：V");
        tv_acurent.setText("当前电流：A");
        tv_hour.setText("");
        tv_minute.setText("");
        tv_already_power.setText("");
        tv_cost.setText("");
    }

    /**
     * Renders one poll result. ortMode 1 shows chargePower in kWh with no ring; modes 2 and 3 show
     * batterySoc as a percentage with the ring image and the power row; any other mode blanks the
     * main reading.
     */
    private void updataView(ResChargingBean data) {
        switch (data.ortMode) {
            case 1:
                iv_progress.setVisibility(GONE);
                // An empty chargePower leaves the previous reading in place; the 0.0 fallback
                // below only fills a view that is blank.
                if (!TextUtils.isEmpty(data.chargePower))
                    tv_charge_power.setText(data.chargePower);
                tv_jindu_danwei.setText("kWh");
                v_line.setVisibility(GONE);
                ll_power.setVisibility(GONE);
                break;
            case 2:
            case 3:
                iv_progress.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(data.batterySoc))
                    tv_charge_power.setText(TextUtils.isEmpty(data.batterySoc) ? "" : data.batterySoc);
                // batterySoc goes through Double.valueOf, so a non-numeric value throws here
                // instead of drawing the ring.
                if (!TextUtils.isEmpty(data.batterySoc))
                    setImgData(iv_progress, Double.valueOf(data.batterySoc));
                tv_jindu_danwei.setText("%");
                v_line.setVisibility(VISIBLE);
                ll_power.setVisibility(VISIBLE);
                break;
            default:
                iv_progress.setVisibility(GONE);
                tv_charge_power.setText("");
                tv_jindu_danwei.setText("");
                v_line.setVisibility(GONE);
                ll_power.setVisibility(GONE);
                break;
        }
        // Fallbacks like this one apply only when the view text is empty, so an earlier non-empty
        // value, including the text set by clear, is kept.
        if (tv_charge_power.getText().toString().isEmpty()) {
            tv_charge_power.setText("0.0");
        }
        if (!TextUtils.isEmpty(data.voltage))
            tv_voltage.setText("当前电压：" + data.voltage + "V");
        if (tv_voltage.getText().toString().isEmpty()) {
            tv_voltage.setText("当前电压：0.0V");
        }
        if (!TextUtils.isEmpty(data.aCurrent))
            tv_acurent.setText("当前电流：" + data.aCurrent + "A");
        if (tv_acurent.getText().toString().isEmpty()) {
            tv_acurent.setText("当前电流：0.0A");
        }
        // Elapsed hours and minutes come from Util, using the server's dataTime and startTime,
        // both passed as strings.
        tv_hour.setText(Util.getHourTime(String.valueOf(data.dataTime), String.valueOf(data.startTime)));
        tv_minute.setText(Util.getMinuteTime(String.valueOf(data.dataTime), String.valueOf(data.startTime)));
        tv_already_power.setText(data.chargePower);
        if (tv_already_power.getText().toString().isEmpty()) {
            tv_already_power.setText("0.0");
        }
        tv_cost.setText(data.costMoney);
        if (tv_cost.getText().toString().isEmpty()) {
            tv_cost.setText("0.0");
        }
        // The wallet row appears only when the server sends a message and is hidden again once a
        // later poll returns none.
        if (TextUtils.isEmpty(data.message))
            ll_wallet.setVisibility(GONE);
        else {
            ll_wallet.setVisibility(VISIBLE);
            tv_wallet_msg.setText(data.message);
        }
    }


    //主动去后台获取充电状态
    private void requestChargingInfo() {
        // Returns without rescheduling, so an empty user id or key ends the poll chain until
        // initUpdateThread is called again.
        if (TextUtils.isEmpty(UserMsgSF.getInstance().getUserId()) ||
                TextUtils.isEmpty(UserMsgSF.getInstance().getUserKey()))
            return;
        if (reqForTimingGetChargeInfo == null) reqForTimingGetChargeInfo = HttpReq.build(getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("billPayNo", resChargingOrderBean.billPayNo);
        map.put("isUnionCode", resChargingOrderBean.isUnionCode);
        map.put("qrCode", resChargingOrderBean.qrCode);
        // Sent as a GET with no loading dialog and toasts off, so each repeated poll gives no
        // visible feedback while it runs.
        reqForTimingGetChargeInfo
                .setHttpMode(HttpReq.MODE_GET)
                .setUrl("/api/charge/chargeInfo")
                .setIsShowDialogForErrorLine2(true)
                .setIsShowToast(false)
                .setParamMap(map)
                .setDialogForLoading(null)
                .setHttpReqCallBack(new HttpReqCallBack<ResChargingBean>(new TypeToken<ResBaseBean<ResChargingBean>>() {
                }) {
                    @Override
                    public void succeed(ResChargingBean rspBaseBean) {
                        // The next poll comes 5 s later while current is flowing and 1 s later
                        // otherwise: aCurrent "12.5" gives 5000 ms, while "0", an empty value or a
                        // null body gives 1000 ms.
                        int timingTime = 1000;
                        if (rspBaseBean != null && !TextUtils.isEmpty(rspBaseBean.aCurrent) && Double.parseDouble(rspBaseBean.aCurrent) != 0)
                            timingTime = 1000 * 5;
                        if (rspBaseBean != null)
                            updataView(rspBaseBean);
                        timingToNetGetChargingInfo(timingTime);
                    }

                    @Override
                    public void onUnSucceed(int errorCode, String errorMsg) {
                        super.onUnSucceed(errorCode, errorMsg);
                        switch (errorCode) {
                            // This code is the only path that does not reschedule, so polling
                            // stops. The dialog's button opens the order screen for billPayNo,
                            // posts VIEW_CAMERA on EventBus 1 s later and dismisses the dialog.
                            case -40008:
                                DialogForToast dialog = new DialogForToast(getContext());
                                dialog.setMsg("充电已完成");
                                dialog.setClick(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        OrderAc.launchAc(getContext(), resChargingOrderBean.billPayNo);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                EventBus.getDefault().post(ScanFm.ViewSelector.VIEW_CAMERA);
                                            }
                                        }, 1000);
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                                break;
                            default:
                                // Any other error code retries after 5 s.
                                timingToNetGetChargingInfo(1000 * 5);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(String failMsg) {
                        super.onFailure(failMsg);
                        // Transport failures and HTTP errors also retry after 5 s, so polling
                        // survives a dropped connection.
                        timingToNetGetChargingInfo(1000 * 5);
                    }

                    @Override
                    public void onHttpError() {
                        super.onHttpError();
                        timingToNetGetChargingInfo(1000 * 5);
                    }
                })
                .startRequest();
    }

    //主动去后台停止充电
    private void requestStopCharge() {
        // Stops polling first, so no queued poll fires while the stop is pending; each outcome
        // below restarts polling on its own.
        release();
        Map<String, Object> map = new HashMap<>();
        map.put("qrCode", resChargingOrderBean.qrCode);
        map.put("billPayNo", resChargingOrderBean.billPayNo);
        // A fresh HttpReq is used, not the polling one, so the release call above cannot cancel
        // this request.
        HttpReq.build(getContext())
                .setHttpMode(HttpReq.MODE_PUT)
                .setUrl("/api/charge/_stop")
                .setIsShowDialogForErrorLine2(true)
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<ResStopChargeBean>(new TypeToken<ResBaseBean<ResStopChargeBean>>() {
                }) {
                    @Override
                    public void succeed(ResStopChargeBean rspBaseBean) {
                        // Only a response carrying a billPayNo counts as stopped: the order screen
                        // opens and the scan tab is switched to its camera view after 1 s. An
                        // empty body or billPayNo resumes polling after 1 s.
                        if (rspBaseBean != null && !TextUtils.isEmpty(rspBaseBean.billPayNo)) {
                            OrderAc.launchAc(getContext(), rspBaseBean.billPayNo);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(ScanFm.ViewSelector.VIEW_CAMERA);
                                }
                            }, 1000);
                        } else timingToNetGetChargingInfo(1000);
                    }

                    // This and each callback below restart polling after 1 s, so the status keeps
                    // updating when the stop is refused, fails, or the user cancels the retry.
                    @Override
                    public void onFailure(String failMsg) {
                        super.onFailure(failMsg);
                        timingToNetGetChargingInfo(1000);
                    }

                    @Override
                    public void onUnSucceed(int errorCode, String errorMsg) {
                        super.onUnSucceed(errorCode, errorMsg);
                        timingToNetGetChargingInfo(1000);
                    }

                    @Override
                    public void onToastDismiss() {
                        super.onToastDismiss();
                        timingToNetGetChargingInfo(1000);
                    }

                    @Override
                    public void onHttpError() {
                        super.onHttpError();
                        timingToNetGetChargingInfo(1000);
                    }

                    @Override
                    public void onCancelRetry() {
                        super.onCancelRetry();
                        timingToNetGetChargingInfo(1000);
                    }
                })
                .startRequest();
    }

    /**
     * Cancels the poll in flight and drops any pending poll. Only the pending poll is dropped if
     * no poll request was ever built.
     */
    public void release() {
        if (reqForTimingGetChargeInfo != null) {
            reqForTimingGetChargeInfo.cancelReq();
        }
        // removeCallbacks drops every queued post of the shared Runnable, however many times it
        // was posted.
        handler.removeCallbacks(getTimingRunnable());
    }
}
