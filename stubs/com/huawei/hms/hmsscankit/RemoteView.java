// Stand-in for HMS Scan Kit's com.huawei.hms.hmsscankit.RemoteView (live camera scanning view,
// native and camera-bound). A plain FrameLayout: no camera, so no frames, no scan results and no
// light sensing (the callbacks are kept but never called); the torch switch only keeps its state.
// Only the members the app calls are present.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

public class RemoteView extends FrameLayout {

    private OnResultCallback resultCallback;
    private OnLightVisibleCallBack lightVisibleCallback;
    private boolean lightOn;

    private RemoteView(Context context) {
        super(context);
    }

    public static class Builder {
        private Activity context;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        /** The scanning frame on screen; there is no camera to frame here. */
        public Builder setBoundingBox(Rect rect) {
            return this;
        }

        /** The code formats to look for; there is no camera to scan with here. */
        public Builder setFormat(int format) {
            return this;
        }

        public RemoteView build() {
            if (context == null) {
                throw new IllegalArgumentException("context is null");
            }
            return new RemoteView(context);
        }
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.resultCallback = callback;
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
        this.lightVisibleCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
        lightOn = false;
    }

    public void onDestroy() {
        lightOn = false;
    }

    /** Torch on/off; there is no torch, the stand-in only keeps the state. */
    public void switchLight() {
        lightOn = !lightOn;
    }
}
