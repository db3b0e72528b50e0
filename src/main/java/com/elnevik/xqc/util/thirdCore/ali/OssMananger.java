/*
 * Uploads one file to the app's server and reports the outcome to a listener. build() and
 * setOnUploadListener chain together, then uploadFile reads the whole file into memory and
 * Base64-encodes it. It puts the bytes and a generated object key into a JSON body and posts it
 * from a fresh thread with a new OkHttpClient. The result comes back through a Handler on the main
 * looper, so the listener runs on the main thread.
 */
package com.elnevik.xqc.util.thirdCore.ali;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.elnevik.xqc.util.dataSave.UserMsgSF;
import com.elnevik.xqc.util.http.HttpDefaultUrl;
import com.elnevik.xqc.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片上传 (Aliyun OSS is a storage service: the file goes to the storage route "api/oss/upload" of
 * the server at HttpDefaultUrl.BASE_URL, which keeps it under its object key).
 */
public class OssMananger {

    /**
     * Read only when the result is posted, so a listener set after uploadFile but before the
     * upload ends still hears the result; null drops it.
     */
    private OnUploadListener onUploadListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static OssMananger build() {
        return new OssMananger();
    }

    public OssMananger setOnUploadListener(OnUploadListener onUploadListener) {
        this.onUploadListener = onUploadListener;
        return this;
    }

    /**
     * Uploads on a worker thread; the listener hears the object key (or the failure) on the main thread.
     */
    public void uploadFile(final File file) {
        // Fixed before the thread starts, so the listener gets the same key that was sent; e.g.
        // user 42 at 1000 ms uploading a.jpg gives driving/42_1000_a.jpg.
        final String objectKey = "driving/" + UserMsgSF.getInstance().getUserId() + "_" + System.currentTimeMillis() + "_" + file.getName();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    JsonObject body = new JsonObject();
                    body.addProperty("objectKey", objectKey);
                    body.addProperty("content", Base64.encodeToString(read(file), Base64.NO_WRAP));
                    Request request = new Request.Builder().url(HttpDefaultUrl.BASE_URL + "/api/oss/upload")
                            .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
                    Response response = new OkHttpClient().newCall(request).execute();
                    try {
                        // Success needs both HTTP 200 and a JSON errorCode of 0. A non-JSON body
                        // or a missing errorCode throws a RuntimeException, which is caught below
                        // and counts as failure.
                        ok = response.code() == 200
                                && JsonParser.parseString(response.body().string()).getAsJsonObject().get("errorCode").getAsInt() == 0;
                    } finally {
                        response.close();
                    }
                } catch (IOException | RuntimeException e) {
                    LogUtil.e("上传失败:" + e);
                }
                final boolean succeed = ok;
                // Success and failure both go through this one post, after the response is closed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onUploadListener == null) return;
                        if (succeed) {
                            onUploadListener.onUploadSucced(objectKey);
                        } else {
                            onUploadListener.onFail();
                        }
                    }
                });
            }
        }).start();
    }

    private static byte[] read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
