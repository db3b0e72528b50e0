/*
 * Order history with two paged lists, charging bills and recharge/refund records, switched by the
 * top selector. Both lists share one parser. It runs the standard JSON-array parse with each
 * list's bean class and wraps every item in an ItemConRecAdapter, so one row type serves both
 * lists. Both lists load at once on start. Switching tabs only toggles visibility and sends no
 * request.
 */
package com.elnevik.xqc.main.tabMine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.main.tabMine.bean.ItemConRecAdapter;
import com.elnevik.xqc.main.tabMine.bean.RefreshAdapterBaseBean;
import com.elnevik.xqc.main.tabMine.bean.ResConsumeItem;
import com.elnevik.xqc.main.tabMine.bean.ResTradeItem;
import com.elnevik.xqc.main.tabMine.view_holder.PraseJson;
import com.elnevik.xqc.main.tabMine.view_holder.PraseJsonCommonImp;
import com.elnevik.xqc.main.tabMine.view_holder.RequestRefreshListView;
import com.elnevik.xqc.util.view.TopSelectorView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的订单: charging bills and wallet records (recharge, refund), each row an ItemConRecAdapter.
 */
@EActivity(R.layout.ac_order_list)
public class OrderListAc extends BaseAc {

    @ViewById
    protected TopSelectorView tsv_order;
    @ViewById
    protected RequestRefreshListView rr_consume, rr_trade;

    @AfterViews
    protected void initView() {
        initTitle(R.string.order_list);
        PraseJson wrap = new PraseJson() {
            @Override
            public List<? extends RefreshAdapterBaseBean> praseJsonStr(String rspBaseBean, Class<? extends RefreshAdapterBaseBean> javaBeanClass) {
                List<ItemConRecAdapter> rows = new ArrayList<>();
                for (RefreshAdapterBaseBean item : new PraseJsonCommonImp().praseJsonStr(rspBaseBean, javaBeanClass)) {
                    // Anything that is not a ResConsumeItem is cast to ResTradeItem, so each
                    // list's bean class must be one of these two types.
                    rows.add(item instanceof ResConsumeItem ? new ItemConRecAdapter((ResConsumeItem) item)
                            : new ItemConRecAdapter((ResTradeItem) item));
                }
                return rows;
            }
        };
        for (RequestRefreshListView list : new RequestRefreshListView[]{rr_consume, rr_trade}) {
            // An empty map means only the paging parameters first and limit are sent.
            list.setRequestMap(new HashMap<String, Object>());
            list.setPraseJson(wrap);
            // init must come before requestData, since it creates the adapter that the response
            // fills.
            list.init();
            list.requestData();
        }
        tsv_order.setOnClikckListener(new TopSelectorView.OnClikckListener() {
            @Override
            public void onLeftClick() {
                // Left shows charging bills and right shows wallet records; the hidden list keeps
                // its loaded data.
                rr_consume.setVisibility(View.VISIBLE);
                rr_trade.setVisibility(View.GONE);
            }

            @Override
            public void onRigthClick() {
                rr_consume.setVisibility(View.GONE);
                rr_trade.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void launchActivity(Activity activity) {
        activity.startActivity(new Intent(activity, OrderListAc_.class));
    }
}
