package com.elnevik.xqc.main.tabMine;

import com.elnevik.xqc.Screens;
import com.elnevik.xqc.main.MidSession;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import server.ApiMineRoutes;
import server.StandInServer;

/** The Mine tests' member: signed in at the stand-in server, the middle generation pointed at it. */
final class MineSession {

    static StandInServer server;
    static String phone;
    private static MidSession session;

    /** The middle generation's address setting points at the stand-in server; nobody signed in. */
    static void pointAtServer() {
        server = Screens.pointMiddleAtServerAnew();
    }

    /** A new member signs in with a code from the server (an empty wallet). */
    static void login() throws IOException {
        pointAtServer();
        session = MidSession.login("0");
        phone = session.phone;
    }

    /** A request of the signed-in member (consId and key added, as HttpReq adds them). */
    static JsonObject cons(String method, String path, Map<String, Object> params) throws IOException {
        return session.call(method, path, params);
    }

    /** The member recharges this much and (a test's own call) the payment goes through. */
    static void rechargePaid(String money) throws IOException {
        cons("POST", "api/alipay", Collections.<String, Object>singletonMap("money", money));
        ApiMineRoutes.payLastRecharge(server, phone);
    }

    private MineSession() {
    }
}
