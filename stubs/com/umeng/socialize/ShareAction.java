// Stand-in for Umeng's com.umeng.socialize.ShareAction (share to WeChat and other apps). Plain: no
// platform app is available here, so share() reports onStart and then onError to the callback,
// posted to the main thread. Only the members the app calls are present.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final UMShareListener l = callback;
        final SHARE_MEDIA p = platform;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onStart(p);
                l.onError(p, new Throwable(UMShareAPI.notAvailable(p)));
            }
        });
    }
}
