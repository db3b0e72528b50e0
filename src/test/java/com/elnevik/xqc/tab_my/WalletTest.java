/*
 * Runs the wallet screen against a StandInServer. It covers recharge orders, WeChat's pay result,
 * the two lost-login replies and invoicing. Payment apps are not installed under Robolectric, so a
 * chosen recharge only creates an unpaid order on the server. The test then marks that order paid
 * with AppInterfaceMyRoutes.rechargePaid and sends a PayResp through WXPayEntryActivity. The
 * wallet then asks the server for its state. dialogSays reads the latest dialog's text, so
 * idleUntil can wait for a particular dialog message.
 */
package com.elnevik.xqc.tab_my;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.start.activity.LoginActivity;
import com.elnevik.xqc.tab_my.activity.MyWalletActivity;
import com.elnevik.xqc.tab_smcd.activity.DemandInvoiceActivity;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;
import com.elnevik.xqc.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppInterfaceMyRoutes;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet (GetWalletInfo, WeChat/Alipay recharge orders left unpaid, WeixinPayResult, login lost: 10001/10002) and invoices. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * The rule from Screens.anew wraps every test and must be public for JUnit to use it.
     */
    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    private StandInServer server;

    @Before
    public void setUp() {
        // setUp gives each test a new server before it runs.
        server = Screens.pointAtServer();
    }

    /**
     * Returns false while no dialog exists, while the dialog is hidden, or when it lacks
     * dialog_text. This lets it be polled by idleUntil before any dialog has appeared.
     */
    private static boolean dialogSays(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.dialog_text) != null
                && text.equals(((TextView) d.findViewById(R.id.dialog_text)).getText().toString());
    }

    @Test
    public void rechargesStayUnpaidUntilThePaymentReports() throws Exception {
        Account.login(server, "13710006001");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.balance_tv);
        // A new member's wallet shows a balance of "0.00" once the GetWalletInfo reply arrives.
        assertTrue(Screens.idleUntil(() -> "0.00".equals(balance.getText().toString()), 20000));

        EditText money = wallet.findViewById(R.id.recharge_et);
        money.setText("49.9");
        wallet.findViewById(R.id.recharge_btn).performClick();
        // 49.9 is below the 50-yuan minimum, so the screen shows a toast and no payment dialog.
        assertEquals("充值金额至少50元", ShadowToast.getTextOfLatestToast());

        money.setText("100");
        wallet.findViewById(R.id.recharge_btn).performClick();
        assertEquals("微信支付", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.wxPay_tv)).getText().toString());
        // Without WeChat installed the screen shows a toast. The server has already recorded the
        // 100.00 order with rechargeState "01", meaning unpaid.
        ShadowDialog.getLatestDialog().findViewById(R.id.wxPay_tv).performClick();
        assertTrue(Screens.idleUntil(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()), 20000));
        String records = Account.post(server, "AppInterface/RechargeRecord");
        // The records are read before the 60-yuan order exists, so they hold only the 100-yuan
        // order.
        assertTrue(records, records.contains("\"rechargeAmount\":\"100.00\"") && records.contains("\"rechargeState\":\"01\""));

        money.setText("60");
        wallet.findViewById(R.id.recharge_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.zfbPay_tv).performClick();
        // The Alipay order for 60 is left unpaid as well. It must not count toward the balance
        // checked below.
        assertTrue(Screens.idleUntil(() -> "未安装支付宝".equals(ShadowToast.getTextOfLatestToast()), 20000));

        // The WeChat order is paid (the test's own call); WeChat's pay result makes the wallet ask the server.
        String billNo = records.replaceAll(".*\"billNo\":\"(R\\d+)\".*", "$1");
        // The greedy pattern keeps the last "billNo":"R…" in the records. Here that is the only
        // one, which belongs to the 100-yuan order.
        AppInterfaceMyRoutes.rechargePaid(server, billNo);
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(new PayResp());
        // The balance becomes 100.00, not 160.00, because only the order marked paid counts.
        assertTrue(Screens.idleUntil(() -> "100.00".equals(balance.getText().toString()), 20000));
        assertTrue(dialogSays("微信支付成功"));
    }

    @Test
    public void aLoginOnAnotherDeviceOrAKeyTheServerDoesNotKnowLeavesTheWallet() throws Exception {
        Account.login(server, "13710006003");
        UserMsgSharedpreferences user = UserMsgSharedpreferences.getInstance();
        String consId = user.getUserId(), key = user.getUserKey();
        // the same member logs in on another device (which holds no key): 10001
        user.saveUserKey("");
        String codeId = Account.post(server, "AppInterface/SendVerifiyCode", "phoneNo", "13710006003").replaceAll(".*\"verifiyCodeId\":\"(\\d+)\".*", "$1");
        Account.post(server, "AppInterface/CheckVerifiyCode", "VerifiyCodeId", codeId, "VerifiyCode", server.smsInbox("13710006003"));
        // The original key goes back, but the server now treats it as replaced. The wallet request
        // then returns 10001, shown as the re-login dialog.
        user.saveUserKey(key);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        assertTrue(Screens.idleUntil(() -> dialogSays(wallet.getString(R.string.toast_re_login)), 20000));

        // a key the server does not know: 10002
        user.saveUserId(consId);
        user.saveUserKey("ended");
        MyWalletActivity again = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        assertTrue(Screens.idleUntil(() -> again.getString(R.string.please_login).equals(ShadowToast.getTextOfLatestToast()), 20000));
        // For 10002 the screen shows a toast and starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anInvoiceAboveTheInvoiceableAmountIsRefused() throws Exception {
        Account.login(server, "13710006002");
        // Adds a 300.00 bill for this member, which makes 300.00 invoiceable.
        AppInterfaceMyRoutes.addBill(server, "13710006002", 1, "300.0", "300.00", "3");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.findViewById(R.id.demand_invoice_tv).performClick();
        DemandInvoiceActivity invoice = Account.next(wallet, DemandInvoiceActivity.class);
        TextView left = invoice.findViewById(R.id.invoice_money_tv);
        assertTrue(Screens.idleUntil(() -> "300.00".equals(left.getText().toString()), 20000));

        ((EditText) invoice.findViewById(R.id.invoice_title_et)).setText("某某公司");
        ((EditText) invoice.findViewById(R.id.receiver_et)).setText("张三");
        ((EditText) invoice.findViewById(R.id.recipientPhone_et)).setText("13710006002");
        ((EditText) invoice.findViewById(R.id.address_et)).setText("深圳市南山区");
        ((EditText) invoice.findViewById(R.id.payment_money)).setText("400");
        invoice.findViewById(R.id.invoice_ok_btn).performClick();
        // 400 exceeds the 300.00 that can be invoiced. The server refuses it with this dialog.
        assertTrue(Screens.idleUntil(() -> dialogSays("开票金额大于可开票金额"), 20000));

        ((EditText) invoice.findViewById(R.id.payment_money)).setText("250");
        invoice.findViewById(R.id.invoice_ok_btn).performClick();
        assertTrue(Screens.idleUntil(() -> dialogSays("发票申请已提交"), 20000));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_normal_dialog_ok).performClick();
        // After the 250 invoice is accepted and its dialog is closed, the remainder shows 300.00 −
        // 250.00 = 50.00. The server reports alreadyInvoice as 250.00.
        assertTrue(Screens.idleUntil(() -> "50.00".equals(left.getText().toString()), 20000));
        assertTrue(Account.post(server, "AppInterface/QueryInvoice").contains("\"alreadyInvoice\":\"250.00\""));
    }
}
