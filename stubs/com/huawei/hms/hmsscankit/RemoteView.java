// Stand-in for HMS Scan Kit's com.huawei.hms.hmsscankit.RemoteView (live camera scanning view,
// native and camera-bound). A plain FrameLayout: no camera preview. It follows the lifecycle the
// app forwards (it "scans" between onStart/onResume and onStop/onPause) and keeps the torch state.
// In place of camera frames, standInFrame(Bitmap) hands a picture to the view as the camera would:
// while it is scanning, codes zxing finds in it go to the OnResultCallback. Apart from
// standInFrame, only the members the app calls are present.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

import java.util.List;

public class RemoteView extends FrameLayout {

    private final Rect boundingBox;
    private final int format;
    private OnResultCallback resultCallback;
    private OnLightVisibleCallBack lightVisibleCallback;
    private boolean started;
    private boolean paused;
    private boolean destroyed;
    private boolean lightOn;

    private RemoteView(Context context, Rect boundingBox, int format) {
        super(context);
        this.boundingBox = boundingBox == null ? null : new Rect(boundingBox);
        this.format = format;
    }

    public static class Builder {
        private Activity context;
        private Rect boundingBox;
        private int format;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        /** The scanning frame on screen; the stand-in decodes whole frames. */
        public Builder setBoundingBox(Rect rect) {
            this.boundingBox = rect;
            return this;
        }

        /** The code formats to look for; the stand-in looks for every format zxing reads. */
        public Builder setFormat(int format) {
            this.format = format;
            return this;
        }

        public RemoteView build() {
            if (context == null) {
                throw new IllegalArgumentException("context is null");
            }
            return new RemoteView(context, boundingBox, format);
        }
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.resultCallback = callback;
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
        this.lightVisibleCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
    }

    public void onStart() {
        if (!destroyed) {
            started = true;
        }
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void onStop() {
        started = false;
        lightOn = false;
    }

    public void onDestroy() {
        started = false;
        destroyed = true;
        lightOn = false;
    }

    /** Torch on/off; the stand-in only keeps the state. */
    public void switchLight() {
        lightOn = !lightOn;
    }

    /**
     * Stand-in for a camera frame. While the view is scanning (started, not paused, not
     * destroyed) the codes found in frame are reported to the OnResultCallback, and true is
     * returned; otherwise the frame is ignored and false is returned.
     */
    public boolean standInFrame(Bitmap frame) {
        if (!started || paused || destroyed) {
            return false;
        }
        List<String> texts = ScanUtil.decode(frame, false);
        if (texts.isEmpty()) {
            return false;
        }
        HmsScan[] result = new HmsScan[texts.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new HmsScan(texts.get(i));
        }
        OnResultCallback cb = resultCallback;
        if (cb != null) {
            cb.onResult(result);
        }
        return true;
    }
}
