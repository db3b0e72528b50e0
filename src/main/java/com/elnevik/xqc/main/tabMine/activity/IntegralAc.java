/*
 * Shows the user's points balance and a paged list of point records, with a header that links to
 * an explanation page and to the exchange flow. initView builds the header first, because the
 * custom parser writes the balance into the header's TextView when each response arrives. The
 * parser reads totalPoint for the header and hands the list array to PraseJsonCommonImp as
 * ResIntegralDetail items. The activity listens on EventBus for RefreshIntergarlData, which the
 * exchange screen posts after a successful exchange, and reloads the list when that event arrives.
 */
package com.elnevik.xqc.main.tabMine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.main.start.activity.LongImgAc;
import com.elnevik.xqc.main.tabMine.bean.RefreshAdapterBaseBean;
import com.elnevik.xqc.main.tabMine.bean.ResIntegralDetail;
import com.elnevik.xqc.main.tabMine.view_holder.PraseJson;
import com.elnevik.xqc.main.tabMine.view_holder.PraseJsonCommonImp;
import com.elnevik.xqc.main.tabMine.view_holder.RequestRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用积分
 */
@EActivity(R.layout.ac_my_integral_new)
public class IntegralAc extends BaseAc implements View.OnClickListener {

    @ViewById(R.id.rrlistview)
    protected RequestRefreshListView requestRefreshListView;

    /**
     * Exchange amounts offered on the detail screen; the exchange screen multiplies the chosen one
     * by 100 to get the points spent.
     */
    public static final int Integral_2 = 2;
    public static final int Integral_5 = 5;
    public static final int Integral_10 = 10;
    private TextView exchangeIntegral;
    private TextView tvIntegralCount;

    @AfterViews
    protected void initView() {
        // Paired with unregister in onDestroy; while registered, a RefreshIntergarlData event
        // reloads the list.
        EventBus.getDefault().register(this);
        initTitle(getResources().getString(R.string.integral));

        View headerView = initHeaderView();
        // Empty map, so the list request gets no extra parameters from this screen.
        Map<String, Object> map = new HashMap<>();
        requestRefreshListView.setRequestMap(map);
        requestRefreshListView.setPraseJson(new PraseJson() {
            @Override
            public List<? extends RefreshAdapterBaseBean> praseJsonStr(String rspBaseBean, Class<? extends RefreshAdapterBaseBean> javaBeanClass) {
                List<? extends RefreshAdapterBaseBean> list = null;
                try {
                    JSONObject object = new JSONObject(rspBaseBean);
                    int totalPoint = object.getInt("totalPoint");
                    tvIntegralCount.setText("" + totalPoint);
                    JSONArray listObj = object.getJSONArray("list");
                    list = new PraseJsonCommonImp().praseJsonStr(listObj.toString(), ResIntegralDetail.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    list = new ArrayList<>();
                }
                return list;
            }
        });
        // The header must be added before init, and requestData then starts the first load.
        requestRefreshListView.addHeaderView(headerView);
        requestRefreshListView.init();
        requestRefreshListView.setShowEmptyView(false);
        requestRefreshListView.requestData();
    }

    private View initHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_integral_header, null);
        view.findViewById(R.id.tv_integral_des).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toIntegralDec();
            }
        });
        // Kept as fields because the parser and the exchange click read them after this method
        // returns.
        exchangeIntegral = (TextView) view.findViewById(R.id.tv_exchange_integral);
        tvIntegralCount = (TextView) view.findViewById(R.id.tv_integral_count);
        exchangeIntegral.setOnClickListener(this);
        return view;
    }

    /**
     * 跳转积分说明页
     */
    private void toIntegralDec() {
        LongImgAc.launchActivity(this, LongImgAc.MYINTEGRAL_EXPLAIN);
    }

    public static void launchActivity(Context activity) {
        Intent intent = new Intent(activity, IntegralAc_.class);
        activity.startActivity(intent);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_exchange_integral:
                toExchangeIntegral();
                break;
        }
    }

    /**
     * 兑换积分
     */
    private void toExchangeIntegral() {
        // Passes the balance as display text, so before the first successful response it carries
        // whatever the header layout shows.
        IntegralDetailAc.launchActivity(this, tvIntegralCount.getText().toString());
    }

    /**
     * With no threadMode given, EventBus delivers this on the thread that posts the event.
     */
    @Subscribe
    public void onEventMainThread(RefreshIntergarlData event) {
        requestRefreshListView.requestData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Empty marker event; IntegralExchangeAc posts it after a successful exchange to trigger a
     * reload here.
     */
    public static class RefreshIntergarlData {

    }
}
