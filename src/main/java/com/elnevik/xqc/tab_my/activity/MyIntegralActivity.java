/*
 * Shows the user's points total and a breakdown of how the points were earned. onCreate finds the
 * text views, then posts one request. A successful response is parsed into IntegralBean, and if it
 * has data, bindView fills the views and reveals the content area. A failed response only shows
 * the server's error message; bindView is not reached.
 */
package com.elnevik.xqc.tab_my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.BaseActivity;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.tab_my.bean.IntegralBean;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;
import com.elnevik.xqc.util.view_for_myfont.TextView_SourceHanSansCN_Light;

import java.util.Objects;

public class MyIntegralActivity extends BaseActivity {

    /**
     * One view per reward source. bindView hides a source's whole row when that source has no
     * points.
     */
    private TextView_SourceHanSansCN_Light integral,
            consumption, regist_integral, car_record, share, finish_info;
    private NoHttpRequest request = new NoHttpRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        initView();
        initData();
    }

    private void initData() {
        // Tag 0 is the only tag the success handler acts on.
        request.postFileOrStringRequest(0,
                "http://api.example/AppInterface/integral", null,
                new LoadingDialogForHttp(this), getResultTag());
    }

    private void initView() {
        View back = findViewById(R.id.v_title_back_IV);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        integral = (TextView_SourceHanSansCN_Light) findViewById(R.id.integral);
        consumption = (TextView_SourceHanSansCN_Light) findViewById(R.id.consumption);
        regist_integral = (TextView_SourceHanSansCN_Light) findViewById(R.id.regist_integral);
        car_record = (TextView_SourceHanSansCN_Light) findViewById(R.id.car_record);
        share = (TextView_SourceHanSansCN_Light) findViewById(R.id.share);
        finish_info = (TextView_SourceHanSansCN_Light) findViewById(R.id.finish_info);

    }

    private NoHttpRequest.HttpResultWithTag getResultTag() {
        return new NoHttpRequest.HttpResultWithTag(this) {
            @Override
            public void responseSuccess(int requestTag, String renponseStr) {
                switch (requestTag) {
                    case 0:
                        IntegralBean integralBean = new Gson().fromJson(renponseStr, IntegralBean.class);
                        // A response without data skips bindView, so the content layout keeps the
                        // visibility the layout gave it.
                        if (integralBean.getData() != null) {
                            bindView(integralBean.getData());
                        }
                        break;
                }
            }

            @Override
            public void responseFail(int requestTag, BaseBean errorBean) {
                // Failure shows the errorMsg from BaseBean and changes no views.
                ToastUtil.showToast(MyIntegralActivity.this, errorBean.errorMsg);
            }
        };
    }

    private void bindView(IntegralBean.DataBean data) {
        // When the response sends an empty count, the total keeps its text from the layout.
        if (!TextUtils.isEmpty(data.getCount())) {
            integral.setText(data.getCount());
        }
        // Each source follows the same rule. Empty or "0" hides the row by setting the parent
        // ViewGroup to GONE, which removes the label and the value together. Otherwise the value
        // is wrapped as 获得N积分, so a carAuth of "20" shows 获得20积分.
        if (TextUtils.isEmpty(data.getCarAuth()) || data.getCarAuth().equals("0")) {
            ((ViewGroup) car_record.getParent()).setVisibility(View.GONE);
        } else {
            car_record.setText("获得" + data.getCarAuth() + "积分");
        }
        if (TextUtils.isEmpty(data.getConsumption()) || data.getConsumption()
                .equals("0")) {
            ((ViewGroup) consumption.getParent()).setVisibility(View.GONE);
        } else {
            consumption.setText("获得" + data.getConsumption() + "积分");
        }
        if (TextUtils.isEmpty(data.getRegist()) || data.getRegist().equals("0")) {
            ((ViewGroup) regist_integral.getParent()).setVisibility(View.GONE);
        } else {
            regist_integral.setText("获得" + data.getRegist() + "积分");
        }
        if (TextUtils.isEmpty(data.getShare()) || data.getShare().equals("0")) {
            ((ViewGroup) share.getParent()).setVisibility(View.GONE);
        } else {
            share.setText("获得" + data.getShare() + "积分");
        }
        if (TextUtils.isEmpty(data.getPerfectInfo()) || data.getPerfectInfo()
                .equals("0")) {
            ((ViewGroup) finish_info.getParent()).setVisibility(View.GONE);
        } else {
            finish_info.setText("获得" + data.getPerfectInfo() + "积分");
        }
        // Runs after every row has been filled or hidden, so the rows are settled before the
        // content appears.
        findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, MyIntegralActivity.class);
        context.startActivity(intent);
    }
}
