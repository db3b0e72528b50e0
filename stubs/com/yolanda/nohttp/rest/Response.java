// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp), which is not served: a reply's parsed body.
package com.yolanda.nohttp.rest;

public class Response<T> {

    private final T result;

    Response(T result) {
        this.result = result;
    }

    public T get() {
        return result;
    }
}
