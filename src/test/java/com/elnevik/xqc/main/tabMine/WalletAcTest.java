/*
 * Tests the wallet screen with a new, empty member. Starting a recharge never completes the
 * payment, so the balance stays at 0.0. Only after rechargePaid does a new wallet show 50.0. The
 * refund entry starts the refund screen for a result with the balance as an extra. Feeding back a
 * refund of 30 lowers the shown balance to 20.0. A stopped charging session whose bill is still
 * unpaid blocks refunds, and the order list shows that bill. An amount that is not a number is
 * refused before any payment starts.
 */
package com.elnevik.xqc.main.tabMine;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.main.tabMine.activity.DemandInvoiceAc_;
import com.elnevik.xqc.main.tabMine.activity.OrderListAc_;
import com.elnevik.xqc.main.tabScan.activity.OrderAc_;
import com.elnevik.xqc.main.tabMine.activity.RequestRefundAc_;
import com.elnevik.xqc.main.tabMine.activity.WalletAc_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet: balance, a recharge that the payment stand-in leaves unpaid, refund and invoice entries; an unpaid bill blocks refunds. */
@RunWith(RobolectricTestRunner.class)
public class WalletAcTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void rechargeStaysUnpaidAndRefundLowersTheBalance() throws Exception {
        MineSession.login();
        WalletAc_ ac = Robolectric.buildActivity(WalletAc_.class).setup().get();
        TextView balance = ac.findViewById(R.id.tv_balance);
        assertTrue(Screens.idleUntil(() -> "0.0".equals(balance.getText().toString()), 10000));

        ((GridLayout) ac.findViewById(R.id.gl_layout)).getChildAt(1).performClick();
        assertEquals("50.0", ((EditText) ac.findViewById(R.id.et_recharge)).getText().toString());
        ac.findViewById(R.id.bt_consume).performClick();
        // Without the agreement ticked, the recharge is refused on the screen and nothing is sent.
        assertTrue(Screens.visibleTexts(ac).contains("请确认同意勾选充值协议"));
        ((CheckBox) ac.findViewById(R.id.cb_czxy)).setChecked(true);
        ac.findViewById(R.id.bt_consume).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ali_pay).performClick();
        // The condition never holds, so the test waits the full 3 seconds for any late update
        // before checking that the balance has not changed.
        Screens.idleUntil(() -> false, 3000);
        assertEquals("0.0", balance.getText().toString());

        // the payment goes through (a test's own call): the wallet shows it
        MineSession.rechargePaid("50");
        WalletAc_ again = Robolectric.buildActivity(WalletAc_.class).setup().get();
        TextView shown = again.findViewById(R.id.tv_balance);
        assertTrue(Screens.idleUntil(() -> "50.0".equals(shown.getText().toString()), 10000));

        again.findViewById(R.id.tv_request_arefund).performClick();
        // The refund screen is started only after an asynchronous step, so the test waits for the
        // intent instead of taking it at once.
        assertTrue(Screens.idleUntil(() -> shadowOf(again).peekNextStartedActivityForResult() != null, 10000));
        ShadowActivity.IntentForResult refund = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(RequestRefundAc_.class.getName(), refund.intent.getComponent().getClassName());
        assertEquals(50.0, refund.intent.getDoubleExtra("balance", 0), 0.001);
        // This gives the result code and count that the refund screen sets on success.
        shadowOf(again).receiveResult(refund.intent, 200, new Intent().putExtra("count", 30.0));
        // There is no wait, so the wallet lowers its own shown balance from the result: 50.0 -
        // 30.0 = 20.0.
        assertEquals("20.0", shown.getText().toString());

        again.findViewById(R.id.tv_demand_invoice).performClick();
        assertEquals(DemandInvoiceAc_.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnpaidChargingBillBlocksTheRefundAndIsListed() throws Exception {
        MineSession.login();
        MineSession.rechargePaid("100");
        // The member starts a charge by QR code, and the server's answer carries the bill number
        // that the later checks look for.
        String bill = MineSession.cons("POST", "api/charge/qrCode", Collections.<String, Object>singletonMap("qrCode", "1003"))
                .getAsJsonObject("data").get("billPayNo").getAsString();
        // Stopping the charge leaves its bill unpaid, which the refund check below finds.
        MineSession.cons("PUT", "api/charge/_stop", Collections.<String, Object>singletonMap("billPayNo", bill));

        WalletAc_ ac = Robolectric.buildActivity(WalletAc_.class).setup().get();
        // The result is not asserted: the test only gives the balance time to load before the
        // refund entry is pressed.
        Screens.idleUntil(() -> "100.0".equals(((TextView) ac.findViewById(R.id.tv_balance)).getText().toString()), 10000);
        ac.findViewById(R.id.tv_request_arefund).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(ac).contains("有订单未支付"), 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirming the dialog opens the order screen for the unpaid bill.
        Intent order = shadowOf(ac).getNextStartedActivity();
        assertEquals(OrderAc_.class.getName(), order.getComponent().getClassName());

        OrderListAc_ orders = Robolectric.buildActivity(OrderListAc_.class).setup().get();
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(orders).contains(bill)
                && Screens.visibleTexts(orders).contains("未支付"), 10000));
    }

    @Test
    public void anAmountThatIsNoNumberIsRefused() throws Exception {
        MineSession.login();
        WalletAc_ ac = Robolectric.buildActivity(WalletAc_.class).setup().get();
        ((EditText) ac.findViewById(R.id.et_recharge)).setText(".");
        ((CheckBox) ac.findViewById(R.id.cb_czxy)).setChecked(true);
        ac.findViewById(R.id.bt_consume).performClick();
        // The message is read from the string resource, and there is no wait, so the amount is
        // checked before any request.
        assertTrue(Screens.visibleTexts(ac).contains(ac.getString(R.string.input_money_Invalid)));
    }
}
