/*
 * Confirms a points exchange for an amount chosen on the previous screen and sends it to the
 * server. initView reads the amount from the intent and fills the title and descriptions with it.
 * It also shows the points cost at 100 points per unit and picks the matching image. The button
 * sends a JSON POST; on success it shows a toast and posts RefreshIntergarlData so IntegralAc
 * reloads its balance and list.
 */
package com.elnevik.xqc.main.tabMine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.util.appCustom.AppCustom;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.elnevik.xqc.util.view.ToastUtil;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * 积分兑换确认
 */
@EActivity(R.layout.ac_integral_exchange)
public class IntegralExchangeAc extends BaseAc {

    /**
     * 积分兑换比例
     */
    private static final int INTEGRAL_RATE = 100;

    /**
     * 选择优惠券的数目
     */
    @ViewById(R.id.iv_integral_2)
    protected ImageView integral_2;

    /**
     * 兑换积分描述
     */
    @ViewById(R.id.tv_integral_des1)
    protected TextView textView1;
    @ViewById(R.id.tv_integral_des3)
    protected TextView textView2;

    /**
     * 消耗积分及可兑换金额
     */
    @ViewById(R.id.tv_total_des)
    protected TextView total_des;
    @ViewById(R.id.tv_integral_exchange)
    protected TextView totalTextView;

    /**
     * 积分兑换按钮
     */
    @ViewById(R.id.bt_change_integral)
    protected TextView btnChangeIntegral;
    private static final String INTEGRAL_MONEY = "integral_money";
    /**
     * Amount picked earlier; it costs integralMoney*100 points, e.g. 5 costs 500. It must be read
     * before anything in initView uses it.
     */
    private int integralMoney;

    @AfterViews
    protected void initView() {
        // Must run first, because every text below is built from integralMoney.
        getIntegralMoney();
        initTitle(getString(R.string.benefit_exchange_title, integralMoney + ""));

        textView1.setText(getString(R.string.benefit_integral_5, integralMoney + ""));
        textView2.setText(getString(R.string.integral_des3,integralMoney*INTEGRAL_RATE+""));

        totalTextView.setText(integralMoney * INTEGRAL_RATE + "");
        total_des.setText(getString(R.string.benefit_total_des, integralMoney + ""));

        btnChangeIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exchangeIntegral();
            }
        });
        int imgResId;
        // 5 and 2 have their own images; any other value, 10 included, shows the integral_10
        // image.
        switch (integralMoney) {
            case 5:
                imgResId = R.mipmap.integral_5;
                break;
            case 2:
                imgResId = R.mipmap.integral_2;
                break;
            default:
                imgResId = R.mipmap.integral_10;
                break;
        }
        integral_2.setImageResource(imgResId);
    }

    /**
     * 获取积分兑换金额
     */
    private void getIntegralMoney() {
        // Defaults to Integral_2 when the extra is missing, which means 2 units costing 200
        // points.
        integralMoney = getIntent().getIntExtra(INTEGRAL_MONEY, IntegralAc.Integral_2);
    }

    public static void launchActivity(Activity context, int integralCount) {
        Intent intent = new Intent(context, IntegralExchangeAc_.class);
        intent.putExtra(INTEGRAL_MONEY, integralCount);
        context.startActivity(intent);
    }

    private void exchangeIntegral() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orgId", AppCustom.getAppFrom());
        // The server receives points, not the amount: 2 sends 200 and 10 sends 1000.
        map.put("exchangePoints", integralMoney * INTEGRAL_RATE);
        HttpReq.build(this).setHttpMode(HttpReq.MODE_POST_JSON).setParamMap(map).setUrl("/api/points/_exchange")
                .setHttpReqCallBack(new HttpReqCallBack<Object>(new TypeToken<ResBaseBean<Object>>() {
                }) {
                    @Override
                    public void succeed(Object codeSendBean) {
                        ToastUtil.showToast(IntegralExchangeAc.this,"兑换成功");
                        // Only the success path signals IntegralAc; this screen stays open
                        // afterwards.
                        EventBus.getDefault().post(new IntegralAc.RefreshIntergarlData());
                    }
                }).startRequest();
    }
}
