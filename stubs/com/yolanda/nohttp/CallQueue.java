// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp), which is not served: what the request and
// download queues share. Calls run on worker threads with OkHttp; what they report goes to the
// main thread unless the call was cancelled.
package com.yolanda.nohttp;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public abstract class CallQueue {

    protected static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "nohttp");
        t.setDaemon(true);
        return t;
    });

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Call> calls = new ArrayList<Call>();

    /** Runs work for call on a worker thread; the call counts as this queue's until work ends. */
    protected void run(final Call call, final Runnable work) {
        synchronized (this) {
            calls.add(call);
        }
        WORKERS.execute(() -> {
            try {
                work.run();
            } finally {
                synchronized (CallQueue.this) {
                    calls.remove(call);
                }
            }
        });
    }

    /** Stops every call of this queue; their listeners hear nothing more. */
    public synchronized void cancelAll() {
        for (Call c : calls) c.cancel();
        calls.clear();
    }

    /** r on the main thread, unless call has been cancelled by then. */
    protected void post(final Call call, final Runnable r) {
        main.post(() -> {
            if (!call.isCanceled()) r.run();
        });
    }

    /** r on the main thread. */
    protected void post(final Runnable r) {
        main.post(r);
    }
}
