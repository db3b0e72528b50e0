/*
 * Checks the Mine tab inside MainActivity_. The test turns the ViewPager to page 3, where MineFm
 * lives, and clicks the tab's entries. The wallet entry first leads to the phone check screen
 * while no one is signed in. After MineSession.login, each entry must open its own screen, and the
 * hotline must start a dial intent. mineView looks up views in the fragment's current view, and
 * opened clicks a view and pops the intent that the click recorded. Both helpers use the main
 * field, so main must be built before either is called.
 */
package com.elnevik.xqc.main.tabMine;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.elnevik.xqc.R;
import com.elnevik.xqc.main.MainActivity_;
import com.elnevik.xqc.main.start.activity.CheckPhoneAc_;
import com.elnevik.xqc.main.tabMine._carAuth.activity.CarAuthAc_;
import com.elnevik.xqc.main.tabMine._myCard.activity.MyCardListAc_;
import com.elnevik.xqc.main.tabMine._setting.activity.SettingAc_;
import com.elnevik.xqc.main.tabMine.activity.BenefitListAc_;
import com.elnevik.xqc.main.tabMine.activity.CollectStationAc_;
import com.elnevik.xqc.main.tabMine.activity.DebugTestAc_;
import com.elnevik.xqc.main.tabMine.activity.MineFm;
import com.elnevik.xqc.main.tabMine.activity.OrderListAc_;
import com.elnevik.xqc.main.tabMine.activity.UserInfoAc_;
import com.elnevik.xqc.main.tabMine.activity.WalletAc_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** MineFm in main.MainActivity: its entries ask for login first, then open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MineFmTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    private MainActivity_ main;

    /**
     * Finds a view in whichever attached fragment is a MineFm that already has a view; null means
     * the page has not been created yet.
     */
    private View mineView(int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFm && f.getView() != null) return f.getView().findViewById(id);
        }
        return null;
    }

    /**
     * If the click starts nothing, getNextStartedActivity returns null and the chained call throws
     * instead of returning a name.
     */
    private String opened(int id) {
        View v = mineView(id);
        assertNotNull(v);
        v.performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void entriesAskForLoginThenOpenTheirScreens() throws Exception {
        MineSession.pointAtServer();
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // the main screen's own requests finish first (HttpReq holds an address until its answer is handled)
        com.elnevik.xqc.Screens.idleUntil(() -> false, 2000);
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.vh_vp)).setCurrentItem(3);
        // Running the main looper lets the page change and the fragment's view creation happen
        // before mineView searches for views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // No one is signed in yet, so the wallet entry sends the user to the phone check screen.
        assertEquals(CheckPhoneAc_.class.getName(), opened(R.id.ll_my_wallet));

        // login points at a fresh server and signs in; the same MainActivity stays open, and the
        // clicks below now expect the real screens.
        MineSession.login();
        // A LinkedHashMap keeps the order of the entries, so they are clicked in the order listed
        // and a failure names the first wrong entry.
        Map<Integer, Class<?>> entries = new LinkedHashMap<>();
        entries.put(R.id.civ_my_icon, UserInfoAc_.class);
        entries.put(R.id.iv_right, SettingAc_.class);
        entries.put(R.id.ll_car_auth, CarAuthAc_.class);
        entries.put(R.id.ll_my_card, MyCardListAc_.class);
        entries.put(R.id.ll_my_wallet, WalletAc_.class);
        entries.put(R.id.ll_my_coupon, BenefitListAc_.class);
        entries.put(R.id.ll_my_order, OrderListAc_.class);
        entries.put(R.id.ll_my_collect, CollectStationAc_.class);
        entries.put(R.id.ll_my_debugsetting, DebugTestAc_.class);
        for (Map.Entry<Integer, Class<?>> e : entries.entrySet()) {
            assertEquals(e.getValue().getName(), opened(e.getKey()));
        }
        // the hotline dials the whole number after the label
        mineView(R.id.tv_hotline).performClick();
        android.content.Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        assertEquals(android.content.Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
