/*
 * Robolectric tests of the order list against a StandInServer, covering charging bills and
 * recharges. The first test makes a real charge through the server: it recharges the wallet,
 * starts a charge capped at 0.01 kWh, waits for the bill to settle, and pays it from the wallet.
 * The second seeds bills through AppInterfaceMyRoutes.addBill and an unpaid recharge, then opens
 * each one's detail. Status "2" shows as 未付费 and status "3" as 已付费; bills are polled on the server
 * through the bills helper.
 */
package com.elnevik.xqc.tab_my;

import android.widget.ListView;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.tab_my.activity.MyOrderChongzhiDetailActivity;
import com.elnevik.xqc.tab_my.activity.MyOrderDetailActivity;
import com.elnevik.xqc.tab_my.activity.MyOrderListActivity;
import com.elnevik.xqc.tab_smcd.activity.CheckPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.AppInterfaceMyRoutes;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Charging bills (PayRecord, BillPayDetail: ended charges settled; unpaid ones go to CheckPayActivity) and recharges (RechargeRecord). */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    /**
     * The row view is built from the adapter, and the position is passed as both position and id.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * The checked IOException becomes an empty reply, so the helper can be polled from idleUntil
     * lambdas and simply reads as not yet.
     */
    private static String bills(StandInServer server) {
        try {
            return Account.post(server, "AppInterface/PayRecord");
        } catch (java.io.IOException e) {
            return "";
        }
    }

    @Test
    public void aChargeEndedByItsSettingIsSettledInTheListAndPaidFromIt() throws Exception {
        StandInServer server = Screens.pointAtServer();
        Account.login(server, "13710007002");
        // A 100 recharge is requested; its bill number is cut out of the reply and marked paid, so
        // the wallet holds funds for the later payment.
        String recharge = Account.post(server, "AppInterface/Alipay", "money", "100");
        AppInterfaceMyRoutes.rechargePaid(server, recharge.replaceAll(".*\"rechargeBillNo\":\"(\\w+)\".*", "$1"));
        // The charge starts at pile 1001 with power 0.01, so it ends on its own almost at once.
        Account.post(server, "AppInterface/StartCharge", "qrCode", "1001", "chargeType", "1", "power", "0.01");
        // no station request meanwhile: the bills alone find the charge ended at its 0.01 kWh
        assertTrue(Screens.idleUntil(() -> bills(server).contains("\"billStatus\":\"2\""), 10000));
        // The leading .* is greedy, so if several totalFee values appeared the last one would be
        // taken; here there is only one bill.
        String fee = bills(server).replaceAll(".*\"totalFee\":\"([0-9.]+)\".*", "$1");
        assertTrue(fee, Double.parseDouble(fee) > 0);

        MyOrderListActivity orders = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        ListView list = orders.findViewById(R.id.v_order_LV);
        assertTrue(Screens.idleUntil(() -> list.getAdapter().getCount() == 1, 20000));
        // The row shows the settled fee as 消费…元 and the bill as unpaid.
        assertTrue(Screens.visibleTexts(orders).containsAll(java.util.Arrays.asList("消费" + fee + "元", "未付费")));
        click(list, 0);
        // An unpaid bill opens CheckPayActivity rather than a detail screen.
        CheckPayActivity pay = Account.next(orders, CheckPayActivity.class);
        Screens.idleUntil(() -> false, 500); // the wallet reply
        pay.findViewById(R.id.check_pay_button).performClick();
        // The pay button opens a dialog whose wallet option pays from the 100 recharged above;
        // status "3" then marks the bill paid.
        ShadowDialog.getLatestDialog().findViewById(R.id.wallet_layout).performClick();
        assertTrue(Screens.idleUntil(() -> bills(server).contains("\"billStatus\":\"3\""), 10000));
    }

    @Test
    public void listsBillsAndRechargesAndOpensTheirDetails() throws Exception {
        StandInServer server = Screens.pointAtServer();
        Account.login(server, "13710007001");
        // Bill 1 is 53.60 and paid (status "3"); bill 2 is 18.20 and unpaid (status "2").
        AppInterfaceMyRoutes.addBill(server, "13710007001", 1, "40.5", "53.60", "3");
        AppInterfaceMyRoutes.addBill(server, "13710007001", 2, "12.0", "18.20", "2");
        // This recharge is never marked paid, so it stays pending.
        Account.post(server, "AppInterface/Alipay", "money", "80");

        MyOrderListActivity orders = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        ListView bills = orders.findViewById(R.id.v_order_LV);
        assertTrue(Screens.idleUntil(() -> bills.getAdapter().getCount() == 2, 20000));
        // The clicks below show that row 0 is the unpaid 18.20 bill and row 1 the paid 53.60 one.
        assertTrue(Screens.visibleTexts(orders).containsAll(java.util.Arrays.asList("消费18.20元", "未付费", "消费53.60元", "已付费")));

        click(bills, 1);
        // A paid bill opens its detail, whose total shows ¥53.60 once loaded.
        MyOrderDetailActivity detail = Account.next(orders, MyOrderDetailActivity.class);
        TextView total = detail.findViewById(R.id.v_heji_TV);
        assertTrue(Screens.idleUntil(() -> "¥53.60".equals(total.getText().toString()), 20000));
        assertEquals("科技园南区充电站", ((TextView) detail.findViewById(R.id.v_cz_name_TV)).getText().toString());

        click(bills, 0);
        // Only the started intent is checked here; the unpaid bill's pay screen is not built.
        assertEquals(CheckPayActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());

        // The recharge button switches to the recharge list, which loads on its own.
        orders.findViewById(R.id.v_chongzhi_BT).performClick();
        ListView recharges = orders.findViewById(R.id.v_chongzhi_LV);
        assertTrue(Screens.idleUntil(() -> recharges.getAdapter().getCount() == 1, 20000));
        click(recharges, 0);
        MyOrderChongzhiDetailActivity recharge = Account.next(orders, MyOrderChongzhiDetailActivity.class);
        // The 80 recharge shows as ¥80.00 with 支付宝 as its method, and as pending.
        assertTrue(Screens.visibleTexts(recharge).containsAll(java.util.Arrays.asList("¥80.00", "支付宝", "待支付")));
    }
}
