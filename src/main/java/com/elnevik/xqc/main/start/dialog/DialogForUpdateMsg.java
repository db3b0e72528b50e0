/*
 * Non-cancelable dialog with no title bar, showing a message, an update button and a close icon.
 * The caller supplies the message text and the button's click handler. By default the close icon
 * only dismisses the dialog, but the caller can hide the icon or give it a different handler.
 */
package com.elnevik.xqc.main.start.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevik.xqc.R;

public class DialogForUpdateMsg extends Dialog {
    private Button bt_update;
    private TextView tv_msg;
    private ImageView iv_close;

    public DialogForUpdateMsg(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A BitmapDrawable with no bitmap draws nothing, so only the layout's own background shows
        // behind the content.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_for_update_msg);
        setCancelable(false);

        bt_update = (Button) findViewById(R.id.bt_update);

        tv_msg = (TextView) findViewById(R.id.tv_msg);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        // Default close action; setShowClose(true, listener) replaces this listener, so a caller's
        // listener must dismiss the dialog itself if that is still wanted.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    public void setShowClose(boolean boo, View.OnClickListener onClickListener) {
        if (boo) {
            iv_close.setVisibility(View.VISIBLE);
            iv_close.setOnClickListener(onClickListener);
        } else {
            // Hiding the icon keeps whatever listener was last set, but it cannot be tapped while
            // GONE.
            iv_close.setVisibility(View.GONE);

        }
    }

    public void setMsg(String msg) {
        tv_msg.setText(msg);
    }

    public void setUpdate(View.OnClickListener clickListener) {
        bt_update.setOnClickListener(clickListener);
    }
}
