/*
 * Loads and shows the details of one charging order, identified by the order number passed in the
 * Intent. onCreate binds the views, then posts that number as "billPayNo" with request tag 0. The
 * success callback parses the reply and hands its data to updateView. updateView mixes order
 * fields with the user's name and car plate, which it reads from user detail JSON stored locally.
 * Leaving through the back icon or the Back key goes through finishActivity, which sends a
 * broadcast before closing.
 */
package com.elnevik.xqc.tab_my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.BaseActivity;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.tab_my.bean.MyDetailBean;
import com.elnevik.xqc.tab_my.bean.MyOrderDetailBean;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;

import java.util.HashMap;

public class MyOrderDetailActivity extends BaseActivity {

    private ImageView v_back_IV;
    private TextView v_cdf_TV, v_cdfy_TV, v_cd_model_TV, v_cdf_cdl_TV, v_car_num_TV, v_cz_name_TV, v_end_time_TV, v_fwf_TV, v_fwf_cdl_TV,
            v_fwfy_TV, v_heji_TV, v_order_num_TV, v_order_state_TV, v_shebei_num_TV, v_start_time_TV, v_user_name_TV;

    /**
     * Sends the single detail request of this screen. The reply comes back through resultWithTag
     * with the tag given when posting.
     */
    private NoHttpRequest request = new NoHttpRequest();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_detail);

        initView();
        // initView must run before the request so the views exist when the reply reaches
        // updateView. The order number comes from the "orderNum" extra set by launchActivity.
        HashMap<String, Object> param = new HashMap<>();
        param.put("billPayNo", (String) getIntent().getExtras().get("orderNum"));
        // A new loading dialog is created for this request. Tag 0 is the value responseSuccess
        // switches on.
        request.postFileOrStringRequest(0, "http://203.0.113.10:80/AppInterface/BillPayDetail", param, new LoadingDialogForHttp(this), resultWithTag);
    }

    private void initView() {
        v_back_IV = (ImageView) findViewById(R.id.v_back_IV);
        v_back_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        v_order_num_TV = (TextView) findViewById(R.id.v_order_num_TV);
        v_cz_name_TV = (TextView) findViewById(R.id.v_cz_name_TV);
        v_user_name_TV = (TextView) findViewById(R.id.v_user_name_TV);
        v_shebei_num_TV = (TextView) findViewById(R.id.v_shebei_num_TV);
        v_car_num_TV = (TextView) findViewById(R.id.v_car_num_TV);
        v_cd_model_TV = (TextView) findViewById(R.id.v_cd_model_TV);
        v_order_state_TV = (TextView) findViewById(R.id.v_order_state_TV);
        v_cdf_TV = (TextView) findViewById(R.id.v_cdf_TV);
        v_cdf_cdl_TV = (TextView) findViewById(R.id.v_cdf_cdl_TV);
        v_cdfy_TV = (TextView) findViewById(R.id.v_cdfy_TV);
        v_fwf_TV = (TextView) findViewById(R.id.v_fwf_TV);
        v_fwf_cdl_TV = (TextView) findViewById(R.id.v_fwf_cdl_TV);
        v_fwfy_TV = (TextView) findViewById(R.id.v_fwfy_TV);
        v_start_time_TV = (TextView) findViewById(R.id.v_start_time_TV);
        v_end_time_TV = (TextView) findViewById(R.id.v_end_time_TV);
        v_heji_TV = (TextView) findViewById(R.id.v_heji_TV);
    }

    private void updateView(MyOrderDetailBean.MyOrderDetailDataBean bean) {
        // The user's name and plate are not in the order reply. They come from user detail JSON
        // held in shared preferences, which must parse to a bean with non-null data or the lines
        // below throw.
        String detailJson = UserMsgSharedpreferences.getInstance().getUserDetail();
        MyDetailBean detailBean = new Gson().fromJson(detailJson, MyDetailBean.class);

        v_order_num_TV.setText("订单号：" + bean.billPayNo);
        v_cz_name_TV.setText(bean.stationName);
        v_user_name_TV.setText(detailBean.data.consName);
        v_shebei_num_TV.setText(bean.pileNo);
        v_car_num_TV.setText(detailBean.data.carLincense);
        v_cd_model_TV.setText(bean.pileType);
        // Status "3" is shown in grey, and "2" and "1" in red. Any other value leaves the label as
        // the layout set it. The list rows show status "3" in black, not grey.
        if (bean.billStatus.equals("3")) {
            v_order_state_TV.setText("已付费");
            v_order_state_TV.setTextColor(Color.parseColor("#999999"));
        } else if (bean.billStatus.equals("2")) {
            v_order_state_TV.setText("未付费");
            v_order_state_TV.setTextColor(0xffff0000);
        } else if (bean.billStatus.equals("1")) {
            v_order_state_TV.setText("待结算");
            v_order_state_TV.setTextColor(0xffff0000);
        }
        // A unit price is written only when it is not the empty string. Otherwise the view keeps
        // its layout text.
        if (!"".equals(bean.elcePrice))
            v_cdf_TV.setText(bean.elcePrice + "元/度");
        // The energy row and the service row both show the same chargePower value as their
        // quantity.
        v_cdf_cdl_TV.setText(bean.chargePower + "度");
        v_cdfy_TV.setText("¥" + bean.elceFee + "元");
        if (!"".equals(bean.servicePrice))
            v_fwf_TV.setText(bean.servicePrice + "元/度");
        v_fwf_cdl_TV.setText(bean.chargePower + "度");
        v_fwfy_TV.setText("¥" + bean.serviceFee + "元");
        v_start_time_TV.setText(bean.startTime);
        v_end_time_TV.setText(bean.endTime);
        v_heji_TV.setText("¥" + bean.totalFee);
    }

    public static void launchActivity(Activity activity, String orderNum) {
        Intent intent = new Intent(activity, MyOrderDetailActivity.class);
        intent.putExtra("orderNum", orderNum);
        activity.startActivity(intent);
    }

    /**
     * Handles replies for requests posted with this listener, and only tag 0 is used on this
     * screen. A successful reply must contain data, since updateView reads its fields directly.
     */
    NoHttpRequest.HttpResultWithTag resultWithTag = new NoHttpRequest.HttpResultWithTag() {
        @Override
        public void responseSuccess(int requestTag, String renponseStr) {
            switch (requestTag) {
                case 0:
                    MyOrderDetailBean bean = new Gson().fromJson(renponseStr, MyOrderDetailBean.class);
                    updateView(bean.data);
                    break;
            }
        }

        @Override
        public void responseFail(int requestTag, BaseBean errorBean) {
            ToastUtil.showToast(MyOrderDetailActivity.this, errorBean.errorMsg);
        }

        @Override
        public void responseToLogin() {

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isEvent = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            isEvent = true;
        } else {
            isEvent = super.onKeyDown(keyCode, event);
        }
        return isEvent;
    }

    /**
     * Both the back icon and the Back key end here. Any receiver registered for the
     * "broadcast_recevier_ACTION_B" action is notified before this screen finishes.
     */
    public void finishActivity() {
        Intent intent = new Intent("broadcast_recevier_ACTION_B");
        sendBroadcast(intent);
        finish();
    }
}
