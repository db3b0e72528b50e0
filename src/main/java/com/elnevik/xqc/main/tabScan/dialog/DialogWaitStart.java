/*
 * Shows a non-cancelable dialog with a 60-second countdown in whole seconds and dismisses itself
 * when the countdown ends. A CountDownTimer started from onCreateView updates the label each
 * second. When it finishes it clears the timer and dismisses the dialog, and onDestroyView cancels
 * it if the dialog goes away first.
 */
package com.elnevik.xqc.main.tabScan.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.elnevik.xqc.R;

public class DialogWaitStart extends DialogFragment{

    private View dialogView;
    /**
     * 60 seconds in total, with one tick per second.
     */
    private final long TIME=60*1000L;
    private final long INTERVAL=1*1000L;
    private MyTimer timer;
    private TextView tv_time;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogView=inflater.inflate(R.layout.dialog_wait_start,container,false);
        setCancelable(false);
        initView();
        return dialogView;
    }

    private void initView() {
        tv_time=(TextView)dialogView.findViewById(R.id.tv_time);
        startTimer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView starts a new countdown when the dialog is shown again.
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }

    private void startTimer(){
        // Creates a timer only when none exists, so repeated calls reuse one instance.
        if(timer==null){
            timer = new MyTimer(TIME,INTERVAL);
        }
        timer.start();
    }

    private void cancelTimer(){
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
        dismiss();
    }

    private class MyTimer extends CountDownTimer {

        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down; for example, 59,950 ms left shows as 59s.
            long time = millisUntilFinished / 1000;
            tv_time.setText(time+"s");
        }

        @Override
        public void onFinish() {
            // Clears the timer, then dismisses, so the dialog closes when the countdown runs out.
            cancelTimer();
        }
    }
}
