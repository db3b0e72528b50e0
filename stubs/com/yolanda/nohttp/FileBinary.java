// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp), which is not served: a file sent as a form part.
package com.yolanda.nohttp;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FileBinary extends BasicBinary {

    private final File file;

    public FileBinary(File file) {
        this.file = file;
    }

    @Override
    public String getFileName() {
        return file.getName();
    }

    @Override
    public RequestBody toRequestBody() {
        return RequestBody.create(MediaType.parse("application/octet-stream"), file);
    }
}
