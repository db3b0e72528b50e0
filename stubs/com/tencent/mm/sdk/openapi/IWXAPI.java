// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): the calls the app makes.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean sendReq(PayReq req);
}
