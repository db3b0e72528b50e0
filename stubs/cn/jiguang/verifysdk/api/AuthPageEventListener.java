// Stand-in for JVerification's cn.jiguang.verifysdk.api.AuthPageEventListener (events of the
// one-tap login page). The stand-in never opens that page, so it never calls it.
package cn.jiguang.verifysdk.api;

public interface AuthPageEventListener {
    void onEvent(int cmd, String msg);
}
