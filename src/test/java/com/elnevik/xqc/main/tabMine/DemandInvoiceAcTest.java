/*
 * Robolectric test of the invoice screen for a member who paid a 500 recharge. open waits until
 * the screen shows a given invoiceable amount, and apply fills in every form field with the given
 * amount and submits. Two screens are opened on the same amount: a 300 application on one lowers
 * the amount to 200. The other screen still shows 500, and the server must refuse its 250
 * application because only 200 is left.
 */
package com.elnevik.xqc.main.tabMine;

import android.widget.EditText;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.main.tabMine.activity.DemandInvoiceAc_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Invoice: the invoiceable amount is what was recharged; an application lowers it; above it is refused. */
@RunWith(RobolectricTestRunner.class)
public class DemandInvoiceAcTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    private static DemandInvoiceAc_ open(String shown) {
        DemandInvoiceAc_ ac = Robolectric.buildActivity(DemandInvoiceAc_.class).setup().get();
        TextView money = ac.findViewById(R.id.tv_invoice_money);
        // The amount comes from the server, so open waits up to 10 seconds for it to show.
        assertTrue(Screens.idleUntil(() -> shown.equals(money.getText().toString()), 10000));
        return ac;
    }

    private static void apply(DemandInvoiceAc_ ac, String money) {
        ((EditText) ac.findViewById(R.id.et_payment_money)).setText(money);
        ((EditText) ac.findViewById(R.id.et_invoice_title)).setText("某某科技有限公司");
        ((EditText) ac.findViewById(R.id.et_invoice_tax)).setText("91440300MA5ABCDE1X");
        ((EditText) ac.findViewById(R.id.et_receiver)).setText("李四");
        ((EditText) ac.findViewById(R.id.et_recipient_phone)).setText("13912345678");
        ((EditText) ac.findViewById(R.id.et_address)).setText("深圳市南山区科技园");
        ac.findViewById(R.id.bt_invoice_ok).performClick();
    }

    @Test
    public void applicationsLowerTheAmountAndTheServerRefusesMore() throws Exception {
        MineSession.login();
        MineSession.rechargePaid("500");
        // stale is kept unchanged until the end to test the server's own check.
        DemandInvoiceAc_ stale = open("500.00");
        DemandInvoiceAc_ ac = open("500.00");

        apply(ac, "600");
        // 600 is above 500 and is refused with no wait, so this check happens on the screen before
        // any request.
        assertTrue(Screens.visibleTexts(ac).contains("输入金额需少于开票金额"));

        apply(ac, "300");
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(ac).contains("发票申请已提交"), 10000));
        // 500 − 300 leaves 200, shown right after the application as "200.0", while a fresh open
        // shows "200.00".
        assertEquals("200.0", ((TextView) ac.findViewById(R.id.tv_invoice_money)).getText().toString());

        // the other screen still shows 500: the server answers from what is left
        apply(stale, "250");
        // 250 is below the 500 this screen shows but above the 200 left, so only the server can
        // refuse it.
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(stale).contains("开票金额不能大于可开票金额"), 10000));
        // A fresh screen still shows 200.00, so the refused application took nothing off.
        open("200.00");
    }
}
