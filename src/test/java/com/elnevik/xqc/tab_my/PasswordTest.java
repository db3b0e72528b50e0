/*
 * Drives the pay-password and login-password screens under Robolectric against a StandInServer.
 * Each test checks what the screens show and what the server reports afterwards. A test logs a
 * member in through Account, fills EditTexts, clicks buttons and waits with Screens.idleUntil for
 * a toast or for the activity to finish. The pay flow goes from MyPayPwdActivity to
 * MyPayPwdSettingActivity. The login flow goes from MyLoginPwdModifyActivity to a
 * UtilResetPwdActivity built from the Intent that the first screen started. Outcomes are confirmed
 * by posting straight to the server's AppInterface endpoints.
 */
package com.elnevik.xqc.tab_my;

import android.content.Intent;
import android.widget.EditText;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.start.activity.UtilResetPwdActivity;
import com.elnevik.xqc.tab_my.activity.MyLoginPwdModifyActivity;
import com.elnevik.xqc.tab_my.activity.MyPayPwdActivity;
import com.elnevik.xqc.tab_my.activity.MyPayPwdSettingActivity;
import com.elnevik.xqc.util.ParseMD5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay password (SMS check, ModifyPayWord with MD5) and the login password's change (CheckPwd, then ResetPassword). */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * The rule from Screens.anew is applied around every test and must be public for JUnit to use
     * it.
     */
    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    /**
     * setUp assigns this before each test, so tests do not share a server through this field.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = Screens.pointAtServer();
    }

    @Test
    public void setsThePayPasswordAfterTheSmsCheck() throws Exception {
        Account.login(server, "13710002001");
        // A new member starts with hasPayWord "0". The last assertion of this test expects it to
        // turn to "1".
        assertTrue(Account.post(server, "AppInterface/GetWalletInfo").contains("\"hasPayWord\":\"0\""));

        // The currentPhone extra tells the screen which phone the SMS code belongs to.
        MyPayPwdActivity check = Robolectric.buildActivity(MyPayPwdActivity.class,
                new Intent().putExtra("currentPhone", "13710002001")).setup().get();
        ((EditText) check.findViewById(R.id.v_code_ET)).setText(Account.askCode(server, check, "13710002001"));
        // The field already holds the code that Account.askCode obtained for this phone. Clicking
        // sends it for checking.
        check.findViewById(R.id.v_ok_BT).performClick();
        // The screen finishes only after the code is accepted, and then the setting screen is
        // started next.
        assertTrue(Screens.idleUntil(check::isFinishing, 20000));

        MyPayPwdSettingActivity setting = Account.next(check, MyPayPwdSettingActivity.class);
        ((EditText) setting.findViewById(R.id.v_pwd_ET)).setText("123456");
        ((EditText) setting.findViewById(R.id.v_pwd_again_ET)).setText("123457");
        // The entries 123456 and 123457 differ, so the screen refuses them with a toast and stays
        // open.
        setting.findViewById(R.id.v_ok_BT).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) setting.findViewById(R.id.v_pwd_again_ET)).setText("123456");
        setting.findViewById(R.id.v_ok_BT).performClick();
        // Once both entries read 123456 the screen saves the password and finishes. The server
        // then reports hasPayWord "1".
        assertTrue(Screens.idleUntil(setting::isFinishing, 20000));
        assertTrue(Account.post(server, "AppInterface/GetWalletInfo").contains("\"hasPayWord\":\"1\""));
    }

    @Test
    public void aCodeNotAskedForIsRefusedBeforeAnyRequest() {
        // These static fields keep their values between tests run in the same class loader.
        // Clearing them makes the screen act as if no code was ever requested.
        MyPayPwdActivity.verifiyCodeId = null;
        MyPayPwdActivity.getCodeTime = 0;
        MyPayPwdActivity check = Robolectric.buildActivity(MyPayPwdActivity.class,
                new Intent().putExtra("currentPhone", "13710002002")).setup().get();
        ((EditText) check.findViewById(R.id.v_code_ET)).setText("12345");
        check.findViewById(R.id.v_ok_BT).performClick();
        // "12345" has five digits and fails the format check first, so the wrong-code toast
        // appears.
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) check.findViewById(R.id.v_code_ET)).setText("123456");
        check.findViewById(R.id.v_ok_BT).performClick();
        // "123456" passes the format check but verifiyCodeId is null, so the screen asks for a
        // code to be requested.
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(check.isFinishing());
        // A null inbox shows that neither click made the server send an SMS to this phone.
        assertNull(server.smsInbox("13710002002"));
    }

    @Test
    public void theOldLoginPasswordLeadsToSettingANewOne() throws Exception {
        Account.login(server, "13710002003");
        // The member's login password, set as UtilCheckPhoneActivity and UtilResetPwdActivity set it.
        Account.post(server, "AppInterface/SendVerifiyCode", "phoneNo", "13710002003", "type", "1");
        // The code comes from the server's SMS inbox for this phone, as it would arrive after the
        // type "1" request above.
        Account.post(server, "AppInterface/CheckVerifiyCodeV13", "phoneNo", "13710002003", "VerifiyCode", server.smsInbox("13710002003"));
        // The server stores the login password in its ParseMD5.parseStrToMd5L32 form of
        // "abc12345". The later UserLogin calls send that same form.
        Account.post(server, "AppInterface/ResetPassword", "phoneNo", "13710002003", "password", ParseMD5.parseStrToMd5L32("abc12345"));

        MyLoginPwdModifyActivity modify = Robolectric.buildActivity(MyLoginPwdModifyActivity.class).setup().get();
        ((EditText) modify.findViewById(R.id.v_pwd_ET)).setText("wrong123");
        // "wrong123" does not match the stored password, so the server check fails with a toast
        // and the screen does not finish.
        modify.findViewById(R.id.v_ok_BT).performClick();
        assertTrue(Screens.idleUntil(() -> "原始密码不正确".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertFalse(modify.isFinishing());

        ((EditText) modify.findViewById(R.id.v_pwd_ET)).setText("abc12345");
        modify.findViewById(R.id.v_ok_BT).performClick();
        assertTrue(Screens.idleUntil(modify::isFinishing, 20000));
        Intent next = shadowOf(modify).getNextStartedActivity();
        assertEquals(UtilResetPwdActivity.class.getName(), next.getComponent().getClassName());
        // The reset screen is started with tag 3, which separates this path from the other callers
        // of UtilResetPwdActivity.
        assertEquals(3, next.getIntExtra("tag", -1));

        // Building the reset screen from the started Intent passes tag 3 on to it.
        UtilResetPwdActivity reset = Robolectric.buildActivity(UtilResetPwdActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.v_pwd_ET)).setText("xyz67890");
        ((EditText) reset.findViewById(R.id.v_pwd_again_ET)).setText("xyz67890");
        reset.findViewById(R.id.v_ok_BT).performClick();
        assertTrue(Screens.idleUntil(reset::isFinishing, 20000));
        // Result code "00000" for the new password and "60001" for the old one show that the reset
        // replaced the old password.
        assertTrue(Account.post(server, "AppInterface/UserLogin", "phoneNo", "13710002003", "password", ParseMD5.parseStrToMd5L32("xyz67890")).contains("\"resultCode\":\"00000\""));
        assertTrue(Account.post(server, "AppInterface/UserLogin", "phoneNo", "13710002003", "password", ParseMD5.parseStrToMd5L32("abc12345")).contains("\"resultCode\":\"60001\""));
    }
}
