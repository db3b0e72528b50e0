/*
 * Opens the H5 order page in pay mode and sets the app-wide order type. It then feeds
 * WXPayEntryActivity a pay result built the way the WeChat SDK delivers one, and reads the last
 * URL the page's WebView loaded. Each SDK error code must reach the page as a wechatPay call:
 * ERR_OK gives 0, ERR_COMM gives 1 and ERR_USER_CANCEL gives 2.
 */
package com.elnevik.xqc.wxapi;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.elnevik.xqc.Screens;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.base.EventBusBean;
import com.elnevik.xqc.start.activity.H5WebviewAc;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The WeChat pay result: the SDK's response reaches the H5 page as wechatPay(code). */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    /** What WeChat sends back: the SDK's own message channel addressed to our entry activity. */
    private static Intent payResponse(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // toBundle writes errCode and the response's other fields into the same bundle the channel
        // carries to the entry activity.
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        // Under Robolectric the activity start made by send is only recorded, so the intent is
        // read back from the application's started-activity queue and launched by the caller.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String pageCallAfter(int orderType, int errCode) {
        Screens.pointAtServer();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), H5WebviewAc.class);
        open.putExtra("data", "subPages/order/index").putExtra("pay", "pay");
        H5WebviewAc page = Robolectric.buildActivity(H5WebviewAc.class, open).setup().get();
        // The order type is set after the page exists and before the pay entry runs; the success
        // case uses 1 and both failure cases use 2.
        XqcApplication.getInstence().orderType = orderType;

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, payResponse(errCode)).setup().get();
        // The entry activity finishes itself after handling the response, and the page has already
        // been called by then.
        assertTrue(entry.isFinishing());
        WebView wv = page.findViewById(com.elnevik.xqc.R.id.wv);
        // The X5 WebView is reached through getView as a system WebView, whose shadow records the
        // javascript: URL the page was given.
        return shadowOf((android.webkit.WebView) wv.getView()).getLastLoadedUrl();
    }

    @Test
    public void paidChargeOrderTellsThePageSuccess() {
        assertEquals("javascript:wechatPay(0)", pageCallAfter(1, BaseResp.ErrCode.ERR_OK));
    }

    @Test
    public void failedAndCancelledPaymentsTellThePageSo() {
        assertEquals("javascript:wechatPay(1)", pageCallAfter(2, BaseResp.ErrCode.ERR_COMM));
        // Each pageCallAfter builds a fresh page and entry activity, so this URL comes from its
        // own page, not the one in the line above.
        assertEquals("javascript:wechatPay(2)", pageCallAfter(2, BaseResp.ErrCode.ERR_USER_CANCEL));
    }
}
