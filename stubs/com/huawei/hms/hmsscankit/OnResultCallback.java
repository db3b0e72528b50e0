// Stand-in for HMS Scan Kit's com.huawei.hms.hmsscankit.OnResultCallback (scan results of a
// RemoteView). The RemoteView stand-in never calls it (no camera).
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
