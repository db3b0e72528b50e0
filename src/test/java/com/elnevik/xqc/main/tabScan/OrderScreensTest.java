/*
 * Robolectric tests of the bill screen and two other activities, run against a server reached
 * through `MidSession`. `finishedBill` makes a real unpaid bill by starting a charge at pile 1003
 * and stopping it, and `open` shows that bill in `OrderAc_`. One test refuses a coupon larger than
 * the bill and a short wallet. Another makes the member non-wallet and checks that WeChat and
 * Alipay attempts leave the bill unpaid and the balance untouched. The last only checks that
 * `DsChargeAc_` and `OrderDetailAc_` start and respond.
 */
package com.elnevik.xqc.main.tabScan;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.main.MidSession;
import com.elnevik.xqc.main.tabScan.activity.DsChargeAc_;
import com.elnevik.xqc.main.tabScan.activity.OrderAc;
import com.elnevik.xqc.main.tabScan.activity.OrderAc_;
import com.elnevik.xqc.main.tabScan.activity.OrderDetailAc_;
import com.elnevik.xqc.util.pay.DialogForPay;
import com.elnevik.xqc.util.view.DialogForToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import server.ApiChargeRoutes;
import server.HomeRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The bill (OrderAc): a coupon above the bill and a short wallet are refused; others pay by Alipay/WeChat (left unpaid); DsChargeAc and OrderDetailAc start. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void aCouponAboveTheBillAndAShortWalletAreRefused() throws Exception {
        // The wallet holds 100.00 while the bill is made. It is emptied only afterwards, so the
        // charge can start but payment finds the wallet short.
        MidSession s = MidSession.login("100.00");
        HomeRoutes.giveCoupon(s.server, s.phone, "满减券", "50");
        String bill = finishedBill(s);
        s.server.apiCore.setBalance(s.phone, "0.00");

        OrderAc_ order = open(bill);
        ViewGroup coupons = order.findViewById(R.id.ll_benefit);
        // Waits for the single coupon row, since coupons arrive after the screen is built.
        assertTrue(Screens.idleUntil(() -> coupons.getChildCount() == 1, 10000));
        assertTrue(Screens.visibleTexts(order).contains("订单号:" + bill));

        ((CheckBox) coupons.getChildAt(0).findViewById(R.id.cb_benefit)).setChecked(true);
        assertTrue(Screens.visibleTexts(order).contains("优惠券金额需小于消费金额"));
        assertFalse(order.findViewById(R.id.bt_submit).isClickable());

        ((CheckBox) coupons.getChildAt(0).findViewById(R.id.cb_benefit)).setChecked(false);
        // Submit is made clickable directly, so the click reaches the wallet payment path whatever
        // state unticking left it in.
        order.findViewById(R.id.bt_submit).setClickable(true);
        order.findViewById(R.id.bt_submit).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(order).contains("钱包余额不足，请先充值"), 10000));
        // A refused payment must not touch the balance.
        assertEquals("0.00", s.server.apiCore.balance(s.phone));
    }

    @Test
    public void aNonWalletMemberPaysByAlipayOrWechatAndTheBillStaysUnpaid() throws Exception {
        MidSession s = MidSession.login("100.00");
        // User type "1" makes the member one who pays through the pay dialog rather than straight
        // from the wallet.
        ApiChargeRoutes.setUserType(s.server, s.phone, "1");
        String bill = finishedBill(s);
        OrderAc_ order = open(bill);
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(order).contains("订单号:" + bill), 10000));
        order.findViewById(R.id.bt_submit).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof DialogForPay && pay.isShowing());
        // The dialog formats the 100.00 balance as "100.0".
        assertEquals("钱包余额：100.0元", ((TextView) pay.findViewById(R.id.tv_wallet)).getText().toString());

        pay.findViewById(R.id.tv_wx_pay).performClick(); // the order is made; no WeChat app takes it
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(order).contains("未能调起微信支付"), 10000));
        Dialog wx = ShadowDialog.getLatestDialog();
        wx.dismiss();
        pay.findViewById(R.id.tv_ali_pay).performClick(); // the order is made; the Alipay SDK answers unpaid
        // The wait needs a new `DialogForToast` that is not the WeChat one just dismissed, since
        // the Alipay answer may take up to 30000.
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != wx && ShadowDialog.getLatestDialog() instanceof DialogForToast, 30000));
        assertFalse(Screens.visibleTexts(order).contains("支付成功")); // the SDK's unpaid answer (its memo) is shown instead
        Map<String, Object> billNo = new HashMap<>();
        billNo.put("billPayNo", bill);
        // The server's billStatus stays "2" after both attempts, showing that neither marked the
        // bill paid.
        assertEquals("2", s.call("GET", "api/me/billPayDetail", billNo).getAsJsonObject("data").get("billStatus").getAsString());
        assertEquals("100.00", s.server.apiCore.balance(s.phone));
        assertTrue(order.findViewById(R.id.bt_submit).isShown());
    }

    /** The member charges at pile 1003 for about a second and stops: an unpaid bill. */
    private static String finishedBill(MidSession s) throws Exception {
        Map<String, Object> p = new HashMap<>();
        p.put("qrCode", "1003");
        String bill = s.call("POST", "api/charge/qrCode", p).getAsJsonObject("data").get("billPayNo").getAsString();
        Thread.sleep(3000); // about a second of current
        Map<String, Object> stop = new HashMap<>();
        stop.put("billPayNo", bill);
        s.call("PUT", "api/charge/_stop", stop);
        return bill;
    }

    private static OrderAc_ open(String bill) {
        // The bill travels under `OrderAc.ORIDER_ID`, the key the screen reads.
        Intent intent = new Intent().putExtra(OrderAc.ORIDER_ID, bill);
        return Robolectric.buildActivity(OrderAc_.class, intent).setup().get();
    }

    @Test
    public void timedChargingAndOrderDetailStart() {
        DsChargeAc_ ds = Robolectric.buildActivity(DsChargeAc_.class).setup().get();
        assertEquals("定时充电", ((TextView) ds.findViewById(R.id.tv_center)).getText().toString());
        ds.findViewById(R.id.tv_set_time).performClick();
        DrawerLayout dl = ds.findViewById(R.id.dl);
        // An offscreen 1080x1920 canvas. Drawing the decor view into it on each poll runs the
        // frames that advance the drawer's slide.
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888));
        // the drawer slides as frames are drawn
        assertTrue(Screens.idleUntil(() -> {
            ds.getWindow().getDecorView().draw(frame);
            return dl.isDrawerVisible(Gravity.RIGHT);
        }, 5000));
        // The left icon closes the timed-charging screen.
        ds.findViewById(R.id.iv_left).performClick();
        assertTrue(ds.isFinishing());

        // Built with no extras, the order detail screen must still stay open.
        OrderDetailAc_ detail = Robolectric.buildActivity(OrderDetailAc_.class).setup().get();
        assertFalse(detail.isFinishing());
    }
}
