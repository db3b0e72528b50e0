// Stand-in for Umeng's com.umeng.socialize.UMShareAPI (social sign-in through WeChat and other
// apps). Plain: no platform app is available here. getPlatformInfo (a sign-in) reports onStart and
// then onError to the listener; deleteOauth has no stored authorisation to delete and reports
// nothing. Callbacks are posted to the main thread, as the SDK delivers them. Only the members the
// app calls are present.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** Action number reported with a profile (sign-in) request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    /** Nothing was ever authorised here, so there is nothing to delete and nothing to report. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
    }

    /** A sign-in: the platform's app is not available, so the listener gets onStart, then onError. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, ACTION_GET_PROFILE,
                        new Throwable(notAvailable(platform)));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    static String notAvailable(SHARE_MEDIA platform) {
        return "stand-in: " + platform + " is not available (app not installed)";
    }
}
