/*
 * Shows a spinner date picker inside an AlertDialog hosted by a DialogFragment, and reports the
 * chosen year, zero-based month and day to a listener. A newInstance factory packs the optional
 * dates and visibility flags into the fragment arguments. onCreateDialog reads them back, hides
 * spinner columns, applies the range and the initial date, then wires the buttons. The listener
 * lives only in a field set through setmDateSetListener, so it must be set on the instance before
 * the confirm button is pressed, or the choice is not reported.
 */
package com.elnevik.xqc.util.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.elnevik.xqc.R;

import java.lang.reflect.Field;
import java.util.Calendar;

@Deprecated
public class DialogDatepicer extends DialogFragment {

	/**
	 * Argument keys. Absent dates are read back as -1 and treated as unset.
	 */
	public static final String EXTRA_MIN_DATE = "extra_min_date";
	public static final String EXTRA_MAX_DATE = "extra_max_date";
	public static final String EXTRA_NOW_DATE = "extra_cur_date";
	public static final String EXTRA_IS_SHOW_DAY = "extra_is_show_day";
	public static final String EXTRA_IS_SHOW_MON = "extra_is_show_mon";

    private DateSetListener mDateSetListener;

    /**
     * Null dates are left out of the bundle, which onCreateDialog reads as no bound or no preset.
     * The month flag is not written here, so the month column stays visible.
     */
    public static DialogDatepicer newInstance(Long curDate, Long minDate, Long maxDate, boolean isShowDay) {
    	DialogDatepicer fm = new DialogDatepicer();
        Bundle bundle = new Bundle();
        if (curDate != null) bundle.putLong(EXTRA_NOW_DATE, curDate);
        if (maxDate != null) bundle.putLong(EXTRA_MAX_DATE, maxDate);
        if (minDate != null) bundle.putLong(EXTRA_MIN_DATE, minDate);
        bundle.putBoolean(EXTRA_IS_SHOW_DAY, isShowDay);
        fm.setArguments(bundle);
        return fm;
    }

	/**
	 * Same as the other factory, but it also stores the month flag. Passing false for it hides the
	 * third column too, whatever isShowDay says.
	 */
	public static DialogDatepicer newInstance(Long curDate, Long minDate, Long maxDate, boolean isShowDay,boolean isShowMon) {
		DialogDatepicer fm = new DialogDatepicer();
		Bundle bundle = new Bundle();
		if (curDate != null) bundle.putLong(EXTRA_NOW_DATE, curDate);
		if (maxDate != null) bundle.putLong(EXTRA_MAX_DATE, maxDate);
		if (minDate != null) bundle.putLong(EXTRA_MIN_DATE, minDate);
		bundle.putBoolean(EXTRA_IS_SHOW_DAY, isShowDay);
		bundle.putBoolean(EXTRA_IS_SHOW_MON, isShowMon);
		fm.setArguments(bundle);
		return fm;
	}

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the AlertDialog builder attaches it with setView
        // below.
        final DatePicker picker = (DatePicker) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_date_pick, null, false);
        Bundle bundle = getArguments();
        // -1 marks an absent value, so a real timestamp equal to -1 would also be ignored.
        long minDate = bundle.getLong(EXTRA_MIN_DATE, -1);
        long maxDate = bundle.getLong(EXTRA_MAX_DATE, -1);
        long curDate = bundle.getLong(EXTRA_NOW_DATE, -1);
        boolean isShowDay = bundle.getBoolean(EXTRA_IS_SHOW_DAY, true);
		// Reaches two levels into the picker's own layout and hides the third child of that row.
		// This depends on the spinner layout nesting its columns that way.
		if (!isShowDay){
			((ViewGroup)((ViewGroup)picker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
		}
		boolean isShowMon = bundle.getBoolean(EXTRA_IS_SHOW_MON,true);
		// Hides the second and third children of the same row, leaving only the first column
		// visible.
		if (!isShowMon){
			((ViewGroup)((ViewGroup)picker.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
			((ViewGroup)((ViewGroup)picker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);

		}
        // The bounds are applied before the initial date is set.
        if (minDate != -1) picker.setMinDate(minDate);
        if (maxDate != -1) picker.setMaxDate(maxDate);
        // Calendar months are zero-based, so a March time is passed as month 2. The picker uses
        // the same numbering when it returns the choice on confirm.
        if (curDate != -1) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(curDate);
            picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("日期选择");
        // AlertDialog closes itself after a button click, so no dismiss is needed here. Without a
        // listener, the choice is simply not reported.
        builder.setPositiveButton("确定选择", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mDateSetListener != null) {
                    mDateSetListener.onDateSet(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                }
            }
        });
        builder.setNegativeButton("取消选择", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing the DialogFragment also removes the fragment from its manager, not
                // just the window.
                DialogDatepicer.this.dismiss();
            }
        });
        builder.setView(picker);
        return builder.create();
    }

    public void setmDateSetListener(DateSetListener mDateSetListener) {
        this.mDateSetListener = mDateSetListener;
    }

    public interface DateSetListener {
        void onDateSet(int year, int monthOfYear, int dayOfMonth); // 回调
    }

    /**
     * Walks the same nested row used above and swaps the selection divider drawable on each
     * NumberPicker child, skipping any other views.
     */
    private void setDatePickerDividColor(DatePicker datePicker,int drawableId) {
        LinearLayout mSpinners = (LinearLayout) datePicker.getChildAt(0);
        mSpinners = (LinearLayout) mSpinners.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            View child = mSpinners.getChildAt(i);
            if (child instanceof NumberPicker) {
                NumberPicker picker = (NumberPicker) child;
                setNumberPicker(picker,drawableId);
            }
        }
    }
    /**
     * Uses reflection to find the NumberPicker field named mSelectionDivider and set it to the
     * given drawable. Only the first match is set, and any exception from the assignment is
     * ignored.
     */
    private void setNumberPicker(NumberPicker spindle,int drawableId) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(spindle, getResources().getDrawable(drawableId));
                } catch (Exception e) {
                }
                break;
            }
        }
    }

}
