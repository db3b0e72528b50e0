/*
 * Wraps the utilcode PermissionUtils request chain so callers get a plain success or error
 * callback, and checks whether location access is granted. req1 lets isReqAgain decide whether a
 * request is shown again after a rationale, then maps grant or denial onto a CallBack subclass
 * that callers supply.
 */
package com.elnevik.xqc.util.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;

/**
 * 动态权限申请
 */
public class PermissionUtil {

    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * 申请权限，已全部授予时直接回调success
     *
     * @param callBack    结果回调
     * @param isReqAgain  用户拒绝过（系统提示说明理由）时是否再次弹出申请
     * @param permissions 要申请的权限
     */
    public static void req1(final CallBack callBack, final boolean isReqAgain, String... permissions) {
        PermissionUtils.permission(permissions)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        // isReqAgain alone decides whether the request is shown again after the
                        // system asks for a rationale.
                        shouldRequest.again(isReqAgain);
                    }
                })
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // callBack may be null; the result is then dropped, and the same check
                        // guards onDenied.
                        if (callBack != null) callBack.success();
                    }

                    @Override
                    public void onDenied() {
                        if (callBack != null) callBack.error();
                    }
                })
                .request();
    }

    /**
     * 定位权限检查
     * 注意：调用处（IndexFm）按“返回true = 已获得定位权限”使用，返回true时开启定位
     */
    public static boolean lacksPermissions(Context context) {
        // Returns true as soon as either the fine or the coarse location permission is granted,
        // and false only when neither is.
        for (String permission : LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Subclasses must implement success; error is optional and does nothing by default.
     */
    public static abstract class CallBack {
        //全部授予
        public abstract void success();

        //有权限被拒绝
        public void error() {
        }
    }
}
