/*
 * Fills a LinearLayout with one checkable row per benefit item and keeps at most one row checked.
 * After every check change it reports the money of the checked item to a listener. The layout's
 * children are the only state: the chosen item and its coupon id are found by scanning them for
 * the first checked row. The check handler calls the listener without testing it, so
 * setOnBenifitChangedListener must run before any row is toggled.
 */
package com.elnevik.xqc.main.tabScan.view_holder;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.elnevik.xqc.main.tabScan.bean.ResOrderDetailBean.BenefitItem;
import com.elnevik.xqc.util.LogUtil;

import java.util.List;

public class BenefitListControl {
    private static final String TAG = "BenefitListLayout";
    private LinearLayout mlayout;
    private Context mContext;

    public BenefitListControl(LinearLayout layout) {
        this.mlayout = layout;
        mContext = layout.getContext();
    }

    private OnBenifitChangedListener onBenifitChangedListener;

    public void setOnBenifitChangedListener(OnBenifitChangedListener onBenifitChangedListener) {
        this.onBenifitChangedListener = onBenifitChangedListener;
    }

    public void addBenefitViews(List<BenefitItem> couponList) {
        // Old rows are cleared first, so a null or empty list leaves the layout empty rather than
        // showing earlier coupons.
        mlayout.removeAllViews();
        if (couponList == null || couponList.isEmpty()) {
            LogUtil.i(TAG, "用户没有优惠券");
            return;
        }
        for (BenefitItem benefitItem : couponList) {
            addBenefitView(benefitItem);
        }
    }

    public interface OnBenifitChangedListener{
        void onBenifitChanged(int money);
    }

    private void addBenefitView(BenefitItem benefitItem) {
        OrderBenifitView benifitView = OrderBenifitView_.build(mContext);
        benifitView.setDesStr(benefitItem);
        benifitView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a check enforces the single choice; unchecking the sole checked row simply
                // leaves none selected.
                if (isChecked) {
                    for (int i = 0; i < mlayout.getChildCount(); i++) {
                        OrderBenifitView v = (OrderBenifitView) mlayout.getChildAt(i);
                        if (v != benifitView) {
                            // Unchecking a row that was checked fires that row's handler too,
                            // which reports the same current selection again.
                            v.setCheck(false);
                        }
                    }
                }

                // Reports the checked row's money, or 0 when nothing is checked, for example after
                // the only selected row is unchecked.
                BenefitItem benefitItem = getBenefitItem();
                if (benefitItem != null) {
                    onBenifitChangedListener.onBenifitChanged(benefitItem.money);
                }else{
                    onBenifitChangedListener.onBenifitChanged(0);
                }

            }
        });
        mlayout.addView(benifitView);
    }

    public String getChooseBenefitId() {
        BenefitItem benefitItem = getBenefitItem();
        // An empty string, not null, means no coupon is chosen.
        return benefitItem!=null?benefitItem.cCouponId:"";
    }

    private BenefitItem getBenefitItem() {
        BenefitItem benefitItem = null;
        // The cast relies on every child having been added by addBenefitView.
        for (int i = 0; i < mlayout.getChildCount(); i++) {
            OrderBenifitView v = (OrderBenifitView) mlayout.getChildAt(i);
            if (v.isChecked()) {
                benefitItem = v.getBenefitItem();
                break;
            }
        }
        return benefitItem;
    }

    /**
     * Rows are removed before hiding, so getChooseBenefitId afterwards returns an empty string.
     */
    public void setGone(){
        mlayout.removeAllViews();
        mlayout.setVisibility(View.GONE);
    }
}
