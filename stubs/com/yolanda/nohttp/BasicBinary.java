// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp), which is not served: a file part of a form request.
package com.yolanda.nohttp;

import okhttp3.RequestBody;

public abstract class BasicBinary {

    /** The name the part is sent under. */
    public abstract String getFileName();

    /** The part's bytes for OkHttp. */
    public abstract RequestBody toRequestBody();
}
