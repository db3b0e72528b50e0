/*
 * Shows one cost row of a bill as two label-value pairs. The layout comes from an
 * AndroidAnnotations view group, whose view fields are bound after inflation.
 */
package com.elnevik.xqc.main.tabScan.view_holder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnevik.xqc.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 账单费用行：左边单价说明与数值，右边费用名称与金额（可带单位）
 */
@EViewGroup(R.layout.view_power_detail)
public class PowerDetailLayout extends LinearLayout {

    @ViewById
    protected TextView tv_left_title;
    @ViewById
    protected TextView tv_left_value;
    @ViewById
    protected TextView tv_right_title;
    @ViewById
    protected TextView tv_right_value;

    public PowerDetailLayout(Context context) {
        super(context);
    }

    public PowerDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call only after the views are bound. A null rightValue shows just the unit: null with 元
     * gives 元, and 12.5 with 元 gives 12.5元.
     */
    public void setCostContent(String leftTitle, String leftValue, String rightTitle, String rightValue, String unit) {
        tv_left_title.setText(leftTitle);
        tv_left_value.setText(leftValue);
        tv_right_title.setText(rightTitle);
        tv_right_value.setText((rightValue == null ? "" : rightValue) + unit);
    }
}
