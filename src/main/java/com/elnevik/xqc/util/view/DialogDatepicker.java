/*
 * Extends DialogDatepicer with a factory that copies the arguments built by the parent's
 * newInstance and keeps the activity. show() can then run without a fragment manager being passed
 * in.
 */
package com.elnevik.xqc.util.view;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * DialogDatepicer under the name the middle generation calls, holding the activity it shows on.
 */
public class DialogDatepicker extends DialogDatepicer {

    private FragmentActivity activity;

    public static DialogDatepicker newInstance(Context context, long curDate, Long minDate, Long maxDate, boolean isShowDay) {
        DialogDatepicker fm = new DialogDatepicker();
        fm.setArguments(DialogDatepicer.newInstance(curDate, minDate, maxDate, isShowDay).getArguments());
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        fm.activity = (FragmentActivity) context;
        return fm;
    }

    public void show() {
        show(activity.getSupportFragmentManager(), "DialogDatepicker");
    }
}
