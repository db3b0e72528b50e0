/*
 * Shows a non-cancelable confirmation dialog whose message is set by the caller. Confirm notifies
 * the optional callback and closes, while cancel closes without notifying. The caller constructs
 * it, sets the text through setShowContent, registers a callback if needed, and then shows it.
 */
package com.elnevik.xqc.util.viewGroup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elnevik.xqc.R;

public class ShowDialog extends Dialog {

    private TextView btCancel, btSure;
    private TextView tvShowContent;
    private DialogUtilCallBack callBack;

    public interface DialogUtilCallBack {
        void rightClick();
    }

    public void setCallBack(DialogUtilCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * The transparent window background and missing title let the layout draw its own frame;
     * setCancelable(false) leaves the two buttons as the only exits.
     */
    public ShowDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.show_dialog);

        setCancelable(false);

        btCancel = findViewById(R.id.bt_cancel);
        btSure = findViewById(R.id.bt_sure);
        tvShowContent = findViewById(R.id.tv_show_content);

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel has no callback hook, so callers see only confirmations.
                dismiss();
            }
        });
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, while the dialog is still showing.
                if (callBack != null) callBack.rightClick();
                dismiss();
            }
        });
    }

    /**
     * Can be called before or after show(), since the text view is bound in the constructor.
     */
    public void setShowContent(String ShowContent) {
        tvShowContent.setText(ShowContent);
    }
}
