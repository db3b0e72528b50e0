// Stand-in for LogUtils of the yuyh image-selector library (com.yuyh.library.imgsel.utils), which
// is not served. A small working replacement that writes to android.util.Log.
// Only the members the app calls are present.
package com.yuyh.library.imgsel.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag == null ? TAG : tag, String.valueOf(msg));
    }
}
