/*
 * Launches the stop-charge test screen with the server set up, taps its stop button, then waits
 * until the latest toast reads the generic network-failure text, since the request carries neither
 * consId nor key.
 */
package com.elnevik.xqc.start.activity;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

/** The stop-charge test screen: StopCharge without consId/key is refused with the generic text. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /**
     * The rule from Screens.anew() wraps every test method in this class, as it does in each test
     * class here.
     */
    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void stopChargeAsksTheServer() {
        Screens.pointAtServer();
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        screen.findViewById(R.id.v_tzcd_BT).performClick();
        // The request answers asynchronously, so the test keeps idling until the toast appears
        // instead of reading it once; the assertion fails if 30000 passes first.
        assertTrue(Screens.idleUntil(() -> "网络请求失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()), 30000));
    }
}
