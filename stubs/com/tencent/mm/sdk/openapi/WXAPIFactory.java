// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): hands on to the served WeChat
// open SDK (com.tencent.mm.opensdk), which talks to the WeChat app when one is installed.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        final com.tencent.mm.opensdk.openapi.IWXAPI api =
                com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, appId);
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return api.isWXAppInstalled();
            }

            @Override
            public boolean sendReq(PayReq req) {
                com.tencent.mm.opensdk.modelpay.PayReq pay = new com.tencent.mm.opensdk.modelpay.PayReq();
                pay.appId = req.appId;
                pay.partnerId = req.partnerId;
                pay.prepayId = req.prepayId;
                pay.nonceStr = req.nonceStr;
                pay.timeStamp = req.timeStamp;
                pay.packageValue = req.packageValue;
                pay.sign = req.sign;
                pay.extData = req.extData;
                return api.sendReq(pay);
            }
        };
    }
}
