/*
 * Tests MainActivity_ in the main package, mostly with a cleared user store and the app pointed at
 * the middle server. The tests cover: the scan tab redirecting a logged-out user, the back key
 * asking before going Home, an unpaid bill raising a tab dot and a dialog, and a stale key forcing
 * a new login. The unpaid-bill test prepares its bill through MidSession API calls before the
 * activity starts. The test instance itself subscribes to EventBus, and only inside the stale-key
 * test, registering before the activity is built and unregistering in a finally block.
 */
package com.elnevik.xqc.main;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.main.start.LOGIN_STATE;
import com.elnevik.xqc.main.start.activity.CheckPhoneAc_;
import com.elnevik.xqc.util.dataSave.UserMsgSF;
import com.elnevik.xqc.util.view.DialogForToast;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** main.MainActivity: the scan tab needs login, the start-up checks of unpaid bills, relogin on a stale key, back as Home. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    /**
     * Filled by onLoginState, and only while this instance is registered with EventBus.
     */
    private final List<LOGIN_STATE> events = new ArrayList<>();

    /**
     * EventBus calls this for each LOGIN_STATE posted while this instance is registered.
     */
    @Subscribe
    public void onLoginState(LOGIN_STATE state) {
        events.add(state);
    }

    /**
     * Returns the child with the given id inside the custom view of tab i; a tab without a custom
     * view would throw here.
     */
    private static View tabView(MainActivity_ main, int i, int id) {
        TabLayout tabs = main.findViewById(R.id.tl_tab);
        return tabs.getTabAt(i).getCustomView().findViewById(id);
    }

    @Test
    public void theScanTabAsksALoggedOutUserToLogIn() {
        Screens.pointMiddleAtServer();
        UserMsgSF.getInstance().clear();
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tl_tab)).getTabAt(1).select();
        // With no user, selecting tab 1 starts CheckPhoneAc_ with a "from" extra of 0; the default
        // of -1 makes a missing extra fail the check.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckPhoneAc_.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("from", -1));
        // The pager must end up on page 0, so the scan tab is not left open behind the login
        // screen.
        assertTrue(Screens.idleUntil(() -> ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.vh_vp)).getCurrentItem() == 0, 5000));
    }

    /** Whether any activity started since the last look is the Home screen (ACTION_MAIN, CATEGORY_HOME). */
    private static boolean wentHome(MainActivity_ main) {
        boolean home = false;
        // Drains every activity started since the last call, so that the next call sees only later
        // starts; |= counts a Home intent anywhere in the batch.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            home |= Intent.ACTION_MAIN.equals(i.getAction()) && i.hasCategory(Intent.CATEGORY_HOME);
        }
        return home;
    }

    @Test
    public void backAsksOnceThenGoesHomeWithinASecond() {
        Screens.pointMiddleAtServer();
        UserMsgSF.getInstance().clear();
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // One ACTION_DOWN event is reused for every press.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        // The first press only shows the toast and starts nothing.
        assertEquals("再次点击返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(wentHome(main));
        main.dispatchKeyEvent(back);
        // A second press inside the window starts the Home screen but does not finish the
        // activity.
        assertTrue(wentHome(main));
        assertFalse(main.isFinishing());
        // a second after the first press the count starts again: the next press only asks
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.dispatchKeyEvent(back);
        assertFalse(wentHome(main));
        assertFalse(main.isFinishing());
    }

    @Test
    public void anUnpaidBillShowsTheDotAndTheDialog() throws Exception {
        MidSession s = MidSession.login("100.00");
        Map<String, Object> p = new HashMap<>();
        p.put("qrCode", "1003");
        // Starting pile 1003 through the qrCode endpoint returns the bill's billPayNo, used for
        // the stop call and for the text check.
        String bill = s.call("POST", "api/charge/qrCode", p).getAsJsonObject("data").get("billPayNo").getAsString();
        Thread.sleep(2500); // current flows, then the driver stops
        Map<String, Object> stop = new HashMap<>();
        stop.put("billPayNo", bill);
        // An errorCode of 0 means the stop was accepted, so the bill is left unpaid.
        assertEquals(0, s.call("PUT", "api/charge/_stop", stop).get("errorCode").getAsInt());

        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Tab 3 shows its red dot once the start-up check finds the bill.
        assertTrue(Screens.idleUntil(() -> tabView(main, 3, R.id.civ_red_point).getVisibility() == View.VISIBLE, 10000));
        // The dialog shows the bill number along with its caption.
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(main).contains(bill), 10000));
        assertTrue(Screens.visibleTexts(main).contains("您有一笔账单未支付"));
    }

    @Test
    public void aStaleKeyAsksToLogInAgain() {
        Screens.pointMiddleAtServer();
        // Stores a user id and a key that the server will refuse.
        UserMsgSF.getInstance().saveUserId("10001");
        UserMsgSF.getInstance().saveUserKey("no-such-key");
        // Registered before the activity is built, so a LOGIN_STATE posted during start-up is not
        // missed.
        EventBus.getDefault().register(this);
        try {
            MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
            assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(main).contains("登录已失效，请重新登录"), 10000));
            // Clicks OK on the first showing DialogForToast.
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof DialogForToast && d.isShowing()) {
                    d.findViewById(R.id.bt_ok).performClick();
                    break;
                }
            }
            // Confirming posts OTHER_LOGIN, empties the stored key and finishes the activity.
            assertTrue(events.contains(LOGIN_STATE.OTHER_LOGIN));
            assertEquals("", UserMsgSF.getInstance().getUserKey());
            assertTrue(main.isFinishing());
        } finally {
            // Unregistering in finally keeps the instance from staying subscribed when an
            // assertion fails.
            EventBus.getDefault().unregister(this);
        }
    }
}
