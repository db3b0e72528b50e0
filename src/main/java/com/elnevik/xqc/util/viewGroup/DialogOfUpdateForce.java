/*
 * Follows the same flow as the optional upgrade dialog but inflates update_force_dialog, where the
 * cancel control is a TextView rather than an image. Both buttons notify the optional callback,
 * leftClick for cancel and rightClick for update, and then dismiss. Because the dialog is not
 * cancelable, back presses and outside taps do not close it.
 */
package com.elnevik.xqc.util.viewGroup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnevik.xqc.R;

/**
 * Description ：安装APP对话框
 */
public class DialogOfUpdateForce extends Dialog {

    private TextView btCancel;
    private TextView btUpdate;
    private TextView tvUpdateVersion;
    private TextView tvUpdateContent;
    /**
     * Null until setCallBack is called; while it is null, both buttons only dismiss.
     */
    private DialogUtilCallBack callBack;

    public DialogOfUpdateForce(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.update_force_dialog);
        setCancelable(false);

        btCancel = findViewById(R.id.bt_cancel);
        btUpdate = findViewById(R.id.bt_update);
        tvUpdateVersion = findViewById(R.id.tv_update_version);
        tvUpdateContent = findViewById(R.id.tv_update_content);


        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.leftClick();
                }
                dismiss();
            }
        });


        btUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.rightClick();
                }
                dismiss();
            }
        });
    }

    public void setCallBack(DialogUtilCallBack callBack) {
        this.callBack = callBack;
    }

    public void setMsg(String upgradeTargetVersion, String upgradeWarnMsg) {
        // Adds a V in front, so "3.0" shows as "V3.0", and a null version shows as "Vnull".
        tvUpdateVersion.setText("V" + upgradeTargetVersion);
        tvUpdateContent.setText(upgradeWarnMsg);
    }

    /**
     * This interface is separate from the other update dialog's interface, so callers must
     * implement this one for this dialog.
     */
    public interface DialogUtilCallBack {
        void leftClick();

        void rightClick();
    }

}
