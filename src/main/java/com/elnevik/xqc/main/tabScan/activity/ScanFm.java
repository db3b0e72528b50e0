/*
 * Drives the scan tab, which shows one of three child views: a QR camera view, an input view, or a
 * charging-status view. On init it registers for EventBus events, asks the server for a current
 * charging order, falls back to a query for an unfinished bill, and loads the wallet balance.
 * setSelector is the single switch point: it hides and releases every view before showing one, and
 * both the request callbacks and the EventBus handlers go through it. Camera and charging updates
 * are started and released in step with pause, resume and hidden changes.
 */
package com.elnevik.xqc.main.tabScan.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseFm;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.tabMine.activity.WalletAc;
import com.elnevik.xqc.main.tabMine.bean.ResWalletInfo;
import com.elnevik.xqc.main.tabScan.bean.ResChargingOrderBean;
import com.elnevik.xqc.main.tabScan.bean.ResUnpayBillBean;
import com.elnevik.xqc.main.tabScan.view_holder.ViewSmCamera;
import com.elnevik.xqc.main.tabScan.view_holder.ViewSmCharging;
import com.elnevik.xqc.main.tabScan.view_holder.ViewSmInput;
import com.elnevik.xqc.util.dataSave.UserMsgSF;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fm_scan)
public class ScanFm extends BaseFm {
    /**
     * Title bar text; setSelector gives the camera and input views one title and the charging view
     * another.
     */
    @ViewById
    protected TextView tv_center;
    @ViewById
    protected ViewSmCamera view_camera;

    @ViewById
    protected ViewSmInput view_input;

    @ViewById
    protected ViewSmCharging view_charging;

    /**
     * Last known charging order; set by requestHasChargingBill or by an EventChangeViewTag, and
     * handed to the charging view when VIEW_CHARGING is selected.
     */
    private ResChargingOrderBean rspBaseBean;

    /**
     * Mirrors onHiddenChanged so that onResume does not start the camera or charging updates while
     * this fragment is hidden behind another tab.
     */
    private boolean smIsHidden;

    /**
     * Frees the camera and stops charging updates whenever the fragment leaves the foreground, and
     * clears the static temporary values held by ChargeSetAc.
     */
    @Override
    public void onPause() {
        super.onPause();
        view_camera.releaseCamera();
        view_charging.release();
        ChargeSetAc.tempType = -1;
        ChargeSetAc.tempValue = null;
        ChargeSetAc.isDoubleModel=false;
    }

    /**
     * Restarts only the view that is currently visible, and only when the fragment is not hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (view_camera.getVisibility() == View.VISIBLE && !smIsHidden) {
            view_camera.initCamera();
        }
        if (view_charging.getVisibility() == View.VISIBLE && !smIsHidden) {
            view_charging.initUpdateThread();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in init; without it the bus would keep a reference to this
        // fragment and deliver events to views that are gone.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Needs the bound view fields, since it touches all three views; the order lookup and the
     * wallet request it starts finish asynchronously.
     */
    public void init() {
        EventBus.getDefault().register(this);
        tv_center.setText("扫码充电");
        requestHasChargingBill();
        // Each view's toggle switches to the other one, so the camera and input views swap with
        // each other.
        view_camera.changeView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelector(ViewSelector.VIEW_INPUT);
            }
        });

        view_input.changeView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelector(ViewSelector.VIEW_CAMERA);
            }
        });

        // All three views share one listener that opens the wallet screen.
        view_camera.findViewById(R.id.tv_to_recharge).setOnClickListener(toRechargeListener);
        view_input.findViewById(R.id.tv_to_recharge).setOnClickListener(toRechargeListener);
        view_charging.findViewById(R.id.tv_to_recharge).setOnClickListener(toRechargeListener);
        requestGetWalletInfo();
    }


    View.OnClickListener toRechargeListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WalletAc.launchActivity(getActivity());
        }
    };

    /**
     * Hides all three views and stops charging updates first, so at most one view is visible and
     * no charging update keeps running behind a hidden view; then it shows the chosen one. For
     * VIEW_CHARGING the order bean is set before clear and initUpdateThread run.
     */
    private void setSelector(ViewSelector selector) {
        view_charging.release();
        view_input.setVisibility(View.GONE);
        view_camera.setGone();
        view_charging.setVisibility(View.GONE);
        switch (selector) {
            case VIEW_CAMERA:
                tv_center.setText("扫码充电");
                view_camera.setVisibility(View.VISIBLE);
                view_camera.refreshCamera();
                break;
            case VIEW_INPUT:
                tv_center.setText("扫码充电");
                view_input.setVisibility(View.VISIBLE);
                break;
            case VIEW_CHARGING:
                view_charging.setResChargingOrderBean(rspBaseBean);
                view_charging.clear();
                view_charging.initUpdateThread();
                tv_center.setText("电量查看");
                view_charging.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Hiding releases the camera and charging updates; showing restarts whichever view is visible
     * and reloads the wallet balance each time the tab is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hiddenTemp) {
        smIsHidden = hiddenTemp;
        if (hiddenTemp) {
            if (view_camera != null) {
                view_camera.releaseCamera();
            }
            if (view_charging != null) {
                view_charging.release();
            }
        } else {
            if (view_camera.getVisibility() == View.VISIBLE) {
                view_camera.initCamera();
            }
            if (view_charging.getVisibility() == View.VISIBLE) {
                view_charging.initUpdateThread();
            }
            requestGetWalletInfo();
        }
    }


    /**
     * First step of the startup lookup: an answer with a non-empty billPayNo is kept as the
     * current order; a null answer or an empty billPayNo moves on to requestUnPayBill.
     */
    private void requestHasChargingBill() {
        Map<String, Object> map = new HashMap<>();
        HttpReq.build(getActivity())
                .setHttpMode(HttpReq.MODE_GET)
                .setUrl("/api/charge/currChargeOrder")
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<ResChargingOrderBean>(new TypeToken<ResBaseBean<ResChargingOrderBean>>() {
                }) {
                    @Override
                    public void succeed(ResChargingOrderBean rspBaseBean) {
                        if (rspBaseBean != null && !TextUtils.isEmpty(rspBaseBean.billPayNo)) {
                            ScanFm.this.rspBaseBean = rspBaseBean;
                            // The camera view is shown even when an order exists, and the order is
                            // handed to the camera view's update thread.
                            setSelector(ViewSelector.VIEW_CAMERA);
                            view_camera.initUpdateThread(rspBaseBean);
                        } else {
                            requestUnPayBill();
                        }
                    }

                    @Override
                    public void onUnSucceed(int errorCode, String errorMsg) {
                        super.onUnSucceed(errorCode, errorMsg);
                    }

                    @Override
                    public void onFailure(String failMsg) {
                        super.onFailure(failMsg);
                    }

                    @Override
                    public void onHttpError() {
                        super.onHttpError();
                        // A network error still leaves the camera view showing; any exception from
                        // setSelector here is only logged.
                        try {
                            setSelector(ViewSelector.VIEW_CAMERA);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).startRequest();
    }

    /**
     * Second step of the lookup: on success it returns to the camera view, then opens the order
     * screen when a non-empty billPayNo is reported.
     */
    private void requestUnPayBill() {
        Map<String, Object> map = new HashMap<>();
        HttpReq.build(getActivity())
                .setHttpMode(HttpReq.MODE_GET)
                .setUrl("/api/me/queryUnfinishedBill")
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<ResUnpayBillBean>(new TypeToken<ResBaseBean<ResUnpayBillBean>>() {
                }) {
                    @Override
                    public void succeed(ResUnpayBillBean bean) {
                        setSelector(ViewSelector.VIEW_CAMERA);
                        if (!TextUtils.isEmpty(bean.billPayNo)) {
                            OrderAc.launchAc(getActivity(), bean.billPayNo);
                        }
                    }

                    @Override
                    public void onUnSucceed(int errorCode, String errorMsg) {
                        super.onUnSucceed(errorCode, errorMsg);
                    }

                    @Override
                    public void onFailure(String failMsg) {
                        super.onFailure(failMsg);
                    }

                    @Override
                    public void onHttpError() {
                        super.onHttpError();
                        setSelector(ViewSelector.VIEW_CAMERA);
                    }
                }).startRequest();
    }


    /**
     * Names the three child views that setSelector can show; a value of this type can also be
     * posted on EventBus by itself.
     */
    public enum ViewSelector {
        VIEW_CAMERA,
        VIEW_INPUT,
        VIEW_CHARGING,
    }

    /**
     * Loads the balance for the stored user id and writes the same message to the camera and input
     * views; the charging view's message is left unchanged. Only the success path is overridden,
     * so errors go to the callback's default handling.
     */
    private void requestGetWalletInfo() {
        String url = "/api/cons/walletInfo/" + UserMsgSF.getInstance().getUserId();
        HttpReq.build(getContext())
                .setHttpMode(HttpReq.MODE_GET)
                .setUrl(url)
                .setHttpReqCallBack(new HttpReqCallBack<ResWalletInfo>(new TypeToken<ResBaseBean<ResWalletInfo>>() {
                }) {

                    @Override
                    public void succeed(ResWalletInfo codeSendBean) {
                        String walletMsg ="当前钱包余额"+ codeSendBean.balance+"元";
                        ((TextView) view_camera.findViewById(R.id.tv_wallet_msg)).setText(walletMsg);
                        ((TextView) view_input.findViewById(R.id.tv_wallet_msg)).setText(walletMsg);
                    }

                })
                .startRequest();
    }


    /**
     * Stores the bean before switching, because setSelector reads rspBaseBean when VIEW_CHARGING
     * is chosen.
     */
    @Subscribe
    public void onEvent(EventChangeViewTag tag) {
        rspBaseBean = tag.bean;
        setSelector(tag.selector);
    }

    /**
     * Lets senders switch views without passing an order; a VIEW_CHARGING sent this way reuses
     * whatever rspBaseBean already holds.
     */
    @Subscribe
    public void onEventTwo(ViewSelector selector) {
        setSelector(selector);
    }

    /**
     * Event that pairs a target view with the order it should show; handled by onEvent.
     */
    public static class EventChangeViewTag {
        public EventChangeViewTag(ViewSelector selector, ResChargingOrderBean bean) {
            this.selector = selector;
            this.bean = bean;
        }

        public ViewSelector selector;
        public ResChargingOrderBean bean;
    }
}
