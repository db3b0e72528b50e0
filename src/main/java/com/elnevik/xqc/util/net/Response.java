package com.elnevik.xqc.util.net;

/**
 * 接口返回的统一结构 {code, msg, data}，code 为 0 表示成功。
 */
public class Response<T> {
    public int code;
    public String msg;
    public T data;

    public Response(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
