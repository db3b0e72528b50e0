/*
 * Shows the user's bound charging cards and reloads them after a card is added. The list is
 * fetched on start and again whenever the add screen returns RESULT_OK. Each successful fetch
 * replaces the ListView adapter with a new text adapter built over the returned list.
 */
package com.elnevik.xqc.main.tabMine._myCard.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.tabMine.adapter.TextListAdapter;
import com.elnevik.xqc.main.tabMine.bean.ResMyCardItem;
import com.elnevik.xqc.util.http.HttpDefaultUrl;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.google.gson.reflect.TypeToken;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

/**
 * 我的充电卡: the bound cards; 添加 opens MyCardAddAc and reloads after a bind.
 */
@EActivity(R.layout.ac_my_card_list)
public class MyCardListAc extends BaseAc {

    /**
     * Request code that routes the add screen's result to onAdded.
     */
    private static final int REQ_ADD = 100;

    @ViewById
    protected ListView lv_card;

    @AfterViews
    protected void init() {
        initTitle(R.string.my_card);
        netToGetCards();
    }

    @Click
    protected void bt_add_card() {
        MyCardAddAc.launchAc(this, REQ_ADD);
    }

    @OnActivityResult(REQ_ADD)
    protected void onAdded(int resultCode) {
        // A cancelled or failed add returns another code and leaves the current list as it is.
        if (resultCode == RESULT_OK) netToGetCards();
    }

    private void netToGetCards() {
        HttpReq.build(this).setHttpMode(HttpReq.MODE_GET).setUrl(HttpDefaultUrl.MY_CARD_LIST)
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResMyCardItem>>(new TypeToken<ResBaseBean<ArrayList<ResMyCardItem>>>() {
                }) {
                    @Override
                    public void succeed(ArrayList<ResMyCardItem> cards) {
                        // A fresh adapter is made per response, so no stale rows or selection
                        // survive a reload.
                        lv_card.setAdapter(new TextListAdapter<ResMyCardItem>(MyCardListAc.this, cards) {
                            @Override
                            protected String textOf(ResMyCardItem item) {
                                // Row text is the card id, two spaces, then the state text; card
                                // "1001" with no state dict shows as "1001  ".
                                return item.cardId + "  " + (item.cardStateDict == null ? "" : item.cardStateDict.desc);
                            }
                        });
                    }
                }).startRequest();
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MyCardListAc_.class));
    }
}
