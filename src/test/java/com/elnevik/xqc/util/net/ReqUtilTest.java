package com.elnevik.xqc.util.net;

import android.app.Activity;
import android.content.Intent;

import com.elnevik.xqc.Screens;
import com.elnevik.xqc.start.activity.LoginIndexAc;
import com.elnevik.xqc.util.dataSave.MMKV_KEYS;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import io.reactivex.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The envelope rules every request rests on: code 0, the login codes, transport failures and the loading dialog. */
@RunWith(RobolectricTestRunner.class)
public class ReqUtilTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    /**
     * Written only by the unSuccess callback in run; null means no failure has arrived yet, which
     * is what run's wait loop polls on.
     */
    private Response<?> failure;

    private <T> void run(Activity activity, io.reactivex.Observable<Response<T>> call) {
        failure = null;
        ReqUtil.req(activity, call, new ReqUtil.CallBack<T>() {
            @Override
            public void success(T t) {
            }

            @Override
            public void unSuccess(Response res) {
                failure = res;
            }
        }, false, false);
        // The call must fail within 10 seconds of idling or this assertion fails; a successful
        // answer never sets failure, so run suits only calls expected to fail.
        assertTrue(Screens.idleUntil(() -> failure != null, 10000));
    }

    @Test
    public void staleTokenClearsTheUserAndOpensLogin() {
        Screens.pointAtServer();
        // The token comes with the logged-in flag set, so the request goes out as a signed-in user
        // whose session the server rejects.
        SharedPreferencesManager.putString(MMKV_KEYS.TOKEN_STR, "no-such-token");
        SharedPreferencesManager.putBoolean(MMKV_KEYS.ISLOGINED_STR, true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        run(activity, NetUtil.getInstance().getApi().getMemberInfo(new HashMap<>()));

        assertEquals(1001, failure.code);
        // The default passed here is true, so a false result proves the flag was written as false,
        // not just removed.
        assertFalse(SharedPreferencesManager.getBoolean(MMKV_KEYS.ISLOGINED_STR, true));
        assertEquals("", SharedPreferencesManager.getString(MMKV_KEYS.TOKEN_STR));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginIndexAc.class.getName(), next.getComponent().getClassName());
        // The login screen is handed the server's failure message as the "msg" extra.
        assertEquals(failure.msg, next.getStringExtra("msg"));
    }

    @Test
    public void unreachableServerGives500() {
        Screens.pointAtServer();
        // Port 1 on the loopback address normally refuses connections, so the call fails in
        // transport rather than with a server answer, and ReqUtil is expected to report that as
        // 500.
        SharedPreferencesManager.putString(MMKV_KEYS.API_ADDRESS, "http://127.0.0.1:1/");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        run(activity, NetUtil.getInstance().getApi().getNewMessage(new HashMap<>()));

        assertEquals(500, failure.code);
    }

    @Test
    public void eachRequestClosesItsOwnLoadingDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PublishSubject<Response<Object>> first = PublishSubject.create();
        PublishSubject<Response<Object>> second = PublishSubject.create();
        // No callback is given, and true asks for a loading dialog; the second request below
        // starts while the first one's dialog is still up.
        ReqUtil.req(activity, first, null, true);
        // A PublishSubject drops items emitted before anyone subscribes, so the test waits for the
        // subscription before it answers.
        assertTrue(Screens.idleUntil(first::hasObservers, 10000));
        ReqUtil.req(activity, second, null, true);
        assertTrue(Screens.idleUntil(second::hasObservers, 10000));
        first.onNext(new Response<>(0, ""));
        second.onNext(new Response<>(0, ""));
        // The condition never holds, so this just idles for 300 ms to let the dismissals run; its
        // result is ignored on purpose.
        Screens.idleUntil(() -> false, 300);
        // Every dialog shown during the test is checked, so a dialog left open by either request
        // fails it.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }
}
