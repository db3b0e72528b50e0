// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp), which is not served: runs its requests on worker
// threads with OkHttp; a cancelled request reports nothing more.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

public class RequestQueue {

    static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "nohttp-request");
        t.setDaemon(true);
        return t;
    });

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Call> calls = new ArrayList<Call>();

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        final Call call;
        synchronized (this) {
            call = request.client(CLIENT).newCall(request.toOkHttp());
            calls.add(call);
        }
        post(call, () -> listener.onStart(what));
        WORKERS.execute(() -> {
            long start = System.currentTimeMillis();
            try (okhttp3.Response reply = call.execute()) {
                ResponseBody body = reply.body();
                final byte[] bytes = body == null ? new byte[0] : body.bytes();
                if (reply.isSuccessful()) {
                    final T result = request.parse(bytes);
                    post(call, () -> listener.onSucceed(what, new Response<T>(result)));
                } else {
                    final int code = reply.code();
                    final long millis = System.currentTimeMillis() - start;
                    post(call, () -> listener.onFailed(what, request.url(), null,
                            new IOException("HTTP " + code), code, millis));
                }
            } catch (final IOException | RuntimeException e) {
                final long millis = System.currentTimeMillis() - start;
                post(call, () -> listener.onFailed(what, request.url(), null, e, 0, millis));
            }
            post(call, () -> listener.onFinish(what));
            synchronized (RequestQueue.this) {
                calls.remove(call);
            }
        });
    }

    /** Stops every request of this queue; their listeners hear nothing more. */
    public synchronized void cancelAll() {
        for (Call c : calls) c.cancel();
        calls.clear();
    }

    private void post(final Call call, final Runnable r) {
        main.post(() -> {
            if (!call.isCanceled()) r.run();
        });
    }
}
