// Stand-in for HMS Scan Kit's com.huawei.hms.hmsscankit.OnResultCallback (scan results of a
// RemoteView).
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
