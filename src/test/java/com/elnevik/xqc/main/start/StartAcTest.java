/*
 * Drives the app's start screen against the server from Screens.pointMiddleAtServer. With no newer
 * release, StartAc finishes and opens MainActivity with four tabs. With a newer release published,
 * an update dialog appears and its button leads to a download and an install intent. The second
 * test publishes its release before starting and resets it in finally, so the release does not
 * carry over into later tests on the same server.
 */
package com.elnevik.xqc.main.start;

import android.app.Dialog;
import android.content.Intent;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.main.MainActivity_;
import com.elnevik.xqc.main.start.activity.StartAc_;
import com.elnevik.xqc.main.start.dialog.DialogForUpdateMsg;
import com.elnevik.xqc.util.dataSave.UserMsgSF;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The middle generation's start: StartAc checks the version and opens main.MainActivity's four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartAcTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    private StandInServer server;

    @Before
    public void setUp() {
        server = Screens.pointMiddleAtServer();
        // With the clear, StartAc runs with no stored member.
        UserMsgSF.getInstance().clear();
    }

    @Test
    public void noNewerReleaseOpensTheMainScreenWithFourTabs() {
        StartAc_ start = Robolectric.buildActivity(StartAc_.class).setup().get();
        // StartAc closes itself once the version check has passed, and the activity it started is
        // queued on its shadow for the next lines.
        assertTrue(Screens.idleUntil(start::isFinishing, 10000));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());

        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tl_tab);
        assertEquals(4, tabs.getTabCount());
        List<String> shown = Screens.visibleTexts(main);
        // Passing the list as the message shows every visible text if the assertion fails.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("附近", "充电", "发现", "我的")));
    }

    @Test
    public void aNewerReleaseIsDownloadedAndInstalled() {
        // No int version code can be above Integer.MAX_VALUE, so the app's version check sees this
        // release as newer.
        server.apiCore.publishRelease(Integer.MAX_VALUE, "9.9.9", "修复问题", false);
        try {
            StartAc_ start = Robolectric.buildActivity(StartAc_.class).setup().get();
            assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogForUpdateMsg, 10000));
            Dialog update = ShadowDialog.getLatestDialog();
            // The release notes sent to the server show up in the dialog's text.
            assertTrue(Screens.visibleTexts(start).contains("修复问题"));
            update.findViewById(R.id.bt_update).performClick();
            // the installer comes from the server and goes to the system installer
            assertTrue(Screens.idleUntil(() -> {
                // peek leaves the intent queued, so getNextStartedActivity below still gets the
                // same install intent.
                Intent i = shadowOf(start).peekNextStartedActivity();
                return i != null && Intent.ACTION_VIEW.equals(i.getAction());
            }, 10000));
            Intent install = shadowOf(start).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The file name comes from the version number, here "xqc-2147483647.apk" in external
            // storage; a nonzero length shows the download wrote the file.
            assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "xqc-" + Integer.MAX_VALUE + ".apk").length() > 0);
        } finally {
            // This puts the release back to version 0 with empty texts even when an assertion
            // above failed.
            server.apiCore.publishRelease(0, "", "", false);
        }
    }
}
