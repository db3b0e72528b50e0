// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp), which is not served: the headers of a response.
package com.yolanda.nohttp;

import java.util.List;

public class Headers {

    private final okhttp3.Headers headers;

    public Headers(okhttp3.Headers headers) {
        this.headers = headers;
    }

    public List<String> getValues(String name) {
        return headers.values(name);
    }
}
