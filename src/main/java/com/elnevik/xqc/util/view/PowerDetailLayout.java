/*
 * A compound view that inflates view_pay_detail into itself and shows one fee row. The row has a
 * caption, a heading, a unit price, a quantity and a total. setChargeData and setServiceData
 * differ only in the caption and heading they write. Both then pass their three values to setText,
 * which runs the price and quantity through format strings from resources. The child views and
 * formats are looked up once in init, so either setter may be called at any time after
 * construction.
 */
package com.elnevik.xqc.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnevik.xqc.R;

public class PowerDetailLayout extends RelativeLayout {

    private Context mContext;
    private TextView leftDecText;            //左边的描述文字
    private TextView rightTopText;          //右上
    private TextView chargeCount;            // 充电度数
    private TextView eachAcout;             //单价
    private TextView priceCharge;          //充电费用
    private String strEachAcountFormat, strChargeCountFormat;

    public PowerDetailLayout(Context context) {
        // The shorter constructors chain down to the three-argument one. Whichever constructor the
        // inflater uses, init runs exactly once.
        this(context, null);
    }

    public PowerDetailLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PowerDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with this view as the root attaches the layout's children here, which is why
        // the findViewById calls below can find them.
        View.inflate(mContext, R.layout.view_pay_detail, this);

        leftDecText = (TextView) findViewById(R.id.power_fare);
        rightTopText = (TextView) findViewById(R.id.electricize_money);
        chargeCount = (TextView) findViewById(R.id.charge_count);
        eachAcout = (TextView) findViewById(R.id.each_accout);
        priceCharge = (TextView) findViewById(R.id.price_charge);

        // Both format strings are loaded once. setText passes each of them a single argument
        // through String.format.
        strEachAcountFormat = mContext.getString(R.string.each_accout);
        strChargeCountFormat = mContext.getString(R.string.charge_count);
    }

    /**
     * 设置充电信息
     */
    public void setChargeData(String chargeEach, String strChargeAcount, String strChargeFree) {
        leftDecText.setText("充电单价:");
        rightTopText.setText("充电费用");
        setText(chargeEach, strChargeAcount, strChargeFree);
    }

    private void setText(String chargeEach, String strChargeAcount, String strChargeFree) {
        // The price and quantity go through their format strings, while the total is shown exactly
        // as given.
        eachAcout.setText(String.format(strEachAcountFormat, chargeEach));
        chargeCount.setText(String.format(strChargeCountFormat, strChargeAcount));
        priceCharge.setText(strChargeFree);
    }

    /**
     * 设置服务费信息
     */
    public void setServiceData(String chargeEach, String strChargeAcount, String strChargeFree) {
        leftDecText.setText("服务费: ");
        rightTopText.setText("服务费用");
        setText(chargeEach, strChargeAcount, strChargeFree);
    }
}
