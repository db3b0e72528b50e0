/*
 * Forwards CountDownTimer ticks and the finish to optional listeners, together with the bound
 * view, so one listener class can update whichever button it is given. The caller still has to
 * call start().
 */
package com.elnevik.xqc.util.tools;

import android.os.CountDownTimer;
import android.view.View;

/**
 * 倒计时工具（获取验证码按钮等），每次跳动与结束时把绑定的View交给监听处理
 */
public class CountDownTimerUtils extends CountDownTimer {

    private View view;
    /**
     * Kept because CountDownTimer does not expose its interval. Listeners get it back, e.g. to
     * turn 59000 ms left into 59 s with a 1000 ms interval.
     */
    private long countDownInterval;
    private OnTickListener onTickListener;
    private OnFinishListener onFinishListener;

    /**
     * @param view              倒计时显示的控件
     * @param millisInFuture    总时长（毫秒）
     * @param countDownInterval 间隔（毫秒）
     */
    public CountDownTimerUtils(View view, long millisInFuture, long countDownInterval,
                               OnTickListener onTickListener, OnFinishListener onFinishListener) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.countDownInterval = countDownInterval;
        this.onTickListener = onTickListener;
        this.onFinishListener = onFinishListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Both listeners may be null; a missing one just skips that event.
        if (onTickListener != null) {
            onTickListener.onTickListener(view, millisUntilFinished, countDownInterval);
        }
    }

    @Override
    public void onFinish() {
        if (onFinishListener != null) {
            onFinishListener.onFinishListener(view);
        }
    }

    public interface OnTickListener {
        void onTickListener(View view, long millisUntilFinished, long interval);
    }

    public interface OnFinishListener {
        void onFinishListener(View view);
    }
}
