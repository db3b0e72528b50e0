/*
 * Adds showDialog, which shows the loading dialog only when it is not already showing, so
 * overlapping requests do not show it twice.
 */
package com.elnevik.xqc.util.view;

import android.content.Context;

import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;

/**
 * 网络请求加载框
 */
public class DialogForHttpReqLoading extends LoadingDialogForHttp {

    public DialogForHttpReqLoading(Context context) {
        super(context);
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
