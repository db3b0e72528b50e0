/*
 * Shows the points balance passed in by IntegralAc and lets the user pick one of three exchange
 * amounts. Each image maps to an amount constant from IntegralAc. Tapping one opens
 * IntegralExchangeAc with that amount and closes this screen, so going back from the exchange
 * screen returns to the points list.
 */
package com.elnevik.xqc.main.tabMine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 积分详情
 */
@EActivity(R.layout.ac_integral_detail)
public class IntegralDetailAc extends BaseAc implements View.OnClickListener {

    /**
     * 总积分
     */
    @ViewById(R.id.tv_integral_count)
    protected TextView tvIntegralCount;

    /**
     * 兑换积分
     */
    @ViewById(R.id.iv_integral_5)
    protected ImageView integral_5;
    @ViewById(R.id.iv_integral_2)
    protected ImageView integral_2;
    @ViewById(R.id.iv_integral_10)
    protected ImageView integral_10;
    /**
     * Intent key shared by launchActivity and getIntegralCount.
     */
    private static final String INTEGRAL_COUNT = "integralCount";

    @AfterViews
    protected void initView() {
        initTitle(R.string.integral_exchange);
        tvIntegralCount.setText(getIntegralCount());
    }

    /**
     * 获取积分总数
     *
     * @return
     */
    private String getIntegralCount() {
        // Returns null when the extra is absent; the balance arrives as display text, not as a
        // number.
        return getIntent().getStringExtra(INTEGRAL_COUNT);
    }

    @Override
    @Click({R.id.iv_integral_5, R.id.iv_integral_2, R.id.iv_integral_10})
    public void onClick(View view) {
        // iv_integral_5 maps to 5, iv_integral_2 to 2 and iv_integral_10 to 10; the exchange
        // screen turns these into 500, 200 and 1000 points.
        switch (view.getId()) {
            case R.id.iv_integral_5:
                toChangeIntegral(IntegralAc.Integral_5);
                break;
            case R.id.iv_integral_2:
                toChangeIntegral(IntegralAc.Integral_2);
                break;
            case R.id.iv_integral_10:
                toChangeIntegral(IntegralAc.Integral_10);
                break;
        }
    }

    /**
     * 跳转积分兑换
     */
    private void toChangeIntegral(int integralCount) {
        IntegralExchangeAc.launchActivity(this, integralCount);
        finish();
    }

    public static void launchActivity(Activity context, String integralCount) {
        Intent intent = new Intent(context, IntegralDetailAc_.class);
        intent.putExtra(INTEGRAL_COUNT, integralCount);
        context.startActivity(intent);
    }
}
