/*
 * Runs phone registration end to end against the server set up by Screens.pointAtServer.
 * register() walks the check-phone screen (code, agreement link, agreement box, confirm) and then
 * the password screen, building the second screen from the intent the first one started. One test
 * then asks the server directly whether the phone now exists. The other test registers a phone and
 * shows that asking for a code for that phone again is refused before any next screen starts.
 */
package com.elnevik.xqc.start.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration with a password: UtilCheckPhoneActivity (CheckExistPhone, code, agreement,
 * CheckVerifiyCodeV13) then UtilResetPwdActivity (Register); LoginNewActivity logs in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilCheckPhoneActivityTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    /** Registers phone with password through the two screens as the app joins them. */
    static void register(StandInServer server, String phone, String password) {
        // Both registration starts in this class pass tag 0 in the intent.
        Intent intent = new Intent().putExtra("tag", 0);
        UtilCheckPhoneActivity check = Robolectric.buildActivity(UtilCheckPhoneActivity.class, intent).setup().get();
        // The code comes from LoginActivityTest.askCode, which is given the server, this screen
        // and the phone.
        String code = LoginActivityTest.askCode(server, check, phone);
        ((EditText) check.findViewById(R.id.v_code_ET)).setText(code);
        check.findViewById(R.id.v_ok_BT).performClick();
        // The first confirm is made with the agreement box unticked, so the screen must answer at
        // once with the please-agree toast.
        assertEquals("请确认同意勾选注册协议", ShadowToast.getTextOfLatestToast());

        check.findViewById(R.id.tv_zcxy).performClick();
        // Tapping the agreement text starts ZcxyActivity; getNextStartedActivity also takes that
        // intent off the queue, so the later call sees only the password screen.
        assertEquals(ZcxyActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());

        ((CheckBox) check.findViewById(R.id.cb_zcxy)).setChecked(true);
        check.findViewById(R.id.v_ok_BT).performClick();
        // The check screen finishing is the sign that the code check passed; the wait covers the
        // request.
        assertTrue(Screens.idleUntil(check::isFinishing, 30000));
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(UtilResetPwdActivity.class.getName(), next.getComponent().getClassName());

        // The password screen is built from the very intent the check screen started, so it gets
        // whatever extras that intent carries.
        UtilResetPwdActivity pwd = Robolectric.buildActivity(UtilResetPwdActivity.class, next).setup().get();
        ((EditText) pwd.findViewById(R.id.v_pwd_ET)).setText(password);
        ((EditText) pwd.findViewById(R.id.v_pwd_again_ET)).setText(password);
        pwd.findViewById(R.id.v_ok_BT).performClick();
        assertTrue(Screens.idleUntil(pwd::isFinishing, 30000));
        // The success toast is read only after the password screen has finished.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewPhoneRegistersWithAPassword() throws Exception {
        StandInServer server = Screens.pointAtServer();
        register(server, "13900003001", "secret66");
        // The server is asked directly, with no screen involved, to confirm that it now holds the
        // phone.
        String exists = LoginActivityTest.post(server, "AppInterface/CheckExistPhone", "phoneNo", "13900003001");
        // The raw response is the failure message, so a failed run shows what the server said.
        assertTrue(exists, exists.contains("\"isExist\":\"1\""));
    }

    @Test
    public void aRegisteredPhoneCannotRegisterAgain() {
        StandInServer server = Screens.pointAtServer();
        register(server, "13900003002", "secret66");
        // A fresh check screen, as if the person came back to register the same phone again.
        UtilCheckPhoneActivity check = Robolectric.buildActivity(UtilCheckPhoneActivity.class,
                new Intent().putExtra("tag", 0)).setup().get();
        ((EditText) check.findViewById(R.id.v_phone_ET)).setText("13900003002");
        check.findViewById(R.id.v_get_code_BT).performClick();
        assertTrue(Screens.idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()), 30000));
        // After the already-registered toast, no next screen may have been started.
        assertNull(shadowOf(check).getNextStartedActivity());
    }
}
