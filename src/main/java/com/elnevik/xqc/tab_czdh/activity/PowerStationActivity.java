/*
 * Shows one charging station's details from a CzdhListItemBean passed in the intent, then asks the
 * server for the station's detail and lets the user mark or unmark it, share it or navigate to it.
 * Both the detail query and the mark request post to mHandler, which tells them apart by msg.what
 * 25000 and 4000, the same numbers passed as SendHttpRequest's second argument. Both replies
 * rewrite optType and the collect icon, the shared state that decides which mark operation the
 * next tap sends.
 */
package com.elnevik.xqc.tab_czdh.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.BaseActivity;
import com.elnevik.xqc.tab_czdh.bean.CzdhListItemBean;
import com.elnevik.xqc.tab_czdh.util.AMapUtil;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.CustomDialog;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;
import com.elnevik.xqc.util.net.SendHttpRequest;
import com.elnevik.xqc.util.share.ShareUtil;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 充电站详情
 */
public class PowerStationActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = PowerStationActivity.class.getSimpleName();
    /**
     * Set from the "czDBean" extra in getIntentData and read by setText, both requests, sharing
     * and navigation.
     */
    private CzdhListItemBean czDBean;
    private TextView stationName_tv;//站点名称
    private TextView km_number_tv;//公里数
    private TextView leisure_a_tv;//直流桩-空闲数
    private TextView total_a_tv;//直流桩-总数
    private TextView leisure_b_tv;//交流桩-空闲数
    private TextView total_b_tv;//交流桩-总数
    private TextView address_tv;//地址
    private TextView cz_type;//充电类型
    private TextView zf_type_tv;//支付方式
    private TextView electric_charge_tv;//电费
    private TextView service_charge_tv;//服务费
    private TextView parking_fee_tv;//停车费
    private TextView adapter_car_type_tv;//适配车型
    private TextView contact_tel_tv;//联系电话
    private TextView runTime_tv;//营业时间

    private String markStationId;
    /**
     * One instance is shared by both requests; it is created in onCreate before the first request
     * and has cancelRequest called on it in onPause.
     */
    private NoHttpRequest noHttpRequest;
    //请求状态 '0' 标记为收藏 ‘1’收藏无效
    private String optType;
    private ImageView collect_Iv;//收藏

    /**
     * Order matters: initView must bind the views that getIntentData writes to through setText,
     * and noHttpRequest must exist before queryDepotDetatls sends with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.czdh_power_station_layout);
        initView();
        getIntentData();
        noHttpRequest = new NoHttpRequest();
        queryDepotDetatls();
    }

    private void getIntentData() {
        // The caller must supply this extra, because the mark check below dereferences the bean at
        // once.
        czDBean = (CzdhListItemBean) getIntent().getSerializableExtra("czDBean");
        // Only a mark of exactly "1" takes the first branch; null, empty or any other value gives
        // optType "1" and the nor icon.
        if (!TextUtils.isEmpty(czDBean.getMark()) && "1".equals(czDBean.getMark())) {
            //请求状态 '0' 标记为收藏 ‘1’收藏无效
            optType = "0";
            collect_Iv.setBackgroundResource(R.drawable.pop_collect_btn_dow);
        } else {
            //请求状态 '0' 标记为收藏 ‘1’收藏无效
            optType = "1";
            collect_Iv.setBackgroundResource(R.drawable.pop_collect_btn_nor);
        }
        setText();
    }

    /**
     * 获取充电站详情
     */
    private void queryDepotDetatls() {
        // Closed again as the first step of the 25000 handler case, before the reply is parsed.
        CustomDialog.showProcessDialog(this);
        // The request goes out even with no stored user, unlike userCollect, which checks for a
        // key first.
        String consId = UserMsgSharedpreferences.getInstance().getUserId();
        String key = UserMsgSharedpreferences.getInstance().getUserKey();
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("consId", consId);
        maps.put("key", key);
        maps.put("stationId", czDBean.getStationId());
        // 查询充电站详情接口
        new SendHttpRequest(noHttpRequest, 25000, "http://203.0.113.10:80/AppInterface/QueryStationDetail", mHandler, maps).start();
    }


    /**
     * 初始化界面
     */
    private void initView() {
        ((ImageView) findViewById(R.id.v_back_IV)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.share_Iv)).setOnClickListener(this);
        ((Button) findViewById(R.id.daohang_button)).setOnClickListener(this);
        // Kept as a field because getIntentData and both handler cases change its background to
        // show the mark state.
        collect_Iv = (ImageView) findViewById(R.id.collect_Iv);
        collect_Iv.setOnClickListener(this);
        stationName_tv = (TextView) findViewById(R.id.stationName);
        km_number_tv = (TextView) findViewById(R.id.km_number);
        leisure_a_tv = (TextView) findViewById(R.id.leisure_a);
        total_a_tv = (TextView) findViewById(R.id.total_a);
        leisure_b_tv = (TextView) findViewById(R.id.leisure_b);
        total_b_tv = (TextView) findViewById(R.id.total_b);
        address_tv = (TextView) findViewById(R.id.address_tv);
        cz_type = (TextView) findViewById(R.id.cz_type);
        zf_type_tv = (TextView) findViewById(R.id.zf_type);
        electric_charge_tv = (TextView) findViewById(R.id.electric_charge);
        service_charge_tv = (TextView) findViewById(R.id.service_charge);
        parking_fee_tv = (TextView) findViewById(R.id.parking_fee);
        adapter_car_type_tv = (TextView) findViewById(R.id.adapter_car_type);
        contact_tel_tv = (TextView) findViewById(R.id.contact_tel);
        runTime_tv = (TextView) findViewById(R.id.runTime_tv);
    }

    /**
     * 设置数据
     */
    private void setText() {

        stationName_tv.setText(czDBean.getStationName());
        // Counts fall back to 0 only for "" or the literal text "null"; for example, "3" shows
        // 空闲3, while a real null passes both checks and is shown as 空闲null.
        if (!"".equals(czDBean.getDcPileIdle()) && !"null".equals(czDBean.getDcPileIdle())) {
            leisure_a_tv.setText("空闲" + czDBean.getDcPileIdle());
        } else {
            leisure_a_tv.setText("空闲0");
        }
        if (!"".equals(czDBean.getDcPileTotal()) && !"null".equals(czDBean.getDcPileTotal())) {
            total_a_tv.setText("共" + czDBean.getDcPileTotal() + "个");
        } else {
            total_a_tv.setText("共0个");
        }
        if (!"".equals(czDBean.getAcPileIdle()) && !"null".equals(czDBean.getAcPileIdle())) {
            leisure_b_tv.setText("空闲" + czDBean.getAcPileIdle());
        } else {
            leisure_b_tv.setText("空闲0");
        }
        if (!"".equals(czDBean.getAcPileTotal()) && !"null".equals(czDBean.getAcPileTotal())) {
            total_b_tv.setText("共" + czDBean.getAcPileTotal() + "个");
        } else {
            total_b_tv.setText("共0个");
        }
        // Text fields are set only when the value is present, otherwise the view keeps what the
        // layout gives it.
        if (!"".equals(czDBean.getAddress()) && !"null".equals(czDBean.getAddress())) {
            address_tv.setText(czDBean.getAddress());
        }
        if (!"".equals(czDBean.getPayMent()) && !"null".equals(czDBean.getPayMent())) {
            zf_type_tv.setText(czDBean.getPayMent());
        }
        if (!"".equals(czDBean.getElectricityFee()) && !"null".equals(czDBean.getElectricityFee())) {
            electric_charge_tv.setText(czDBean.getElectricityFee());
        }
        if (!"".equals(czDBean.getServiceFee()) && !"null".equals(czDBean.getServiceFee())) {
            service_charge_tv.setText(czDBean.getServiceFee());
        }
        if (!"".equals(czDBean.getParkFee()) && !"null".equals(czDBean.getParkFee())) {
            parking_fee_tv.setText(czDBean.getParkFee());
        }
        if (!"".equals(czDBean.getStationTel()) && !"null".equals(czDBean.getStationTel())) {
            contact_tel_tv.setText(czDBean.getStationTel());
        }
        if (!"".equals(czDBean.getBusineHours()) && !"null".equals(czDBean.getBusineHours())) {
            runTime_tv.setText(czDBean.getBusineHours());
        }

        // Only the empty string is tested here: "" shows "- 公里", and "5.2" shows "5.2公里".
        if (!"".equals(czDBean.getKmNumber())) {
            km_number_tv.setText(czDBean.getKmNumber() + "公里");
        } else {
            km_number_tv.setText("- 公里");
        }
        if (!"".equals(czDBean.getStationType()) && !"null".equals(czDBean.getStationType())) {
            cz_type.setText(czDBean.getStationType());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_back_IV:
                // 返回
                finish();
                break;
            case R.id.collect_Iv:
                // 收藏站点
                userCollect();
                break;
            case R.id.share_Iv:
                // 分享
                StringBuilder sb = new StringBuilder();
                // The share text has the form name/address/N公里, built from the same bean fields
                // that setText shows.
                sb.append(czDBean.getStationName()).append("/")
                        .append(czDBean.getAddress()).append("/")
                        .append(czDBean.getKmNumber() + "公里");
                ShareUtil.oneKeyShare(PowerStationActivity.this, sb.toString());
                break;
            case R.id.daohang_button:
                // 导航
                if (AMapUtil.getInstallInfo("com.autonavi.minimap")) {
                    try {
                        // Latitude and longitude are parsed from bean strings; if either is null
                        // or not numeric, the exception is caught and the tap does nothing.
                        AMapUtil.startNaviSystem(new LatLng(Double.parseDouble(czDBean.getStationLat()), Double.parseDouble(czDBean.getStationLng())));
                    } catch (NumberFormatException | NullPointerException e) {
                    }
                } else {
                    ToastUtil.showToast(PowerStationActivity.this, getString(R.string.not_Install_navigate));
                }

                break;
        }
    }

    /**
     * 收藏站点
     */
    private void userCollect() {
        // An empty stored key counts as logged out, so the login screen opens and no mark request
        // is sent.
        if (TextUtils.isEmpty(UserMsgSharedpreferences.getInstance().getUserKey())) {
            //没有登录
            ToastUtil.startLoginActivity(PowerStationActivity.this);
        } else {
            //已经登录
            String consId = UserMsgSharedpreferences.getInstance().getUserId();
            String key = UserMsgSharedpreferences.getInstance().getUserKey();
            // Closed again as the first step of the 4000 handler case.
            CustomDialog.showProcessDialog(this);
            HashMap<String, Object> maps = new HashMap<>();
            // optType changes only when the reply arrives, so taps made before then resend the
            // same operation.
            maps.put("optType", optType);
            maps.put("consId", consId);
            maps.put("key", key);
            maps.put("stationId", czDBean.getStationId());
            // 标记/取消标记站点接口
            new SendHttpRequest(noHttpRequest, 4000, "http://203.0.113.10:80/AppInterface/MarkStation", mHandler, maps).start();
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * the view updates below run on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // 25000 is the detail-query reply and 4000 the mark reply; any other what value is
                // ignored.
                switch (msg.what) {
                    case 25000: {
                        CustomDialog.closeProcessDialog();
                        String responseStrA = (String) msg.obj;
                        // A malformed body throws JSONException, which the catch below shows as
                        // the service-busy toast.
                        JSONObject jsonObject = new JSONObject(responseStrA);
                        String resultCode = jsonObject.optString("resultCode");
                        // 00000 means success, 10001 shows the logged-out dialog, 10002 opens
                        // login, and any other code shows service busy.
                        if ("00000".equals(resultCode)) {
                            // data is parsed again from its string form; if data or mark is
                            // missing, the throw reaches the catch.
                            JSONObject json = new JSONObject(jsonObject.getString("data"));
                            // (0：标记，1：未标记)
                            String markStatus = json.getString("mark");
                            // The server's mark replaces the state that getIntentData took from
                            // the list item, so optType and the icon follow the detail reply once
                            // it arrives.
                            if ("0".equals(markStatus)) {
                                //mark为0标记收藏而进行取消收藏(1)的操作
                                optType = "1";
                                collect_Iv.setBackgroundResource(R.drawable.pop_collect_btn_nor);
                            } else {
                                //mark为1是未标记而进行收藏(0)的操作
                                optType = "0";
                                collect_Iv.setBackgroundResource(R.drawable.pop_collect_btn_dow);
                            }
                        } else if ("10001".equals(resultCode)) {
                            CustomDialog.loginOutDialog(PowerStationActivity.this);
                        } else if ("10002".equals(resultCode)) {
                            ToastUtil.startLoginActivity(PowerStationActivity.this);
                        } else {
                            ToastUtil.showToast(PowerStationActivity.this, getString(R.string.service_busyness));
                        }
                        break;
                    }

                    case 4000: {
                        CustomDialog.closeProcessDialog();
                        String responseStrB = (String) msg.obj;
                        JSONObject jsonObjectB = new JSONObject(responseStrB);
                        String resultCodeB = jsonObjectB.optString("resultCode");
                        if ("00000".equals(resultCodeB)) {
                            JSONObject json = new JSONObject(jsonObjectB.getString("data"));
                            // (0：标记，1：未标记)
                            String markStatus = json.getString("markStatus");
                            markStationId = json.getString("stationId");
                            if ("0".equals(markStatus)) {
                                //mark为0标记收藏而进行取消收藏(1)的操作
                                optType = "1";
                                collect_Iv.setBackgroundResource(R.drawable.pop_collect_btn_nor);
                                ToastUtil.showToast(PowerStationActivity.this, getString(R.string.cancel_collect));
                            } else {
                                //mark为1是未标记而进行收藏(0)的操作
                                optType = "0";
                                collect_Iv.setBackgroundResource(R.drawable.pop_collect_btn_dow);
                                ToastUtil.showToast(PowerStationActivity.this, getString(R.string.collect_succeed));
                            }
                        } else if ("10001".equals(resultCodeB)) {
                            CustomDialog.loginOutDialog(PowerStationActivity.this);
                        } else if ("10002".equals(resultCodeB)) {
                            ToastUtil.startLoginActivity(PowerStationActivity.this);
                        } else {
                            collect_Iv.setBackgroundResource(R.drawable.pop_collect_btn_dow);
                            ToastUtil.showToast(PowerStationActivity.this, getString(R.string.collect_failure));
                        }

                        break;
                    }

                }
            } catch (Exception e) {
                // Any cast or parse failure in either case ends here; the progress dialog is
                // already closed by then, since each case closes it first.
                e.printStackTrace();
                ToastUtil.showToast(PowerStationActivity.this, getString(R.string.service_busyness));
            }

        }
    };

    /**
     * 返回键关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and consumes the key; all other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing sends the detail query again on resume, because it is sent only from onCreate.
        noHttpRequest.cancelRequest();
    }
}
