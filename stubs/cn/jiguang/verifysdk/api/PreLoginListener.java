// Stand-in for JVerification's cn.jiguang.verifysdk.api.PreLoginListener (one-tap login
// pre-fetch result; the one-tap login is a remote sign-in service).
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface PreLoginListener {
    void onResult(int code, String content, JSONObject extras);
}
