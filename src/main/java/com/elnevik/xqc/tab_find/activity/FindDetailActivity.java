/*
 * Detail screen for one info item: launchActivity puts the item id and a type into the Intent,
 * onCreate reads them, and initView binds the views and picks the title from type. initData then
 * posts the id, and the REQUEST_FIND_DETAIL response goes to bindView. bindView loads the body
 * into the WebView and seeds likeCount, shareCount and likeState. Clicks update those fields
 * locally first, then post like or share requests whose results are not handled.
 */
package com.elnevik.xqc.tab_find.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.BaseActivity;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.tab_find.bean.FindDetailBean;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;
import com.elnevik.xqc.util.share.ShareControlUtil;
import com.elnevik.xqc.util.share.ShareUtil;
import com.elnevik.xqc.util.view_for_myfont.TextView_SourceHanSansCN_Light;

import java.util.HashMap;

/**
 * 独立的活动和动态详情页
 */
public class FindDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TITLE = "title";
    /**
     * Intent extra keys written by launchActivity and read in onCreate.
     */
    private static final String INFOR_ID = "inforId";
    private static final String TIME = "time";
    private static final String TYPE = "type";
    /**
     * 详情
     */
    private static final int REQUEST_FIND_DETAIL = 0;
    /**
     * 点赞
     */
    private static final int REQUEST_LIKE = 1;
    /**
     * 取消点赞
     */
    private static final int REQUEST_CANCLE_LIKE = 2;
    /**
     * 分享
     */
    private static final int REQUEST_SHARE = 3;

    /**
     * 活动
     */
    private static final int TYPE_HUODONG = 0;
    /**
     * 动态
     */
    private static final int TYPE_DONGTAI = 1;
    private WebView mWebView;
    private TextView_SourceHanSansCN_Light detail_title;
    private TextView_SourceHanSansCN_Light detail_time;
    private TextView likeTimes;
    private FrameLayout likeTimesClickArea;
    private FrameLayout shareTimesClickArea;
    private TextView shareTimes;
    /**
     * Taken from the TYPE extra, -1 when absent. Only TYPE_HUODONG selects the first title, and
     * any other value, -1 included, gets the other title.
     */
    private int type;
    /**
     * True while the current user has liked the item. bindView sets it from the server, and each
     * like click flips it.
     */
    private boolean likeState = false;

    private String InfoId;
    private NoHttpRequest noHttpRequest = new NoHttpRequest();
    /**
     * Dispatches responses by request tag. Only REQUEST_FIND_DETAIL has a branch, so like and
     * share responses and all failures are dropped.
     */
    private NoHttpRequest.HttpResultWithTag httpResultWithTag = new NoHttpRequest.HttpResultWithTag(this) {
        @Override
        public void responseSuccess(int requestTag, String renponseStr) {
            Gson gson = new Gson();
            switch (requestTag) {
                case REQUEST_FIND_DETAIL: {
                    FindDetailBean findDetailBean = gson.fromJson(renponseStr, FindDetailBean.class);
                    FindDetailBean.DataEntity data = findDetailBean.getData();
                    bindView(data);
                }

                break;
            }

        }

        @Override
        public void responseFail(int requestTag, BaseBean errorBean) {

        }
    };
    /**
     * Counters shown in the two TextViews. They stay 0 if the server values cannot be parsed, and
     * clicks change them locally.
     */
    private int likeCount = 0;
    private int shareCount = 0;

    /**
     * infoBody must be non-null. A value starting with "http" is loaded as a URL, and anything
     * else is rendered as inline HTML with no base URL.
     */
    private void bindView(FindDetailBean.DataEntity data) {
        String infoBody = data.getInfoBody();
        if (infoBody.startsWith("http")) {
            mWebView.loadUrl(infoBody);
        } else {
            mWebView.loadDataWithBaseURL(null, infoBody, "text/html", "utf-8", null);
        }
        String infoBeingLiked = data.getInfoBeingLiked();
        // Both counts share one try block. If the like count fails to parse, the share count is
        // not read either: with "12" and "x", likeCount becomes 12 and shareCount keeps its
        // previous value.
        try {
            likeCount = Integer.valueOf(infoBeingLiked);
            shareCount = Integer.valueOf(data.getInfoBeingShared());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        likeTimes.setText("" + likeCount);
        shareTimes.setText("" + shareCount);
        // Only the string "1" means liked, and any other value, null included, leaves the item
        // unliked.
        if ("1".equals(data.getInfoBeingLikedState())) {
            likeTimes.setSelected(true);
            likeState = true;
        } else {
            likeTimes.setSelected(false);
            likeState = false;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faxian_detail);
        // Extras must be read before initView, which uses type to choose the title.
        this.InfoId = getIntent().getStringExtra(INFOR_ID);
        this.type = getIntent().getIntExtra(TYPE, -1);
        // Views are bound before the request is sent, so that bindView finds them when the
        // response arrives.
        initView();
        initData();
    }

    private void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("infoID", this.InfoId);
        // Passing a LoadingDialogForHttp here, unlike the like and share requests, shows a loading
        // dialog for the detail fetch only.
        noHttpRequest.postFileOrStringRequest(REQUEST_FIND_DETAIL, "http://appserver.example/AppInterface/GetInfoDetail", map, new LoadingDialogForHttp(this), httpResultWithTag);
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.faxian_detail_title);
        if (type == TYPE_HUODONG) {
            title.setText(R.string.huodong_detail_title);
        } else {
            title.setText(R.string.dongtai_detail_title);
        }
        ImageView back = (ImageView) findViewById(R.id.v_title_back_IV);
        mWebView = (WebView) findViewById(R.id.webView);
        likeTimes = (TextView) findViewById(R.id.tv_like_times);
        likeTimesClickArea = (FrameLayout) findViewById(R.id.like_times_click_area);
        shareTimesClickArea = (FrameLayout) findViewById(R.id.share_time_click_area);
        // The share area is hidden only when ShareControlUtil.isShowShare returns false. Otherwise
        // it stays as the layout defines it.
        if (!ShareControlUtil.isShowShare(this))
            shareTimesClickArea.setVisibility(View.GONE);
        shareTimes = (TextView) findViewById(R.id.tv_share_times);
        back.setOnClickListener(this);
        likeTimesClickArea.setOnClickListener(this);
        shareTimesClickArea.setOnClickListener(this);
    }

    /**
     * Pass TYPE_HUODONG or TYPE_DONGTAI as type, and the id the server expects as infoID.
     */
    public static void launchActivity(Context context, @Nullable int type, String inforId) {
        Intent intent = new Intent(context, FindDetailActivity.class);
        intent.putExtra(INFOR_ID, inforId);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    private void setLikeTimesSelector(boolean selector) {
        likeTimes.setSelected(selector);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_title_back_IV:
                finish();
                break;
            case R.id.like_times_click_area:
                // The like toggles at once on screen: with 5 likes and likeState true, a click
                // shows 4, clears likeState and posts infoType "0". A click from the unliked state
                // shows 6 and posts "1". The local count is not corrected if the request fails.
                if (likeState) {
                    likeTimes.setText("" + (--likeCount));
                    likeState = false;
                } else {
                    likeTimes.setText("" + (++likeCount));
                    likeState = true;
                }
                setLikeTimesSelector(likeState);
                requestLike(likeState);
                break;
            // The share count rises on every click before the share UI opens, whether or not the
            // user finishes sharing.
            case R.id.share_time_click_area:
                shareTimes.setText("" + (++shareCount));
                requestShare();
                ShareUtil.oneKeyShare(this, "");
                break;
        }
    }

    private void requestLike(boolean likeState) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("infoID", this.InfoId);
        // "1" asks the server to record a like, and "0" asks it to remove one.
        map.put("infoType", likeState ? "1" : "0");
        noHttpRequest.postFileOrStringRequest(REQUEST_LIKE, "http://appserver.example/AppInterface/FavorInfo", map, null, httpResultWithTag);
    }

    private void requestShare() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("infoID", this.InfoId);
        // Posts the item id with no loading dialog. Its response reaches httpResultWithTag, which
        // has no branch for it.
        noHttpRequest.postFileOrStringRequest(REQUEST_LIKE, "http://appserver.example/AppInterface/ShareInfo", map, null, httpResultWithTag);
    }
}
