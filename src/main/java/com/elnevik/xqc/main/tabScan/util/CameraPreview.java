/*
 * Shows a live camera preview on a SurfaceView and passes each frame to the caller's callback. The
 * camera arrives already open, and this view binds it to its surface but never opens or releases
 * it. Each surface change restarts the preview in portrait, re-attaches the frame callback and
 * starts one autofocus.
 */
package com.elnevik.xqc.main.tabScan.util;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elnevik.xqc.util.LogUtil;

import java.io.IOException;

/**
 * 相机预览：每帧交给 previewCallback；Surface 建好后开始预览并自动对焦
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private Camera mCamera;
    private Camera.PreviewCallback previewCallback;
    private Camera.AutoFocusCallback autoFocusCallback;

    public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCb, Camera.AutoFocusCallback autoFocusCb) {
        super(context);
        mCamera = camera;
        previewCallback = previewCb;
        autoFocusCallback = autoFocusCb;
        if (mCamera != null) mCamera.setPreviewCallback(previewCb);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera == null) return;
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            LogUtil.e("相机预览失败" + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera == null || holder.getSurface() == null) return;
        try {
            // Stopping first lets the orientation and surface be reset while the surface size
            // changes.
            mCamera.stopPreview();
            // 90 degrees turns the display for a portrait screen; only the display turns, not the
            // frame bytes passed to previewCallback.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(previewCallback);
            mCamera.startPreview();
            // Focusing runs once per surface change here; any further focusing is left to
            // autoFocusCallback.
            mCamera.autoFocus(autoFocusCallback);
        } catch (Exception e) {
            LogUtil.e("相机预览失败" + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
