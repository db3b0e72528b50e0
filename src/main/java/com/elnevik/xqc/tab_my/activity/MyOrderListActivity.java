/*
 * Shows the user's two histories, charging orders and recharges, as two ListViews in the same
 * place, with two buttons switching between them. Each list has its own backing ArrayList and
 * BaseAdapter. One request helper fetches both, with tag 0 for orders and tag 1 for recharges, and
 * responseSuccess copies the parsed items into the matching list and notifies its adapter. The
 * order list is requested on every onResume, including the first one after onCreate. The recharge
 * list is requested only when its tab is shown while it has no rows.
 */
package com.elnevik.xqc.tab_my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.BaseActivity;
import com.elnevik.xqc.start.activity.LoginActivity;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.tab_my.bean.MyChongZhiListBean;
import com.elnevik.xqc.tab_my.bean.MyOrderListBean;
import com.elnevik.xqc.tab_smcd.activity.CheckPayActivity;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class MyOrderListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView v_back_IV;
    private Button v_chongzhi_BT, v_order_BT;
    private ListView v_order_LV, v_chongzhi_LV;
    /**
     * Kept as fields so responseSuccess can call notifyDataSetChanged on them after replacing the
     * data they read.
     */
    private BaseAdapter orderAdapter, chongZhiAdapter;

    private NoHttpRequest request = new NoHttpRequest();

    /**
     * Both adapters read these lists directly. After any change, notifyDataSetChanged must be
     * called on the matching adapter before the ListView next lays out.
     */
    private ArrayList<MyChongZhiListBean.MyChongZhiListItemBean> chongzhiListData = new ArrayList<>();
    private ArrayList<MyOrderListBean.MyOrderListItemBean> orderListData = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any list request still pending is cancelled when the screen is destroyed.
        if (request != null)
            request.cancelRequest();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_list);

        initView();
    }

    private void initView() {
        v_back_IV = (ImageView) findViewById(R.id.v_back_IV);
        v_order_BT = (Button) findViewById(R.id.v_order_BT);
        v_chongzhi_BT = (Button) findViewById(R.id.v_chongzhi_BT);
        v_order_LV = (ListView) findViewById(R.id.v_order_LV);
        v_chongzhi_LV = (ListView) findViewById(R.id.v_chongzhi_LV);

        v_back_IV.setOnClickListener(this);
        v_order_BT.setOnClickListener(this);
        v_chongzhi_BT.setOnClickListener(this);

        // Each adapter is stored in its field in the same statement that attaches it. Both
        // ListViews share this activity as item click listener, which tells them apart by view id.
        v_order_LV.setAdapter(orderAdapter = new OrderListAdapter());
        v_chongzhi_LV.setAdapter(chongZhiAdapter = new ChongzhiListAdapter());

        v_order_LV.setOnItemClickListener(this);
        v_chongzhi_LV.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_back_IV:
                finish();
                break;
            case R.id.v_order_BT:
                // Pressing the tab that is already visible does nothing. Otherwise the pressed
                // button turns white, the other turns light grey, and the two lists swap
                // visibility. Which list shows first is set by the layout, since nothing here sets
                // it before a click.
                if (v_order_LV.getVisibility() != View.VISIBLE) {
                    v_chongzhi_BT.setBackgroundColor(0xffecf1f5);
                    v_order_BT.setBackgroundColor(0xffffffff);
                    v_order_LV.setVisibility(View.VISIBLE);
                    v_chongzhi_LV.setVisibility(View.GONE);
                    // The order list is fetched here only while it is empty. onResume already
                    // fetches it, so it usually has rows by now.
                    if (orderListData.size() == 0)
                        sendToGetOrderList();
                }
                break;
            case R.id.v_chongzhi_BT:
                if (v_chongzhi_LV.getVisibility() != View.VISIBLE) {
                    v_order_BT.setBackgroundColor(0xffecf1f5);
                    v_chongzhi_BT.setBackgroundColor(0xffffffff);
                    v_chongzhi_LV.setVisibility(View.VISIBLE);
                    v_order_LV.setVisibility(View.GONE);
                    // The recharge list is fetched the first time its tab is opened. On later
                    // switches it is fetched again only while it is still empty, for example after
                    // a reply with no items.
                    if (chongzhiListData.size() == 0)
                        sendToGetChongZhiList();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.v_order_LV:
                // An order with billStatus "2" goes to CheckPayActivity with the whole item when
                // its groupPayModel is "02" or it has no groupName. Every other order opens
                // MyOrderDetailActivity by billPayNo. groupPayModel is tested before groupName, so
                // it must be non-null for status "2" items. Example: status "2", groupPayModel
                // "01" and groupName "" open the payment screen; the same item with groupName "A"
                // opens the detail screen.
                if (orderListData.get(position).billStatus.equals("2") && (orderListData.get(position).groupPayModel.equals("02") || TextUtils.isEmpty(orderListData.get(position).groupName)))
                    CheckPayActivity.launchActivity(this, orderListData.get(position));
                else
                    MyOrderDetailActivity.launchActivity(this, orderListData.get(position).billPayNo);
                break;
            case R.id.v_chongzhi_LV:
                // The recharge item itself is passed on, so the detail screen shows what this list
                // holds without another request.
                MyOrderChongzhiDetailActivity.launchActivity(this, chongzhiListData.get(position));
                break;
        }
    }

    private void sendToGetOrderList() {
        HashMap<String, Object> param = new HashMap<>();
        // Both lists send the same paging parameters. The reply is treated as the full list and
        // replaces the current rows rather than being appended.
        param.put("pageSize", "1000");
        param.put("lastId", "-1");
        request.postFileOrStringRequest(0, "http://203.0.113.10:80/AppInterface/PayRecord", param, new LoadingDialogForHttp(this), resultWithTag);
    }

    private void sendToGetChongZhiList() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("pageSize", "1000");
        param.put("lastId", "-1");
        // Tag 1 routes this reply to the recharge branch of responseSuccess.
        request.postFileOrStringRequest(1, "http://203.0.113.10:80/AppInterface/RechargeRecord", param, new LoadingDialogForHttp(this), resultWithTag);
    }

    NoHttpRequest.HttpResultWithTag resultWithTag = new NoHttpRequest.HttpResultWithTag() {
        @Override
        public void responseSuccess(int requestTag, String renponseStr) {
            switch (requestTag) {
                case 0:
                    MyOrderListBean orderListBean = new Gson().fromJson(renponseStr, MyOrderListBean.class);
                    // Rows are replaced only when the reply has at least one item, so an empty
                    // list keeps the rows shown before. data must be non-null, or size() throws.
                    if (orderListBean != null && orderListBean.data.size() > 0) {
                        orderListData.clear();
                        orderListData.addAll(orderListBean.data);
                        orderAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    MyChongZhiListBean chongZhiListBean = new Gson().fromJson(renponseStr, MyChongZhiListBean.class);
                    // Follows the same replace-only-when-non-empty rule as the order branch.
                    if (chongZhiListBean != null && chongZhiListBean.data.size() > 0) {
                        chongzhiListData.clear();
                        chongzhiListData.addAll(chongZhiListBean.data);
                        chongZhiAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }

        @Override
        public void responseFail(int requestTag, BaseBean errorBean) {
            ToastUtil.showToast(MyOrderListActivity.this, errorBean.errorMsg);
        }

        // When the request helper reports that a new login is needed, a toast is shown and the
        // login screen is opened through launchActivityAndNoBack.
        @Override
        public void responseToLogin() {
            ToastUtil.showToast(MyOrderListActivity.this, getString(R.string.toast_re_login));
            LoginActivity.launchActivityAndNoBack(MyOrderListActivity.this);
        }
    };

    /**
     * Builds the rows of the recharge list. getItemId returns the position, so ids do not follow
     * an item across refreshes.
     */
    private class ChongzhiListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return chongzhiListData.size();
        }

        @Override
        public Object getItem(int position) {
            return chongzhiListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChongZhiViewHoder holder;
            // A new row view inflates the shared item layout and stores its holder as the view
            // tag. Recycled rows reuse that tag, so findViewById runs only once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(MyOrderListActivity.this).inflate(R.layout.activity_my_order_list_item, null);
                holder = new ChongZhiViewHoder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChongZhiViewHoder) convertView.getTag();
            }
            holder.setValue(chongzhiListData.get(position));
            return convertView;
        }
    }

    /**
     * Caches the four text views of one recharge row.
     */
    class ChongZhiViewHoder {
        TextView v_title_TV, v_type_TV, v_num_TV, v_pay_state_TV;

        ChongZhiViewHoder(View convertView) {
            v_title_TV = (TextView) convertView.findViewById(R.id.v_title_TV);
            v_type_TV = (TextView) convertView.findViewById(R.id.v_type_TV);
            v_num_TV = (TextView) convertView.findViewById(R.id.v_num_TV);
            v_pay_state_TV = (TextView) convertView.findViewById(R.id.v_pay_state_TV);
        }

        /**
         * The title is built from the amount, so amount "50" gives "充值50元". Status codes match the
         * recharge detail screen: "03" and "01" are red and "02" is black. Any other code leaves
         * the label as it was.
         */
        void setValue(MyChongZhiListBean.MyChongZhiListItemBean bean) {
            v_title_TV.setText("充值" + bean.rechargeAmount + "元");
            v_type_TV.setText(bean.rechargeType);
            v_num_TV.setText("时间：" + bean.endTime);
            if (bean.rechargeState.equals("03")) {
                v_pay_state_TV.setText("支付失败");
                v_pay_state_TV.setTextColor(0xffff0000);
            } else if (bean.rechargeState.equals("02")) {
                v_pay_state_TV.setText("支付成功");
                v_pay_state_TV.setTextColor(0xff000000);
            } else if (bean.rechargeState.equals("01")) {
                v_pay_state_TV.setText("待支付");
                v_pay_state_TV.setTextColor(0xffff0000);
            }
        }
    }

    /**
     * Builds the rows of the order list from the same item layout. Each ListView recycles only its
     * own row views, so an OrderViewHoder tag is never read as a ChongZhiViewHoder.
     */
    private class OrderListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return orderListData.size();
        }

        @Override
        public Object getItem(int position) {
            return orderListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderViewHoder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(MyOrderListActivity.this).inflate(R.layout.activity_my_order_list_item, null);
                holder = new OrderViewHoder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OrderViewHoder) convertView.getTag();
            }
            holder.setValue(orderListData.get(position));
            return convertView;
        }
    }

    class OrderViewHoder {
        TextView v_title_TV, v_type_TV, v_num_TV, v_pay_state_TV;

        OrderViewHoder(View convertView) {
            v_title_TV = (TextView) convertView.findViewById(R.id.v_title_TV);
            v_type_TV = (TextView) convertView.findViewById(R.id.v_type_TV);
            v_num_TV = (TextView) convertView.findViewById(R.id.v_num_TV);
            v_pay_state_TV = (TextView) convertView.findViewById(R.id.v_pay_state_TV);
        }

        /**
         * The title shows totalFee, so "12.5" gives "消费12.5元". Status "3" is black here, while the
         * order detail screen shows it in grey. "2" and "1" are red.
         */
        void setValue(MyOrderListBean.MyOrderListItemBean bean) {
            v_title_TV.setText("消费" + bean.totalFee + "元");
            v_type_TV.setText(bean.payType);
            v_num_TV.setText("时间：" + bean.endTime);
            if (bean.billStatus.equals("3")) {
                v_pay_state_TV.setText("已付费");
                v_pay_state_TV.setTextColor(0xff000000);
            } else if (bean.billStatus.equals("2")) {
                v_pay_state_TV.setText("未付费");
                v_pay_state_TV.setTextColor(0xffff0000);
            } else if (bean.billStatus.equals("1")) {
                v_pay_state_TV.setText("待结算");
                v_pay_state_TV.setTextColor(0xffff0000);
            }
        }
    }

    /**
     * Needs no extras, since the screen loads both lists itself.
     */
    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, MyOrderListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendToGetOrderList();
    }
}
