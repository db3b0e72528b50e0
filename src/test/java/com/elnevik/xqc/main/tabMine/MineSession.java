package com.elnevik.xqc.main.tabMine;

import com.elnevik.xqc.Screens;
import com.elnevik.xqc.util.dataSave.UserMsgSF;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import server.ApiMineRoutes;
import server.StandInServer;

/** The Mine tests' member: signed in at the stand-in server, the middle generation pointed at it. */
final class MineSession {

    static StandInServer server;
    static String phone;

    /** The middle generation's address setting points at the stand-in server; nobody signed in. */
    static void pointAtServer() {
        server = Screens.pointMiddleAtServer();
        UserMsgSF.getInstance().clear();
    }

    /** A new member signs in with a code from the server; its consId and key go to UserMsgSF. */
    static void login() throws IOException {
        pointAtServer();
        phone = "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
        JsonObject send = new JsonObject();
        send.addProperty("phoneNo", phone);
        send.addProperty("type", 2);
        send.addProperty("codeMode", 1);
        int codeId = post("api/cons/verifiyCode/_send", send).getAsJsonObject("data").get("verifiyCodeId").getAsInt();
        JsonObject check = new JsonObject();
        check.addProperty("phoneNo", phone);
        check.addProperty("type", 2);
        check.addProperty("verifiyCodeId", codeId);
        check.addProperty("verifiyCode", server.smsInbox(phone));
        JsonObject data = post("api/cons/verifiyCode/_check", check).getAsJsonObject("data");
        UserMsgSF.getInstance().saveUserId(data.get("consId").getAsString());
        UserMsgSF.getInstance().saveUserKey(data.get("key").getAsString());
        UserMsgSF.getInstance().saveUserPhone(phone);
    }

    /** A request of the signed-in member (consId and key added, as HttpReq adds them). */
    static JsonObject cons(String path, JsonObject body) throws IOException {
        return cons("POST", path, body);
    }

    static JsonObject cons(String method, String path, JsonObject body) throws IOException {
        body.addProperty("consId", UserMsgSF.getInstance().getUserId());
        body.addProperty("key", UserMsgSF.getInstance().getUserKey());
        return send(method, path, body);
    }

    /** The member recharges this much and (a test's own call) the payment goes through. */
    static void rechargePaid(String money) throws IOException {
        JsonObject order = new JsonObject();
        order.addProperty("money", money);
        cons("api/alipay", order);
        ApiMineRoutes.payLastRecharge(server, phone);
    }

    static JsonObject post(String path, JsonObject body) throws IOException {
        return send("POST", path, body);
    }

    private static JsonObject send(String method, String path, JsonObject body) throws IOException {
        Request req = new Request.Builder().url(server.baseUrl() + path)
                .method(method, RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        return JsonParser.parseString(new OkHttpClient().newCall(req).execute().body().string()).getAsJsonObject();
    }

    private MineSession() {
    }
}
