/*
 * Sends a points-change request on behalf of an activity. changeIntegra posts the given
 * handlerType to the server with request tag 0 and a loading dialog tied to the activity held in
 * mContext. One NoHttpRequest is created per presenter and reused by every call.
 */
package com.elnevik.xqc.tab_my.activity;

import android.app.Activity;

import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;

import java.util.HashMap;
import java.util.Objects;

public class IntegraChangePresenter {

    private Activity mContext;
    private NoHttpRequest request = new NoHttpRequest();

    public IntegraChangePresenter(Activity mContext) {
        this.mContext = mContext;
    }

    public void changeIntegra(String handlerType) {
        HashMap<String, Object> params = new HashMap<>();
        // handlerType is the only parameter sent, and it is passed through exactly as the caller
        // gave it.
        params.put("handlerType", handlerType);
        request.postFileOrStringRequest(0,
                "http://api.example/AppInterface/addIntegral", params,
                new LoadingDialogForHttp(mContext),new NoHttpRequest.HttpResultWithTag(mContext) {
                    @Override
                    public void responseSuccess(int requestTag, String renponseStr) {

                    }

                    @Override
                    public void responseFail(int requestTag, BaseBean errorBean) {

                    }
                });
    }


}
