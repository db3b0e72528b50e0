/*
 * Shows a non-cancelable dialog that counts down from 60 seconds, updating a label each second
 * through a Runnable posted on that label. Every third second, starting at 60, it calls
 * countDowning, and when the count reaches zero it calls countDownFinish and dismisses itself.
 * show starts the cycle, resetTime restarts it at 60, and dismiss cancels the pending tick and
 * restores 60 for the next show.
 */
package com.elnevik.xqc.main.tabScan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.TextView;

import com.elnevik.xqc.R;

public class DialogForLoadingCharging extends Dialog {
    private TextView tv_time;
    private int currentTime =60;
    private CountDownCallBack countDownCallBack;

    public DialogForLoadingCharging(@NonNull Context context, CountDownCallBack countDownCallBack) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_wait_start);
        setCancelable(false);
        this.countDownCallBack = countDownCallBack;
        tv_time = (TextView) findViewById(R.id.tv_time);
    }

    private void countDown() {
        // Example: starting from 60 the callback fires at 60, 57, 54 and so on down to 3; at 0 the
        // finish path runs instead.
        if (currentTime % 3 ==0){
            countDownCallBack.countDowning();
        }

        // The new Runnable is stored so that resetTime and dismiss can remove the pending tick.
        tv_time.postDelayed(countDownRunnable = countDownRunnable(), 1000);
    }

    private Runnable countDownRunnable;

    @NonNull
    private Runnable countDownRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // A tick that arrives after the dialog has closed does nothing, so no further
                // ticks are scheduled.
                if (isShowing()) {
                    currentTime--;
                    tv_time.setText(currentTime + "s");
                    if (currentTime < 1) {
                        countDownCallBack.countDownFinish();
                        finishCountDown();
                    } else {
                        countDown();
                    }
                }

            }
        };
    }

    /**
     * Removes the pending tick before restarting, so two tick chains don't run at once; if the
     * dialog is not showing, show starts the count instead.
     */
    public void resetTime(){
        currentTime=60;
        tv_time.removeCallbacks(countDownRunnable);
        if (!isShowing()){
            show();
        } else {
            countDown();
            tv_time.setText(currentTime + "s");
        }
    }

    public void finishCountDown() {
        currentTime = 0;
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        countDown();
        tv_time.setText(currentTime + "s");
    }

    @Override
    public void dismiss() {
        // Restoring 60 here means the next show starts a full countdown.
        super.dismiss();
        tv_time.removeCallbacks(countDownRunnable);
        currentTime =60;
    }

    public interface CountDownCallBack {
        void countDownFinish();

        void countDowning();
    }
}
