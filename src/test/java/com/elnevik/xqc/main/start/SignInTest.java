/*
 * Robolectric tests that drive the three sign-in screens against the server from
 * Screens.pointMiddleAtServer and check both what each screen shows and what ends up in UserMsgSF.
 * Each test starts with an empty UserMsgSF and registers itself on the default EventBus, so every
 * LOGIN_STATE posted during the test is collected in events; tearDown unregisters it so a finished
 * test no longer receives events. codeSent and enterCode are the two halves of a code login: the
 * first fills in the phone and asks for a code, the second types a code and presses next.
 */
package com.elnevik.xqc.main.start;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.main.start.activity.CheckPhoneAc;
import com.elnevik.xqc.main.start.activity.CheckPhoneAc_;
import com.elnevik.xqc.main.start.activity.LoginPwdAc_;
import com.elnevik.xqc.main.start.activity.LongImgAc_;
import com.elnevik.xqc.main.start.activity.ResetPwdAc_;
import com.elnevik.xqc.util.dataSave.UserMsgSF;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in of the middle generation: code login (CheckPhoneAc), forgotten password (ResetPwdAc), password login (LoginPwdAc). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    private StandInServer server;
    /**
     * JUnit makes a new instance for each test method, so this list only ever holds the events of
     * the running test.
     */
    private final List<LOGIN_STATE> events = new ArrayList<>();

    @Subscribe
    public void onLoginState(LOGIN_STATE state) {
        events.add(state);
    }

    @Before
    public void setUp() {
        server = Screens.pointMiddleAtServer();
        UserMsgSF.getInstance().clear();
        // Registering after the clear means only events posted by this test's own actions are
        // recorded.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * A new phone for each call means a test never runs into a member left by an earlier test; it
     * is built like the one in MidSession but with "137" in front.
     */
    private static String newPhone() {
        return "137" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    /** Opens CheckPhoneAc in the given mode and has the server send a code to the phone. */
    private CheckPhoneAc_ codeSent(int from, String phone) {
        Intent intent = new Intent().putExtra("from", from);
        // The "from" extra selects the screen's mode, either code login or forgotten password, and
        // the tests below use one of each.
        CheckPhoneAc_ ac = Robolectric.buildActivity(CheckPhoneAc_.class, intent).setup().get();
        ((EditText) ac.findViewById(R.id.et_phone)).setText(phone);
        ac.findViewById(R.id.iv_version_code_msg).performClick();
        TextView countdown = ac.findViewById(R.id.tv_countdown);
        // The test takes the countdown text starting with "发送" as the sign that the send request
        // has finished; if that text has not appeared after 10 seconds, the assertion fails.
        assertTrue(Screens.idleUntil(() -> countdown.getText().toString().startsWith("发送"), 10000));
        return ac;
    }

    private void enterCode(CheckPhoneAc_ ac, String code) {
        ((EditText) ac.findViewById(R.id.et_ver_code)).setText(code);
        ac.findViewById(R.id.bt_next).performClick();
    }

    @Test
    public void aCodeFromTheServerLogsInAndAWrongOneIsRefused() {
        String phone = newPhone();
        CheckPhoneAc_ ac = codeSent(CheckPhoneAc.FROM_LOGIN, phone);
        // the agreement picture shows its title, and its back arrow closes it
        ac.findViewById(R.id.tv_regist_agreement).performClick();
        LongImgAc_ agreement = Robolectric.buildActivity(LongImgAc_.class, shadowOf(ac).getNextStartedActivity()).setup().get();
        assertTrue(Screens.visibleTexts(agreement).contains("注册协议"));
        agreement.findViewById(R.id.iv_left).performClick();
        assertTrue(agreement.isFinishing());

        String code = server.smsInbox(phone);
        // This chooses a code that cannot match the real one: "111111" if the server happened to
        // send "000000", otherwise "000000".
        enterCode(ac, code.equals("000000") ? "111111" : "000000");
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(ac).contains("验证码错误"), 10000));
        assertFalse(ac.isFinishing());
        // The empty key shows that the refused code stored nothing.
        assertEquals("", UserMsgSF.getInstance().getUserKey());

        enterCode(ac, code);
        assertTrue(Screens.idleUntil(ac::isFinishing, 10000));
        assertEquals(phone, UserMsgSF.getInstance().getUserPhone());
        assertFalse(UserMsgSF.getInstance().getUserKey().isEmpty());
        // There is exactly one event, so the refused attempt posted none.
        assertEquals(1, events.size());
        assertEquals(LOGIN_STATE.LOGIN, events.get(0));
    }

    @Test
    public void aForgottenPasswordIsResetAndThenLogsIn() {
        String phone = newPhone();
        // a member of this phone exists once it has logged in with a code
        CheckPhoneAc_ login = codeSent(CheckPhoneAc.FROM_LOGIN, phone);
        enterCode(login, server.smsInbox(phone));
        assertTrue(Screens.idleUntil(login::isFinishing, 10000));
        // After the clear, the forgotten-password flow runs without a logged-in member, with only
        // the server-side member left.
        UserMsgSF.getInstance().clear();

        CheckPhoneAc_ forgot = codeSent(CheckPhoneAc.FROM_FORGOT_PWD, phone);
        enterCode(forgot, server.smsInbox(phone));
        assertTrue(Screens.idleUntil(forgot::isFinishing, 10000));
        Intent next = shadowOf(forgot).getNextStartedActivity();
        // In forgotten-password mode a verified code closes the screen and opens ResetPwdAc
        // instead of logging in.
        assertEquals(ResetPwdAc_.class.getName(), next.getComponent().getClassName());

        ResetPwdAc_ reset = Robolectric.buildActivity(ResetPwdAc_.class, next).setup().get();
        assertTrue(Screens.visibleTexts(reset).contains("忘记密码"));
        ((EditText) reset.findViewById(R.id.et_pwd)).setText("secret88");
        ((EditText) reset.findViewById(R.id.et_pwd_again)).setText("secret88");
        reset.findViewById(R.id.bt_ok).performClick();
        assertTrue(Screens.idleUntil(reset::isFinishing, 10000));
        // contains rather than an index is used because the earlier code login has already added a
        // LOGIN event.
        assertTrue(events.contains(LOGIN_STATE.RESET_PWD));

        LoginPwdAc_ pwd = Robolectric.buildActivity(LoginPwdAc_.class).setup().get();
        ((EditText) pwd.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("secret99");
        // A password other than the one just set must be refused with a message and must leave no
        // key stored.
        pwd.findViewById(R.id.bt_login).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(pwd).contains("账号或密码错误"), 10000));
        assertEquals("", UserMsgSF.getInstance().getUserKey());

        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("secret88");
        pwd.findViewById(R.id.bt_login).performClick();
        assertTrue(Screens.idleUntil(pwd::isFinishing, 10000));
        assertEquals(phone, UserMsgSF.getInstance().getUserPhone());
        assertFalse(UserMsgSF.getInstance().getUserKey().isEmpty());
    }
}
