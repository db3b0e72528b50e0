package com.elnevik.xqc.mine;

import com.elnevik.xqc.start.entity.ResLoginBean;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.net.NetUtil;
import com.elnevik.xqc.util.net.Response;

import java.util.HashMap;

import server.StandInServer;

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
}
