/*
 * Non-cancellable two-button dialog: each button reports through the optional DialogUtilCallBack,
 * as leftClick or rightClick, and then dismisses the dialog.
 */
package com.elnevik.xqc.util.viewGroup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.elnevik.xqc.databinding.ShowSmsLoginDialogBinding;

/**
 * 一键登录不可用时的提示框，不可取消。rightClick 去验证码登录，leftClick 取消。
 */
public class ShowSmsLoginDialog extends Dialog {

    private ShowSmsLoginDialogBinding binding;
    private DialogUtilCallBack callBack;

    public interface DialogUtilCallBack {
        void leftClick();

        void rightClick();
    }

    public void setCallBack(DialogUtilCallBack callBack) {
        this.callBack = callBack;
    }

    public ShowSmsLoginDialog(Context context) {
        super(context);
        // Called before setContentView, which the platform requires for window features; the empty
        // BitmapDrawable leaves only the layout's background visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        binding = ShowSmsLoginDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // With cancelling off, the back key doesn't close the dialog, so one of the two buttons
        // must.
        setCancelable(false);

        binding.btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is skipped; the dialog is dismissed either way.
                if (callBack != null) callBack.leftClick();
                dismiss();
            }
        });
        binding.btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.rightClick();
                dismiss();
            }
        });
    }
}
