/*
 * Robolectric test of the debug settings screen for a logged-in member. Picking an address row
 * must switch HttpDefaultUrl.BASE_URL, the stored DebugSettingSF value and the shown text
 * together. Confirming the dialog must clear the member's key, start StartAc and finish the
 * screen. The @After method points the app back at the server with MineSession.pointAtServer, so
 * later tests do not use the picked address.
 */
package com.elnevik.xqc.main.tabMine;

import android.widget.ListView;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.main.start.activity.StartAc_;
import com.elnevik.xqc.main.tabMine.activity.DebugTestAc_;
import com.elnevik.xqc.util.dataSave.DebugSettingSF;
import com.elnevik.xqc.util.dataSave.UserMsgSF;
import com.elnevik.xqc.util.http.HttpDefaultUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Debug settings: a picked address is used and stored at once; confirming logs out and restarts. */
@RunWith(RobolectricTestRunner.class)
public class DebugTestAcTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @After
    public void backToTheStandIn() {
        MineSession.pointAtServer();
    }

    @Test
    public void pickedAddressIsStoredAndConfirmingLogsOut() throws Exception {
        MineSession.login();
        DebugTestAc_ ac = Robolectric.buildActivity(DebugTestAc_.class).setup().get();
        ListView urls = ac.findViewById(R.id.lv_url);
        // The third row, at position 2, is clicked, and its address is the one compared below.
        urls.performItemClick(urls.getAdapter().getView(2, null, urls), 2, 2);
        String picked = "http://10.13.3.89:7024";
        assertEquals(picked, HttpDefaultUrl.BASE_URL);
        assertEquals(picked, DebugSettingSF.getInstance().getBaseUrl());
        assertEquals(picked, ((TextView) ac.findViewById(R.id.tv_nowUrl)).getText().toString());

        // bt_1 of the dialog that opened on the pick confirms the change.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_1).performClick();
        // The key may be null or empty, and either one counts as logged out.
        assertTrue(UserMsgSF.getInstance().getUserKey() == null || UserMsgSF.getInstance().getUserKey().isEmpty());
        assertEquals(StartAc_.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ac.isFinishing());
    }
}
