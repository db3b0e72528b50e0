/*
 * Builds and shows dialogs for an Activity: one non-cancelable wait dialog held in a static field,
 * plus info, error, logout and stop-charging dialogs that share the notice_dialog layout.
 * showInfoDialog is the base. The other dialogs reuse it and add behavior, such as clearing user
 * data or revealing a cancel button.
 */
package com.elnevik.xqc.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.LoginActivity;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;

/**
 * 旧版页面的对话框：请求中的等待框、提示框、确认框
 */
public class CustomDialog {

    /**
     * Only one wait dialog exists at a time, and it keeps its Activity referenced until
     * closeProcessDialog runs.
     */
    private static Dialog processDialog;

    /**
     * 显示等待框（同一时间只有一个）
     */
    public static void showProcessDialog(Activity activity) {
        // Closing first stops a second call from leaving an earlier dialog on screen with no
        // reference left to dismiss it.
        closeProcessDialog();
        processDialog = new LoadingDialogForHttp(activity);
        processDialog.setCancelable(false);
        processDialog.show();
    }

    public static void closeProcessDialog() {
        if (processDialog != null && processDialog.isShowing()) {
            processDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so a repeated close does nothing.
        processDialog = null;
    }

    /**
     * 以布局 layout 建一个无标题对话框并显示
     */
    public static Dialog createDialog(int layout, Activity activity, boolean cancelable) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // A transparent window background means only the layout's own drawn content is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * 提示框：点确定关闭并执行 onOk
     */
    public static Dialog showInfoDialog(Activity activity, String msg, boolean cancelable, final View.OnClickListener onOk) {
        final Dialog dialog = createDialog(R.layout.notice_dialog, activity, cancelable);
        ((TextView) dialog.findViewById(R.id.dialog_text)).setText(msg);
        dialog.findViewById(R.id.bt_normal_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then runs onOk with the clicked view; a null onOk only closes
                // the dialog.
                dialog.dismiss();
                if (onOk != null) {
                    onOk.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * 错误提示框：点确定关闭
     */
    public static Dialog errorInfoDialog(Activity activity, String msg, boolean cancelable) {
        return showInfoDialog(activity, msg, cancelable, null);
    }

    /**
     * 登录失效：清除本地用户信息，点确定进入登录页
     */
    public static Dialog loginOutDialog(final Activity activity) {
        // User info is cleared as soon as the dialog is built, before any tap. The dialog is not
        // cancelable, so back cannot close it and OK leads to the login page.
        UserMsgSharedpreferences.getInstance().clearUserInfo();
        return showInfoDialog(activity, activity.getString(R.string.toast_re_login), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.launchActivityAndNoBack(activity);
            }
        });
    }

    /**
     * 停止充电确认框：确定执行 onOk，取消只关闭
     */
    public static Dialog showStopElectricizeDialog(Activity activity, String msg, View.OnClickListener onOk) {
        final Dialog dialog = showInfoDialog(activity, msg, true, onOk);
        // The cancel button in notice_dialog is revealed only here, and it closes the dialog
        // without calling onOk.
        View cancel = dialog.findViewById(R.id.bt_normal_dialog_cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
