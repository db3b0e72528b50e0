/*
 * Untitled dialog that reports 0 for camera or 1 for album to its callback, then closes itself.
 * The callback must be set through setSelectCallBack before any tap, and the setter returns the
 * dialog so it can be chained.
 */
package com.elnevik.xqc.main.tabMine._carAuth.view_holder;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.elnevik.xqc.R;

/**
 * 选择图片来源: 0 拍照, 1 相册
 */
public class DialogForSelectImg extends Dialog {

    private DialogForSelectSecCallBack selectSecCallBack;

    public DialogForSelectImg(Context context) {
        super(context);
        // This must come before setContentView, because Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_for_select_img);
        findViewById(R.id.tv_camera).setOnClickListener(pick(0));
        findViewById(R.id.tv_album).setOnClickListener(pick(1));
    }

    /**
     * Each listener captures its own index, so one method serves both choices.
     */
    private View.OnClickListener pick(final int index) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSecCallBack.selectCallBack(index);
                dismiss();
            }
        };
    }

    public DialogForSelectImg setSelectCallBack(DialogForSelectSecCallBack selectSecCallBack) {
        this.selectSecCallBack = selectSecCallBack;
        return this;
    }

    public static abstract class DialogForSelectSecCallBack {
        public abstract void selectCallBack(int index);
    }
}
