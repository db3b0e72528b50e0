/*
 * Runs charging and bill payment screens against a StandInServer. A charge is started from
 * CDSettingActivity or straight through StartCharge, and the bill is followed through
 * QueryUnfinishedBill. The bill is then paid through CheckPayActivity or Order_Pay_DetailActivity.
 * WeChat's pay result alone never marks a bill paid; the screens ask the server and show a
 * failure. Only a wallet payment clears the bill. Each test gets its own server from
 * Screens.pointAtServer and, where payment needs money, fills the wallet with fillWallet first.
 */
package com.elnevik.xqc.tab_smcd;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.start.activity.TestActivity;
import com.elnevik.xqc.tab_my.Account;
import com.elnevik.xqc.tab_my.activity.MyOrderDetailActivity;
import com.elnevik.xqc.tab_smcd.activity.CDSettingActivity;
import com.elnevik.xqc.tab_smcd.activity.CheckPayActivity;
import com.elnevik.xqc.tab_smcd.activity.Order_Pay_DetailActivity;
import com.elnevik.xqc.tab_smcd.bean.QueryBillBean;
import com.elnevik.xqc.tab_smcd.bean.ScanCodeStartBean;
import com.elnevik.xqc.util.ParseMD5;
import com.elnevik.xqc.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.AppInterfaceMyRoutes;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Charging from the setting screen (StartCharge), the unfinished bill (QueryUnfinishedBill), WeChat's pay result and paying it by wallet. */
@RunWith(RobolectricTestRunner.class)
public class ChargeAndPayTest {

    /**
     * The rule from Screens.anew wraps every test and must be public for JUnit to use it.
     */
    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    /**
     * Returns "" on an IOException so the method can be used inside idleUntil lambdas, which
     * cannot throw checked exceptions. An empty reply matches none of the expected markers, so
     * waiting simply continues.
     */
    private static String unfinished(StandInServer server) {
        try {
            return Account.post(server, "AppInterface/QueryUnfinishedBill");
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** Puts 100 yuan in the logged-in member's wallet: a recharge order the payment service then reports paid. */
    private static void fillWallet(StandInServer server) throws java.io.IOException {
        // The Alipay reply carries the order number at data.rechargeBillNo. A reply without it
        // makes this throw and fails the test.
        String recharge = Account.post(server, "AppInterface/Alipay", "money", "100");
        AppInterfaceMyRoutes.rechargePaid(server, JsonParser.parseString(recharge).getAsJsonObject()
                .getAsJsonObject("data").get("rechargeBillNo").getAsString());
    }

    /** WeChat's pay result reaches the app (its entry activity). */
    private static void wechatReports() {
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(new PayResp());
    }

    /**
     * Opens the payment chooser, picks the wallet and types the password into the dialog that
     * follows. Callers wait for the outcome on the screen.
     */
    private static void payByWallet(CheckPayActivity pay, String password) {
        pay.findViewById(R.id.check_pay_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wallet_layout).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText_password)).setText(password);
    }

    @Test
    public void chargesByEnergyThenPaysTheBillWithThePayPassword() throws Exception {
        StandInServer server = Screens.pointAtServer();
        Account.login(server, "13720002001");
        fillWallet(server);
        // The pay password is stored in its ParseMD5 form of "135790". Later wallet payments
        // typing "135790" succeed and "135791" fails.
        Account.post(server, "AppInterface/ModifyPayWord", "payWord", ParseMD5.parseStrToMd5L32("135790"));
        ScanCodeStartBean pile = new Gson().fromJson(Account.post(server, "AppInterface/QueryPileByQrCode", "qrCode", "1001"), ScanCodeStartBean.class);

        // The same extras the scanner supplies: the pile's data and the scanned code.
        Intent scanned = new Intent().putExtra("scBeanDto", pile.data).putExtra("smResult", "1001");
        CDSettingActivity setting = Robolectric.buildActivity(CDSettingActivity.class, scanned).setup().get();
        assertTrue(Screens.visibleTexts(setting).containsAll(java.util.Arrays.asList("开始充电", "返回")));
        ((EditText) setting.findViewById(R.id.electric_et)).setText("0.01");
        // Choosing charging by energy with 0.01 makes the charge end almost at once. The bill then
        // reaches billStatus "2".
        setting.findViewById(R.id.electric_check_btn).performClick();
        setting.findViewById(R.id.confirm_bt).performClick();
        assertTrue(Screens.idleUntil(setting::isFinishing, 10000));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is the one sent when charging started. Its billPayNo extra is
        // compared with the pay screen later.
        Intent started = sent.get(sent.size() - 1);
        assertEquals("broadcast_recevier_ACTION_A", started.getAction());
        assertTrue(Screens.idleUntil(() -> unfinished(server).contains("\"billStatus\":\"2\""), 10000)); // 0.01 kWh charged

        // charging again finds the unpaid bill and opens it for payment
        setting = Robolectric.buildActivity(CDSettingActivity.class, scanned).setup().get();
        // A second start on the same pile meets the unpaid bill and shows a dialog instead of
        // starting a charge.
        setting.findViewById(R.id.confirm_bt).performClick();
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.bt_normal_dialog_ok) != null, 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_normal_dialog_ok).performClick();
        // setting is reassigned above, so this effectively final copy is needed for use in the
        // lambda.
        CDSettingActivity asking = setting;
        assertTrue(Screens.idleUntil(() -> shadowOf(asking).peekNextStartedActivity() != null, 10000));
        CheckPayActivity pay = Account.next(setting, CheckPayActivity.class);
        // The condition is never true, so this only runs the looper for 500 ms to let the wallet
        // reply arrive. Its result is ignored.
        Screens.idleUntil(() -> false, 500); // the wallet reply
        assertTrue(Screens.visibleTexts(pay).contains(started.getStringExtra("billPayNo")));
        wechatReports(); // the bill is not paid, whatever WeChat says: the screen asks the server
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(pay).contains(pay.getString(R.string.pay_failure)), 10000));
        // Closing every shown dialog means the next dialog lookups find only dialogs opened after
        // this point.
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();

        payByWallet(pay, "135791");
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(pay).contains(pay.getString(R.string.pay_password_error)), 10000));
        // The wrong password leaves the bill unpaid at billStatus "2".
        assertTrue(unfinished(server).contains("\"billStatus\":\"2\""));
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();

        payByWallet(pay, "135790");
        assertTrue(Screens.idleUntil(() -> pay.getString(R.string.pay_succeed).equals(ShadowToast.getTextOfLatestToast()), 10000));
        Account.next(pay, MyOrderDetailActivity.class);
        // Result code "10006" for QueryUnfinishedBill means there is no unfinished bill left.
        assertTrue(unfinished(server).contains("\"resultCode\":\"10006\""));
        // Only the small energy bill was taken from the 100 yuan, so the balance begins with
        // "99.".
        assertTrue(Account.post(server, "AppInterface/GetWalletInfo").contains("\"balance\":\"99."));
    }

    @Test
    public void theBillScreenLeavesTheBillUnpaidByWeChatAndPaysItByWallet() throws Exception {
        StandInServer server = Screens.pointAtServer();
        Account.login(server, "13720002003");
        fillWallet(server);
        // Starts the charge directly on the server with chargeType "1" and power "0.01", skipping
        // the setting screen.
        String started = Account.post(server, "AppInterface/StartCharge", "qrCode", "2001", "chargeType", "1", "power", "0.01");
        String billPayNo = JsonParser.parseString(started).getAsJsonObject().getAsJsonObject("data").get("billPayNo").getAsString();
        assertTrue(Screens.idleUntil(() -> unfinished(server).contains("\"billStatus\":\"2\""), 10000));

        Order_Pay_DetailActivity bill = Robolectric.buildActivity(Order_Pay_DetailActivity.class, new Intent()
                .putExtra("billPayNo", billPayNo).putExtra("type", Order_Pay_DetailActivity.ORDER_TYPE_PAY)).setup().get();
        // ORDER_TYPE_PAY opens the bill for payment. It shows "未支付" until the bill is paid.
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(bill).contains("未支付"), 10000));
        Screens.idleUntil(() -> false, 300); // the wallet reply
        bill.findViewById(R.id.check_pay_button).performClick();
        assertTrue(Screens.visibleTexts(bill).containsAll(java.util.Arrays.asList("钱包支付", "支付宝", "微信支付")));
        // Choosing WeChat shows the not-installed toast. The later WeChat result cannot make the
        // bill paid.
        ShadowDialog.getLatestDialog().findViewById(R.id.wxPay_tv).performClick();
        assertTrue(Screens.idleUntil(() -> bill.getString(R.string.not_weixin_installed).equals(ShadowToast.getTextOfLatestToast()), 10000));
        wechatReports();
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(bill).contains(bill.getString(R.string.pay_failure)), 10000));
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        // The bill number is still in the unfinished-bill reply, so nothing was paid.
        assertTrue(unfinished(server).contains(billPayNo));

        bill.findViewById(R.id.check_pay_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wallet_layout).performClick();
        // This wallet payment needs no password here, because this member never set a pay
        // password.
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(bill).contains("已支付"), 10000));
        assertTrue(unfinished(server).contains("\"resultCode\":\"10006\""));
    }

    @Test
    public void aClearedChargingTimeAsksForATime() throws Exception {
        StandInServer server = Screens.pointAtServer();
        Account.login(server, "13720002005");
        CDSettingActivity setting = settingFor(server, "4001");
        ((EditText) setting.findViewById(R.id.hour_et)).setText("1");
        ((EditText) setting.findViewById(R.id.minute_et)).setText("30");
        // Setting a time of 1 h 30 min and then clearing the minutes before checking again leaves
        // an incomplete time. Confirming then shows the please_input_time toast.
        setting.findViewById(R.id.time_check_btn).performClick();
        ((EditText) setting.findViewById(R.id.minute_et)).setText("");
        setting.findViewById(R.id.time_check_btn).performClick();
        setting.findViewById(R.id.confirm_bt).performClick();
        assertEquals(setting.getString(R.string.please_input_time), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payTappedWithoutTheWalletFetchesTheWalletFirst() throws Exception {
        StandInServer server = Screens.pointAtServer();
        Account.login(server, "13720002006");
        fillWallet(server);
        Account.post(server, "AppInterface/StartCharge", "qrCode", "5001", "chargeType", "1", "power", "0.01");
        assertTrue(Screens.idleUntil(() -> unfinished(server).contains("\"billStatus\":\"2\""), 10000));
        QueryBillBean bill = new Gson().fromJson(unfinished(server), QueryBillBean.class);

        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null); // the screen opens offline: no wallet
        // The screen is created while no active network is set, so it starts without wallet data.
        CheckPayActivity pay = Robolectric.buildActivity(CheckPayActivity.class, new Intent().putExtra("qBData", bill.data.get(0))).setup().get();
        // The network is restored before any click, so the wallet request made by the first click
        // can reach the server.
        shadowOf(net).setActiveNetworkInfo(online);
        pay.findViewById(R.id.check_pay_button).performClick();
        Screens.idleUntil(() -> false, 300); // the wallet reply
        // After the wallet reply has arrived, the second click shows the chooser with "钱包支付".
        pay.findViewById(R.id.check_pay_button).performClick();
        assertTrue(Screens.visibleTexts(pay).contains("钱包支付"));
    }

    @Test
    public void aWalletUnderFiftyYuanIsSentToRecharge() throws Exception {
        StandInServer server = Screens.pointAtServer();
        Account.login(server, "13720002004");
        CDSettingActivity setting = settingFor(server, "3001");
        // This member's wallet was never filled, so confirming with the default amount shows the
        // wallet_money_deficiency dialog.
        setting.findViewById(R.id.confirm_bt).performClick(); // the default amount
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(setting).contains(setting.getString(R.string.wallet_money_deficiency)), 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_normal_dialog_ok).performClick();
        Account.next(setting, com.elnevik.xqc.tab_my.activity.MyWalletActivity.class);
        // Its ok button opens MyWalletActivity, and no bill is created on the server.
        assertTrue(unfinished(server).contains("\"resultCode\":\"10006\""));
    }

    @Test
    public void theTestScreensStopFindsNoSuchCharge() {
        StandInServer server = Screens.pointAtServer();
        Account.login(server, "13720002002");
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        // This member has no charge running, so the stop button gets the "无充电数据" toast.
        screen.findViewById(R.id.v_tzcd_BT).performClick();
        assertTrue(Screens.idleUntil(() -> "无充电数据".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** The charge-setting screen of the pile with this code, as the scanner opens it. */
    private static CDSettingActivity settingFor(StandInServer server, String code) throws Exception {
        // Builds the same extras as the first test, using the pile data the server returns for
        // this code.
        ScanCodeStartBean pile = new Gson().fromJson(Account.post(server, "AppInterface/QueryPileByQrCode", "qrCode", code), ScanCodeStartBean.class);
        return Robolectric.buildActivity(CDSettingActivity.class,
                new Intent().putExtra("scBeanDto", pile.data).putExtra("smResult", code)).setup().get();
    }
}
