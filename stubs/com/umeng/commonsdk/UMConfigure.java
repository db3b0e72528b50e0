// Stand-in for Umeng's com.umeng.commonsdk.UMConfigure (SDK set-up for Umeng analytics/share, a
// remote service). Plain: it only records that set-up ran. Only the members the app calls are
// present.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile boolean initialized;

    private UMConfigure() {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        initialized = true;
        Log.i("UMConfigure", "stand-in init: channel=" + channel + ", deviceType=" + deviceType);
    }
}
