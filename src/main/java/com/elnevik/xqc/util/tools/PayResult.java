/*
 * Pulls the resultStatus entry out of the raw map from a payment call and keeps it as a string
 * that is never null.
 */
package com.elnevik.xqc.util.tools;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 的同步返回结果
 * resultStatus：9000成功，8000处理中，6001用户取消，其它失败
 */
public class PayResult {

    private String resultStatus = "";

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if ("resultStatus".equals(key)) {
                resultStatus = rawResult.get(key);
            }
        }
        // A map that holds the key with a null value would otherwise leave null here.
        if (resultStatus == null) {
            resultStatus = "";
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
