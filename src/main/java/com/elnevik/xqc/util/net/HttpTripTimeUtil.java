/*
 * Uploads stored trip-time JSON to a fixed endpoint and clears the local copy once the upload
 * succeeds. Each instance owns one NoHttpRequest, and sendTripTime does nothing when no JSON is
 * stored.
 */
package com.elnevik.xqc.util.net;

import android.text.TextUtils;

import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;
import com.elnevik.xqc.util.sharedpreferences.AppMsgSharedpreferences;

import java.util.HashMap;

public class HttpTripTimeUtil {

    private NoHttpRequest request;

    public HttpTripTimeUtil(){
        request=new NoHttpRequest();
    }

    public void sendTripTime(){
        // This is the whole stored batch, sent as one string under the "content" parameter.
        String  jsonData = AppMsgSharedpreferences.getInstance().getTripTimeJson();

        // A null or empty value means there is nothing to send, so no request is made.
        if(!TextUtils.isEmpty(jsonData)){
            HashMap<String, Object> hashMaps=new HashMap<String, Object>();
            hashMaps.put("content" , jsonData);
            // The request tag is 0 and the fourth argument is null; the callback ignores the tag.
            request.postFileOrStringRequest(0,"http://api.example/AppInterface/TripTime", hashMaps,null ,new NoHttpRequest.HttpResultWithTag(null){
                @Override
                public void responseSuccess( int requestTag,  String renponseStr) {
                    //上传成功后清空本地记录
                    AppMsgSharedpreferences.getInstance().removeSetting("TRIP_TIME");
                    }
                @Override
                public void responseFail(int requstTag, BaseBean baseBean) {
                    }
            });
        }
    }
}
