/*
 * Robolectric tests of the Me tab inside MainActivity, run against a StandInServer that
 * Screens.pointAtServer sets up. Each test opens a fresh MainActivity and taps the tab through
 * openMeTab. It then waits for the server's reply to reach the views, checks the texts shown, and
 * checks the intent or dialog that each row's click starts. The first test signs a member in
 * through LoginSteps beforehand. The second stays logged out, so the rows fall back to the login
 * hub.
 */
package com.elnevik.xqc.start.fragment;

import com.elnevik.xqc.start.activity.LoginSteps;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.mine.activity.SettingAc;
import com.elnevik.xqc.start.activity.H5WebviewAc;
import com.elnevik.xqc.start.activity.LoginIndexAc;
import com.elnevik.xqc.start.activity.MainActivity;
import com.elnevik.xqc.util.viewGroup.ShowNoticeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab: the member's data from the server, its entries, and the login hub when logged out. */
@RunWith(RobolectricTestRunner.class)
public class MyFmTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    /**
     * Returns the built activity so callers can look up the tab's views in it; setup() runs it
     * through create, start and resume before the click.
     */
    private static MainActivity openMeTab() throws InterruptedException {
        Thread.sleep(1600); // MyFm loads at most once in 1.5 s (a static throttle shared by every MyFm)
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.vg_item_my).performClick();
        return main;
    }

    @Test
    public void showsTheMembersDataAndOpensItsPages() throws Exception {
        StandInServer server = Screens.pointAtServer();
        LoginSteps.signIn(server, "13812345678");
        MainActivity main = openMeTab();
        TextView phone = main.findViewById(R.id.tv_phone);
        // The tab shows the phone masked: 13812345678 keeps its first three and last four digits,
        // giving 138****5678. The data comes back asynchronously, so the check polls for up to
        // 20000 ms.
        assertTrue(Screens.await(() -> "138****5678".equals(phone.getText().toString()), 20000));
        List<String> shown = Screens.visibleTexts(main);
        // The list of shown texts is the failure message, so a miss prints what was on screen; the
        // expected name is 用户 followed by the phone's last four digits, 5678.
        assertTrue(shown.toString(), shown.contains("用户5678"));
        // A freshly signed-in member is expected to show a zero wallet balance, zero points and
        // zero coupons.
        assertEquals("0.00", ((TextView) main.findViewById(R.id.tv_wallet_money)).getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_jifen)).getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_top_coupon)).getText().toString());

        main.findViewById(R.id.ll_order_list).performClick();
        // getNextStartedActivity removes the intent it returns, so each click below is checked
        // against its own intent only.
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(H5WebviewAc.class.getName(), order.getComponent().getClassName());
        // The order list opens as a web page; the route to load travels in the data extra.
        assertEquals("subPages/order/index", order.getStringExtra("data"));
        main.findViewById(R.id.ll_set).performClick();
        Intent set = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingAc.class.getName(), set.getComponent().getClassName());
        // Settings receives the full, unmasked phone, not the masked text shown on the tab.
        assertEquals("13812345678", set.getStringExtra("phone"));
    }

    @Test
    public void loggedOutRowsOpenTheLoginHub() throws Exception {
        Screens.pointAtServer();
        MainActivity main = openMeTab();
        // The condition never holds, so this call only waits out its 500 ms and lets the
        // logged-out reply arrive.
        Screens.await(() -> false, 500);
        // With no one signed in, the sign-in prompt is visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_sign_in).getVisibility());
        main.findViewById(R.id.ll_wallet_money).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginIndexAc.class.getName(), login.getComponent().getClassName());
        // the hotline and the notice need no login
        main.findViewById(R.id.ll_call_phone).performClick();
        // ACTION_DIAL only opens the dialer with the number, so the check is on the action, not on
        // a component.
        assertEquals(Intent.ACTION_DIAL, shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.iv_notice).performClick();
        // The notice icon opens a ShowNoticeDialog rather than starting an activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowNoticeDialog);
    }
}
