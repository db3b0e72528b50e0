/*
 * Shows a non-cancelable two-button dialog whose title and message are filled in by the caller
 * through setMsg. Each button notifies the optional callback, leftClick for cancel and rightClick
 * for confirm, and then closes the dialog. The callback is held in a single field, so setting a
 * new one replaces the earlier callback.
 */
package com.elnevik.xqc.util.viewGroup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elnevik.xqc.R;

public class ShowPermissionDialog extends Dialog {

    private TextView btCancel, btSure;
    private TextView tvPemissionTitle, tvPemissionContent;
    private DialogUtilCallBack callBack;

    public interface DialogUtilCallBack {
        void leftClick();

        void rightClick();
    }

    public void setCallBack(DialogUtilCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * Back press and outside taps are disabled, so every close goes through one of the two buttons
     * and therefore through the callback when one is set.
     */
    public ShowPermissionDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.show_pemission_dialog);

        setCancelable(false);

        btCancel = findViewById(R.id.bt_cancel);
        btSure = findViewById(R.id.bt_sure);
        tvPemissionTitle = findViewById(R.id.tv_pemission_title);
        tvPemissionContent = findViewById(R.id.tv_pemission_content);

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.leftClick();
                dismiss();
            }
        });
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.rightClick();
                dismiss();
            }
        });
    }

    /**
     * Sets both the title and the message text; it can be called before showing because the views
     * are bound in the constructor.
     */
    public void setMsg(String tile, String content) {
        tvPemissionTitle.setText(tile);
        tvPemissionContent.setText(content);
    }
}
