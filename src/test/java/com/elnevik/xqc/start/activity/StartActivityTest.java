/*
 * Drives the older splash screen through its version check. With no newer release it goes straight
 * to MainActivity. With a published release it shows an update dialog, and after the download it
 * still opens MainActivity. A package that fails the signature check is deleted and logged.
 * publishRelease and withdrawRelease change state on the shared server, so the tests that publish
 * always withdraw in finally.
 */
package com.elnevik.xqc.start.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;

import com.elnevik.xqc.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import server.AppInterfaceRoutes;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old splash: version check QueryNewVersion, APK download and its checks, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void withNoNewerReleaseItOpensTheMainScreen() {
        Screens.pointAtServer();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The check and hand-off can take a while, so the wait allows up to 60 s for the splash to
        // finish.
        assertTrue(Screens.idleUntil(start::isFinishing, 60000));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aDownloadedPackageNotSignedLikeTheAppIsDeleted() {
        StandInServer server = Screens.pointAtServer();
        try {
            StartActivity start = startOfferingRelease(server);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            List<String> shown = Screens.visibleTexts(start);
            // visibleTexts collects what the update dialog shows. The message is the list itself,
            // so a failure shows what was on screen.
            assertTrue(shown.toString(), shown.contains("1.1") && shown.contains("修复问题"));

            // Accepting the update starts the download of the published bytes, which are not an
            // Android package.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(Screens.idleUntil(start::isFinishing, 60000));
            assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
            // The signature check must fail and log under the XQC tag.
            assertTrue(ShadowLog.getLogsForTag("XQC").stream().anyMatch(l -> l.msg.equals("下载错误:安装包签名不一致")));
            // The rejected file must be gone from external storage.
            assertFalse(new File(Environment.getExternalStorageDirectory(), "xqc-1.1.apk").exists());
        } finally {
            // Runs even when an assertion fails, so no later test is offered the release.
            AppInterfaceRoutes.withdrawRelease(server);
        }
    }

    @Test
    public void aFailedDownloadStillOpensTheMainScreen() {
        StandInServer server = Screens.pointAtServer();
        try {
            StartActivity start = startOfferingRelease(server);
            // Withdrawn after the dialog shows but before the tap, so the download finds no file.
            AppInterfaceRoutes.withdrawRelease(server); // the file is gone when the download asks for it
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(Screens.idleUntil(start::isFinishing, 60000));
            assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        } finally {
            AppInterfaceRoutes.withdrawRelease(server);
        }
    }

    /** Publishes release 1.1 (a file that is no android package) and starts until its dialog shows. */
    private static StartActivity startOfferingRelease(StandInServer server) {
        // Publishes version 1.1 with these notes and a file of plain text bytes. The other
        // arguments are passed as the route expects them.
        AppInterfaceRoutes.publishRelease(server, 2, "1.1", "修复问题", "0", "xqc-1.1.apk",
                "not an android package".getBytes(StandardCharsets.UTF_8));
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Returns only once the update dialog exists, so callers can use getLatestAlertDialog
        // right away.
        assertTrue(Screens.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 30000));
        return start;
    }
}
