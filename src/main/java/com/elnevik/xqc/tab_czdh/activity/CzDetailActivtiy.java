/*
 * Shows one charging station's details, starting from a CzdhListItemBean that launchActivity
 * passes through the intent. onCreate binds the views and, if the bean was read, posts a detail
 * query. The reply to that query (request tag 0) is parsed and handed to updateData, which fills
 * the header fields and appends one row per pile. The collect icon's view tag stores the optType
 * to send on the next tap, and a mark request (tag 1) flips both the tag and the icon from its
 * reply. Share, navigation and list-toggle clicks work from the list bean and the current view
 * state.
 */
package com.elnevik.xqc.tab_czdh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.start.activity.BaseActivity;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.tab_czdh.bean.CollectStationBean;
import com.elnevik.xqc.tab_czdh.bean.CzDetailBean;
import com.elnevik.xqc.tab_czdh.bean.CzdhListItemBean;
import com.elnevik.xqc.tab_czdh.util.AMapUtil;
import com.elnevik.xqc.tab_czdh.util.HandlerDataUtils;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.net.HttpUtils;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;
import com.elnevik.xqc.util.share.ShareControlUtil;
import com.elnevik.xqc.util.share.ShareUtil;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;

import java.util.ArrayList;
import java.util.HashMap;

public class CzDetailActivtiy extends BaseActivity implements View.OnClickListener {

    private TextView v_name_TV;
    private TextView v_juli_TV;
    private TextView v_kc_desc_TV;
    private TextView v_mc_desc_TV;
    private TextView v_add_content_TV;
    private ImageView v_collect_state_IV;
    private ImageView v_share_IV;
    private TextView v_shoufei_desc_TV;
    private TextView v_zhifu_type_TV;
    private TextView v_lianxidianhua_TV;
    private TextView v_yingyeshijian_TV;
    private LinearLayout v_cz_zhuang_list_LL;
    private LinearLayout v_collect_LL;
    private LinearLayout v_share_LL;
    /**
     * Station summary from the list screen; stays null when the extra is missing or of another
     * type, which skips loading.
     */
    private CzdhListItemBean czBean;
    private NoHttpRequest noHttpRequest = new NoHttpRequest();

    private ImageView v_daohang_IV;
    private ImageView v_list_hide_IV;
    private TextView tv_yyms;
    private TextView tv_czzt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cz_detail);
        // Any exception while reading the extras, including a missing bundle or a failed cast, is
        // treated as no station.
        try {
            czBean = (CzdhListItemBean) getIntent().getExtras().get("czBean");
        } catch (Exception e) {
            czBean = null;
        }
        // Views are bound even without a station so the back icon still works; only the data load
        // depends on czBean.
        initView();
        if (czBean != null) {
            initData();
            getCzDetail();
        }
    }

    /**
     * Request tag 0 routes the reply to the detail branch of resultTag, which calls updateData.
     */
    private void getCzDetail() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("stationId", czBean.stationId);
        noHttpRequest.postFileOrStringRequest(0, "http://charge-service.example/AppInterface/QueryStationDetail_1_3", maps, new LoadingDialogForHttp(this), resultTag);
    }

    private void initData() {
    }

    private void updateData(CzDetailBean.CzDetailData czDataBean) {
        // These two views are looked up lazily on the first update rather than in initView.
        if (tv_yyms == null) {
            tv_yyms = (TextView) findViewById(R.id.tv_yyms);
        }
        if (tv_czzt == null) {
            tv_czzt = (TextView) findViewById(R.id.tv_czzt);
        }

        // Distance from the application's stored location to the station coordinates in the reply,
        // shown after the station type, for example "type  |  3.2公里".
        String kmNumber = HandlerDataUtils.computeKm(XqcApplication.getInstence().locationLat
                , XqcApplication.getInstence().locationLng, czDataBean.stationLat, czDataBean.stationLng);
        ((TextView) findViewById(R.id.v_cz_leixing_and_juli_TV)).setText(czDataBean.stationType + "  |  "
                + kmNumber + "公里");

        tv_yyms.setText(czDataBean.stationModel);
        tv_czzt.setText(czDataBean.stationStat);

        v_name_TV.setText(czDataBean.stationName);
        // This distance comes from the list bean, not from the fresh computation above, so the two
        // figures can differ.
        v_juli_TV.setText(czBean.kmNumber + "公里");

        // dcPile values go to v_kc_desc_TV and acPile values to v_mc_desc_TV; for example 2 idle
        // of 5 total renders 空闲2/共5个.
        v_kc_desc_TV.setText("空闲" + czDataBean.dcPileIdle + "/共" + czDataBean.dcPileTotal + "个");
        v_mc_desc_TV.setText("空闲" + czDataBean.acPileIdle + "/共" + czDataBean.acPileTotal + "个");
        v_add_content_TV.setText(czDataBean.address);
        // An empty or "0" mark means not collected, so the tag becomes "1", the optType the next
        // collect tap sends; any other mark stores "0".
        if (TextUtils.isEmpty(czDataBean.mark) || "0".equals(czDataBean.mark)) {
            v_collect_state_IV.setTag("1");
            v_collect_state_IV.setImageResource(R.drawable.pop_collect_btn_nor);
        } else {
            v_collect_state_IV.setTag("0");
            v_collect_state_IV.setImageResource(R.drawable.pop_collect_btn_dow);
        }

        v_shoufei_desc_TV.setText(czDataBean.feeDesc);
        v_zhifu_type_TV.setText(czDataBean.payMent);
        v_lianxidianhua_TV.setText(czDataBean.stationTel);
        v_yingyeshijian_TV.setText(czDataBean.busineHours);
        ArrayList<CzDetailBean.ZhuangItem> zhuanglist = czDataBean.items;
        // Header fields are already set when this returns, so a station without piles shows a full
        // header and no rows.
        if (czDataBean.items == null || czDataBean.items.size() == 0) {
            return;
        }

        // Rows are appended without clearing v_cz_zhuang_list_LL, so each updateData call adds
        // another full set.
        for (CzDetailBean.ZhuangItem zhuangItem : zhuanglist) {
            View view = getLayoutInflater().inflate(R.layout.activity_cz_detail_zhuang_item, null);

            // These locals shadow the fields of the same name, so they refer to the row's own
            // views and leave the station title alone.
            TextView v_name_TV = (TextView) view.findViewById(R.id.v_name_TV);
            TextView v_type_TV = (TextView) view.findViewById(R.id.v_type_TV);
            TextView v_power_TV = (TextView) view.findViewById(R.id.v_power_TV);
            TextView v_gun0_TV = (TextView) view.findViewById(R.id.v_gun0_TV);
            TextView v_gun1_TV = (TextView) view.findViewById(R.id.v_gun1_TV);
            ImageView v_gun0_IV = (ImageView) view.findViewById(R.id.v_gun0_IV);
            ImageView v_gun1_IV = (ImageView) view.findViewById(R.id.v_gun1_IV);
            TextView v_pile_type_TV = (TextView) view.findViewById(R.id.v_pile_type_TV);

            v_name_TV.setText(zhuangItem.name);
            v_type_TV.setText(zhuangItem.type);
            v_power_TV.setText(TextUtils.isEmpty(zhuangItem.power) ? "--" : zhuangItem.power);

            // Gun status "0" maps to the busy icon, "1" to idle and "2" to offline; any other
            // value, empty or null included, leaves the icon as inflated and makes the gun's label
            // invisible while keeping its space.
            if (!TextUtils.isEmpty(zhuangItem.gun0) && "0".equals(zhuangItem.gun0)) {
                v_gun0_IV.setImageResource(R.drawable.nav_busy_ico);
            } else if (!TextUtils.isEmpty(zhuangItem.gun0) && "1".equals(zhuangItem.gun0)) {
                v_gun0_IV.setImageResource(R.drawable.nav_idle_ico);
            } else if (!TextUtils.isEmpty(zhuangItem.gun0) && "2".equals(zhuangItem.gun0)) {
                v_gun0_IV.setImageResource(R.drawable.nav_offline_ico);
            } else {
                v_gun0_TV.setVisibility(View.INVISIBLE);
            }

            // Same mapping, applied to the second gun.
            if (!TextUtils.isEmpty(zhuangItem.gun1) && "0".equals(zhuangItem.gun1)) {
                v_gun1_IV.setImageResource(R.drawable.nav_busy_ico);
            } else if (!TextUtils.isEmpty(zhuangItem.gun1) && "1".equals(zhuangItem.gun1)) {
                v_gun1_IV.setImageResource(R.drawable.nav_idle_ico);
            } else if (!TextUtils.isEmpty(zhuangItem.gun1) && "2".equals(zhuangItem.gun1)) {
                v_gun1_IV.setImageResource(R.drawable.nav_offline_ico);
            } else {
                v_gun1_TV.setVisibility(View.INVISIBLE);
            }

            v_pile_type_TV.setText(zhuangItem.pileType);

            v_cz_zhuang_list_LL.addView(view);
        }
    }

    private void initView() {
        v_name_TV = (TextView) findViewById(R.id.v_name_TV);
        v_juli_TV = (TextView) findViewById(R.id.v_juli_TV);
        v_kc_desc_TV = (TextView) findViewById(R.id.v_kc_desc_TV);
        v_mc_desc_TV = (TextView) findViewById(R.id.v_mc_desc_TV);
        v_add_content_TV = (TextView) findViewById(R.id.v_add_content_TV);
        v_collect_state_IV = (ImageView) findViewById(R.id.v_collect_state_IV);
        v_share_IV = (ImageView) findViewById(R.id.v_share_IV);
        v_shoufei_desc_TV = (TextView) findViewById(R.id.v_shoufei_desc_TV);
        v_zhifu_type_TV = (TextView) findViewById(R.id.v_zhifu_type_TV);
        v_lianxidianhua_TV = (TextView) findViewById(R.id.v_lianxidianhua_TV);
        v_yingyeshijian_TV = (TextView) findViewById(R.id.v_yingyeshijian_TV);
        v_cz_zhuang_list_LL = (LinearLayout) findViewById(R.id.v_cz_zhuang_list_LL);
        v_collect_LL = (LinearLayout) findViewById(R.id.v_collect_LL);
        v_share_LL = (LinearLayout) findViewById(R.id.v_share_LL);

        v_daohang_IV = (ImageView) findViewById(R.id.v_daohang_IV);
        v_list_hide_IV = (ImageView) findViewById(R.id.v_list_hide_IV);

        v_collect_LL.setOnClickListener(this);
        // When sharing is switched off the section is hidden; the listener is still set, but a
        // GONE view receives no taps.
        if (!ShareControlUtil.isShowShare(this)) {
            v_share_LL.setVisibility(View.GONE);
        }
        v_share_LL.setOnClickListener(this);
        v_daohang_IV.setOnClickListener(this);
        v_list_hide_IV.setOnClickListener(this);

        findViewById(R.id.v_back_IV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_collect_LL:
                // Marking needs a stored user key; without one a login toast is shown and nothing
                // is sent.
                if (TextUtils.isEmpty(UserMsgSharedpreferences.getInstance().getUserKey())) {
                    ToastUtil.showToast(this, getString(R.string.please_login));
                    return;
                }
                HashMap<String, Object> maps = new HashMap<>();
                // The tag holds the optType for the opposite of the shown state, so "1" is sent
                // while the station shows as not collected and "0" while it shows as collected.
                maps.put("optType", (String) v_collect_state_IV.getTag());
                maps.put("stationId", czBean.stationId);
                noHttpRequest.postFileOrStringRequest(1, "http://charge-service.example/AppInterface/MarkStation", maps, new LoadingDialogForHttp(this), resultTag);
                break;

            case R.id.v_share_LL:
                // Built from the list bean as name/address/distance; for example name A, address B
                // and kmNumber 3.2 give A/B/3.2公里.
                StringBuilder sb = new StringBuilder();
                sb.append(czBean.stationName).append("/").append(czBean.address)
                        .append("/").append(czBean.kmNumber + "公里");
                ShareUtil.oneKeyShare(this, sb.toString());
                break;
            case R.id.v_daohang_IV:// 地图导航
                // Navigation starts only when HttpUtils.checkNetwork reports a connection;
                // otherwise the tap does nothing here.
                if (HttpUtils.checkNetwork(this)) {
                    AMapUtil.startOnlineNavi(this, czBean.stationLat, czBean.stationLng);
                }
                break;
            case R.id.v_list_hide_IV:
                // Toggles the pile list between VISIBLE and GONE and swaps the arrow icon; an
                // INVISIBLE list is left as it is.
                if (v_cz_zhuang_list_LL.getVisibility() == View.VISIBLE) {
                    v_cz_zhuang_list_LL.setVisibility(View.GONE);
                    v_list_hide_IV.setImageResource(R.drawable.listarrow_btn2);
                } else if (v_cz_zhuang_list_LL.getVisibility() == View.GONE) {
                    v_cz_zhuang_list_LL.setVisibility(View.VISIBLE);
                    v_list_hide_IV.setImageResource(R.drawable.listarrow_btn);
                }
                break;
        }
    }

    public static void launchActivity(Activity activity, CzdhListItemBean czBean) {
        Intent intent = new Intent(activity, CzDetailActivtiy.class);
        // The key "czBean" must match the one onCreate reads.
        intent.putExtra("czBean", czBean);
        activity.startActivity(intent);
    }

    /**
     * Handles replies to both requests of this screen, keyed by the request tag given to
     * postFileOrStringRequest.
     */
    NoHttpRequest.HttpResultWithTag resultTag = new NoHttpRequest.HttpResultWithTag(this) {
        @Override
        public void responseSuccess(int requestTag, String responseStr) {
            switch (requestTag) {
                case 0:// 获取充电站详细信息
                    CzDetailBean czDetailBean = new Gson().fromJson(responseStr, CzDetailBean.class);
                    CzDetailBean.CzDetailData czDataBean = czDetailBean.data;
                    updateData(czDataBean);
                    break;

                case 1:// 收藏充电站
                    CollectStationBean collectStationBean = new Gson().fromJson(responseStr, CollectStationBean.class);
                    // The reply's markStatus decides the new state: "0" means the mark was
                    // removed, so the tag returns to "1"; any other value means marked and stores
                    // "0".
                    if ("0".equals(collectStationBean.data.markStatus)) { //取消收藏
                        v_collect_state_IV.setTag("1");
                        v_collect_state_IV.setImageResource(R.drawable.pop_collect_btn_nor);
                        ToastUtil.showToast(CzDetailActivtiy.this, getString(R.string.cancel_collect));
                    } else { //  收藏
                        v_collect_state_IV.setTag("0");
                        v_collect_state_IV.setImageResource(R.drawable.pop_collect_btn_dow);
                        ToastUtil.showToast(CzDetailActivtiy.this, getString(R.string.collect_succeed));
                    }
                    break;
            }
        }

        // Failures of both requests are ignored, so the screen keeps its current content and
        // collect state.
        @Override
        public void responseFail(int requestTag, BaseBean errorBean) {
        }
    };

}
