/*
 * Signs a fresh member in over HTTP the way the app's code login does, then writes the member's
 * consId, key and phone into UserMsgSF so screens under test start out logged in. login asks the
 * server to send a code, reads that code back from the server's SMS inbox, checks it, sets the
 * wallet balance and stores the session. The instance call then adds consId and key to later
 * requests and hands them to the static call, which sends GET requests with a query string and any
 * other method with a JSON body, and parses each reply as a JSON object.
 */
package com.elnevik.xqc.main;

import com.elnevik.xqc.Screens;
import com.elnevik.xqc.util.dataSave.UserMsgSF;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import server.StandInServer;

/** A member of the middle generation signed in at the stand-in server (code login), as the app stores it. */
public final class MidSession {

    public final StandInServer server;
    public final String phone;
    public final String consId;
    public final String key;

    private MidSession(StandInServer server, String phone, String consId, String key) {
        this.server = server;
        this.phone = phone;
        this.consId = consId;
        this.key = key;
    }

    /** A new member logs in with a code and gets the given wallet balance. */
    public static MidSession login(String balance) throws IOException {
        StandInServer server = Screens.pointMiddleAtServer();
        // The phone is "136" plus the last eight digits of a microsecond clock, zero-padded, so
        // each login gets a new member; for example 1234567890123 µs gives 67890123 and the phone
        // "13667890123".
        String phone = "136" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
        JsonObject send = new JsonObject();
        send.addProperty("phoneNo", phone);
        send.addProperty("type", 2);
        send.addProperty("codeMode", 1);
        // The verifiyCodeId returned here must go with the code in the check request, and smsInbox
        // has a code for this phone only after this send.
        int codeId = call(server, "POST", "api/cons/verifiyCode/_send", send).getAsJsonObject("data").get("verifiyCodeId").getAsInt();
        JsonObject check = new JsonObject();
        check.addProperty("phoneNo", phone);
        check.addProperty("type", 2);
        check.addProperty("verifiyCode", server.smsInbox(phone));
        check.addProperty("verifiyCodeId", codeId);
        JsonObject data = call(server, "POST", "api/cons/verifiyCode/_check", check).getAsJsonObject("data");
        MidSession s = new MidSession(server, phone, data.get("consId").getAsString(), data.get("key").getAsString());
        // The balance is set only after the check, since the member with this phone exists at the
        // server only from then on.
        server.apiCore.setBalance(phone, balance);
        // Clearing first means no field of an earlier member survives next to the new one.
        UserMsgSF.getInstance().clear();
        UserMsgSF.getInstance().saveUserId(s.consId);
        UserMsgSF.getInstance().saveUserKey(s.key);
        UserMsgSF.getInstance().saveUserPhone(phone);
        return s;
    }

    /** A request of this member (consId and key added), as HttpReq sends it. */
    public JsonObject call(String method, String path, Map<String, Object> params) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("consId", consId);
        body.addProperty("key", key);
        // Every value is turned into a string, so 3 is sent as "3"; a params key named consId or
        // key replaces the session's value, because addProperty overwrites.
        for (Map.Entry<String, Object> e : params.entrySet()) body.addProperty(e.getKey(), String.valueOf(e.getValue()));
        return call(server, method, path, body);
    }

    private static JsonObject call(StandInServer server, String method, String path, JsonObject body) throws IOException {
        Request.Builder b = new Request.Builder();
        if ("GET".equals(method)) {
            StringBuilder q = new StringBuilder();
            // Keys are joined in the body's insertion order, the first after "?" and the rest
            // after "&"; for example consId 7 and key k give "?consId=7&key=k".
            for (String k : body.keySet()) q.append(q.length() == 0 ? "?" : "&").append(k).append('=').append(body.get(k).getAsString());
            b.url(server.baseUrl() + path + q).get();
        } else {
            b.url(server.baseUrl() + path).method(method, RequestBody.create(MediaType.parse("application/json"), body.toString()));
        }
        // Each call uses a new client and blocks until the reply arrives; a reply that is not a
        // JSON object makes getAsJsonObject throw.
        return JsonParser.parseString(new OkHttpClient().newCall(b.build()).execute().body().string()).getAsJsonObject();
    }
}
