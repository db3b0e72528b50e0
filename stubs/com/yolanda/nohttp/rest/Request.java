// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp), which is not served: one request with its form
// fields; POST sends them as a form body (multipart when a file is among them), GET in the query.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.BasicBinary;
import com.yolanda.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public abstract class Request<T> {

    private final String url;
    private final RequestMethod method;
    private final List<String[]> fields = new ArrayList<String[]>();
    private final List<Object[]> binaries = new ArrayList<Object[]>();
    private int connectTimeout = 10 * 1000;
    private int readTimeout = 10 * 1000;

    protected Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /** The reply body as the caller's type. */
    protected abstract T parse(byte[] body);

    public String url() {
        return url;
    }

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    public void add(String key, String value) {
        fields.add(new String[]{key, value});
    }

    public void add(String key, BasicBinary binary) {
        binaries.add(new Object[]{key, binary});
    }

    OkHttpClient client(OkHttpClient base) {
        return base.newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    okhttp3.Request toOkHttp() {
        if (method == RequestMethod.GET) {
            HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
            for (String[] f : fields) b.addQueryParameter(f[0], f[1]);
            return new okhttp3.Request.Builder().url(b.build()).get().build();
        }
        RequestBody body;
        if (binaries.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] f : fields) form.add(f[0], f[1]);
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] f : fields) multi.addFormDataPart(f[0], f[1]);
            for (Object[] b : binaries) {
                BasicBinary binary = (BasicBinary) b[1];
                multi.addFormDataPart((String) b[0], binary.getFileName(), binary.toRequestBody());
            }
            body = multi.build();
        }
        return new okhttp3.Request.Builder().url(url).post(body).build();
    }
}
