/*
 * Resets a password from the account login screen. The member is first registered on the server
 * and then cleared locally. The forgot-password intent from the login screen is followed, a code
 * is sent, and the code is read from the server's SMS inbox. The new password is tried three
 * times: mismatched entries, a matching letters-only entry, then an accepted one. The test ends
 * when the app is logged in as that phone and MainActivity starts.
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
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password, from the account login screen: captcha, code, new password, signed in with it. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordAcTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void resetByCodeThenSignsInWithTheNewPassword() throws Exception {
        StandInServer server = Screens.pointAtServer();
        String phone = "13900000021";
        // The member exists on the server first. Clearing local user info then makes the app start
        // logged out.
        LoginSteps.signIn(server, phone);
        SharedPreferencesManager.cleanUserInfo();

        LoginAccountAc account = Robolectric.buildActivity(LoginAccountAc.class).setup().get();
        account.findViewById(R.id.bt_forget_pasword).performClick();
        Intent toForget = shadowOf(account).getNextStartedActivity();
        // The screen is built from the exact intent the login screen started.
        ForgetPasswordAc forget = Robolectric.buildActivity(ForgetPasswordAc.class, toForget).setup().get();

        LoginSteps.sendCode(forget, phone);

        ((EditText) forget.findViewById(R.id.et_code)).setText(server.smsInbox(phone));
        EditText pwd = forget.findViewById(R.id.et_password);
        EditText pwdNext = forget.findViewById(R.id.et_password_next);
        pwd.setText("newpass88");
        pwdNext.setText("newpass89");
        forget.findViewById(R.id.bt_finish).performClick();
        // Two different entries are refused with please_reinput.
        assertEquals(forget.getString(R.string.please_reinput), ShadowToast.getTextOfLatestToast());
        pwd.setText("newpassword");
        pwdNext.setText("newpassword");
        forget.findViewById(R.id.bt_finish).performClick();
        // Matching letters-only entries are refused with please_oflow, while the
        // letters-plus-digits entry below is accepted.
        assertEquals(forget.getString(R.string.please_oflow), ShadowToast.getTextOfLatestToast());

        pwd.setText("newpass88");
        pwdNext.setText("newpass88");
        forget.findViewById(R.id.bt_finish).performClick();

        // A default of false means the wait only passes once login has written true.
        assertTrue(Screens.idleUntil(() -> SharedPreferencesManager.getBoolean(MMKV_KEYS.ISLOGINED_STR, false), 10000));
        assertEquals(phone, SharedPreferencesManager.getString(MMKV_KEYS.PHONE_STR));
        assertEquals(MainActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
    }
}
