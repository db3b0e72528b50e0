/*
 * Shows the user's coupon list in a pull-to-refresh ListView. onCreate builds the views and the
 * adapter first, then posts the list request, and pulling the list down posts the same request
 * again. A successful response with data replaces the contents of the one list the adapter was
 * given. Every response, success or failure, ends a running refresh. The request object is
 * cancelled when the activity is destroyed.
 */
package com.elnevik.xqc.tab_my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.BaseActivity;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.tab_my.bean.BenefitListBean;
import com.elnevik.xqc.tab_my.util.BenefitListAdapter;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BenefitListActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "BenefitListActivity";

    private ListView mListView;
    private BenefitListAdapter adapter;
    /**
     * Shared with BenefitListAdapter. Responses must change this instance in place, because the
     * adapter keeps the reference it received at construction.
     */
    private List<BenefitListBean.DataBean> data;
    private NoHttpRequest request = new NoHttpRequest();
    private PtrClassicFrameLayout refreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benefitlist);
        initView();
        initData();
    }

    private void initData() {
        // Uses request tag 0, the value the success branch of getResultTag matches. A new loading
        // dialog is created for every call, including refreshes.
        request.postFileOrStringRequest(0,
                "http://api.example/AppInterface/getCouponList", null,
                new LoadingDialogForHttp(this), getResultTag());
    }

    private void initView() {
        // Created before the adapter so the adapter is built around the same list that responses
        // later fill.
        data = new ArrayList<>();
        View back = findViewById(R.id.v_title_back_IV);
        back.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.listview);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
        initRefresh();
        adapter = new BenefitListAdapter(this, data);
        mListView.setAdapter(adapter);
    }

    private void initRefresh() {
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Re-runs the initial load. The refresh indicator is stopped by the response
                // callbacks, not here.
                initData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_title_back_IV:
                finish();
                break;
        }
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, BenefitListActivity.class);
        context.startActivity(intent);
    }

    private NoHttpRequest.HttpResultWithTag getResultTag() {
        return new NoHttpRequest.HttpResultWithTag(this) {
            @Override
            public void responseSuccess(int requestTag, String renponseStr) {
                switch (requestTag) {
                    case 0:
                        // Ends the pull-to-refresh animation before parsing, so it stops even when
                        // the list turns out empty.
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.refreshComplete();
                        }
                        //返回优惠信息列表数据
                        BenefitListBean benefitListBean = new Gson().fromJson(renponseStr, BenefitListBean.class);
                        List<BenefitListBean.DataBean> data = benefitListBean.getData();
                        // A missing or empty list returns early, so the rows already on screen
                        // stay as they were instead of being cleared.
                        if (data == null || data.isEmpty()) {
                            return;
                        }
                        // The local variable data shadows the field, hence the qualified name.
                        // Calling clear and then addAll keeps the adapter's list instance, and
                        // notifyDataSetChanged redraws the rows.
                        BenefitListActivity.this.data.clear();
                        BenefitListActivity.this.data.addAll(data);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void responseFail(int requestTag, BaseBean errorBean) {
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.refreshComplete();
                }
                // A failure also ends the refresh, then shows the errorMsg from BaseBean as a
                // toast.
                ToastUtil.showToast(BenefitListActivity.this, errorBean.errorMsg);
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (request != null) {
            // Calls cancelRequest on the request object used by every load in this activity.
            request.cancelRequest();
        }
    }
}
