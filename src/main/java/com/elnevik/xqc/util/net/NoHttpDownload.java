/*
 * Wraps a per-instance NoHttp download queue. downloadFile queues a request and relays each
 * library callback unchanged to a DownloadFileListener, and cancelDown cancels everything and
 * stops the queue. The queueStopped flag links the two, so a download requested after cancelDown
 * restarts the queue before it adds its request.
 */
package com.elnevik.xqc.util.net;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;

/**
 * @Description : 封装NoHttp下载文件请求类
 */

public class NoHttpDownload {

    private DownloadQueue queueDownload = NoHttp.newDownloadQueue();

    /**
     * False until cancelDown runs, and cleared again once downloadFile restarts the queue.
     */
    private boolean queueStopped;

    public void downloadFile(String fileUrl, String fileName, String fielDir, DownloadFileListener downloadListener) {
        if (queueStopped) {
            queueDownload.start();
            queueStopped = false;
        }
        DownloadRequest downloadRequest = NoHttp.createDownloadRequest(fileUrl, fielDir, fileName, true, false);
        // Every request is added with what 0, so the callbacks cannot tell concurrent downloads of
        // one instance apart by that value.
        queueDownload.add(0, downloadRequest, new DownloadListener() {
            @Override
            public void onDownloadError(int what, Exception exception) {
                downloadListener.onDownloadError(what, exception);
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                downloadListener.onStart(what, isResume, rangeSize, responseHeaders, allCount);
            }

            @Override
            public void onProgress(int what, int progress, long fileCount) {
                downloadListener.onProgress(what, progress, fileCount);
            }

            @Override
            public void onFinish(int what, String filePath) {
                downloadListener.onFinish(what, filePath);
            }

            @Override
            public void onCancel(int what) {
                downloadListener.onCancel(what);
            }
        });
    }

    public interface DownloadFileListener {

        public void onDownloadError(int what, Exception exception);

        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

        public void onProgress(int what, int progress, long fileCount);

        public void onFinish(int what, String filePath);

        public void onCancel(int what);
    }

    /**
     * 取消下载
     */
    public void cancelDown() {
        queueDownload.cancelAll();
        queueDownload.stop();
        // Makes the next downloadFile call start the queue again before it adds its request.
        queueStopped = true;
    }

}
