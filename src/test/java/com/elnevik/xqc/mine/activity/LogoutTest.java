/*
 * Signs a member in against the local server, opens the settings screen with the member's phone,
 * and confirms logout. The test then checks four effects: the login flag and token are cleared
 * locally, the server rejects the old token, and MainActivity starts next.
 */
package com.elnevik.xqc.mine.activity;

import android.content.Intent;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.start.activity.LoginSteps;
import com.elnevik.xqc.start.activity.MainActivity;
import com.elnevik.xqc.util.dataSave.MMKV_KEYS;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logout from the settings screen ends the session at the server and in the app. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void logoutEndsTheSession() throws Exception {
        StandInServer server = Screens.pointAtServer();
        String token = LoginSteps.signIn(server, "13900000041").authToken;
        // Code 0 shows the token still reads member data, the baseline for the 1001 expected after
        // logout.
        assertEquals(0, LoginSteps.memberCode(server, token));

        // phoneStart carries the masked number: the first three digits, four asterisks, then the
        // last four.
        Intent open = new Intent().putExtra("phone", "13900000041").putExtra("phoneStart", "139****0041");
        SettingAc setting = Robolectric.buildActivity(SettingAc.class, open).setup().get();
        setting.findViewById(R.id.bt_out_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();

        // A default of true makes a missing key count as still logged in, so the wait cannot pass
        // before logout writes false.
        assertTrue(Screens.idleUntil(() -> !SharedPreferencesManager.getBoolean(MMKV_KEYS.ISLOGINED_STR, true), 10000));
        assertEquals("", SharedPreferencesManager.getString(MMKV_KEYS.TOKEN_STR));
        assertEquals(1001, LoginSteps.memberCode(server, token));
        assertEquals(MainActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
