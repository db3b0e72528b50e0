/*
 * A modal dialog shows a title and content given through setMsg and offers two buttons. Each
 * button notifies an optional callback and then dismisses the dialog. The constructor builds the
 * window, finds the text views and wires both buttons, so setMsg works at any time after
 * construction. setCallBack may be called at any point before a click.
 */
package com.elnevik.xqc.util.viewGroup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elnevik.xqc.R;

/**
 * Dialog权限二次提醒
 *
 * Class ShowPermissionDialogTwo 属性说明：
 * tvPemissionTitle : 标题
 * tvPemissionContent : 内容
 */
public class ShowPermissionDialogTwo extends Dialog {

    /**
     * May stay null, in which case the buttons only dismiss the dialog.
     */
    private DialogUtilCallBack callBack;

    private TextView tvPemissionTitle;
    private TextView tvPemissionContent;

    public void setCallBack(DialogUtilCallBack callBack) {
        this.callBack = callBack;
    }

    public interface DialogUtilCallBack {
        void leftClick();
        void rightClick();
    }

    public ShowPermissionDialogTwo(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An empty BitmapDrawable replaces the window's default background, so only the layout's
        // own views are drawn.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.show_pemission_dialog_two);
        // The back key and outside touches do not close the dialog, which leaves the buttons as
        // the user's way out.
        setCancelable(false);
        tvPemissionTitle = (TextView) findViewById(R.id.tv_pemission_title);
        tvPemissionContent = (TextView) findViewById(R.id.tv_pemission_content);
        // bt_cancel maps to leftClick and bt_sure to rightClick; the callback runs before dismiss.
        findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.leftClick();
                dismiss();
            }
        });
        findViewById(R.id.bt_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.rightClick();
                dismiss();
            }
        });
    }

    public void setMsg(String title, String strContent){
        tvPemissionTitle.setText(title);
        tvPemissionContent.setText(strContent);
    }
}
