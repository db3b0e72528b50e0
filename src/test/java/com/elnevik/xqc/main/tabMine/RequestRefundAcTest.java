/*
 * Tests the refund screen, which checks the amount twice. The screen first compares the amount
 * with the balance it was opened with, and refuses without sending anything. The server then
 * compares the amount with the real balance. Two screens are opened on the same 50 balance. After
 * one screen refunds 30, the other still shows 50, so an amount of 40 passes the screen's check
 * but is refused by the server, where only 20 is left. The wallet records must then list both the
 * recharge and the refund. A second test checks that resetting the form clears the chosen bank.
 */
package com.elnevik.xqc.main.tabMine;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.main.tabMine.activity.OrderListAc_;
import com.elnevik.xqc.main.tabMine.activity.RequestRefundAc_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Refund: checked against the balance shown, then by the server against the real one; the records list it. */
@RunWith(RobolectricTestRunner.class)
public class RequestRefundAcTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    /**
     * Builds the screen with the given balance as an extra and waits until the bank list has its 4
     * entries, so bank rows can be clicked. If the list never reaches 4 entries, the assertion
     * fails.
     */
    private static RequestRefundAc_ open(double balance) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestRefundAc_.class).putExtra("balance", balance);
        RequestRefundAc_ ac = Robolectric.buildActivity(RequestRefundAc_.class, intent).setup().get();
        ListView banks = ac.findViewById(R.id.lv_bankList);
        assertTrue(Screens.idleUntil(() -> banks.getAdapter().getCount() == 4, 10000));
        return ac;
    }

    @Test
    public void refundWithinTheBalanceGoesThroughAndMoreIsRefused() throws Exception {
        MineSession.login();
        // A recharge of 50 is paid first, so the server's real balance matches the 50 passed to
        // both screens.
        MineSession.rechargePaid("50");
        RequestRefundAc_ ac = open(50);
        RequestRefundAc_ stale = open(50);
        // The hint shows the balance as a double, so 50 is shown as 50.0.
        assertEquals("可退金额50.0元", ((EditText) ac.findViewById(R.id.et_count)).getHint().toString());

        ((EditText) ac.findViewById(R.id.et_count)).setText("60");
        ac.findViewById(R.id.tv_submit).performClick();
        // There is no wait here, so the check of 60 against 50 must happen on the screen before
        // any request is sent.
        assertTrue(Screens.visibleTexts(ac).contains("退款不能大于余额"));

        ((EditText) ac.findViewById(R.id.et_count)).setText("30");
        ((EditText) ac.findViewById(R.id.et_name)).setText("王五");
        ((EditText) ac.findViewById(R.id.et_alipayaccount)).setText("wangwu@example.cn");
        ac.findViewById(R.id.tv_submit).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(ac).contains("退款申请成功"), 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // On success the screen returns result code 200, with the refunded amount in the count
        // extra; the wallet uses this to lower its balance.
        assertEquals(200, shadowOf(ac).getResultCode());
        assertEquals(30.0, shadowOf(ac).getResultIntent().getDoubleExtra("count", 0), 0.001);

        // a screen still showing 50: by bank card, 40 passes here but not at the server (20 left)
        ((EditText) stale.findViewById(R.id.et_count)).setText("40");
        ((EditText) stale.findViewById(R.id.et_name)).setText("王五");
        stale.findViewById(R.id.tv_bankcard).performClick();
        ((EditText) stale.findViewById(R.id.et_account)).setText("6222021234567890");
        // The account field groups the digits in fours while they are typed: the 16 digits become
        // four groups separated by spaces.
        assertEquals("6222 0212 3456 7890", ((EditText) stale.findViewById(R.id.et_account)).getText().toString());
        ListView banks = stale.findViewById(R.id.lv_bankList);
        // The row view comes from a fresh getView call at position 1, with id 1, so the click
        // selects the second bank.
        banks.performItemClick(banks.getAdapter().getView(1, null, banks), 1, 1);
        assertEquals("中国建设银行", ((TextView) stale.findViewById(R.id.tv_bankname)).getText().toString());
        stale.findViewById(R.id.tv_submit).performClick();
        // Here the message comes from the server, because 40 is within the 50 shown but more than
        // the 20 left after the refund of 30.
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(stale).contains("退款金额不能大于余额"), 10000));

        // the wallet records: the recharge and the refund
        OrderListAc_ orders = Robolectric.buildActivity(OrderListAc_.class).setup().get();
        // The title bar's right item switches the order list to the wallet records.
        orders.findViewById(R.id.tsv_order).findViewById(R.id.tv_right).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(orders).contains("退款")
                && Screens.visibleTexts(orders).contains("充值") && Screens.visibleTexts(orders).contains("¥ 30.00"), 10000));
    }

    @Test
    public void afterResetTheBankMustBeChosenAgain() throws Exception {
        // The new member's wallet is empty, but the screen is given 50, so only the screen's own
        // checks can act in this test.
        MineSession.login();
        RequestRefundAc_ ac = open(50);
        ac.findViewById(R.id.tv_bankcard).performClick();
        ListView banks = ac.findViewById(R.id.lv_bankList);
        banks.performItemClick(banks.getAdapter().getView(1, null, banks), 1, 1);
        ac.findViewById(R.id.tv_reset).performClick();
        ((EditText) ac.findViewById(R.id.et_count)).setText("30");
        ((EditText) ac.findViewById(R.id.et_name)).setText("王五");
        ((EditText) ac.findViewById(R.id.et_account)).setText("6222021234567890");
        ac.findViewById(R.id.tv_submit).performClick();
        // There is no wait: the reset cleared the chosen bank, and the form is refused before
        // anything is sent.
        assertTrue(Screens.visibleTexts(ac).contains("请选择开户银行"));
    }
}
