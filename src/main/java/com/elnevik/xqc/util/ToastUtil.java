/*
 * Shows toasts and ends screens: finishActivity broadcasts HttpUtils.BROADCAST_RECEVIER_ACTION_B
 * and then finishes the given activity, and startLoginActivity shows the please_login string as a
 * toast before launching LoginActivity.
 */
package com.elnevik.xqc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.LoginActivity;
import com.elnevik.xqc.util.net.HttpUtils;

/**
 * @Description : 提示工具
 */

public class ToastUtil {

    public static void showToast(Context context, String msg) {
        // Defaults the duration to Toast.LENGTH_SHORT.
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int showLongState) {
        Toast.makeText(context, msg, showLongState).show();
    }

    public static void startLoginActivity(Activity activity) {
        ToastUtil.showToast(activity, activity.getString(R.string.please_login));
        LoginActivity.launchActivityAndNoBack(activity);
    }

    /**
     * 发送退出广播并关闭当前页面
     */
    public static void finishActivity(Activity activity) {
        // 发送广播
        Intent intent = new Intent(HttpUtils.BROADCAST_RECEVIER_ACTION_B);
        // The Intent carries only the action, so receivers registered for action B get no extras.
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
