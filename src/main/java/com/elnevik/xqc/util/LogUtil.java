/*
 * Thin static wrappers over android.util.Log: the one-argument forms log under the default tag
 * XQC, and every method does nothing while isShowLog is false.
 */
package com.elnevik.xqc.util;

import android.util.Log;

/**
 * @Description : 日志类
 */
public class LogUtil {

    /**
     * Nothing in this class changes this flag, so logging stays on unless its initial value is
     * edited.
     */
    private static boolean isShowLog = true;
    private static String DEFAULT_LOG_KEY = "XQC";

    public static void e(String msg) {
        if (isShowLog) {
            e(DEFAULT_LOG_KEY, msg);
        }
    }

    public static void i(String msg) {
        if (isShowLog) {
            i(DEFAULT_LOG_KEY, msg);
        }
    }

    public static void d(String msg) {
        if (isShowLog) {
            d(DEFAULT_LOG_KEY, msg);
        }
    }

    public static void e(String key, String msg) {
        if (isShowLog) {
            Log.e(key, msg);
        }
    }

    public static void i(String key, String msg) {
        if (isShowLog) {
            Log.i(key, msg);
        }
    }

    public static void d(String key, String msg) {
        if (isShowLog) {
            Log.d(key, msg);
        }
    }

}
