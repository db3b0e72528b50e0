/*
 * Robolectric test of the points screen against a StandInServer. IntegraChangePresenter is called
 * directly to add points, and the server is polled until its integral reply counts 10. A second
 * MyIntegralActivity is then built to check the total, the record text and which record rows are
 * visible.
 */
package com.elnevik.xqc.tab_my;

import android.view.View;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.tab_my.activity.IntegraChangePresenter;
import com.elnevik.xqc.tab_my.activity.MyIntegralActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Points (integral) and what IntegraChangePresenter adds (addIntegral). */
@RunWith(RobolectricTestRunner.class)
public class IntegralTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void showsThePointsTheMemberEarned() throws Exception {
        StandInServer server = Screens.pointAtServer();
        Account.login(server, "13710005001");
        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        // The presenter is driven directly with "1", which the server turns into 10 points, as the
        // poll below expects.
        new IntegraChangePresenter(points).changeIntegra("1");
        // The server is polled until the points land; an IOException counts as not yet.
        assertTrue(Screens.idleUntil(() -> {
            try {
                return Account.post(server, "AppInterface/integral").contains("\"count\":\"10\"");
            } catch (java.io.IOException e) {
                return false;
            }
        }, 20000));

        // A new screen is built because the first one loaded before the points were added.
        points = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        TextView count = points.findViewById(R.id.integral);
        assertTrue(Screens.idleUntil(() -> "10".equals(count.getText().toString()), 20000));
        assertEquals("获得10积分", ((TextView) points.findViewById(R.id.share)).getText().toString());
        // Each record row is the parent of its text view: the car record row is hidden and the
        // share row is shown.
        assertEquals(View.GONE, ((View) points.findViewById(R.id.car_record).getParent()).getVisibility());
        assertEquals(View.VISIBLE, ((View) points.findViewById(R.id.share).getParent()).getVisibility());
    }
}
