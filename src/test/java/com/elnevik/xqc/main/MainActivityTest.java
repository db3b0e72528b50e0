package com.elnevik.xqc.main;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** main.MainActivity: the scan tab needs login, the start-up checks of unpaid bills, relogin on a stale key. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    private final List<LOGIN_STATE> events = new ArrayList<>();

    @Subscribe
    public void onLoginState(LOGIN_STATE state) {
        events.add(state);
    }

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
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckPhoneAc_.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("from", -1));
        assertTrue(Screens.idleUntil(() -> ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.vh_vp)).getCurrentItem() == 0, 5000));
    }

    @Test
    public void anUnpaidBillShowsTheDotAndTheDialog() throws Exception {
        MidSession s = MidSession.login("100.00");
        Map<String, Object> p = new HashMap<>();
        p.put("qrCode", "1003");
        String bill = s.call("POST", "api/charge/qrCode", p).getAsJsonObject("data").get("billPayNo").getAsString();
        Thread.sleep(2500); // current flows, then the driver stops
        Map<String, Object> stop = new HashMap<>();
        stop.put("billPayNo", bill);
        assertEquals(0, s.call("PUT", "api/charge/_stop", stop).get("errorCode").getAsInt());

        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        assertTrue(Screens.idleUntil(() -> tabView(main, 3, R.id.civ_red_point).getVisibility() == View.VISIBLE, 10000));
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(main).contains(bill), 10000));
        assertTrue(Screens.visibleTexts(main).contains("您有一笔账单未支付"));
    }

    @Test
    public void aStaleKeyAsksToLogInAgain() {
        Screens.pointMiddleAtServer();
        UserMsgSF.getInstance().saveUserId("10001");
        UserMsgSF.getInstance().saveUserKey("no-such-key");
        EventBus.getDefault().register(this);
        try {
            MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
            assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(main).contains("登录已失效，请重新登录"), 10000));
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof DialogForToast && d.isShowing()) {
                    d.findViewById(R.id.bt_ok).performClick();
                    break;
                }
            }
            assertTrue(events.contains(LOGIN_STATE.OTHER_LOGIN));
            assertEquals("", UserMsgSF.getInstance().getUserKey());
            assertTrue(main.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
