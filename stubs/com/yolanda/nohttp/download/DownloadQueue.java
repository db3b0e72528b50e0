// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp), which is not served: downloads files with OkHttp
// on worker threads, reporting on the main thread. A file already there is continued with a
// Range request when the request allows it, else downloaded anew.
package com.yolanda.nohttp.download;

import com.yolanda.nohttp.CallQueue;
import com.yolanda.nohttp.Headers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadQueue extends CallQueue {

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        if (request.isDeleteOld && request.file.exists()) request.file.delete();
        final long have = request.isRange && request.file.isFile() ? request.file.length() : 0;
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(request.url);
        if (have > 0) b.header("Range", "bytes=" + have + "-");
        final Call call = CLIENT.newCall(b.build());
        run(call, () -> {
            try (Response reply = call.execute()) {
                if (reply.code() == 416 && have > 0) { // the file is already whole
                    post(call, () -> listener.onFinish(what, request.file.getAbsolutePath()));
                    return;
                }
                if (!reply.isSuccessful()) throw new IOException("HTTP " + reply.code());
                boolean resume = reply.code() == 206;
                ResponseBody body = reply.body();
                long length = body == null ? -1 : body.contentLength();
                final long start = resume ? have : 0;
                final long all = length < 0 ? -1 : start + length;
                final Headers headers = new Headers(reply.headers());
                post(call, () -> listener.onStart(what, resume, start, headers, all));
                request.file.getParentFile().mkdirs();
                long count = start;
                int lastPercent = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(request.file, resume)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        count += n;
                        final int percent = all > 0 ? (int) (count * 100 / all) : 0;
                        final long sofar = count;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(call, () -> listener.onProgress(what, percent, sofar));
                        }
                    }
                }
                post(call, () -> listener.onFinish(what, request.file.getAbsolutePath()));
            } catch (final IOException | RuntimeException e) {
                if (call.isCanceled()) {
                    post(() -> listener.onCancel(what));
                } else {
                    post(call, () -> listener.onDownloadError(what, e));
                }
            }
        });
    }
}
