/*
 * Shows a non-cancelable upgrade prompt with a version line and message text, plus two buttons
 * that each report to an optional DialogUtilCallBack and then dismiss. The close image maps to
 * leftClick and the update text button maps to rightClick. setMsg fills the text and can be called
 * before or after show.
 */
package com.elnevik.xqc.util.viewGroup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnevik.xqc.R;

/**
 * Description ：安装APP对话框
 */
public class DialogOfUpdate extends Dialog {

    private ImageView btCancel;
    private TextView btUpdate;
    private TextView tvUpdateVersion;
    private TextView tvUpdateContent;
    /**
     * May stay null, in which case both buttons only dismiss.
     */
    private DialogUtilCallBack callBack;

    public DialogOfUpdate(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.update_dialog);
        setCancelable(false);

        btCancel = findViewById(R.id.bt_cancel);
        btUpdate = findViewById(R.id.bt_update);
        tvUpdateVersion = findViewById(R.id.tv_update_version);
        tvUpdateContent = findViewById(R.id.tv_update_content);

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is notified first and the dialog dismissed afterwards; with no
                // callback the button only closes the dialog.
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

    @SuppressLint("SetTextI18n")
    public void setMsg(String upgradeTargetVersion, String upgradeWarnMsg) {
        // Adds a V in front, so "2.1.0" displays as "V2.1.0", and a null version displays as
        // "Vnull".
        tvUpdateVersion.setText("V" + upgradeTargetVersion);
        tvUpdateContent.setText(upgradeWarnMsg);
    }

    public interface DialogUtilCallBack {
        void leftClick();

        void rightClick();
    }

}
