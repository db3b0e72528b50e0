/*
 * Wraps a NoHttp download queue owned by each instance. downloadFile moves the URL onto the stored
 * API address, queues the request and forwards every callback unchanged to the caller's
 * DownloadFileListener. cancelDown cancels all downloads in this instance's queue only.
 */
package com.elnevik.xqc.util.utilNet;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;

public class NoHttpDownload {

    private DownloadQueue queueDownload;

    public NoHttpDownload() {
        // One queue per instance, so separate NoHttpDownload objects cannot cancel each other's
        // downloads.
        queueDownload = NoHttp.newDownloadQueue();
    }

    /**
     * 取消下载
     */
    public void cancelDown () {
        queueDownload.cancelAll();
    }

    /**
     * 下载文件
     * @param downloadUrl
     * @param fileName
     * @param fileSaveDir
     * @param downloadFileListener
     */
    public void downloadFile (String downloadUrl, String fileName, String fileSaveDir, final DownloadFileListener downloadFileListener) {

        DownloadRequest downloadRequest = NoHttp.createDownloadRequest(NoHttpRequest.toApiAddress(downloadUrl), fileSaveDir, fileName, true, false);
        // Every download is added with what 0, so each callback gets 0. The listener must be
        // non-null, since each callback calls it directly.
        queueDownload.add(0, downloadRequest, new DownloadListener() {
            @Override
            public void onDownloadError(int what, Exception exception) {
                downloadFileListener.onDownloadError(what, exception);
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                downloadFileListener.onStart(what, isResume, rangeSize, responseHeaders, allCount);
            }

            @Override
            public void onProgress(int what, int progress, long fileCount) {
                downloadFileListener.onProgress(what, progress,fileCount);
            }

            @Override
            public void onFinish(int what, String filePath) {
                downloadFileListener.onFinish(what, filePath);
            }

            @Override
            public void onCancel(int what) {
                downloadFileListener.onCancel(what);
            }
        });
    }


    /**
     * Mirrors NoHttp's DownloadListener method for method, so implementations receive the
     * library's values unchanged.
     */
    public interface DownloadFileListener {
        void onDownloadError (int what, Exception exception);
        void onStart (int what, boolean isResume, long rangeSize, Headers responseHeaders,
                      long allCount);
         /**
            * 进度.
            *
            * @param what     标志.
            * @param progress 进度.
            * @param fileCount    下载的总字节.
          */
        void onProgress (int what, int progress, long fileCount);

        void onFinish (int what, String filePath);

        /**
         * 下载被取消.
         *
         * @param what 标志.
         */
        void onCancel (int what);
    }
}
