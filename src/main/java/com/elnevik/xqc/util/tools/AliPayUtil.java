/*
 * Builds the unsigned order string for an app payment from server-supplied data.
 * buildOrderParamMap fills a TreeMap, so buildOrderParam emits the keys alphabetically: app_id,
 * biz_content, charset, method, sign_type, timestamp, version. Each value is URL-encoded, but keys
 * are not.
 */
package com.elnevik.xqc.util.tools;

import com.alibaba.fastjson.JSONObject;
import com.elnevik.xqc.base.ResPayInfoBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支付宝App支付订单参数构造
 * 签名由服务端生成（ResPayInfoBean.paySign，形如 sign=xxx），这里只按服务端下发的数据拼出待支付的订单串，
 * 调用处再拼上签名交给 com.alipay.sdk.app.PayTask
 */
public class AliPayUtil {

    /**
     * 构造订单参数
     */
    public static Map<String, String> buildOrderParamMap(ResPayInfoBean bean) {
        Map<String, String> keyValues = new TreeMap<String, String>();

        keyValues.put("app_id", bean.appId);

        // Passing true makes the fastjson object keep insertion order, so biz_content's fields
        // serialize in the order they are put below.
        JSONObject bizContent = new JSONObject(true);
        bizContent.put("timeout_express", "30m");
        bizContent.put("product_code", "QUICK_MSECURITY_PAY");
        bizContent.put("total_amount", bean.totalAmount);
        bizContent.put("subject", bean.body);
        bizContent.put("body", bean.body);
        bizContent.put("out_trade_no", bean.payNo);
        keyValues.put("biz_content", bizContent.toJSONString());

        keyValues.put("charset", "utf-8");
        keyValues.put("method", "alipay.trade.app.pay");
        // A null or empty signType falls back to RSA2.
        keyValues.put("sign_type", bean.signType == null || bean.signType.isEmpty() ? "RSA2" : bean.signType);
        keyValues.put("timestamp", bean.timeStamp);
        keyValues.put("version", "1.0");
        return keyValues;
    }

    /**
     * 构造订单参数串：key=value（value做URL编码），以&连接
     */
    public static String buildOrderParam(Map<String, String> map) {
        // Iterates in the map's own order, which is sorted for maps that come from
        // buildOrderParamMap.
        List<String> keys = new ArrayList<String>(map.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (i > 0) {
                sb.append("&");
            }
            sb.append(buildKeyValue(key, map.get(key)));
        }
        return sb.toString();
    }

    private static String buildKeyValue(String key, String value) {
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("=");
        // A null value becomes empty, giving e.g. charset= in the output.
        if (value == null) {
            value = "";
        }
        try {
            // URLEncoder form-encodes, so a space becomes + and { becomes %7B; the raw value is
            // used only if UTF-8 is reported unsupported.
            sb.append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            sb.append(value);
        }
        return sb.toString();
    }
}
