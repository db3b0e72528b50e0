// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp), which is not served: the HTTP methods the app names.
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
