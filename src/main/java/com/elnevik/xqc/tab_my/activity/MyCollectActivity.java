/*
 * Shows the user's collected stations fetched from the server, then works out each station's
 * distance from the stored location on a worker thread that signals a main-thread handler to
 * refresh the list. Each row offers share, uncollect, detail and navigation actions. The uncollect
 * request uses tag 1 and shares the callback object with the list request, which uses tag 0.
 * Removing a row is keyed by the static currentClickStationID, which is set by the uncollect tap
 * or from outside while this screen is paused, and is applied in the tag 1 reply or in onResume.
 */
package com.elnevik.xqc.tab_my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.start.activity.BaseActivity;
import com.elnevik.xqc.start.activity.LoginActivity;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.tab_my.Util.AmapUtil;
import com.elnevik.xqc.tab_my.bean.MyCollectBean;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.share.ShareUtil;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView v_back_IV;
    private ListView v_my_collect_LV;

    /**
     * Backs the list adapter; it is replaced only when the server returns a nonempty list, so an
     * empty reply leaves the current rows in place.
     */
    private ArrayList<MyCollectBean.MyCollectItemBean> collectData=new ArrayList<>();
    private NoHttpRequest request=new NoHttpRequest();
    /**
     * Holds the station id of the pending removal. It is public and static, so it can be set from
     * outside this instance while the screen is in the background; onResume then drops that
     * station's row.
     */
    public static String currentClickStationID;
    private BaseAdapter collAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(request!=null){
            request.cancelRequest();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing on pause means onResume acts only on an id set while this screen was hidden,
        // not on one left over from a collect-icon tap made here.
        currentClickStationID = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!TextUtils.isEmpty(currentClickStationID)){
            //说明已经取消收藏
            for(MyCollectBean.MyCollectItemBean myCollectItemBean:collectData){
                // Removes at most one row: the break leaves the for-each right after the removal,
                // before its iterator advances again.
                if(myCollectItemBean.stationId.equals(currentClickStationID)){
                    collectData.remove(myCollectItemBean);
                    collAdapter.notifyDataSetChanged();
                    currentClickStationID = null;
                    break;
                }
            }
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);

        initView();
        sendToGetCollect();
    }

    private void initView() {
        v_my_collect_LV = (ListView) findViewById(R.id.v_my_collect_LV);
        v_back_IV = (ImageView) findViewById(R.id.v_back_IV);

        v_my_collect_LV.setAdapter(collAdapter=new CollectListAdapter());

        v_back_IV.setOnClickListener(this);
        v_my_collect_LV.setOnItemClickListener(this);
    }

    private void sendToGetCollect() {
        // Posts with no parameters; tag 0 routes the reply to the list branch of resultWithTag.
        request.postFileOrStringRequest(0, "http://203.0.113.10:80/AppInterface/GetMarkStations", null, new LoadingDialogForHttp(this), resultWithTag);
    }

    NoHttpRequest.HttpResultWithTag resultWithTag=new NoHttpRequest.HttpResultWithTag() {
        @Override
        public void responseSuccess(int requestTag, String renponseStr) {
            switch(requestTag){
                case 0:
                    MyCollectBean result=new Gson().fromJson(renponseStr,MyCollectBean.class);
                    if(result.data!=null&&result.data.size()>0){
                        collectData.clear();
                        collectData.addAll(result.data);
                        collAdapter.notifyDataSetChanged();
                    }

                    //计算距离
                    final ArrayList<MyCollectBean.MyCollectItemBean> juliData=new ArrayList<>(collectData);
                    // Distances are computed only when both the stored latitude and the stored
                    // longitude differ from these fixed values.
                    if(XqcApplication.getInstence().locationLat!=22.544194&&
                            XqcApplication.getInstence().locationLng!=113.96461)
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            for(MyCollectBean.MyCollectItemBean myCollectItemBean:juliData){
                                LatLng startLatlng=new LatLng(
                                        XqcApplication.getInstence().locationLat,
                                        XqcApplication.getInstence().locationLng);
                                LatLng endLatlng=new LatLng(
                                        Double.parseDouble(myCollectItemBean.stationLat),
                                        Double.parseDouble(myCollectItemBean.stationLng));
                                // Straight-line distance in metres between the user and the
                                // station, shown in kilometres with one decimal: 1234 m becomes
                                // "1.2" and 56 m becomes "0.1".
                                float juli = AMapUtils.calculateLineDistance(startLatlng, endLatlng);
                                myCollectItemBean.juli = new DecimalFormat("0.0").format(juli/1000.0);
                                // One message is sent per station, so the list refreshes as each
                                // distance arrives; going through the handler moves that refresh
                                // onto the main thread.
                                mhandler.sendEmptyMessage(0);
                            }

                        }
                    }.start();
                    break;
                case 1:
                    // The uncollect reply: the row dropped is the one whose tap set
                    // currentClickStationID before the request was sent.
                    for(MyCollectBean.MyCollectItemBean myCollectItemBean:collectData){
                        if(myCollectItemBean.stationId.equals(currentClickStationID)){
                            collectData.remove(myCollectItemBean);
                            collAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
            }
        }

        @Override
        public void responseFail(int requestTag, BaseBean errorBean) {
            ToastUtil.showToast(MyCollectActivity.this,errorBean.errorMsg);
        }

        @Override
        public void responseToLogin() {
            ToastUtil.showToast(MyCollectActivity.this,getString(R.string.toast_re_login));
            LoginActivity.launchActivityAndNoBack(MyCollectActivity.this);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_back_IV:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        parent.getId();
    }

    /**
     * Caches a row's child views in the row's tag so that recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder{
        ImageView v_share_IV;
        ImageView v_coll_IV;

        TextView v_name_TV;
        TextView v_juli_TV;
        TextView v_kc_kx_TV;
        TextView v_kc_count_TV;
        TextView v_mc_kx_TV;
        TextView v_mc_count_TV;
        TextView v_add_content_TV;
        Button v_detail_BT;
        Button v_nav_BT;
        ViewHolder(View view){
            v_share_IV = (ImageView)view.findViewById(R.id.v_share_IV);
            v_coll_IV = (ImageView)view.findViewById(R.id.v_coll_IV);
            v_name_TV = (TextView)view.findViewById(R.id.v_name_TV);
            v_juli_TV = (TextView)view.findViewById(R.id.v_juli_TV);
            v_kc_kx_TV = (TextView)view.findViewById(R.id.v_kc_kx_TV);
            v_kc_count_TV = (TextView)view.findViewById(R.id.v_kc_count_TV);
            v_mc_kx_TV = (TextView)view.findViewById(R.id.v_mc_kx_TV);
            v_mc_count_TV = (TextView)view.findViewById(R.id.v_mc_count_TV);
            v_add_content_TV = (TextView)view.findViewById(R.id.v_add_content_TV);
            v_detail_BT = (Button)view.findViewById(R.id.v_detail_BT);
            v_nav_BT = (Button)view.findViewById(R.id.v_nav_BT);
        }

        /**
         * Listeners are reattached on every bind because a recycled row shows a different station,
         * and each listener captures the bean it was bound with.
         */
        void setValue(final MyCollectBean.MyCollectItemBean bean){

            setOnclick(v_share_IV,bean);
            setOnclick(v_coll_IV,bean);
            v_name_TV.setText(bean.stationName);
            // The distance text comes from juli, which the background distance thread fills in
            // after the list first appears.
            v_juli_TV.setText(bean.juli + "公里");
            v_kc_kx_TV.setText("空闲"+bean.dcPileIdle);
            v_kc_count_TV.setText("共"+bean.dcPileTotal+"个");
            v_mc_kx_TV.setText("空闲"+bean.acPileIdle);
            v_mc_count_TV.setText("共"+bean.acPileTotal+"个");
            v_add_content_TV.setText(bean.address);
            setOnclick(v_detail_BT,bean);
            setOnclick(v_nav_BT,bean);

        }

        /**
         * One listener body serves all four controls and picks the action by the clicked view's
         * id.
         */
        private void setOnclick(View v,final MyCollectBean.MyCollectItemBean bean){
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.v_share_IV:
                            ShareUtil.oneKeyShare(MyCollectActivity.this, getString(R.string.app_name));
                            break;
                        case R.id.v_coll_IV:
                            // The id is stored before the request so that the tag 1 reply can find
                            // which row to drop; optType "0" is sent along with it.
                            currentClickStationID=bean.stationId;
                            HashMap<String, Object> param = new HashMap<>();
                            param.put("stationId",currentClickStationID);
                            param.put("optType","0");
                            request.postFileOrStringRequest(1, "http://203.0.113.10:80/AppInterface/MarkStation", param,
                                    new LoadingDialogForHttp(MyCollectActivity.this), resultWithTag);
                            break;
                        case R.id.v_detail_BT:
                            MyCollectCzDetailActivity.launchActivity(MyCollectActivity.this,bean);
                            break;
                        case R.id.v_nav_BT:
                            // Navigation is handed to AmapUtil only when the checked package is
                            // installed; otherwise a toast says that navigation is unavailable.
                            if(AmapUtil.isInstallByRead("com.autonavi.minimap")){
                                AmapUtil.goToNaviActivity(MyCollectActivity.this,
                                        bean.stationName, null,
                                        bean.stationLat, bean.stationLng, "1", "2");
                            }else{
                                ToastUtil.showToast(MyCollectActivity.this,"未安装高德地图，导航暂不可用");
                                return;
                            }
                            break;
                    }
                }
            });
        }
    }

    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, MyCollectActivity.class);
        activity.startActivity(intent);
    }

    private class CollectListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return collectData.size();
        }

        @Override
        public Object getItem(int position) {
            return collectData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder hoder;
            if(convertView==null){
                // A row is inflated only when no recycled view is offered; otherwise the holder
                // stored in the recycled view's tag is reused.
                convertView=LayoutInflater.from(MyCollectActivity.this).inflate(R.layout.activity_my_collect_item,null);
                hoder=new ViewHolder(convertView);
                convertView.setTag(hoder);
            }else{
                hoder=(ViewHolder) convertView.getTag();
            }

            hoder.setValue(collectData.get(position));

            return convertView;
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there and can refresh the adapter for
     * messages sent from the distance thread.
     */
    private Handler mhandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 0:
                    collAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
}
