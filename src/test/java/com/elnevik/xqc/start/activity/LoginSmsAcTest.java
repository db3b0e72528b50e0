/*
 * Covers the newer SMS login screen, LoginSmsAc. LoginSteps.sendCode passes the captcha and gets a
 * code from the server, and the login tap asks for consent once before sending. Input checks are
 * tested without any request. Recreation keeps the agreement box's state, and unticking it brings
 * the consent dialog back. The send button has a static throttle shared by every LoginSmsAc, which
 * is why the last test sleeps around its send.
 */
package com.elnevik.xqc.start.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.util.dataSave.MMKV_KEYS;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.viewGroup.ShowLoginPSDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS login: captcha, code sent by the server, login, session kept, back to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginSmsAcTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void codeFromTheServerSignsIn() throws Exception {
        StandInServer server = Screens.pointAtServer();
        LoginSmsAc sms = Robolectric.buildActivity(LoginSmsAc.class).setup().get();
        String phone = "13900000001";
        LoginSteps.sendCode(sms, phone);
        TextView send = sms.findViewById(R.id.tv_send_code);
        // After a successful send, the button text ends with next_send while it counts down.
        // Waiting for that text avoids racing the first tick.
        assertTrue(Screens.idleUntil(() -> send.getText().toString().endsWith(sms.getString(R.string.next_send)), 5000));
        assertFalse(send.isEnabled()); // counting down

        String code = server.smsInbox(phone);
        EditText codeField = sms.findViewById(R.id.et_code);
        // Always differs from the real code: 000001 if the server sent 000000, otherwise 000000.
        codeField.setText(code.equals("000000") ? "000001" : "000000");
        sms.findViewById(R.id.bt_login).performClick();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof ShowLoginPSDialog);
        consent.findViewById(R.id.bt_sure).performClick();
        // The wrong code is refused only after consent, which shows that the request really
        // reached the server.
        assertTrue(Screens.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(SharedPreferencesManager.getBoolean(MMKV_KEYS.ISLOGINED_STR, false));

        codeField.setText(code);
        sms.findViewById(R.id.bt_login).performClick(); // agreed by now: no second consent dialog

        assertTrue(Screens.idleUntil(() -> SharedPreferencesManager.getBoolean(MMKV_KEYS.ISLOGINED_STR, false), 10000));
        assertEquals(phone, SharedPreferencesManager.getString(MMKV_KEYS.PHONE_STR));
        // A non-empty token shows that a real session was saved, not just the login flag.
        assertFalse(SharedPreferencesManager.getString(MMKV_KEYS.TOKEN_STR).isEmpty());
        Intent next = shadowOf(sms).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(sms.getString(R.string.login_seccess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrWrongPhoneAndMissingCodeAreRefused() {
        Screens.pointAtServer();
        LoginSmsAc sms = Robolectric.buildActivity(LoginSmsAc.class).setup().get();
        EditText phone = sms.findViewById(R.id.et_phone);
        EditText code = sms.findViewById(R.id.et_code);

        // With no phone the screen refuses at once, and 1390000 (seven digits) fails the phone
        // check below.
        sms.findViewById(R.id.tv_send_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("1390000");
        sms.findViewById(R.id.tv_send_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // No dialog at all shows that the captcha never opened for an invalid phone.
        assertEquals(null, ShadowDialog.getLatestDialog());

        phone.setText("13900000002");
        sms.findViewById(R.id.bt_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        code.setText("123456");
        sms.findViewById(R.id.bt_login).performClick();
        // A code typed without one having been requested gets the please_get_sms toast instead of
        // a request.
        assertEquals(sms.getString(R.string.please_get_sms), ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreferencesManager.getBoolean(MMKV_KEYS.ISLOGINED_STR, false));
    }

    @Test
    public void agreementUntickedAfterRecreationAsksAgain() throws Exception {
        StandInServer server = Screens.pointAtServer();
        // Keeps the controller so that the same activity can be recreated.
        ActivityController<LoginSmsAc> screen = Robolectric.buildActivity(LoginSmsAc.class).setup();
        screen.get().findViewById(R.id.cb_agreement).performClick();
        LoginSmsAc sms = screen.recreate().get(); // e.g. turned: the box comes back ticked
        CheckBox box = sms.findViewById(R.id.cb_agreement);
        assertTrue(box.isChecked());
        box.performClick(); // and the person unticks it
        Thread.sleep(3100); // the send button takes one tap in 3 s (a static throttle shared by every LoginSmsAc)
        String phone = "13900000003";
        LoginSteps.sendCode(sms, phone);
        // Sleeps again after sending so that the shared throttle is free for any LoginSmsAc built
        // later.
        Thread.sleep(3100); // and is left free for the next test
        ((EditText) sms.findViewById(R.id.et_code)).setText(server.smsInbox(phone));
        sms.findViewById(R.id.bt_login).performClick();
        // Because the box was unticked after recreation, the login tap must raise the consent
        // dialog again.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowLoginPSDialog);
    }
}
