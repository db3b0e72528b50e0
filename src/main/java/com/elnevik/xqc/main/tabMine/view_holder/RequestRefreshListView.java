/*
 * Paged server list inside a pull-to-refresh layout. Layout attributes name the URL, the bean
 * class and the adapter class. init builds the adapter by reflection over dataList and hooks up
 * refresh and load-more; requestData starts again from offset 0. Each request copies the caller's
 * parameters and adds first and limit. The reply is parsed through praseJson, which then replaces
 * or extends dataList, and the spinners end. Load more is switched off once a page comes back
 * shorter than LIMIT.
 */
package com.elnevik.xqc.main.tabMine.view_holder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.tabMine.bean.RefreshAdapterBaseBean;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求接口并分页显示的列表（下拉刷新、上拉加载）。
 * 布局属性：rrUrl 接口地址（GET，参数 first、limit 与 setRequestMap 的参数），
 * rrBean 列表项类（RefreshAdapterBaseBean 子类），rrAdapter 适配器类（构造方法 (Context, List)）。
 */
public class RequestRefreshListView extends FrameLayout {

    /**
     * Page size, sent as limit and compared with each response's item count.
     */
    private static final int LIMIT = 10;

    private String url;
    private Class<? extends RefreshAdapterBaseBean> beanClass;
    private String adapterClassName;
    private SmartRefreshLayout srl;
    private ListView lv;
    private View emptyView;
    private BaseAdapter adapter;
    private final List<RefreshAdapterBaseBean> dataList = new ArrayList<>();
    /**
     * Caller parameters, copied per request, so first and limit never end up in the caller's map.
     */
    private Map<String, Object> requestMap = new HashMap<>();
    private PraseJson praseJson = new PraseJsonCommonImp();
    private boolean showEmptyView = true;
    /**
     * Offset of the page being requested: 0 for a refresh, or the current item count for load
     * more.
     */
    private int first = 0;

    public RequestRefreshListView(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unchecked")
    public RequestRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_request_refresh_list, this, true);
        srl = (SmartRefreshLayout) findViewById(R.id.srl_list);
        lv = (ListView) findViewById(R.id.lv_list);
        // With no attributes, as from the one-argument constructor, the url, bean class and
        // adapter class stay null.
        emptyView = findViewById(R.id.incloud_empty);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RequestRefreshListView);
            url = a.getString(R.styleable.RequestRefreshListView_rrUrl);
            adapterClassName = a.getString(R.styleable.RequestRefreshListView_rrAdapter);
            String beanName = a.getString(R.styleable.RequestRefreshListView_rrBean);
            a.recycle();
            try {
                // A missing or unknown bean class fails construction with
                // IllegalArgumentException, so layout errors surface when the view is inflated.
                beanClass = (Class<? extends RefreshAdapterBaseBean>) Class.forName(beanName);
            } catch (Exception e) {
                throw new IllegalArgumentException("RequestRefreshListView: rrBean " + beanName, e);
            }
        }
    }

    /**
     * 创建适配器，设置刷新与加载监听
     */
    public void init() {
        // Must run once before requestData or notifyDataSetChanged, since both use the adapter
        // built here.
        try {
            // The adapter class needs a public (Context, List) constructor. It receives dataList,
            // which this view fills before each notifyDataSetChanged.
            adapter = (BaseAdapter) Class.forName(adapterClassName)
                    .getConstructor(Context.class, List.class).newInstance(getContext(), dataList);
        } catch (Exception e) {
            throw new IllegalArgumentException("RequestRefreshListView: rrAdapter " + adapterClassName, e);
        }
        lv.setAdapter(adapter);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next offset is the number of items held; after two full pages of 10, first
                // becomes 20.
                first = dataList.size();
                netToGetData();
            }
        });
    }

    public void setRequestMap(Map<String, Object> requestMap) {
        this.requestMap = requestMap;
    }

    public void setPraseJson(PraseJson praseJson) {
        this.praseJson = praseJson;
    }

    public void addHeaderView(View view) {
        lv.addHeaderView(view);
    }

    public void setDivider(Drawable divider) {
        lv.setDivider(divider);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        lv.setOnItemClickListener(listener);
    }

    public void setShowEmptyView(boolean showEmptyView) {
        this.showEmptyView = showEmptyView;
    }

    /**
     * 关闭下拉刷新
     */
    public void forbitRefresh() {
        srl.setEnableRefresh(false);
    }

    public List<RefreshAdapterBaseBean> getDataList() {
        return dataList;
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 从第一页重新请求
     */
    public void requestData() {
        first = 0;
        netToGetData();
    }

    private void netToGetData() {
        // The map is read here, so a later setRequestMap call takes effect on the next request.
        Map<String, Object> map = new HashMap<>(requestMap);
        map.put("first", first);
        map.put("limit", LIMIT);
        HttpReq.build(getContext())
                .setHttpMode(HttpReq.MODE_GET)
                .setUrl(url)
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<JsonElement>(new TypeToken<ResBaseBean<JsonElement>>() {
                }) {
                    @Override
                    public void succeed(JsonElement data) {
                        // Null data is parsed as an empty array, so a refresh clears the list and
                        // a load more keeps it.
                        List<? extends RefreshAdapterBaseBean> list = praseJson.praseJsonStr(data == null ? "[]" : data.toString(), beanClass);
                        // Only a request made at offset 0 replaces the old items; other pages are
                        // appended.
                        if (first == 0) {
                            dataList.clear();
                        }
                        if (list != null) {
                            dataList.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        // finishLoad runs after the list is updated, so the empty view reflects
                        // the new items. A 7-item page then turns load more off, and a full
                        // 10-item page, even from a later refresh, turns it back on.
                        finishLoad();
                        // 不足一页即没有更多
                        srl.setEnableLoadMore(list != null && list.size() >= LIMIT);
                    }

                    @Override
                    public void onFailure(String failMsg) {
                        // Each failure keeps the base handling, then stops the spinners and
                        // updates the empty view; dataList is left unchanged.
                        super.onFailure(failMsg);
                        finishLoad();
                    }

                    @Override
                    public void onUnSucceed(int errorCode, String errorMsg) {
                        super.onUnSucceed(errorCode, errorMsg);
                        finishLoad();
                    }

                    @Override
                    public void onHttpError() {
                        super.onHttpError();
                        finishLoad();
                    }
                })
                .startRequest();
    }

    /**
     * Ends both refresh and load more, whichever was running. The empty view shows only when it is
     * enabled and no items are held, as after a failed first load.
     */
    private void finishLoad() {
        srl.finishRefresh();
        srl.finishLoadMore();
        emptyView.setVisibility(showEmptyView && dataList.isEmpty() ? VISIBLE : GONE);
    }
}
