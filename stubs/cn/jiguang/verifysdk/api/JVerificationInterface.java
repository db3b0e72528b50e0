// Stand-in for JVerification's cn.jiguang.verifysdk.api.JVerificationInterface (one-tap login
// through the carrier, a remote sign-in service). Plain: the service is not available here.
// checkVerifyEnable and isInitSuccess answer false; preLogin and loginAuth, if called anyway,
// report a failure code (never the success codes 7000 / 6000) to their listener on the calling
// thread. Only the members the app calls are present.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {

    /** preLogin result: not available (7000 would be success). */
    private static final int CODE_PRELOGIN_NOT_AVAILABLE = 7001;
    /** loginAuth result: not available (6000 would be success, 6002 a cancel). */
    private static final int CODE_LOGIN_NOT_AVAILABLE = 6001;
    private static final String NOT_AVAILABLE = "一键登录不可用";

    private static volatile JVerifyUIConfig uiConfig;

    private JVerificationInterface() {
    }

    /** Whether the network allows one-tap login: never here. */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    /** Whether the SDK started: it has no service to start with here. */
    public static boolean isInitSuccess() {
        return false;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        if (listener != null) {
            listener.onResult(CODE_PRELOGIN_NOT_AVAILABLE, NOT_AVAILABLE, null);
        }
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        if (listener != null) {
            listener.onResult(CODE_LOGIN_NOT_AVAILABLE, NOT_AVAILABLE, null, null);
        }
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }
}
