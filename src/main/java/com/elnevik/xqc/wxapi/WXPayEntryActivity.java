/*
 * Receives payment results from the payment SDK and turns them into app events. The SDK delivers
 * each result in an intent to this activity, and handleIntent calls back onResp. onResp picks
 * EventBus tags from the result and from XqcApplication's orderType, posts EventWechat with
 * payFrom on success, sends a broadcast, and finishes the activity.
 */
package com.elnevik.xqc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.base.EventBusBean;
import com.elnevik.xqc.main.tabMine.bean.EventWechat;
import com.elnevik.xqc.util.net.HttpUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调：把微信返回的支付结果转成H5页面处理的事件（1003-1006、10040），并发广播给旧版支付页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    //发起支付的页面：0钱包充值，1订单支付，2启动时未支付订单
    public static int payFrom;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent dispatches the launching intent to onReq or onResp of this handler.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity can be reused; setIntent keeps getIntent current, and the new intent is
        // handled like the first.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.i("WXPayEntryActivity", "errCode=" + resp.errCode);
        // Only payment responses post events; every response still finishes the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            //orderType 1为充电订单，其余为套餐
            Integer orderType = XqcApplication.getInstence().orderType;
            // A null orderType counts as not charging. Example: orderType 1 with ERR_OK posts
            // TAG_CHARGE_PAY_SUCCESS, and orderType 2 posts TAG_PAY_SUCCESS.
            boolean charge = orderType != null && orderType == 1;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new EventBusBean(charge ? EventBusBean.TAG_CHARGE_PAY_SUCCESS : EventBusBean.TAG_PAY_SUCCESS));
                EventBus.getDefault().post(new EventWechat(payFrom)); // the middle generation's payers
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                // Cancellation posts the same tag for every order type.
                EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_PAY_CANCEL));
            } else {
                EventBus.getDefault().post(new EventBusBean(charge ? EventBusBean.TAG_CHARGE_PAY_FAIL : EventBusBean.TAG_PAY_FAIL));
            }
            sendBroadcast(new Intent(HttpUtils.BROADCAST_RECEVIER_ACTION)); // the oldest screens query the payment
        }
        finish();
    }
}
