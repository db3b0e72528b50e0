// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp), which is not served: what a request reports, on
// the main thread: onStart, then onSucceed (HTTP 2xx) or onFailed, then onFinish.
package com.yolanda.nohttp.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);

    void onFinish(int what);
}
