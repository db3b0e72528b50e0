/*
 * Shows short toasts through the application context. Each public method wraps its toast in a
 * Runnable and hands it to runOnMain, which runs it at once on the main thread or otherwise posts
 * it to a handler bound to the main looper.
 */
package com.elnevik.xqc.util.tools;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.elnevik.xqc.XqcApplication;

/**
 * @Description : 提示工具（使用Application上下文，任意线程均可调用）
 */
public class ToastUtil {

    /**
     * Built once, when the class loads, on the main looper, so posts from any thread run on the
     * main thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 短时提示
     */
    public static void showShort(final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(XqcApplication.getInstence(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 短时提示，显示在顶部
     *
     * @param top 距顶部的距离（px）
     */
    public static void showShortTop(final String msg, final int top) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(XqcApplication.getInstence(), msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, top);
                toast.show();
            }
        });
    }

    //Toast只能在主线程创建，H5回调等子线程的调用切回主线程
    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
