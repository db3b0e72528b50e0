/*
 * Static lookup tables from server result codes to user-facing Chinese messages, filled once by
 * the static initializer when the class is first used. serverError stays empty. appError holds
 * codes for request parameters and the verification id, and userError holds codes for data, SMS,
 * verification, charging, orders, payment and invoices; the two filled tables share no code.
 * Callers read them with get, and an unknown code gives null.
 */
package com.elnevik.xqc.util.utilNet;

import java.util.HashMap;

public class DefailtErrorMsg {
    public static HashMap<String, String> serverError = new HashMap<>();
    public static HashMap<String, String> appError = new HashMap<>();
    public static HashMap<String, String> userError = new HashMap<>();
    static {
        initServerError();
        initAppError();
        initUserError();
    }

    private static void initServerError () {

    }

    private static void initAppError () {
        appError.put("10003", "此接口需要传入consId和key");
        appError.put("10004", "缺少接口中要求的必填参数");
        appError.put("10005", "请求参数非法");
        appError.put("30004", "服务器无此VerifiyCodeId");
    }

    private static void initUserError () {
        userError.put("10006", "查询没有相关数据");
        userError.put("30001", "短信服务器连接失败，请稍后再试");
        userError.put("30002", "验证码输入错误，请重新输入");
        userError.put("30003", "验证码已过期，请重新获取验证码");
        userError.put("40001", "无充电数据");
        userError.put("40002", "充电桩连接失败，请稍后再试");
        userError.put("40003", "有未结账订单，请结账后再次使用");
        userError.put("40004", "请检查充电桩枪头是否插好");
        userError.put("50001", "订单生成失败，请稍后再试");
        userError.put("50002", "支付失败");
        userError.put("50003", "钱包余额不足，请前往钱包充值");
        userError.put("50004", "正在结算订单，请稍后再试");
        userError.put("50005", "订单已支付");
        userError.put("50006", "支付密码错误，请确认后重试");
        userError.put("50007", "开票金额超过可开金额，请确认小于可开金额后重试");
        userError.put("50008", "可开金额至少为200");
        userError.put("50009", "开票金额至少200");
    }
}
