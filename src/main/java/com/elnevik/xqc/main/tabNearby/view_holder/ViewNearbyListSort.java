/*
 * A drop-down panel that lets the user sort the nearby list by distance, by price high to low, or
 * by price low to high. A click on one choice goes through setSortValues, which records the key in
 * minFeeSort and gives only that label the theme colour. The key and the state of the matching
 * check box then go to the callback, and the panel hides itself. The callback is skipped when both
 * the key and the box state match what was last sent, so setClickCallBack must be called before
 * the first click that changes either.
 */
package com.elnevik.xqc.main.tabNearby.view_holder;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnevik.xqc.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_fm_nearby_list_sort)
public class ViewNearbyListSort extends FrameLayout {
    private static final String ASC = "ASC";
    private static final String DESC = "DESC";

    /**
     * Set through setClickCallBack and used in onClick without a null check.
     */
    private ViewNearbyListClickCallBack clickCallBack;
    @ViewById
    protected View v_sort_bg;
    @ViewById
    protected TextView tv_distance;
    @ViewById
    protected TextView tv_price_low_to_high;
    @ViewById
    protected TextView tv_price_high_to_low;

    @ViewById
    protected CheckBox cb_low_to_high, cb_high_to_low;

    /**
     * The box state last sent with each price order. Both start true, so while the key is still
     * empty the first price click is always sent.
     */
    private boolean boo_low_to_high = true;
    private boolean boo_high_to_low = true;
    /**
     * The current sort key: empty means distance, otherwise ASC or DESC. It starts empty, so
     * distance is the starting choice.
     */
    private String minFeeSort = "";

    public ViewNearbyListSort(@NonNull Context context) {
        super(context);
    }

    public ViewNearbyListSort(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewNearbyListSort(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void setClickCallBack(ViewNearbyListClickCallBack clickCallBackTemp) {
        this.clickCallBack = clickCallBackTemp;
    }

    @Click({R.id.tv_distance, R.id.tv_price_high_to_low, R.id.tv_price_low_to_high})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_distance:
                // Distance is only sent again when a price order was active. It passes false
                // because distance has no check box.
                if (!TextUtils.isEmpty(minFeeSort)) {
                    setSortValues("");
                    clickCallBack.toSort("", false);
                }
                setVisibility(GONE);
                break;

            case R.id.tv_price_high_to_low:
                // Example: after DESC was sent with the box checked, a second click with the box
                // still checked sends nothing. Unchecking the box first makes the click send DESC
                // with false.
                if (!minFeeSort.equals(DESC) || cb_high_to_low.isChecked() != boo_high_to_low) {
                    setSortValues(DESC);
                    // The assignment inside the argument stores the state being sent, so the next
                    // click compares against it.
                    clickCallBack.toSort(DESC, boo_high_to_low = cb_high_to_low.isChecked());
                }
                setVisibility(GONE);
                break;

            case R.id.tv_price_low_to_high:
                if (!minFeeSort.equals(ASC) || cb_low_to_high.isChecked() != boo_low_to_high) {
                    setSortValues(ASC);
                    clickCallBack.toSort(ASC, boo_low_to_high = cb_low_to_high.isChecked());
                }
                setVisibility(GONE);
                break;
        }
    }

    /**
     * Hands click handling on the backdrop behind the choices to the host.
     */
    public void setVhSortBg(OnClickListener listener) {
        v_sort_bg.setOnClickListener(listener);
    }

    /**
     * resetView runs first so the old highlight is cleared. A key other than empty, ASC or DESC
     * leaves all three labels grey.
     */
    private void setSortValues(String minFeeSort) {
        this.minFeeSort = minFeeSort;
        resetView();
        if (TextUtils.isEmpty(minFeeSort)) {
            tv_distance.setTextColor(getResources().getColor(R.color.c_theme));
        } else if (minFeeSort.equals(DESC)) {
            tv_price_high_to_low.setTextColor(getResources().getColor(R.color.c_theme));
        } else if (minFeeSort.equals(ASC)) {
            tv_price_low_to_high.setTextColor(getResources().getColor(R.color.c_theme));
        }
    }

    private void resetView() {
        tv_price_low_to_high.setTextColor(getResources().getColor(R.color.c_666666));
        tv_price_high_to_low.setTextColor(getResources().getColor(R.color.c_666666));
        tv_distance.setTextColor(getResources().getColor(R.color.c_666666));
    }
}
