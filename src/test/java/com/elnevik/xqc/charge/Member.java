package com.elnevik.xqc.charge;

import com.elnevik.xqc.start.activity.LoginSteps;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.StandInServer;

/** A member signed in through the stand-in server's sign-in route (the login tests' steps), session stored as the app stores it. */
public class Member {

    public final String token;

    private Member(String token) {
        this.token = token;
    }

    /** A new member (a fresh phone number) signs in with an SMS code. */
    public static Member logIn(StandInServer server) throws IOException {
        String phone = String.format("139%08d", System.nanoTime() % 100000000L);
        return new Member(LoginSteps.signIn(server, phone).authToken);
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
