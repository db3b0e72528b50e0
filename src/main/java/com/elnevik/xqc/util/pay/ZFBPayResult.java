/*
 * Splits an Alipay result string on ";" and stores the text between "key={" and the last "}" of
 * each part as resultStatus, result or memo.
 */
package com.elnevik.xqc.util.pay;

import android.text.TextUtils;

/**
 * 支付宝支付结果：解析 "resultStatus={9000};result={...};memo={...}"
 */
public class ZFBPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public ZFBPayResult(String rawResult) {
        // A null or empty input leaves all three fields null.
        if (TextUtils.isEmpty(rawResult)) return;
        for (String resultParam : rawResult.split(";")) {
            // resultStatus is tested before result because a "resultStatus" part also starts with
            // "result".
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = gatValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    private String gatValue(String content, String key) {
        String prefix = key + "={";
        int end = content.lastIndexOf("}");
        // Example: in "resultStatus={9000}" the prefix length is 14 and "}" is at 18, giving
        // "9000"; a part without the prefix or a closing brace yields "".
        return content.startsWith(prefix) && end >= prefix.length() ? content.substring(prefix.length(), end) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
