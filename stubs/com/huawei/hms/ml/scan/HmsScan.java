// Stand-in for HMS Scan Kit's com.huawei.hms.ml.scan.HmsScan (one decoded code; the kit is native
// and camera-bound). Made by the ScanUtil stand-in from zxing results.
// Only the members the app calls are present.
package com.huawei.hms.ml.scan;

public class HmsScan {

    /** The decoded text as shown to the user (the same text as the original value here). */
    public String showResult;

    private final String originalValue;

    /** Stand-in internal: made by ScanUtil. */
    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
        this.showResult = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    @Override
    public String toString() {
        return "HmsScan{" + originalValue + "}";
    }
}
