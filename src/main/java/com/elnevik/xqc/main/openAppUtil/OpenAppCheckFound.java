/*
 * Sends one GET to /api/info/float with no loading dialog and no toast; when the response carries
 * data, shows a dialog with its headline and a button that opens the detail page for that item.
 */
package com.elnevik.xqc.main.openAppUtil;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.tabFind.activity.FindDetailAc;
import com.elnevik.xqc.main.tabFind.bean.ResFindItem;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.elnevik.xqc.util.view.DialogImgAndTextAndButton;

/**
 * 打开应用时查询发现页的悬浮信息，有则提示并可查看详情
 */
public class OpenAppCheckFound {

    /**
     * The activity the dialog and the detail page are shown from; it is held for the lifetime of
     * this object.
     */
    private AppCompatActivity activity;

    public OpenAppCheckFound(AppCompatActivity ac) {
        this.activity = ac;
    }

    public void netToGetFind() {
        HttpReq.build(activity)
                .setHttpMode(HttpReq.MODE_GET)
                .setUrl("/api/info/float")
                .setDialogForLoading(null)
                .setIsShowToast(false)
                .setHttpReqCallBack(new HttpReqCallBack<ResFindItem>(new TypeToken<ResBaseBean<ResFindItem>>() {
                }) {
                    @Override
                    public void succeed(final ResFindItem item) {
                        // A response without data shows nothing.
                        if (item == null) return;
                        final DialogImgAndTextAndButton dialog = DialogImgAndTextAndButton.build(activity)
                                .setMsg(item.infoHead)
                                .setBtMsg("查看");
                        dialog.setListener(new DialogImgAndTextAndButton.ClickListener() {
                            @Override
                            public void onClick() {
                                // Passes 0 as the info type with the item's infoId; item is final
                                // so that the listener can capture it.
                                FindDetailAc.launchActivity(activity, 0, item.infoId);
                            }

                            @Override
                            public void onCloseClick() {
                            }
                        });
                        dialog.show();
                    }
                }).startRequest();
    }
}
