/*
 * Detail screen for one find item. launchActivity packs a type and an item id into the intent, and
 * initView reads them, picks the title, builds a WebView and fetches the item from /api/info/{id}.
 * The response is kept in infoBean and passed to bindView, which loads the body and seeds the like
 * and share counters. Taps on the like and share areas change those counters locally first, then
 * send PUT requests whose success callbacks do nothing. onDestroy detaches and destroys the
 * WebView that initView created.
 */
package com.elnevik.xqc.main.tabFind.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.tabFind.bean.ResFindDetail;
import com.elnevik.xqc.util.appCustom.CustomAuth;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.elnevik.xqc.util.toolsMethod.ShareUtil;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ac_faxian_detail)
public class FindDetailAc extends BaseAc {
    /**
     * Values of infoBeingLikedState checked in bindView; only exactly "1" counts as liked, so any
     * other value, including null, is shown as unliked.
     */
    public static final String LIKED = "1";
    public static final String UNLIKED = "0";
    /**
     * Intent extra key under which the int item id travels.
     */
    private static final String FIND_BEAN = "findBean";

    private static final String TYPE = "type";
    @ViewById
    protected LinearLayout ll_wv_father;
    protected WebView mWebView;
    @ViewById(R.id.tv_like_times)
    protected TextView likeTimes;
    @ViewById(R.id.tv_share_times)
    protected TextView shareTimes;
    @ViewById(R.id.fl_share_time_click_area)
    protected FrameLayout shareTimesClickArea;
    /**
     * Local like state and counts, seeded by bindView and then changed only by taps; they are
     * never re-read from the server after a like or share request.
     */
    private boolean likeState = false;
    private int likeCount = 0;
    private int shareCount = 0;
    private int infoId;
    private int type;
    /**
     * Null until the detail request succeeds; the share tap checks it, the like tap does not.
     */
    private ResFindDetail infoBean;

    @AfterViews
    public void initView() {
        infoId = getIntent().getIntExtra(FIND_BEAN, -1);
        type = getIntent().getIntExtra(TYPE, -1);
        // Type 1 selects the huodong title; any other value, including the -1 default for a
        // missing extra, selects dongtai.
        if (type == 1) {
            initTitle(R.string.huodong_detail_title);
        } else {
            initTitle(R.string.dongtai_detail_title);
        }
        if (!CustomAuth.isNeedShare()) {
            shareTimesClickArea.setVisibility(View.GONE);
        }
        // The WebView is built in code and added with -1, -1 (MATCH_PARENT both ways), which is
        // why onDestroy must remove and destroy it.
        mWebView = new WebView(this);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        ll_wv_father.addView(mWebView, -1, -1);

        initData(infoId);
    }

    protected void bindView(ResFindDetail findDetailBean) {
        String infoBody = findDetailBean.infoBody;
        // A body starting with "http" is loaded as a page address; anything else is rendered as
        // inline HTML with no base URL.
        if (infoBody.startsWith("http")) {
            mWebView.loadUrl(infoBody);
        } else {
            mWebView.loadDataWithBaseURL(null, infoBody, "text/html", "utf-8", null);
        }
        String infoBeingLiked = findDetailBean.infoBeingLiked;
        // If either count is not a number, the trace is printed and the counters that failed keep
        // their previous values (0 on first bind); a parsed like count is kept even when the share
        // count fails.
        try {
            likeCount = Integer.valueOf(infoBeingLiked);
            shareCount = Integer.valueOf(findDetailBean.infoBeingShared);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        likeTimes.setText(likeCount + "");
        shareTimes.setText(shareCount + "");
        if (LIKED.equals(findDetailBean.infoBeingLikedState)) {
            likeTimes.setSelected(true);
            likeState = true;
        } else {
            likeTimes.setSelected(false);
            likeState = false;
        }

    }

    protected void initData(int infoId) {
        String url = "/api/info/" + infoId;
        final HashMap<String, Object> map = new HashMap<>();
        map.put("infoId", infoId);
        HttpReq.build(this)
                .setHttpMode(HttpReq.MODE_GET)
                .setUrl(url)
                .setHttpReqCallBack(new HttpReqCallBack<ResFindDetail>(new TypeToken<ResBaseBean<ResFindDetail>>() {
                }) {
                    @Override
                    public void succeed(ResFindDetail infoBean) {
                        // The bean is stored before binding so a later share tap can read
                        // infoBody.
                        FindDetailAc.this.infoBean = infoBean;//保存
                        bindView(infoBean);

                    }
                }).startRequest();
    }

    public static void launchActivity(Context context, @Nullable int type, int infoId) {
        // Targets the generated FindDetailAc_ subclass, which performs the annotation-driven view
        // binding and calls initView.
        Intent intent = new Intent(context, FindDetailAc_.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(FIND_BEAN, infoId);
        context.startActivity(intent);
    }

    private void setLikeTimesSelector(boolean selector) {
        likeTimes.setSelected(selector);
    }

    @Click({R.id.fl_like_times_click_area, R.id.fl_share_time_click_area})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_like_times_click_area:
                // Likes toggle optimistically with no rollback on failure: with 5 likes and liked,
                // a tap shows 4, clears the selection and sends infoType "0".
                if (likeState) {
                    //点击取消赞
                    likeTimes.setText(--likeCount + "");//结果变成取消点赞后的个数
                    likeState = false;
                } else {
                    //点击点赞
                    likeTimes.setText(++likeCount + "");//结果变成点赞后的个数
                    likeState = true;
                }
                setLikeTimesSelector(likeState);//切换点赞的选中状态
                requestLike(infoId, likeState);
                break;

            case R.id.fl_share_time_click_area:
                // Share taps do nothing until the detail has loaded, because sharing needs
                // infoBody.
                if (infoBean == null) {
                    break;
                }
                // Once the detail has loaded, the counter goes up locally on every tap, before the
                // share request is sent.
                shareTimes.setText(++shareCount + "");//分享次数加一
                requestShare(infoId);
                ShareUtil.oneKeyShare(this, "", "", infoBean.infoBody);
                break;
        }
    }


    private void requestLike(int infoId, boolean like) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("infoId", infoId);
        // "1" asks to like and "0" to unlike, matching the state the screen already shows.
        map.put("infoType", like ? "1" : "0");
        HttpReq.build(this)
                .setHttpMode(HttpReq.MODE_PUT)
                .setParamMap(map)
                .setUrl("/api/info/_favor")
                .setHttpReqCallBack(new HttpReqCallBack<Object>(new TypeToken<ResBaseBean<Object>>() {
                }) {
                    @Override
                    public void succeed(Object codeSendBean) {
                    }
                }).startRequest();

    }


    private void requestShare(int infoId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("infoId", infoId);
        HttpReq.build(this)
                .setHttpMode(HttpReq.MODE_PUT)
                .setUrl("/api/info/_share")
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<Object>(new TypeToken<ResBaseBean<Object>>() {
                }) {
                    @Override
                    public void succeed(Object codeSendBean) {
                    }
                }).startRequest();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before it is destroyed.
        ll_wv_father.removeView(mWebView);
        mWebView.removeAllViews();
        mWebView.destroy();

    }
}
