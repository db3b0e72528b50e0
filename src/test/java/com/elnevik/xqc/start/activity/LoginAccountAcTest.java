/*
 * Checks account-and-password login against the server that Screens.pointAtServer returns. A
 * member with a known password is created over HTTP first, then the local session is dropped so
 * the screen starts logged out. A wrong password must show the server's refusal and leave the
 * stored login flag false. The right password must set that flag, store the phone and start
 * MainActivity.
 */
package com.elnevik.xqc.start.activity;

import android.content.Intent;
import android.widget.EditText;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.util.dataSave.MMKV_KEYS;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account login: a wrong password shows the server's message, the right one signs in. */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountAcTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void passwordSignsInAndAWrongOneIsRefused() throws Exception {
        StandInServer server = Screens.pointAtServer();
        String phone = "13900000011";
        LoginSteps.signIn(server, phone);
        LoginSteps.setPassword(server, phone, "abc12345");
        // Drops the session that signIn just saved, so the ISLOGINED_STR checks below start from
        // false and only the screen's own login can set them.
        SharedPreferencesManager.cleanUserInfo();

        LoginAccountAc account = Robolectric.buildActivity(LoginAccountAc.class).setup().get();
        ((EditText) account.findViewById(R.id.et_account)).setText(phone);
        EditText pwd = account.findViewById(R.id.et_password);
        // One character longer than the password set above, so the server refuses it.
        pwd.setText("abc123456");
        account.findViewById(R.id.bt_login).performClick();
        // The first login tap raises the agreement dialog, and confirming it sends the request.
        // The second attempt below taps login without it because the agreement stays accepted on
        // this screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick(); // agreement
        assertTrue(Screens.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(SharedPreferencesManager.getBoolean(MMKV_KEYS.ISLOGINED_STR, false));

        pwd.setText("abc12345");
        account.findViewById(R.id.bt_login).performClick();
        assertTrue(Screens.idleUntil(() -> SharedPreferencesManager.getBoolean(MMKV_KEYS.ISLOGINED_STR, false), 10000));
        assertEquals(phone, SharedPreferencesManager.getString(MMKV_KEYS.PHONE_STR));
        // Only the successful attempt starts an activity, so the next started intent is the one
        // that follows login.
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
