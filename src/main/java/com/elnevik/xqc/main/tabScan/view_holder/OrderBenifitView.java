/*
 * A row view with a title TextView and a CheckBox, bound to one BenefitItem whose money amount is
 * formatted into the title. The two child fields are filled by OrderBenifitView_ after it inflates
 * view_order_benefit, so they are null on a plain instance. For that reason rows are created
 * through OrderBenifitView_.build before any setter here is used.
 */
package com.elnevik.xqc.main.tabScan.view_holder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.main.tabScan.bean.ResOrderDetailBean.BenefitItem;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_order_benefit)
public class OrderBenifitView extends LinearLayout {

    @ViewById(R.id.tv_benefit_title)
    protected TextView tv_benefit_title;

    @ViewById(R.id.cb_benefit)
    protected CheckBox cb_benefit;

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        cb_benefit.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    private String desStr;

    /**
     * Stores the item before formatting, so getBenefitItem returns it even for a row never
     * checked. The money is turned into text and substituted into the str_benefit format resource.
     */
    public void setDesStr(BenefitItem benefitItem) {
        this.benefitItem = benefitItem;
        desStr = String.format(getContext().getString(R.string.str_benefit), benefitItem.money + "");
        tv_benefit_title.setText(desStr);
    }

    public OrderBenifitView(Context context) {
        this(context, null);
    }

    public OrderBenifitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderBenifitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener given to setOnCheckedChangeListener fires only when this actually changes the
     * check state.
     */
    public void setCheck(boolean bol) {
        cb_benefit.setChecked(bol);
    }

    public BenefitItem getBenefitItem() {
        return benefitItem;
    }

    private BenefitItem benefitItem;

    public boolean isChecked() {
        return cb_benefit.isChecked();
    }

}
