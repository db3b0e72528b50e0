/*
 * Robolectric test that MyFragment's entries start the right account screens. The fragment is
 * added to a bare FragmentActivity. Each entry is then clicked in turn, and the intent it started
 * is compared with the screen expected for it.
 */
package com.elnevik.xqc.tab_my;

import androidx.fragment.app.FragmentActivity;

import com.elnevik.xqc.R;
import com.elnevik.xqc.main.tabMine.activity.AboutAc_;
import com.elnevik.xqc.main.tabMine.activity.ShareAc_;
import com.elnevik.xqc.tab_my.activity.MyCollectActivity;
import com.elnevik.xqc.tab_my.activity.MyDetailActivity;
import com.elnevik.xqc.tab_my.activity.MyFragment;
import com.elnevik.xqc.tab_my.activity.MyOrderListActivity;
import com.elnevik.xqc.tab_my.activity.MyWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** MyFragment is hosted nowhere; put in a bare host, its entries open the account screens. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void entriesOpenTheAccountScreens() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views can be found on the host right
        // away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        // This array and screens below are parallel: clicking entries[i] must start screens[i].
        int[] entries = {R.id.v_my_icon_IV, R.id.my_rightarrow_layout, R.id.v_my_order_RL, R.id.v_my_collect_RL, R.id.v_about_IV, R.id.v_my_share_RL};
        Class<?>[] screens = {MyDetailActivity.class, MyWalletActivity.class, MyOrderListActivity.class, MyCollectActivity.class, AboutAc_.class, ShareAc_.class};
        for (int i = 0; i < entries.length; i++) {
            host.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the intent from its own click.
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
