/*
 * Wraps an AndPermission runtime request for the given permissions. The grant callback calls
 * callBack.success(), while a denial only shows a toast and never reaches callBack.
 */
package com.elnevik.xqc.util.thirdCore.andPermission;

import android.app.Activity;
import android.content.Context;

import com.elnevik.xqc.util.view.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 运行时权限 (AndPermission)
 */
public class PermissionUtil {

    /**
     * callBack.success() once every permission is granted; a denial shows a toast.
     */
    public static void requestPermission(final Activity activity, final SettingPermissionCallBack callBack, String... permissions) {
        // The cast selects the Context overload of with(). callBack is used without a null check,
        // so a null one fails on grant.
        AndPermission.with((Context) activity)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        callBack.success();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        ToastUtil.showToast(activity, "请在设置中开启所需权限");
                    }
                })
                .start();
    }

    /**
     * Single-method callback written as an abstract class, so callers subclass it.
     */
    public static abstract class SettingPermissionCallBack {
        public abstract void success();
    }
}
