/*
 * A transparent dialog with one message and an OK button. setMsg and setClick return the dialog so
 * calls can be chained.
 */
package com.elnevik.xqc.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnevik.xqc.R;

/**
 * 提示框：一行文字 + 确定按钮（不设点击时确定即关闭）
 */
public class DialogForToast extends Dialog {

    private TextView tv_msg;
    private Button bt_ok;

    public DialogForToast(Context context) {
        super(context, R.style.Transparent);
        setContentView(R.layout.dialog_for_toast);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        bt_ok = (Button) findViewById(R.id.bt_ok);
        // The default action closes the dialog. setClick replaces this listener, so a custom
        // listener must call dismiss itself if the dialog should close.
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public DialogForToast setMsg(String msg) {
        tv_msg.setText(msg);
        return this;
    }

    public DialogForToast setClick(View.OnClickListener listener) {
        bt_ok.setOnClickListener(listener);
        return this;
    }
}
