package com.elnevik.xqc.mine;

import com.elnevik.xqc.start.entity.ResLoginBean;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.net.NetUtil;
import com.elnevik.xqc.util.net.Response;

import android.os.Looper;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Signs a member in through the stand-in server's own sign-in route and stores the session as the app does. */
public class MeSession {

    public static ResLoginBean login(StandInServer server, String phone) {
        HashMap<String, Object> send = new HashMap<>();
        send.put("phone", phone);
        NetUtil.getInstance().getApi().getCode(send).blockingFirst();
        HashMap<String, Object> login = new HashMap<>();
        login.put("loginType", 2);
        login.put("phone", phone);
        login.put("verifyCode", server.smsInbox(phone));
        Response<ResLoginBean> res = NetUtil.getInstance().getApi().login(login).blockingFirst();
        if (res.code != 0) throw new IllegalStateException(res.msg);
        SharedPreferencesManager.setUserInfo(res.data);
        return res.data;
    }

    /**
     * Runs what is due on the main looper until the condition holds, without moving the clock
     * (so timed work such as the home tab's banner loop does not run meanwhile).
     */
    public static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(5);
        }
    }
}
