/*
 * Robolectric tests of the coupon list and the recharge agreement page. Coupons are granted to the
 * member on the StandInServer through AppInterfaceMyRoutes.giveCoupon, and the list's texts are
 * then compared with the values granted. The agreement page needs neither a login nor a server.
 */
package com.elnevik.xqc.tab_my;

import android.widget.ListView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.tab_my.activity.BenefitListActivity;
import com.elnevik.xqc.tab_my.activity.CzxyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppInterfaceMyRoutes;
import server.StandInServer;

import static org.junit.Assert.assertTrue;

/** Coupons (getCouponList) and the recharge agreement page. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void listsTheMembersCoupons() {
        StandInServer server = Screens.pointAtServer();
        Account.login(server, "13710004001");
        // Two coupons are granted: 10 off above 50 and 5 off above 30, valid over the same dates;
        // the two calls differ only in their last flag.
        AppInterfaceMyRoutes.giveCoupon(server, "13710004001", "10", "50", "2026-01-01", "2099-12-31", false);
        AppInterfaceMyRoutes.giveCoupon(server, "13710004001", "5", "30", "2026-01-01", "2099-12-31", true);

        BenefitListActivity coupons = Robolectric.buildActivity(BenefitListActivity.class).setup().get();
        ListView list = coupons.findViewById(R.id.listview);
        // The rows arrive asynchronously, so the test waits for both before reading texts.
        assertTrue(Screens.idleUntil(() -> list.getAdapter().getCount() == 2, 20000));
        // The condition never holds, so this waits a further 100 ms before the rows' texts are
        // read.
        Screens.idleUntil(() -> false, 100);
        // Each coupon shows its amount and its threshold as 满…元使用, and the validity text joins the
        // start and end dates with 至.
        assertTrue(Screens.visibleTexts(coupons).toString(), Screens.visibleTexts(coupons).containsAll(java.util.Arrays.asList(
                "10", "满50元使用", "有效期：2026-01-01 至 2099-12-31", "5", "满30元使用")));
    }

    @Test
    public void theAgreementPageCloses() {
        CzxyActivity page = Robolectric.buildActivity(CzxyActivity.class).setup().get();
        // Tapping the title's back icon finishes the page.
        page.findViewById(R.id.v_title_back_IV).performClick();
        assertTrue(page.isFinishing());
    }
}
