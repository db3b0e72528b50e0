/*
 * Checks the settings screen row by row against the local server. Each H5 row is checked by the
 * "data" extra of the activity it starts, which nextPage waits for and consumes. The password row
 * opens a first-password page until the server holds a password, then offers a dialog. The version
 * row either toasts that the app is current or, when a system property gives the server a newer
 * release, shows a badge and an update dialog. Logout is checked both locally and by the server
 * refusing the old token.
 */
package com.elnevik.xqc.mine.activity;

import com.elnevik.xqc.start.activity.LoginSteps;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.start.activity.H5WebviewAc;
import com.elnevik.xqc.start.activity.MainActivity;
import com.elnevik.xqc.start.entity.ResLoginBean;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.net.NetUtil;
import com.elnevik.xqc.util.viewGroup.DialogOfUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: its rows, the password row by whether a password is set, and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingAcTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    /**
     * The masked number uses the first three and last four digits, so "13900001111" becomes
     * "139****1111". An 11-digit phone is assumed, since substring(7) of a string shorter than 7
     * throws.
     */
    private static SettingAc open(String phone) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SettingAc.class);
        intent.putExtra("phoneStart", phone.substring(0, 3) + "****" + phone.substring(7));
        intent.putExtra("phone", phone);
        return Robolectric.buildActivity(SettingAc.class, intent).setup().get();
    }

    /**
     * Waits up to 20 s for a started activity and then consumes it, so successive clicks each read
     * their own page. The await result is not asserted: if nothing started, next is null and the
     * following line fails.
     */
    private static String nextPage(SettingAc set) throws InterruptedException {
        Screens.await(() -> shadowOf(set).peekNextStartedActivity() != null, 20000);
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals(H5WebviewAc.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("data");
    }

    @Test
    public void showsItsRowsAndLogsOut() throws Exception {
        StandInServer server = Screens.pointAtServer();
        ResLoginBean member = LoginSteps.signIn(server, "13900001111");
        SettingAc set = open(member.phone);
        assertEquals(View.VISIBLE, set.findViewById(R.id.tv_change_environment).getVisibility());
        set.findViewById(R.id.tv_about_us).performClick();
        assertEquals("subMine/aboutUs", nextPage(set));
        set.findViewById(R.id.tv_agreement).performClick();
        // The agreement and privacy rows pass a full URL, so only the file name at its end is
        // checked.
        assertTrue(nextPage(set).endsWith("/register.html"));
        set.findViewById(R.id.tv_privacy).performClick();
        assertTrue(nextPage(set).endsWith("/private.html"));
        set.findViewById(R.id.tv_change_environment).performClick();
        assertEquals(EnvironmentConfigAc.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        set.findViewById(R.id.bt_out_login).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.bt_sure).performClick();
        // Waits for the login flag to read false after the confirm.
        assertTrue(Screens.await(() -> !SharedPreferencesManager.getBoolean("n_c_a_islogined", false), 20000));
        assertEquals(MainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        // the server ended the session: the old token no longer reads member data
        SharedPreferencesManager.putString("n_c_a_authToken", member.authToken);
        assertEquals(1001, NetUtil.getInstance().getApi().getMemberInfo(new HashMap<>()).blockingFirst().code);
    }

    @Test
    public void passwordRowSetsAFirstPasswordOrOffersBothWaysToChangeIt() throws Exception {
        StandInServer server = Screens.pointAtServer();
        ResLoginBean member = LoginSteps.signIn(server, "13900002222");
        SettingAc set = open(member.phone);
        set.findViewById(R.id.tv_password_set).performClick();
        // With no password on the server, the row goes straight to the code-input page for setting
        // one.
        assertEquals("subMine/setting/codeInput?type=password", nextPage(set));

        // The password is set on the server only. The same open screen sees the change on its next
        // click, which now shows the choice dialog, awaited because it may not appear at once.
        LoginSteps.setPassword(server, member.phone, "secret123");

        set.findViewById(R.id.tv_password_set).performClick();
        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000));
        Dialog ways = ShadowDialog.getLatestDialog();
        ways.findViewById(R.id.tv_by_password).performClick();
        // Choosing the password way dismisses the dialog before opening the page.
        assertFalse(ways.isShowing());
        assertEquals("subMine/setting/password/index", nextPage(set));
    }

    @Test
    public void versionRowOffersTheServersReleaseOrSaysItIsCurrent() throws Exception {
        Screens.pointAtServer();
        SettingAc current = open("13900003333");
        View check = current.findViewById(R.id.iv_check);
        // The condition is always false, so this is a plain 500 ms pause that lets the startup
        // version check settle before the row is clicked.
        Screens.await(() -> false, 500);
        current.findViewById(R.id.ll_check).performClick();
        assertTrue(Screens.await(() -> current.getString(R.string.current_isnew).equals(ShadowToast.getTextOfLatestToast()), 20000));
        // With no newer release the badge stays hidden.
        assertEquals(View.GONE, check.getVisibility());

        // The server's release version is read from this property. A newer version is set before a
        // second screen opens, so that screen's startup check shows the badge. It is cleared in
        // finally so other tests see no release.
        System.setProperty("standin.release.version", "9.9.9");
        try {
            SettingAc set = open("13900003333");
            assertTrue(Screens.await(() -> set.findViewById(R.id.iv_check).getVisibility() == View.VISIBLE, 20000));
            set.findViewById(R.id.ll_check).performClick();
            assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() instanceof DialogOfUpdate, 20000));
        } finally {
            System.clearProperty("standin.release.version");
        }
    }
}
