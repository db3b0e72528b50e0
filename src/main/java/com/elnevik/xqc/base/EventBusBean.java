/*
 * Event object posted on the EventBus, pairing an int tag from the TAG_ constants with an optional
 * fastjson payload so that subscribers can tell events apart by tag. In JavaScriptInterface,
 * TAG_INDEX_CITY_SELECT and TAG_TO_LOCATION are posted with the tag alone, and TAG_SHARE_APP is
 * posted with the share JSON from the page.
 */
package com.elnevik.xqc.base;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class EventBusBean implements Serializable {

    // 默认常量，无数据传递
    public static final int TAG_FILTER = 1000;
    // 切换至个人中心
    public static final int TAG_TAB_MODE_MY = 1001;
    // 账户中有订单
    public static final int TAG_HAS_ORDER = 1002;
    //套餐支付成功
    public static final int TAG_PAY_SUCCESS = 1003;
    // 套餐支付失败
    public static final int TAG_PAY_FAIL = 1004;
    // 充电支付成功
    public static final int TAG_CHARGE_PAY_SUCCESS = 1005;
    // 充电支付失败
    public static final int TAG_CHARGE_PAY_FAIL = 1006;
    // 拍照获取头像
    public static final int TAG_TOKE_PHOTOS = 1007;
    // 相册选择获取头像
    public static final int TAG_PHOTOS_ALBUM = 1008;
    // 首页loading框的显示消失
    public static final int TAG_INDEX_FM_LOADING = 1009;
    public static final int TAG_INDEX_FM_FINISH = 1010;
    // 重新加载WebView
    public static final int TAG_RELOAD_WEBVIEW = 1011;
    // index状态显示adv
    public static final int TAG_SHOW_INDEXADV = 1012;
    // index状态显示地图
    public static final int TAG_SHOW_INDEXMAP = 1013;
    // index状态显示更多
    public static final int TAG_INDEXSTATUS_MORE = 1014;
    // index状态显示白屏
    public static final int TAG_INDEXSTATUS_WHITE = 1015;
    // 首页切换城市
    public static final int TAG_INDEX_CITY_SELECT = 1016;
    // 是否弹出充电提示弹框——H5调起
    public static final int TAG_POP_CHARGETASK_FROMH5 = 1017;
    // 是否弹出充电提示弹框——MainActivity调起
    public static final int TAG_POP_CHARGETASK_FROMMAIN = 1018;
    public static final int TAG_POP_CHARGETASK = 1019;
    // APP内分享
    public static final int TAG_SHARE_APP = 1020;
    //     去定位界面
    public static final int TAG_TO_LOCATION = 1021;
    // 微信分享回调
    public static final int TAG_WEICHAT_SUCCESS = 1022;
    // 支付宝信用单支付成功
    public static final int TAG_ALICREDIT_SUCCESS = 1023;

    // 扫码输入桩码
    public static final int TAG_SCAN_INPUT = 1024;
    // 停止充电
    public static final int TAG_STOP_CHARGE = 1025;
    // 登录验证Activity结束
    public static final int TAG_LOGIN_VERIFY = 1026;
    // 登录验证结束
    public static final int TAG_VERIFY_FINISHED = 1027;
    // 手机号验证短信发送频繁
    public static final int TAG_VERIFY_FREQUENT = 1028;
    public static final int TAG_LOGIN_VERIFY_FPWD = 1029;
    public static final int TAG_VERIFY_FINISHED_FPWD = 1030;
    public static final int TAG_VERIFY_FREQUENT_FPWD = 1031;
    public static final int TAG_WCHAT_LOGIN = 1032;
    // 支付取消
    public static final int TAG_PAY_CANCEL = 10040;

    /**
     * Identifies the event kind, so it should hold one of the TAG_ constants.
     */
    public int tag;
    /**
     * Starts as an empty object, so events built with the tag-only constructor still carry a
     * non-null payload.
     */
    public JSONObject sendBean = new JSONObject();

    /**
     * For events whose data travels elsewhere: chooseCity, for example, stores the city in
     * XqcApplication before posting with this constructor.
     */
    public EventBusBean(int tag) {
        this.tag = tag;
    }

    /**
     * Replaces the default empty payload with the caller's object as given; passing null leaves
     * sendBean null.
     */
    public EventBusBean(int tag, JSONObject data) {
        this.tag = tag;
        sendBean = data;
    }
}
