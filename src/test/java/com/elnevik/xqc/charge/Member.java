package com.elnevik.xqc.charge;

import com.elnevik.xqc.start.activity.LoginSteps;

import java.io.IOException;

import server.ChargeRoutes;
import server.StandInServer;

/** A member signed in through the stand-in server's sign-in route (the login tests' steps), session stored as the app stores it. */
public class Member {

    public final String phone;
    public final String token;

    private Member(String phone, String token) {
        this.phone = phone;
        this.token = token;
    }

    /** A new member (a fresh phone number) signs in with an SMS code. */
    public static Member logIn(StandInServer server) throws IOException {
        String phone = String.format("139%08d", System.nanoTime() % 100000000L);
        return new Member(phone, LoginSteps.signIn(server, phone).authToken);
    }

    /** What the H5 confirm page does when the member confirms: the pile charges for `minutes`. */
    public void startCharge(StandInServer server, String code, double minutes) throws Exception {
        ChargeRoutes.startCharge(server, phone, code, minutes);
    }
}
