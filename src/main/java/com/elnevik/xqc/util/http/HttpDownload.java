/*
 * Downloads one file over HTTP with OkHttp and reports progress, success or failure back on the
 * main thread. A caller gets an instance from build, sets the url and callback through chained
 * setters, and may also set the save name and folder. It then calls start, which checks the
 * settings, fills in defaults and hands off to downLoad. The request runs on OkHttp's worker
 * thread, and every callback method is posted through a Handler bound to the context's main
 * looper.
 */
package com.elnevik.xqc.util.http;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.elnevik.xqc.util.LogUtil;
import com.elnevik.xqc.util.view.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpDownload {
    /**
     * Each instance gets its own OkHttpClient, created in the constructor.
     */
    private OkHttpClient mOkHttpClient;//OkHttpClient实例
    private String fileSavePath;
    private String fileSaveName;
    private String fileUrl;
    private HttpDownloadCallBack callBack;
    private Handler handler;
    private Context context;

    private HttpDownload() {
    }

    private HttpDownload(Context context) {
        // The Handler is built from the context's main looper, so callback code may touch views.
        this.handler = new Handler(context.getMainLooper());
        this.context = context;
        this.mOkHttpClient = new OkHttpClient();
    }

    public static HttpDownload build(Context context) {
        return new HttpDownload(context);
    }

    public HttpDownload setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
        return this;
    }

    public HttpDownload setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
        return this;
    }

    public HttpDownload setFileSaveName(String fileSaveName) {
        this.fileSaveName = fileSaveName;
        return this;
    }

    public HttpDownload setCallBack(HttpDownloadCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void start() {
        // A missing url or callback aborts the download. The hint toast appears only when the
        // context is an Activity; otherwise the call returns silently.
        if (TextUtils.isEmpty(fileUrl)) {
            if (context instanceof Activity) {
                ToastUtil.showToast(context, "请设置下载地址setFileUrl(String fileUrl)");
            }
            return;
        }
        if (callBack == null) {
            if (context instanceof Activity) {
                ToastUtil.showToast(context, "请设置下载回调setCallBack(MyDownloadCallBack callBack)");
            }
            return;
        }
        if (TextUtils.isEmpty(this.fileSaveName)) {
            // The default name keeps the last slash: for a url ending in a/b/app.apk it is
            // /app.apk, which File still joins under the save folder.
            this.fileSaveName = this.fileUrl.substring(this.fileUrl.lastIndexOf("/"),
                    this.fileUrl.length());
        }
        if (TextUtils.isEmpty(this.fileSavePath)) {
            this.fileSavePath = Environment.getExternalStorageDirectory().getPath();
        }

        downLoad();
    }

    public void downLoad() {
        //OkHttpClient实例请求文件----声明请求
        final Request request = new Request.Builder().url(fileUrl).build();
        Call call = mOkHttpClient.newCall(request);
        //实现异步加载，等待返回下载
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                LogUtil.e("下载失败" + e.getMessage());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.downError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    //拿到输入流
                    is = response.body().byteStream();
                    // A status outside 200 to 299 becomes an IOException, so the catch below
                    // reports it through downError like any other failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    //总长度
                    final long total = response.body().contentLength();
                    //保存到本地文件
                    File file = new File(fileSavePath, fileSaveName);
                    //输出流
                    fos = new FileOutputStream(file);
                    long sum = 0;//进度
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is a whole percent of contentLength: with total 10000 and sum
                        // 2048 it is 0.2048 * 100, cast down to 20. One update is posted for each
                        // read of up to 2048 bytes.
                        final int progress = (int) ((sum * 1.0f / total) * 100);
                        //在主线程显示进度
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.downLoadIng(progress);
                            }
                        });
                    }
                    fos.flush();
                    //下载成功
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted only after the read loop ends and the stream has been
                            // flushed.
                            callBack.downSuccess(fileSavePath, fileSaveName);
                        }
                    });
                } catch (final Exception e) {
                    LogUtil.i("文件下载失败" + e.getMessage());
                    //下载失败
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.downError(e);
                        }
                    });
                } finally {
                    //关流
                    if (is != null) {
                        // Close errors are ignored so that a failed close cannot replace the
                        // result already posted.
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }
}
