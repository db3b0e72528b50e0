/*
 * Follows a single order through the home tab's order card, with a fresh member signed in against
 * the server. The card stays hidden until the member starts pile 2001 and event 1019 makes the app
 * ask again; it then shows the charging state. Once the 6 s charge has run out and TAG_STOP_CHARGE
 * is posted, it shows the unpaid state. In each state, clicks on the card region and on the card
 * are checked by the H5 route placed in the started intent's "data" extra.
 */
package com.elnevik.xqc.charge;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.base.EventBusBean;
import com.elnevik.xqc.start.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen asks for the member's order; the home tab's cards show it and open its page. */
@RunWith(RobolectricTestRunner.class)
public class OrderStateTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void theHomeTabFollowsTheOrderFromChargingToUnpaid() throws Exception {
        StandInServer server = Screens.pointAtServer();
        Member member = Member.logIn(server);
        MainActivity main = Launch.mainScreen().get();
        View card = main.findViewById(R.id.charge_item);
        TextView title = card.findViewById(R.id.charge_order_title);
        // The condition is never true, so this just runs the main looper for 500 ms, giving the
        // first order request time to settle before the card is checked as hidden.
        Screens.idleUntil(() -> false, 500);
        assertEquals(View.GONE, card.getVisibility());

        // the member confirms on the H5 page; a pull on the list (event 1019) asks again
        long started = System.currentTimeMillis();
        // 0.1 minutes is 6 s of charging, which is where the started + 6000 deadline below comes
        // from.
        member.startCharge(server, "2001", 0.1);
        EventBus.getDefault().post(new EventBusBean(1019));
        // Waits for both the visible card and the app-wide orderId, because the routes asserted
        // below embed that id.
        assertTrue(Screens.idleUntil(() -> card.isShown() && XqcApplication.orderId != null, 10000));
        assertEquals("您有一笔订单正在充电", title.getText().toString());
        assertEquals("去查看", ((TextView) card.findViewById(R.id.index_topay)).getText().toString());
        // Kept so the charging route and the later detail route can both be checked against the
        // same order.
        String orderId = XqcApplication.orderId;

        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.rl_charge_order).performClick();
        // While charging, the region opens the charging page for this order, and the card itself
        // opens the order list.
        assertEquals("subPages/charge/charging/index?orderId=" + orderId, shadow.getNextStartedActivity().getStringExtra("data"));
        card.performClick();
        assertEquals("subPages/order/index", shadow.getNextStartedActivity().getStringExtra("data"));

        // the pile stops after its time; the H5 page tells the app (event 1025), which asks again
        Thread.sleep(Math.max(0, started + 6000 - System.currentTimeMillis()) + 200);
        EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_STOP_CHARGE));
        assertTrue(Screens.idleUntil(() -> "您有一笔订单待支付".equals(title.getText().toString()), 10000));
        assertEquals("去支付", ((TextView) card.findViewById(R.id.index_topay)).getText().toString());
        main.findViewById(R.id.rl_charge_order).performClick();
        Intent detail = shadow.getNextStartedActivity();
        // Once the order is unpaid, the same region opens that order's detail page, keyed by the
        // same id.
        assertEquals("subPages/order/detail/index?id=" + orderId, detail.getStringExtra("data"));
    }
}
