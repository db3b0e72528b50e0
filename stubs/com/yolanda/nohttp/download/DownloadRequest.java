// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp), which is not served: where a download goes.
package com.yolanda.nohttp.download;

import java.io.File;

public class DownloadRequest {

    final String url;
    final File file;
    final boolean isRange;
    final boolean isDeleteOld;

    public DownloadRequest(String url, String fileFolder, String filename, boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.file = new File(fileFolder, filename);
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    public String url() {
        return url;
    }
}
