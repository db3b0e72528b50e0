/*
 * Shows a bottom sheet for choosing how to change the password and reports the choice through
 * windowDialogListener. The single static method builds, styles and shows the dialog, then wires
 * its three rows. Every way of closing it, a choice included, ends in onDismiss.
 */
package com.elnevik.xqc.util.viewGroup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elnevik.xqc.R;
import com.elnevik.xqc.databinding.WindowDialogBinding;

/**
 * 描述：修改密码方式选择 弹框（原密码修改 / 验证码修改）
 */
public class WindowDialogView {

    /**
     * 底部弹出。选择方式时先关闭弹框再回调；弹框关闭（含取消、点外部）时回调 onDismiss。
     */
    public static void WindowDialogView(Activity activity, final windowDialogListener listener) {
        // WindowDialogTheme styles the dialog, and main_menu_animStyle supplies its window
        // animations.
        final Dialog dialog = new Dialog(activity, R.style.WindowDialogTheme);
        WindowDialogBinding binding = WindowDialogBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animStyle);
        // Full screen width, with the height taken from the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Fires for every dismissal, so a choice calls both its own method and onDismiss; listener
        // must not be null.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onDismiss();
            }
        });
        dialog.show();
        window.setGravity(Gravity.BOTTOM);

        binding.tvByPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onByPassword();
            }
        });
        binding.tvByCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onByCode();
            }
        });
        // Cancel only dismisses, so only onDismiss runs.
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public interface windowDialogListener {
        //使用原密码修改
        void onByPassword();

        //使用验证码修改
        void onByCode();

        //弹框关闭
        void onDismiss();
    }
}
