package com.elnevik.xqc.tab_my;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.start.activity.LoginActivity;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;

import org.robolectric.Robolectric;

import server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tab_my tests' member: logged in through LoginActivity, and the screens it starts. */
public final class Account {

    private Account() {
    }

    /** Types the phone on a code screen, asks for a code and returns it once the server sent it. */
    public static String askCode(StandInServer server, Activity screen, String phone) {
        if (screen.findViewById(R.id.v_phone_ET) != null) {
            ((EditText) screen.findViewById(R.id.v_phone_ET)).setText(phone);
        }
        screen.findViewById(R.id.v_get_code_BT).performClick();
        assertTrue(Screens.idleUntil(() -> server.smsInbox(phone) != null, 20000));
        Screens.idleUntil(() -> false, 1000); // the reply reaches the screen
        return server.smsInbox(phone);
    }

    /** SMS login on LoginActivity, as a person does it. */
    public static void login(StandInServer server, String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("isHaveBack", true)).setup().get();
        ((EditText) login.findViewById(R.id.v_code_ET)).setText(askCode(server, login, phone));
        // on a busy machine the code id may reach the screen after the first tap
        for (int i = 0; i < 10 && !login.isFinishing(); i++) {
            login.findViewById(R.id.v_ok_BT).performClick();
            Screens.idleUntil(login::isFinishing, 3000);
        }
        assertTrue(login.isFinishing());
    }

    /** Starts the activity the screen asked Android to start next. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Asks the stand-in server as the logged-in member (form POST, consId + key). */
    public static String post(StandInServer server, String path, String... form) throws java.io.IOException {
        UserMsgSharedpreferences user = UserMsgSharedpreferences.getInstance();
        okhttp3.FormBody.Builder body = new okhttp3.FormBody.Builder()
                .add("consId", user.getUserId()).add("key", user.getUserKey());
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.baseUrl() + path).post(body.build()).build();
        try (okhttp3.Response reply = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return reply.body().string();
        }
    }
}
