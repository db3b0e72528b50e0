/*
 * Shows two paged lists of info items, of types 0 and 1, each inside its own pull-to-refresh
 * layout, and two labels switch which list is visible. Pull-down and pull-up handlers set the
 * shared lastItemID cursor and call requestData. requestData posts infoType, lastId and a page
 * size of 20 through NoHttpRequest, using the info type as the request tag. One callback receives
 * every tagged reply: it parses the JSON into InfoBean, clears or extends the matching list,
 * notifies that list's adapter and stores a timing record. initView must run before any request,
 * because the callbacks use the layouts, lists and adapters it creates.
 */
package com.elnevik.xqc.tab_find.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.BaseFragment;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.tab_find.adapter.FindListAdapters;
import com.elnevik.xqc.tab_find.bean.InfoBean;
import com.elnevik.xqc.tab_find.bean.InfoItemBean;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.net.HttpTripTimeBean;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;
import com.elnevik.xqc.util.sharedpreferences.AppMsgSharedpreferences;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class FindFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && isVisibleToUser) {
        }
    }

    /**
     * Each of these values is sent as infoType, used as the request tag that routes the reply in
     * responseSuccess, and passed to the adapter.
     */
    private static final int REQUTST_FIND_DONGTAI = 0;
    public static final int REQUTST_FIND_HUODONG = 1;
    /**
     * Sent as pageCount. It is also the load-more threshold: a list holding fewer than 20 items is
     * treated as complete, and no further page is requested.
     */
    private static final int EACH_PAGE_COUNT = 20;

    //view
    private PtrClassicFrameLayout ptrFrameLayoutHuodong, ptrFrameLayoutDongtai;
    private TextView tv_huodong, tv_dongtai;
    private ListView huodongListView;
    private ListView dongtaiListView;
    // 发给出行时间的model
    private HttpTripTimeBean timeBeen_dongtai, timeBeen_huodong;

    //data
    private FindListAdapters dongtaiAdapter;
    private FindListAdapters huodongAdapter;


    //  网络请求接口
    private NoHttpRequest noHttpRequest = new NoHttpRequest();
    /**
     * These same list objects are handed to the adapters in initView. Replies change them in place
     * and then notify the adapter, so the lists must never be reassigned.
     */
    private List<InfoItemBean> itemListDongtai;
    private List<InfoItemBean> itemListHuodong;
    /**
     * Paging cursor shared by both lists. "-1" asks for the first page, and a response clears its
     * list only when its request was sent with "-1". Any other value is the infoId of the last loaded item.
     */
    private String lastItemID = "-1";
    /**
     * Records, for each list, whether its pending request was for a first page. requestData sets
     * it when the request is sent. This is needed because lastItemID is shared, and a request for
     * the other list can change it before this reply arrives.
     */
    private boolean dongtaiFirstPage = true;
    private boolean huodongFirstPage = true;
    /**
     * Set from the reply's hasMore field. "1" gives true; any other value, null included, gives
     * false.
     */
    private boolean huodongHasMore = false;
    private boolean dongTaiHasMore = false;

    /**
     * Message 22054 reloads both lists using whatever lastItemID holds at that moment. The result
     * is a fresh first page only if the cursor is "-1"; otherwise it fetches the page after that
     * item.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // refresh both lists
                case 22054:
                    requestData(REQUTST_FIND_HUODONG);
                    requestData(REQUTST_FIND_DONGTAI);
                    break;
            }
        }
    };


    /**
     * Creates the lists before the adapters, because each adapter receives the list reference it
     * will display.
     */
    @Override
    protected void initView() {

        ptrFrameLayoutHuodong = (PtrClassicFrameLayout) findViewById(R.id.ptr_huodong);
        ptrFrameLayoutDongtai = (PtrClassicFrameLayout) findViewById(R.id.ptr_dongtai);

        initDongtaiRefrsh(ptrFrameLayoutHuodong, REQUTST_FIND_HUODONG);
        initDongtaiRefrsh(ptrFrameLayoutDongtai, REQUTST_FIND_DONGTAI);

        tv_huodong = (TextView) findViewById(R.id.tv_huodong);
        tv_dongtai = (TextView) findViewById(R.id.tv_dongtai);

        huodongListView = (ListView) findViewById(R.id.rcv_huodong);
        dongtaiListView = (ListView) findViewById(R.id.rcv_dongtai);

        itemListDongtai = new ArrayList<>();
        itemListHuodong = new ArrayList<>();

        dongtaiAdapter = new FindListAdapters(mContext, itemListDongtai, REQUTST_FIND_DONGTAI);
        dongtaiListView.setAdapter(dongtaiAdapter);

        huodongAdapter = new FindListAdapters(mContext, itemListHuodong, REQUTST_FIND_HUODONG);
        huodongListView.setAdapter(huodongAdapter);

        huodongListView.setOnItemClickListener(this);
        dongtaiListView.setOnItemClickListener(this);

        // Only the label's selected state is set here. Neither layout's visibility changes until a
        // label is clicked.
        tv_huodong.setSelected(true);

        tv_huodong.setOnClickListener(this);
        tv_dongtai.setOnClickListener(this);
    }

    /**
     * Installs one handler per layout. The layout is compared by identity to choose which list
     * supplies the cursor, while infoType chooses what is requested.
     */
    private void initDongtaiRefrsh(final PtrClassicFrameLayout ptrFrameLayout, final int infoType) {
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                if (ptrFrameLayout == ptrFrameLayoutHuodong) {
                    // Example: with 20 items loaded, the cursor becomes the infoId of item 20 and
                    // the next page is requested. With 7 items, load-more only stops the indicator
                    // and sends nothing.
                    if (itemListHuodong.size() < EACH_PAGE_COUNT) {
                        // refreshComplete ends every layout that is refreshing, including the
                        // other list's layout.
                        refreshComplete();
                        return;
                    }
                    lastItemID = itemListHuodong.get(itemListHuodong.size() - 1).getInfoId();
                } else {
                    if (itemListDongtai.size() < EACH_PAGE_COUNT) {
                        refreshComplete();
                        return;
                    }
                    lastItemID = itemListDongtai.get(itemListDongtai.size() - 1).getInfoId();
                }
                requestData(infoType);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting the cursor marks the request as a first page, so its reply replaces
                // the list instead of appending to it.
                lastItemID = "-1";
                requestData(infoType);
            }
        });
    }

    // --------------------- 网络请求 ---------------------
    private void requestData(int infoType) {
        if (REQUTST_FIND_DONGTAI == infoType) {
            dongtaiFirstPage = "-1".equals(lastItemID);
            // A new timing record is made for each request, with sendTime set now. responseSuccess
            // later fills receiveTime and endTime. A second request of the same type sent before
            // the reply arrives replaces this record.
            timeBeen_dongtai = new HttpTripTimeBean();
            timeBeen_dongtai.sendTime = System.currentTimeMillis() + "";
            timeBeen_dongtai.funName = "http://charging.example/AppInterface/GetInfos";
        } else {
            huodongFirstPage = "-1".equals(lastItemID);
            timeBeen_huodong = new HttpTripTimeBean();
            timeBeen_huodong.sendTime = System.currentTimeMillis() + "";
            timeBeen_huodong.funName = "http://charging.example/AppInterface/GetInfos";
        }
        //network request
        HashMap<String, Object> infoMap = new HashMap<>();
        infoMap.put("infoType", infoType + "");
        infoMap.put("lastId", lastItemID + "");
        infoMap.put("pageCount", EACH_PAGE_COUNT + "");
        // Because the tag equals infoType, the reply reaches the matching case in responseSuccess.
        // A new loading dialog and a new callback are made for every request.
        noHttpRequest.postFileOrStringRequest(infoType, "http://charging.example/AppInterface/GetInfos", infoMap, new LoadingDialogForHttp(mContext), getResultTag());
    }

    private NoHttpRequest.HttpResultWithTag getResultTag() {
        // Made with the activity: a reply that asks for login opens the login page from it.
        return new NoHttpRequest.HttpResultWithTag(getActivity()) {
            @Override
            public void responseSuccess(int requestTag, String renponseStr) {
                Gson gson = new Gson();
                switch (requestTag) {
                    case REQUTST_FIND_DONGTAI:
                        timeBeen_dongtai.receiveTime = System.currentTimeMillis() + "";
                        // Only this type's layout is finished here. The other list's indicator is
                        // left running.
                        if (ptrFrameLayoutDongtai.isRefreshing())
                            ptrFrameLayoutDongtai.refreshComplete();
                        InfoBean infoBean = gson.fromJson(renponseStr, InfoBean.class);
                        List<InfoItemBean> infoItemBeanList = infoBean.getData().getItems();
                        // A null or empty page shows a toast and returns before anything is
                        // cleared. The list, the hasMore flag and the timing record stay as they
                        // were, and nothing is saved.
                        if (infoItemBeanList == null || infoItemBeanList.isEmpty()) {
                            ToastUtil.showToast(mContext, getString(R.string.no_data_dongtai));
                            return;
                        }
                        // Example: a pull-down sent "-1", so the 20 old items are cleared and 20
                        // new ones take their place. A load-more appends instead, giving 40 items.
                        if (dongtaiFirstPage)
                            itemListDongtai.clear();
                        itemListDongtai.addAll(infoItemBeanList);
                        dongtaiAdapter.notifyDataSetChanged();

                        if ("1".equals(infoBean.getData().getHasMore())) {
                            dongTaiHasMore = true;
                        } else {
                            dongTaiHasMore = false;
                        }
                        timeBeen_dongtai.endTime = System.currentTimeMillis() + "";
                        //写入sharedpreferrance
                        AppMsgSharedpreferences.getInstance().saveTripTime(timeBeen_dongtai);
                        // The record is cleared after saving, so each saved record belongs to
                        // exactly one request.
                        timeBeen_dongtai = null;
                        break;
                    case REQUTST_FIND_HUODONG:
                        timeBeen_huodong.receiveTime = System.currentTimeMillis() + "";
                        if (ptrFrameLayoutHuodong.isRefreshing())
                            ptrFrameLayoutHuodong.refreshComplete();
                        InfoBean infoBean2 = gson.fromJson(renponseStr, InfoBean.class);
                        List<InfoItemBean> infoItemBeanList2 = infoBean2.getData().getItems();
                        if (infoItemBeanList2 == null || infoItemBeanList2.isEmpty()) {
                            ToastUtil.showToast(mContext, getString(R.string.no_data_huodong));
                            return;
                        }
                        if (huodongFirstPage)
                            itemListHuodong.clear();
                        itemListHuodong.addAll(infoItemBeanList2);
                        huodongAdapter.notifyDataSetChanged();
                        if ("1".equals(infoBean2.getData().getHasMore())) {
                            huodongHasMore = true;
                        } else {
                            huodongHasMore = false;
                        }
                        timeBeen_huodong.endTime = System.currentTimeMillis() + "";
                        //写入sharedpreferrance
                        AppMsgSharedpreferences.getInstance().saveTripTime(timeBeen_huodong);
                        timeBeen_huodong = null;
                        break;
                }
            }

            @Override
            public void responseFail(int requestTag, BaseBean errorBean) {
                // The failed tag is not checked, so both indicators are stopped. Both lists keep
                // their current items.
                refreshComplete();
            }
        };
    }

    /**
     * Each layout is finished only if it is currently refreshing, so calling this method when
     * neither layout is refreshing changes nothing.
     */
    private void refreshComplete() {
        if (ptrFrameLayoutDongtai.isRefreshing())
            ptrFrameLayoutDongtai.refreshComplete();
        if (ptrFrameLayoutHuodong.isRefreshing())
            ptrFrameLayoutHuodong.refreshComplete();
    }


    /**
     * Clears the given list when the cursor is "-1", then notifies the adapter, so the list view
     * redraws from the list as it now stands.
     */
    private void updateAdapter(FindListAdapters adapter, List<InfoItemBean> dataRes) {
        if ("-1".equals(lastItemID))
            dataRes.clear();
        adapter.notifyDataSetChanged();
    }


    /**
     * Swaps both labels' selected state and both layouts' visibility. GONE makes the hidden layout
     * take no space. Switching tabs sends no request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_huodong:
                tv_huodong.setSelected(true);
                tv_dongtai.setSelected(false);
                ptrFrameLayoutHuodong.setVisibility(View.VISIBLE);
                ptrFrameLayoutDongtai.setVisibility(View.GONE);
                break;
            case R.id.tv_dongtai:
                tv_huodong.setSelected(false);
                tv_dongtai.setSelected(true);
                ptrFrameLayoutHuodong.setVisibility(View.GONE);
                ptrFrameLayoutDongtai.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseAdapter adapter = (BaseAdapter) parent.getAdapter();
        // An item id of 0 maps to detail type 1, and any other id maps to 0.
        int type = (adapter.getItemId(position) == 0) ? 1 : 0;
        // The item is cast to String, so the adapter's getItem must return a String here or the
        // click throws ClassCastException.
        FindDetailActivity.launchActivity(mContext, type, (String) adapter.getItem(position));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // hosted nowhere: no activity takes this handler, so the refresh message never arrives
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued messages, so the handler cannot call requestData after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
