// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp), which is not served: runs its requests on worker
// threads with OkHttp; a cancelled request reports nothing more.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.CallQueue;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.ResponseBody;

public class RequestQueue extends CallQueue {

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        final Call call = request.client(CLIENT).newCall(request.toOkHttp());
        post(call, () -> listener.onStart(what));
        run(call, () -> {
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
                    // The tag is always null in this stub, unlike NoHttp, which passes on the tag
                    // set on the request.
                    post(call, () -> listener.onFailed(what, request.url(), null,
                            new IOException("HTTP " + code), code, millis));
                }
            } catch (final IOException | RuntimeException e) {
                final long millis = System.currentTimeMillis() - start;
                post(call, () -> listener.onFailed(what, request.url(), null, e, 0, millis));
            }
            post(call, () -> listener.onFinish(what));
        });
    }
}
