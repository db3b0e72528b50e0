/*
 * Covers the older SMS login screen, the way older screens reach it, and a stale session that
 * falls back to it. Each test gets a fresh server handle in setUp. The helpers open, askCode and
 * post are static so that RegistActivityTest can reuse askCode and post on its screen, which has
 * the same view ids. The codes are always read back from the server's inbox, never guessed. Long
 * waits use Screens.idleUntil, because the replies arrive asynchronously.
 */
package com.elnevik.xqc.start.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.net.HttpUtils;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;

import org.junit.Before;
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

/** SMS login (SendVerifiyCode, CheckVerifiyCode, GetConsInfo) and the way old screens reach it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    /**
     * Set anew before each test by setUp, so no test sees another test's server handle.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = Screens.pointAtServer();
    }

    static LoginActivity open(boolean back) {
        // isHaveBack decides whether the screen offers a way back.
        // oldScreensReachLoginWithoutWayBack shows that with the intent from
        // ToastUtil.startLoginActivity, BACK does not finish it.
        Intent intent = new Intent().putExtra("isHaveBack", back);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Types the phone, asks for a code and waits until the server has sent it. */
    static String askCode(StandInServer server, android.app.Activity screen, String phone) {
        ((EditText) screen.findViewById(R.id.v_phone_ET)).setText(phone);
        screen.findViewById(R.id.v_get_code_BT).performClick();
        // The code exists on the server before the reply reaches the screen, so this first wait
        // alone does not mean the screen is ready.
        assertTrue(Screens.idleUntil(() -> server.smsInbox(phone) != null, 30000));
        // the reply reaches the screen: its loading dialog closes
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing(), 30000));
        // Returns the code exactly as the server recorded it, so callers can type the right code
        // or derive a surely wrong one.
        return server.smsInbox(phone);
    }

    /** Asks the stand-in server directly (form POST), as a second client would. */
    static String post(StandInServer server, String path, String... form) throws java.io.IOException {
        okhttp3.FormBody.Builder body = new okhttp3.FormBody.Builder();
        // The form comes as alternating name, value pairs. An odd count makes form[i + 1] throw
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.baseUrl() + path).post(body.build()).build();
        try (okhttp3.Response reply = new okhttp3.OkHttpClient().newCall(request).execute()) {
            // The body is read whatever the HTTP status, and try-with-resources closes the
            // response afterwards.
            return reply.body().string();
        }
    }

    @Test
    public void logsInWithTheCodeTheServerSent() {
        LoginActivity login = open(true);
        String code = askCode(server, login, "13900001001");
        ((EditText) login.findViewById(R.id.v_code_ET)).setText(code);
        login.findViewById(R.id.v_ok_BT).performClick();

        // The screen closes itself once login and the follow-up profile fetch have finished, so
        // finishing is the success signal.
        assertTrue(Screens.idleUntil(login::isFinishing, 30000));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        UserMsgSharedpreferences user = UserMsgSharedpreferences.getInstance();
        assertEquals("13900001001", user.getUserPhone());
        assertFalse(user.getUserKey().isEmpty());
        // The assertion message is the stored detail itself, so a failure shows what was saved.
        assertTrue(user.getUserDetail(), user.getUserDetail().contains("\"consPhone\":\"13900001001\""));
    }

    @Test
    public void aWrongCodeIsRefused() {
        LoginActivity login = open(true);
        String code = askCode(server, login, "13900001002");
        // Always differs from the real code: if the server sent 000000 it types 111111, and
        // otherwise 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.v_code_ET)).setText(wrong);
        login.findViewById(R.id.v_ok_BT).performClick();

        assertTrue(Screens.idleUntil(() -> "验证码输入错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()), 30000));
        assertFalse(login.isFinishing());
        // An empty user id shows that nothing from the refused attempt was saved.
        assertTrue(UserMsgSharedpreferences.getInstance().getUserId().isEmpty());
    }

    @Test
    public void oldScreensReachLoginWithoutWayBack() {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Stands in for how older screens open login. The intent it starts is replayed into a real
        // LoginActivity below.
        ToastUtil.startLoginActivity(screen);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // Delivers BACK directly to onKeyDown. The screen must stay open, because this route
        // offers no way back.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(login.isFinishing());

        // the other way out of an old screen: a broadcast its peers listen to, then it closes
        ToastUtil.finishActivity(screen);
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(screen.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> HttpUtils.BROADCAST_RECEVIER_ACTION_B.equals(i.getAction())));
    }

    @Test
    public void aKeyTheServerNoLongerKnowsLeadsToLogin() {
        // A user id and key that the server has never issued, so GetConsInfo is refused.
        UserMsgSharedpreferences.getInstance().saveUserId("10001");
        UserMsgSharedpreferences.getInstance().saveUserKey("stale");
        LoginNewActivity screen = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        // A one-element array lets the anonymous callback write the failure it receives.
        final BaseBean[] failed = new BaseBean[1];
        // Request tag 2 with no parameters. The loading dialog and callback are both tied to
        // screen, which is where the next activity is expected to start.
        new NoHttpRequest().postFileOrStringRequest(2, "http://203.0.113.10:80/AppInterface/GetConsInfo", null,
                new LoadingDialogForHttp(screen), new NoHttpRequest.HttpResultWithTag(screen) {
                    @Override
                    public void responseFail(int requestTag, BaseBean baseBean) {
                        failed[0] = baseBean;
                    }

                    @Override
                    public void responseSuccess(int requestTag, String responseString) {
                    }
                });
        // Waits until the refused request has led screen to start an activity, then checks that it
        // is LoginActivity with the please-log-in toast.
        assertTrue(Screens.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 30000));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
    }
}
