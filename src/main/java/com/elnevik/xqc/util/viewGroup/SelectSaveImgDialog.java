/*
 * Shows a bottom-pinned, full-width dialog offering a single save action. Tapping the save row
 * closes the dialog and then notifies the caller through a no-argument listener, while cancel
 * closes it without any callback. The window setup matches the language selection dialog, so both
 * sheets share theme and animation.
 */
package com.elnevik.xqc.util.viewGroup;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elnevik.xqc.R;

/**
 * 描述：保存图片 弹框
 */
public class SelectSaveImgDialog {

    /**
     * The listener is called without a null check, so passing null makes the save row throw on
     * tap.
     */
    public static void WindowDialogView(Activity activity, windowDialogListener listener) {
        Dialog dialog;
        dialog = new Dialog(activity, R.style.WindowDialogTheme);
        dialog.setContentView(View.inflate(activity, R.layout.select_save_img_dialog, null));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        window.setGravity(Gravity.BOTTOM);

        View tv_save_img = dialog.findViewById(R.id.tv_save_img);
        tv_save_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismiss happens first, so any work the callback starts runs with the sheet
                // already gone.
                listener.callBack();
            }
        });
        View tv_cancel = dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public interface windowDialogListener {
        void callBack();
    }
}
