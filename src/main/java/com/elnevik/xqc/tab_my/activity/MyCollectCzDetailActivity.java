/*
 * Shows one saved charging-station record and lets the user share it, remove it from the
 * collection, or start navigation to it. The record arrives as the "czBean" intent extra that
 * launchActivity sets, and onCreate reads it. initView must then bind every view before updateView
 * fills them, since updateView writes straight into those fields. The collect button posts a
 * request. Its tag-0 success handler records the station id in a static field of MyCollectActivity
 * and closes the page, while failure and re-login replies are ignored.
 */
package com.elnevik.xqc.tab_my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.BaseActivity;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.tab_my.Util.AmapUtil;
import com.elnevik.xqc.tab_my.bean.MyCollectBean;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.share.ShareUtil;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;

import java.util.HashMap;

public class MyCollectCzDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView v_share_IV;
    private ImageView v_coll_IV;
    private TextView v_name_TV;
    private TextView v_juli_TV;
    private TextView v_kc_kx_TV;
    private TextView v_kc_count_TV;
    private TextView v_mc_kx_TV;
    private TextView v_mc_count_TV;
    private TextView v_add_content_TV;
    private TextView v_cz_detail_zffs_TV;
    private TextView v_cz_detail_cdf_TV;
    private TextView v_cz_detail_fwf_TV;
    private TextView v_cz_detail_tcf_TV;
    private TextView v_cz_detail_spcx_TV;
    private TextView v_cz_detail_lxdh_TV;
    private TextView v_cz_type_TV;
    private TextView runTime_tv;
    private Button v_nav_BT;

    /**
     * The record being shown. It is set once in onCreate and read later by the click handler and
     * the request callback, which need its stationId and coordinates.
     */
    private MyCollectBean.MyCollectItemBean bean;
    private NoHttpRequest request = new NoHttpRequest();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_detail);
        // Requires the activity to be started with a "czBean" extra, as launchActivity does; the
        // stored value is cast back to MyCollectItemBean.
        bean = (MyCollectBean.MyCollectItemBean) getIntent().getExtras().get("czBean");
        // initView has to run first, because updateView writes into the view fields that this call
        // assigns.
        initView();
        updateView(bean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_back_IV:
                finish();
                break;
            case R.id.v_share_IV:
                ShareUtil.oneKeyShare(this, getString(R.string.app_name));
                break;
            case R.id.v_coll_IV:
                // The server receives only the station id and an optType of "0". Tag 0 routes the
                // reply to the matching case in resultWithTag.
                HashMap<String, Object> param = new HashMap<>();
                param.put("stationId", bean.stationId);
                param.put("optType", "0");
                request.postFileOrStringRequest(0, "http://203.0.113.10:80/AppInterface/MarkStation", param,
                        new LoadingDialogForHttp(this), resultWithTag);
                break;
            case R.id.v_nav_BT:
                // Navigation starts only when that package is found. Otherwise a toast is shown
                // and nothing is launched.
                boolean isInstalled = AmapUtil.isInstallByRead("com.autonavi.minimap");
                if(isInstalled){
                    // The bean's latitude and longitude are passed as the destination.
                    AmapUtil.goToNaviActivity(this, "test",null, bean.stationLat, bean.stationLng, "1", "2");
                }else{
                    ToastUtil.showToast(this, "未安装高德地图，导航暂不可用");
                }
                break;
        }
    }

    private void updateView(MyCollectBean.MyCollectItemBean bean) {

        v_cz_detail_zffs_TV.setText(bean.payMent);
        v_cz_detail_cdf_TV.setText(bean.electricityFee);
        v_cz_detail_fwf_TV.setText(bean.serviceFee);
        v_cz_detail_tcf_TV.setText(bean.parkFee);
        // This row has no source field in the bean and always shows "--".
        v_cz_detail_spcx_TV.setText("--");
        v_cz_detail_lxdh_TV.setText(bean.stationTel);
        v_cz_type_TV.setText(bean.stationType);
        runTime_tv.setText(bean.busineHours);

        v_name_TV.setText(bean.stationName);
        // Counts get fixed text around them. With dcPileIdle 3 and dcPileTotal 8, these two rows
        // read "空闲3" and "共8个", and the AC rows below follow the same pattern.
        v_kc_kx_TV.setText("空闲" + bean.dcPileIdle);
        v_kc_count_TV.setText("共" + bean.dcPileTotal + "个");
        v_mc_kx_TV.setText("空闲" + bean.acPileIdle);
        v_mc_count_TV.setText("共" + bean.acPileTotal + "个");

        v_add_content_TV.setText(bean.address);

    }

    private void initView() {
        v_share_IV = (ImageView) findViewById(R.id.v_share_IV);
        v_coll_IV = (ImageView) findViewById(R.id.v_coll_IV);

        v_name_TV = (TextView) findViewById(R.id.v_name_TV);
        v_juli_TV = (TextView) findViewById(R.id.v_juli_TV);
        v_kc_kx_TV = (TextView) findViewById(R.id.v_kc_kx_TV);
        v_kc_count_TV = (TextView) findViewById(R.id.v_kc_count_TV);
        v_mc_kx_TV = (TextView) findViewById(R.id.v_mc_kx_TV);
        v_mc_count_TV = (TextView) findViewById(R.id.v_mc_count_TV);
        v_add_content_TV = (TextView) findViewById(R.id.v_add_content_TV);
        v_cz_detail_zffs_TV = (TextView) findViewById(R.id.v_cz_detail_zffs_TV);
        v_cz_detail_cdf_TV = (TextView) findViewById(R.id.v_cz_detail_cdf_TV);
        v_cz_detail_fwf_TV = (TextView) findViewById(R.id.v_cz_detail_fwf_TV);
        v_cz_detail_tcf_TV = (TextView) findViewById(R.id.v_cz_detail_tcf_TV);
        v_cz_detail_spcx_TV = (TextView) findViewById(R.id.v_cz_detail_spcx_TV);
        v_cz_detail_lxdh_TV = (TextView) findViewById(R.id.v_cz_detail_lxdh_TV);
        v_cz_type_TV = (TextView) findViewById(R.id.v_cz_type_TV);
        runTime_tv = (TextView) findViewById(R.id.runTime_tv);
        v_nav_BT = (Button) findViewById(R.id.v_nav_BT);

        // Only these four views use this activity as their listener, so onClick sees only these
        // ids.
        v_share_IV.setOnClickListener(this);
        v_coll_IV.setOnClickListener(this);
        v_nav_BT.setOnClickListener(this);
        findViewById(R.id.v_back_IV).setOnClickListener(this);
    }

    /**
     * Callers open the page through here so that the bean is stored under the "czBean" key that
     * onCreate reads.
     */
    public static void launchActivity(Activity activity, MyCollectBean.MyCollectItemBean bean) {
        Intent intent = new Intent(activity, MyCollectCzDetailActivity.class);
        intent.putExtra("czBean", bean);
        activity.startActivity(intent);
    }

    /**
     * Created together with the activity, but it reads bean only when a reply arrives, and by then
     * onCreate has set it.
     */
    NoHttpRequest.HttpResultWithTag resultWithTag = new NoHttpRequest.HttpResultWithTag() {
        @Override
        public void responseSuccess(int requestTag, String renponseStr) {
            switch (requestTag) {
                case 0:// 收藏状态修改成功，记录站点并关闭页面
                    // The station id is left in a static field of MyCollectActivity. That shared
                    // state outlives this page once finish() closes it.
                    MyCollectActivity.currentClickStationID = bean.stationId;
                    finish();
                    break;
            }
        }

        @Override
        public void responseFail(int requestTag, BaseBean errorBean) {//返回错误信息

        }

        @Override
        public void responseToLogin() {//服务器返回需要重新登陆

        }
    };
}
