package com.elnevik.xqc.charge;

import com.elnevik.xqc.Screens;
import com.elnevik.xqc.start.entity.ResLoginBean;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.net.NetUtil;
import com.elnevik.xqc.util.net.Response;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.StandInServer;

/** A member signed in through the stand-in server's sign-in route, with the session stored as the app stores it. */
public class Member {

    public final String token;

    private Member(String token) {
        this.token = token;
    }

    /** A new member (a fresh phone number) signs in with an SMS code. */
    public static Member logIn(StandInServer server) {
        // Requests an earlier test left in flight answer first, while no one is signed in: sent
        // without a session they are refused, and a refusal would sign this member out.
        Screens.idleUntil(() -> false, 500);
        String phone = String.format("139%08d", System.nanoTime() % 100000000L);
        Map<String, Object> send = new HashMap<>();
        send.put("phone", phone);
        send.put("Ticket", "tstandin-charge"); // the captcha page's ticket, sent along as LoginSmsAc sends it
        NetUtil.getInstance().getApi().getCode(send).blockingFirst();
        Map<String, Object> p = new HashMap<>();
        p.put("phone", phone);
        p.put("verifyCode", server.smsInbox(phone));
        p.put("loginType", 2);
        Response<ResLoginBean> r = NetUtil.getInstance().getApi().login(p).blockingFirst();
        SharedPreferencesManager.setUserInfo(r.data);
        return new Member(r.data.authToken);
    }

    /** What the H5 confirm page does when the member confirms: the pile charges for `minutes`. */
    public void startCharge(StandInServer server, String code, double minutes) throws Exception {
        String body = "{\"str\":\"" + code + "\",\"minutes\":" + minutes + "}";
        Request req = new Request.Builder().url(server.baseUrl() + "elephant/orderwechatmini/users/startCharge")
                .header("Authorization", token)
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        String answer = new OkHttpClient().newCall(req).execute().body().string();
        if (!answer.contains("\"code\":0")) throw new IllegalStateException(answer);
    }
}
