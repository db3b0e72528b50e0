/*
 * Checks password login on LoginNewActivity. A phone is registered through
 * UtilCheckPhoneActivityTest.register, then a new screen is built and submitted with a wrong
 * password and with the right one. Only the right one must close the screen, store the phone and
 * save a user detail that marks a login password as set.
 */
package com.elnevik.xqc.start.activity;

import android.widget.EditText;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Password login (UserLogin with the MD5 of the password, then GetConsInfo). */
@RunWith(RobolectricTestRunner.class)
public class LoginNewActivityTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    /**
     * Builds a new screen for each attempt, so the refused screen and the accepted one are
     * separate instances.
     */
    private static LoginNewActivity typeIn(String phone, String password) {
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.v_phone_ET)).setText(phone);
        ((EditText) login.findViewById(R.id.v_pwd_ET)).setText(password);
        login.findViewById(R.id.v_ok_BT).performClick();
        return login;
    }

    @Test
    public void logsInWithItsPasswordAndRefusesAnother() {
        StandInServer server = Screens.pointAtServer();
        // Registers the phone with password secret66 through the registration flow that
        // UtilCheckPhoneActivityTest covers.
        UtilCheckPhoneActivityTest.register(server, "13900004001", "secret66");

        // Differs from secret66 by its last digit, which the server must refuse with the
        // name-and-password mismatch toast.
        LoginNewActivity wrong = typeIn("13900004001", "secret67");
        assertTrue(Screens.idleUntil(() -> "用户名密码不符合".equals(ShadowToast.getTextOfLatestToast()), 30000));
        assertFalse(wrong.isFinishing());

        LoginNewActivity login = typeIn("13900004001", "secret66");
        assertTrue(Screens.idleUntil(login::isFinishing, 30000));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900004001", UserMsgSharedpreferences.getInstance().getUserPhone());
        // hasLoginPwd 1 in the stored detail shows that the saved profile is the one fetched after
        // this password login.
        assertTrue(UserMsgSharedpreferences.getInstance().getUserDetail().contains("\"hasLoginPwd\":\"1\""));
    }
}
