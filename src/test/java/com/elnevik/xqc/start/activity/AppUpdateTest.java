/*
 * Runs the main screen's startup update check against the local server. System properties set the
 * release version, type and notes the server reports. The first test accepts an ordinary offer and
 * follows the download to the install intent and the apk on disk. The second test marks today's
 * offer as already made and still expects the forced dialog, whose cancel finishes the app. The
 * properties are cleared after every test.
 */
package com.elnevik.xqc.start.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.viewGroup.DialogOfUpdate;
import com.elnevik.xqc.util.viewGroup.DialogOfUpdateForce;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check on the main screen: the server's release is offered, downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    /**
     * All three properties are cleared after each test, so a release set here is not offered to
     * later tests in the same JVM.
     */
    @After
    public void noRelease() {
        System.clearProperty("standin.release.version");
        System.clearProperty("standin.release.type");
        System.clearProperty("standin.release.content");
    }

    @Test
    public void offeredUpdateDownloadsAndStartsTheInstaller() {
        Screens.pointAtServer();
        System.setProperty("standin.release.version", "9.9.9");
        System.setProperty("standin.release.content", "修复问题");
        XqcApplication.hasPopUpdate = true; // a fresh start
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogOfUpdate, 20000));
        Dialog offer = ShadowDialog.getLatestDialog();
        // The dialog shows the release notes exactly as the server returned them.
        assertEquals("修复问题", ((TextView) offer.findViewById(R.id.tv_update_content)).getText().toString());

        offer.findViewById(R.id.bt_update).performClick();
        // Accepting downloads the apk, then the main screen finishes. The wait ends once it is
        // finishing, and the install intent is checked only after that.
        assertTrue(Screens.idleUntil(main::isFinishing, 20000));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name comes from the release version: "9.9.9" gives xqc-9.9.9.apk in the app's
        // external downloads directory.
        File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "xqc-9.9.9.apk");
        assertTrue(install.getData().toString().endsWith(apk.getName()));
        // A non-empty file shows the download actually ran.
        assertTrue(apk.length() > 0);
    }

    @Test
    public void forcedUpdateIsOfferedEvenWhenTodaysOfferWasMadeAndDecliningClosesTheApp() {
        Screens.pointAtServer();
        System.setProperty("standin.release.version", "9.9.9");
        // Release type "1" is the kind this test expects to show as the forced dialog.
        System.setProperty("standin.release.type", "1");
        Calendar c = Calendar.getInstance();
        // The key joins year, month and day with no separators or zero padding. Calendar months
        // start at 0, so +1 is added; a month index of 0 is written as 1.
        SharedPreferencesManager.putBoolean("n_c_a_update_" + c.get(Calendar.YEAR) + (c.get(Calendar.MONTH) + 1) + c.get(Calendar.DAY_OF_MONTH), true);
        XqcApplication.hasPopUpdate = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogOfUpdateForce, 20000));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        // Declining a forced update finishes the main screen at once, with no waiting.
        assertTrue(main.isFinishing());
    }
}
