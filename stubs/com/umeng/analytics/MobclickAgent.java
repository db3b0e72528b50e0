// Stand-in for Umeng's com.umeng.analytics.MobclickAgent (analytics events sent to Umeng's
// servers). Plain: events are written to the log and nothing is sent. Only the members the app
// calls are present.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "stand-in event: " + eventId);
    }

    /** Called before the process is killed, to flush pending events; there are none here. */
    public static void onKillProcess(Context context) {
        Log.i(TAG, "stand-in onKillProcess");
    }
}
