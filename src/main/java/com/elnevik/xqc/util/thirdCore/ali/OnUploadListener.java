/*
 * Callback pair for one upload: the stored object key on success, or a bare failure.
 */
package com.elnevik.xqc.util.thirdCore.ali;

/**
 * 文件上传结果
 */
public interface OnUploadListener {
    void onUploadSucced(String objectKey);

    void onFail();
}
