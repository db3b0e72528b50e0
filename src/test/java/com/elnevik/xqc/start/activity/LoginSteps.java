package com.elnevik.xqc.start.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.mine.entity.ResMemberInfoBean;
import com.elnevik.xqc.start.entity.ResLoginBean;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.net.NetUtil;
import com.elnevik.xqc.util.net.ReqUtil;
import com.elnevik.xqc.util.viewGroup.ShowVerifyDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the login tests share: the captcha page's answer, a member signed in, a password set. */
public final class LoginSteps {
    private static final Gson GSON = new Gson();

    private LoginSteps() {
    }

    /**
     * What verify_tenxun.html does when the user confirms or closes it (Robolectric runs no page
     * script): calls the "obj" interface the screen added to its web view.
     */
    public static void captcha(View root, String resultJson) throws Exception {
        WebView web = find(root);
        assertNotNull("no web view under " + root, web);
        Object obj = shadowOf(web).getJavascriptInterface("obj");
        assertNotNull("the page's obj interface", obj);
        obj.getClass().getMethod("captchaResult", String.class).invoke(obj, resultJson);
    }

    /** Types the phone, taps 获取验证码, passes the captcha dialog and waits for the code to be sent. */
    static void sendCode(Activity screen, String phone) throws Exception {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        screen.findViewById(R.id.tv_send_code).performClick();
        Dialog verify = ShadowDialog.getLatestDialog();
        assertTrue(verify instanceof ShowVerifyDialog && verify.isShowing());
        captcha(verify.getWindow().getDecorView(), PASSED);
        assertTrue(Screens.idleUntil(() -> screen.getString(R.string.get_sms_success)
                .equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(verify.isShowing());
    }

    public static final String PASSED = "{\"ret\":0,\"ticket\":\"tstandin0123456789\",\"randstr\":\"@abc\"}";
    public static final String CLOSED = "{\"ret\":2,\"ticket\":\"\",\"randstr\":\"\"}";

    public static WebView find(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = find(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** Signs the phone in by SMS code over HTTP and keeps the session as the app does. */
    public static ResLoginBean signIn(StandInServer server, String phone) throws IOException {
        call(server, "security/ssomanage/sendLoginMsgNew", "{\"phone\":\"" + phone + "\",\"Ticket\":\"t1\"}");
        JsonObject data = call(server, "security/ssomanage/login", "{\"loginType\":2,\"phone\":\"" + phone
                + "\",\"verifyCode\":\"" + server.smsInbox(phone) + "\"}").getAsJsonObject("data");
        ResLoginBean bean = GSON.fromJson(data, ResLoginBean.class);
        SharedPreferencesManager.setUserInfo(bean);
        return bean;
    }

    /** Gives an existing member a password through the server's reset routes. */
    public static void setPassword(StandInServer server, String phone, String pwd) throws IOException {
        call(server, "elephant/member/sendResetPasswordCodeNew", "{\"phone\":\"" + phone + "\",\"Ticket\":\"t1\"}");
        call(server, "elephant/member/checkResetPasswordCode", "{\"phone\":\"" + phone + "\",\"verifyCode\":\""
                + server.smsInbox(phone) + "\"}");
        call(server, "elephant/member/resetPasswordBySmsCode", "{\"phone\":\"" + phone + "\",\"newPwd\":\"" + pwd + "\"}");
    }

    /** The envelope code the server gives a member request made with this token. */
    public static int memberCode(StandInServer server, String token) throws IOException {
        Request request = new Request.Builder().url(server.baseUrl() + "elephant/member/users/getMemberInfo")
                .header("Authorization", token).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return GSON.fromJson(response.body().string(), JsonObject.class).get("code").getAsInt();
        }
    }

    /** The member's phone as the app's own request (NetUtil, ReqUtil) gets it from the server. */
    public static String appMemberPhone(Activity host) {
        AtomicReference<String> phone = new AtomicReference<>();
        ReqUtil.req(host, NetUtil.getInstance().getApi().getMemberInfo(new HashMap<>()), new ReqUtil.CallBack<ResMemberInfoBean>() {
            @Override
            public void success(ResMemberInfoBean info) {
                phone.set(info.phone);
            }
        }, false, false);
        assertTrue(Screens.idleUntil(() -> phone.get() != null, 10000));
        return phone.get();
    }

    private static JsonObject call(StandInServer server, String path, String json) throws IOException {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject envelope = GSON.fromJson(response.body().string(), JsonObject.class);
            assertEquals(path + ": " + envelope, 0, envelope.get("code").getAsInt());
            return envelope;
        }
    }
}
