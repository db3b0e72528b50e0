/*
 * Uploads a local image to object storage in two blocking steps. uploadImage guards the input and
 * turns every exception into an empty string. upload fetches a signed policy from the server API,
 * then posts the file as a multipart form to the signed host. One OkHttpClient with fixed timeouts
 * is built once and shared by all uploads.
 */
package com.elnevik.xqc.util.tools;

import android.util.Log;

import com.elnevik.xqc.start.entity.AliOssBean;
import com.elnevik.xqc.util.net.NetUtil;
import com.elnevik.xqc.util.net.Response;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 图片上传：先向服务端取OSS直传签名（getSignature），再以表单POST把图片直传到签名给出的host，
 * 返回上传后的图片地址（host/key），失败返回空串
 */
public class UploadHelper {

    private static final String TAG = "UploadHelper";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * 同步上传（调用处在 IO 线程，不在主线程）
     *
     * @param filePath 本地图片路径
     * @return 上传后的图片地址，失败返回""
     */
    public static String uploadImage(final String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return "";
        }
        try {
            // Any exception is logged and becomes an empty string, so callers only need to test
            // for emptiness. This covers a network failure, a failed signature call, or a blocking
            // call made on the main thread.
            return upload(filePath);
        } catch (Exception e) {
            Log.e(TAG, "上传失败", e);
            return "";
        }
    }

    private static String upload(String filePath) throws Exception {
        File file = new File(filePath);
        // A missing file returns an empty string before any network call is made.
        if (!file.exists()) {
            return "";
        }
        //获取上传签名
        Response<AliOssBean> res = NetUtil.getInstance().getApi().getSignature(new HashMap<String, Object>()).blockingFirst();
        // A nonzero code, missing data or an empty host all count as failure. The host is both the
        // upload target and the prefix of the returned address.
        if (res == null || res.code != 0 || res.data == null || res.data.host == null || res.data.host.isEmpty()) {
            Log.e(TAG, "获取签名失败：" + (res == null ? "" : res.msg));
            return "";
        }
        AliOssBean oss = res.data;

        // Makes a non-empty directory end with a slash, so uploads becomes uploads/. A null or
        // empty rootDir puts the key at the root.
        String dir = oss.rootDir == null ? "" : oss.rootDir;
        if (!dir.isEmpty() && !dir.endsWith("/")) {
            dir = dir + "/";
        }
        String name = file.getName();
        // Keeps the extension from the last dot, so photo.png gives .png, and a name with no dot
        // gets .jpg. A dash-free random UUID makes each key unique.
        String suffix = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String key = dir + UUID.randomUUID().toString().replace("-", "") + suffix;

        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("policy", nonNull(oss.policy))
                .addFormDataPart("OSSAccessKeyId", nonNull(oss.accessid))
                .addFormDataPart("success_action_status", "200")
                .addFormDataPart("signature", nonNull(oss.signature))
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        Request request = new Request.Builder().url(oss.host).post(body).build();
        okhttp3.Response response = CLIENT.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                Log.e(TAG, "上传失败：" + response.code());
                return "";
            }
        } finally {
            // The response is closed on both the failure and success paths before the address is
            // built.
            response.close();
        }
        // Joins host and key with exactly one slash, so host a/ or a with key d/x.jpg both give
        // a/d/x.jpg.
        String host = oss.host.endsWith("/") ? oss.host : oss.host + "/";
        return host + key;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
