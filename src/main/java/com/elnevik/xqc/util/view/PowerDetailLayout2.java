/*
 * A compound view that inflates view_pay_detail2 and shows one tariff row: a caption, a heading, a
 * unit label, a formatted unit price and a total. Each of the four period setters (尖, 峰, 平, 谷) and
 * setService first writes its three labels through justSetText. It then passes the price and total
 * to setText. The period setters all use the unit 度, while setService uses 元. The text views and
 * the price format are looked up once in init.
 */
package com.elnevik.xqc.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnevik.xqc.R;

public class PowerDetailLayout2 extends RelativeLayout {

    private Context mContext;
    private TextView leftDecText;            //左边的描述文字
    private TextView rightTopText;          //右上
    /**
     * Unit label below the heading, written only through justSetText.
     */
    private TextView markMoney;

    private TextView eachAcout;             //单价
    private TextView priceCharge;          //充电费用
    private String strEachAcountFormat;

    public PowerDetailLayout2(Context context) {
        this(context,null);
    }

    public PowerDetailLayout2(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor so init runs once for every creation path.
        this(context, attrs,0);
    }

    public PowerDetailLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        init();
    }

    private void init(){
        // The children attach to this view, so the findViewById calls below search the inflated
        // layout.
        View.inflate(mContext, R.layout.view_pay_detail2,this);

        leftDecText = (TextView) findViewById(R.id.power_fare);
        rightTopText = (TextView) findViewById(R.id.electricize_money);
        eachAcout = (TextView) findViewById(R.id.each_accout);
        priceCharge = (TextView) findViewById(R.id.price_charge);
        markMoney = (TextView) findViewById(R.id.mark_money);

        // Only the price has a format string here; this row has no separate quantity line.
        strEachAcountFormat = mContext.getString(R.string.each_accout);
    }

    /**
     * 设置尖价电价信息
     */
    public void setJJData(String chargeEach, String strChargeFree) {
        justSetText("尖价电价","尖价电量", "度");
        setText(chargeEach, strChargeFree);
    }

    /**
     * 设置峰价电价信息
     */
    public void setFJData(String chargeEach, String strChargeFree) {
        justSetText("峰价电价","峰价电量", "度");
        setText(chargeEach, strChargeFree);
    }

    /**
     * 设置平价电价信息
     */
    public void setPJData(String chargeEach, String strChargeFree) {
        justSetText("平价电价","平价电量", "度");
        setText(chargeEach,  strChargeFree);
    }

    /**
     * 设置谷价电价信息
     */
    public void setGJData(String chargeEach,String strChargeFree) {
        justSetText("谷价电价","谷价电量", "度");
        setText(chargeEach, strChargeFree);
    }

    /**
     * Sets the three labels in one step. The caller still has to fill in the values through
     * setText.
     */
    private void justSetText(String leftText,String rightText,String right_bootom){
        leftDecText.setText(leftText);
        rightTopText.setText(rightText);
        markMoney.setText(right_bootom);
    }

    /**
     * 设置服务费信息
     */
    public void setService(String chargeEach,String strChargeFree){
        // The only setter whose unit label is 元 rather than 度.
        justSetText("服务费","服务费用","元");
        setText(chargeEach,strChargeFree);
    }

    private void setText(String chargeEach, String strChargeFree) {
        // The price is formatted through each_accout, while the total is shown as passed in.
        eachAcout.setText(String.format(strEachAcountFormat, chargeEach));
        priceCharge.setText(strChargeFree);
    }
}
