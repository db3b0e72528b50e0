// Stand-in for HMS Scan Kit's com.huawei.hms.hmsscankit.OnLightVisibleCallBack (whether the torch
// button should show, from the camera's light sensing). The stand-in has no camera and never calls it.
package com.huawei.hms.hmsscankit;

public interface OnLightVisibleCallBack {
    void onVisibleChanged(boolean visible);
}
