/*
 * Wires two buttons to charging calls: the stop-charge button posts a fixed qrCode and billPayNo
 * to the stop-charge endpoint, and the shared callback toasts a generic success message or the
 * server's error text.
 */
package com.elnevik.xqc.start.activity;

import android.os.Bundle;
import android.view.View;

import com.elnevik.xqc.R;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;

import java.util.HashMap;

public class TestActivity extends BaseActivity implements View.OnClickListener {
    private View v_kscd_BT;
    private View v_tzcd_BT;

    NoHttpRequest request=new NoHttpRequest();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Both buttons use this activity as listener and are told apart by id in onClick.
        v_kscd_BT=findViewById(R.id.v_kscd_BT);
        v_kscd_BT.setOnClickListener(this);
        v_tzcd_BT=findViewById(R.id.v_tzcd_BT);
        v_tzcd_BT.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_kscd_BT://快速充电
                HashMap<String,Object> param=new HashMap<>();
                param.put("power", "");
                param.put("money", "100");
                param.put("qrCode", "CL15020143_02");
                param.put("chargeType", "3");
                param.put("minutes", "");
                break;
            case R.id.v_tzcd_BT://停止充电
                HashMap<String,Object> stopParam=new HashMap<>();
                stopParam.put("qrCode", "CL15020143_02");
                stopParam.put("billPayNo", "PAY201608051005381569");
                // Sent as tag 1 with null where the other screens pass a LoadingDialogForHttp.
                request.postFileOrStringRequest(1, "http://203.0.113.10:80/AppInterface/StopCharge",stopParam,null, resultWithTag);
                break;
        }
    }

    /**
     * HTTP请求结果回调
     */
    NoHttpRequest.HttpResultWithTag resultWithTag=new NoHttpRequest.HttpResultWithTag() {
        @Override
        public void responseSuccess(int requestTag, String renponseStr) {
            // The tag is ignored, so any successful request shows the same toast.
            ToastUtil.showToast(TestActivity.this, "操作成功");
        }

        @Override
        public void responseFail(int requestTag, BaseBean errorBean) {
            // Failures show the message carried by the server's error bean.
            ToastUtil.showToast(TestActivity.this, errorBean.errorMsg);
        }

        @Override
        public void responseToLogin() {

        }
    };
}
