/*
 * Downloads one file, such as an install package, with a shared OkHttpClient. downLoad queues the
 * request and streams the body to a file in the app's download directory, named after the URL's
 * last path segment. It reports integer progress, an error message or the final path. OkHttp
 * delivers its callbacks on a background thread, so every report is posted through
 * activity.runOnUiThread, and callBack may be null.
 */
package com.elnevik.xqc.util.tools;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（安装包升级），下载到应用的下载目录，进度以百分比回调，回调均在主线程
 */
public class DownloadUtil {

    /**
     * Created lazily under the class lock in getInstance, so all callers share one client and its
     * timeouts.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    private DownloadUtil() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized DownloadUtil getInstance() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param activity 回调切回该页面的主线程
     * @param url      下载地址
     * @param callBack loading(0~100) / error(原因) / success(本地文件路径)
     */
    public void downLoad(final Activity activity, final String url, final CallBack callBack) {
        Request request;
        try {
            // OkHttp rejects a null or malformed URL here with an exception, which becomes an
            // error report instead of a crash.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            //地址为空或不合法
            postError(activity, callBack, "下载地址错误");
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(activity, callBack, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // On a non-2xx status or a missing body, the response is closed and the status
                // code is reported.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    postError(activity, callBack, "下载失败：" + response.code());
                    return;
                }
                // Same-named downloads overwrite each other, because an existing file is deleted
                // first.
                File file = new File(getSaveDir(activity), getFileName(url));
                if (file.exists()) {
                    file.delete();
                }
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // This is -1 when the server sends no length; progress is then never reported,
                    // only success or error.
                    long total = body.contentLength();
                    is = body.byteStream();
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int len;
                    // Starting at -1 makes the first chunk report even at 0%.
                    int lastProgress = -1;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Long arithmetic avoids overflow for large files; e.g. 1,000,000 of
                            // 2,000,000 bytes gives 50.
                            int progress = (int) (sum * 100 / total);
                            //进度变化时才回调
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                postLoading(activity, callBack, progress);
                            }
                        }
                    }
                    // Success is posted only after the whole body has been written and flushed.
                    fos.flush();
                    final String path = file.getAbsolutePath();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) callBack.success(path);
                        }
                    });
                } catch (Exception e) {
                    //下载中断，删除不完整的文件
                    file.delete();
                    postError(activity, callBack, e.getMessage());
                } finally {
                    try {
                        if (is != null) is.close();
                    } catch (IOException ignored) {
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException ignored) {
                    }
                    // Runs on every path past the status check, releasing the connection.
                    response.close();
                }
            }
        });
    }

    private File getSaveDir(Activity activity) {
        // Null when external storage is unavailable; the fallback is a folder of the same name in
        // internal storage.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (!dir.exists()) {
            // The result of mkdirs is not checked; opening the file would then throw and be
            // reported as an error.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 取地址最后一段作为文件名，例如 http://host/app/xqc_2.1.0.apk?t=1 -> xqc_2.1.0.apk
     */
    private String getFileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = "xqc.apk";
        }
        return name;
    }

    private void postLoading(Activity activity, final CallBack callBack, final int progress) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.loading(progress);
            }
        });
    }

    private void postError(Activity activity, final CallBack callBack, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // msg may be null, since exception messages can be.
                if (callBack != null) callBack.error(msg);
            }
        });
    }

    public interface CallBack {
        //下载进度 0~100
        void loading(Integer integer);

        //下载失败
        void error(String msg);

        //下载完成，返回本地文件路径
        void success(String localPath);
    }
}
