/*
 * Shows one recharge record that is passed in whole through the launching Intent, with no network
 * call. launchActivity stores the item under the "chongzhiDetail" extra and onCreate reads it back
 * from that key, so the two keys must stay the same. init then binds the views and maps the state
 * code to a label and colour.
 */
package com.elnevik.xqc.tab_my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.BaseActivity;
import com.elnevik.xqc.tab_my.bean.MyChongZhiListBean;

public class MyOrderChongzhiDetailActivity extends BaseActivity {

    private ImageView v_back_IV;
    private TextView v_chongzhi_model_TV, v_chongzhi_state_TV, v_end_time_TV, v_jine_TV, v_order_num_TV;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_chongzhi_detail);
        // The Intent must carry extras because getExtras() is dereferenced directly. The cast
        // works only because launchActivity put an item of this exact type under the same key.
        MyChongZhiListBean.MyChongZhiListItemBean bean = (MyChongZhiListBean.MyChongZhiListItemBean) getIntent().getExtras().get("chongzhiDetail");
        init(bean);
    }

    private void init(MyChongZhiListBean.MyChongZhiListItemBean bean) {
        v_back_IV = (ImageView) findViewById(R.id.v_back_IV);
        v_back_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        v_order_num_TV = (TextView) findViewById(R.id.v_order_num_TV);
        v_chongzhi_model_TV = (TextView) findViewById(R.id.v_chongzhi_model_TV);
        v_chongzhi_state_TV = (TextView) findViewById(R.id.v_chongzhi_state_TV);
        v_end_time_TV = (TextView) findViewById(R.id.v_end_time_TV);
        v_jine_TV = (TextView) findViewById(R.id.v_jine_TV);

        // Values are shown as the item holds them, with no number or date formatting. The amount
        // only gets a ¥ prefix.
        v_order_num_TV.setText("订单号：" + bean.billNo);
        v_jine_TV.setText("¥" + bean.rechargeAmount);
        v_chongzhi_model_TV.setText(bean.rechargeType);
        v_end_time_TV.setText(bean.endTime);
        // Codes "03" and "01" get red text and "02" gets black. Any other code leaves the state
        // view with its layout default. rechargeState must be non-null, since equals is called on
        // it.
        if (bean.rechargeState.equals("03")) {
            v_chongzhi_state_TV.setText("支付失败");
            v_chongzhi_state_TV.setTextColor(0xffff0000);
        } else if (bean.rechargeState.equals("02")) {
            v_chongzhi_state_TV.setText("支付成功");
            v_chongzhi_state_TV.setTextColor(0xff000000);
        } else if (bean.rechargeState.equals("01")) {
            v_chongzhi_state_TV.setText("待支付");
            v_chongzhi_state_TV.setTextColor(0xffff0000);
        }
    }

    public static void launchActivity(Activity activity, MyChongZhiListBean.MyChongZhiListItemBean bean) {
        Intent intent = new Intent(activity, MyOrderChongzhiDetailActivity.class);
        intent.putExtra("chongzhiDetail", bean);
        activity.startActivity(intent);
    }
}
