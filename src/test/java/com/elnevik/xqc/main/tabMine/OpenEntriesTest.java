/*
 * Opens two Mine screens with only the server address set and no member signed in. Tapping an
 * insurance product on the insurance screen must start H5WebviewAc. The page's data extra must
 * carry that product's code. The share screen must show its title, and pressing share must not
 * throw.
 */
package com.elnevik.xqc.main.tabMine;

import android.content.Intent;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.main.tabMine.activity.InsuranceAc_;
import com.elnevik.xqc.main.tabMine.activity.ShareAc_;
import com.elnevik.xqc.start.activity.H5WebviewAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Open without login: insurance products open as web pages; the share screen. */
@RunWith(RobolectricTestRunner.class)
public class OpenEntriesTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void insuranceAndShareOpen() {
        MineSession.pointAtServer();
        InsuranceAc_ insurance = Robolectric.buildActivity(InsuranceAc_.class).setup().get();
        insurance.findViewById(R.id.ll_zhaqb).performClick();
        Intent page = shadowOf(insurance).getNextStartedActivity();
        assertEquals(H5WebviewAc.class.getName(), page.getComponent().getClassName());
        // The web page receives its address in the data extra, and the address must name the
        // tapped product.
        assertTrue(page.getStringExtra("data").contains("prodCode=ZHAQB"));

        ShareAc_ share = Robolectric.buildActivity(ShareAc_.class).setup().get();
        assertTrue(Screens.visibleTexts(share).contains("我的分享"));
        // This click has no assertion; the test only checks that pressing share does not throw.
        share.findViewById(R.id.bt_share).performClick();
    }
}
