/*
 * Download callbacks: int progress, failure exception, and saved path and name.
 */
package com.elnevik.xqc.util.http;

/**
 * HttpDownload 下载回调
 */
public interface HttpDownloadCallBack {

    void downLoadIng(int proPoint);

    void downError(Exception failReason);

    void downSuccess(String fileSavePath, String fileSaveName);
}
