// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp), which is not served: what a download reports,
// on the main thread.
package com.yolanda.nohttp.download;

import com.yolanda.nohttp.Headers;

public interface DownloadListener {

    void onDownloadError(int what, Exception exception);

    void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

    /** progress in percent of allCount; fileCount = bytes in the file so far. */
    void onProgress(int what, int progress, long fileCount);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
