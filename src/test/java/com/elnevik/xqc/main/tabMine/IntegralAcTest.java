/*
 * Runs the points feature against the test server. The member earns 500 points, then the points,
 * detail and exchange screens are chained by passing on the intent each click records. Exchanging
 * 200 leaves 300, and the still-open points screen shows the new total and a -200 entry. The
 * coupon list then shows the new coupon, and an exchange screen that asks for more points than
 * remain is refused. Every screen uses the one member that MineSession.login signed in, so each
 * screen sees the server state that earlier screens changed.
 */
package com.elnevik.xqc.main.tabMine;

import android.content.Intent;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.main.tabMine.activity.BenefitListAc_;
import com.elnevik.xqc.main.tabMine.activity.IntegralAc_;
import com.elnevik.xqc.main.tabMine.activity.IntegralDetailAc_;
import com.elnevik.xqc.main.tabMine.activity.IntegralExchangeAc_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiMineRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points: history and total, exchange into a coupon that the coupon list shows; beyond the points is refused. */
@RunWith(RobolectricTestRunner.class)
public class IntegralAcTest {

    /**
     * JUnit applies this rule around each test method, and only to a public field.
     */
    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void pointsBecomeACouponAndTooManyAreRefused() throws Exception {
        MineSession.login();
        ApiMineRoutes.earnPoints(MineSession.server, MineSession.phone, 500);
        // The screen is built after the points are earned, so its first load can show them; total
        // is kept to watch it drop later.
        IntegralAc_ points = Robolectric.buildActivity(IntegralAc_.class).setup().get();
        TextView total = points.findViewById(R.id.tv_integral_count);
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(points).contains("+500"), 10000));
        assertEquals("500", total.getText().toString());

        points.findViewById(R.id.tv_exchange_integral).performClick();
        // The click only records the intent it starts, because Robolectric starts no activity by
        // itself. Taking the intent here and passing it to buildActivity hands its extras to the
        // detail screen.
        Intent next = shadowOf(points).getNextStartedActivity();
        IntegralDetailAc_ detail = Robolectric.buildActivity(IntegralDetailAc_.class, next).setup().get();
        assertEquals("500", ((TextView) detail.findViewById(R.id.tv_integral_count)).getText().toString());
        detail.findViewById(R.id.iv_integral_2).performClick();
        next = shadowOf(detail).getNextStartedActivity();
        IntegralExchangeAc_ exchange = Robolectric.buildActivity(IntegralExchangeAc_.class, next).setup().get();
        assertEquals("200", ((TextView) exchange.findViewById(R.id.tv_integral_exchange)).getText().toString());
        exchange.findViewById(R.id.bt_change_integral).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(exchange).contains("兑换成功"), 10000));
        // the points screen hears of it and reloads
        assertTrue(Screens.idleUntil(() -> "300".equals(total.getText().toString()), 10000));
        // The history list of the points screen also gains the debit: 500 - 200 leaves the 300
        // checked above.
        assertTrue(Screens.visibleTexts(points).contains("-200"));

        BenefitListAc_ coupons = Robolectric.buildActivity(BenefitListAc_.class).setup().get();
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(coupons).contains("满2元使用"), 10000));

        // Copying the last exchange intent keeps its other extras and replaces only
        // integral_money, so this screen asks for more than the 300 points left.
        IntegralExchangeAc_ tooMany = Robolectric.buildActivity(IntegralExchangeAc_.class,
                new Intent(next).putExtra("integral_money", 10)).setup().get();
        tooMany.findViewById(R.id.bt_change_integral).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(tooMany).contains("积分不足"), 10000));
    }
}
