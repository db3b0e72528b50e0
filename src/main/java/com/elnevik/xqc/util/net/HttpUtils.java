/*
 * Holds broadcast action strings and the integer flags used as Message.what values, plus a
 * connectivity check. The action strings name Intents passed between screens (ToastUtil sends
 * action B). The int flags tag each request so that a shared Handler can tell replies apart, and
 * the broadcast and location flags live in the same number space as the request flags.
 */
package com.elnevik.xqc.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @Description : HttpUrl请求类
 */

public class HttpUtils {

    // 广播监听标识
    public static final String BROADCAST_RECEVIER_ACTION = "broadcast_recevier_ACTION";
    public static final String BROADCAST_RECEVIER_ACTION_A = "broadcast_recevier_ACTION_A";
    public static final String BROADCAST_RECEVIER_ACTION_B = "broadcast_recevier_ACTION_B";
    public static final String BROADCAST_RECEVIER_ACTION_C = "broadcast_recevier_ACTION_C";
    public static final String BROADCAST_RECEVIER_ACTION_D = "broadcast_recevier_ACTION_D";
    public static final String BROADCAST_RECEVIER_ACTION_E = "broadcast_recevier_ACTION_E";

    //handler广播监听统一flag
    public static final int BROADCAST_RECEIVER_FLAG = 1000;
    /**
     * Equals QUERY_DEPOT_LIST_FLAG (2000), so a Handler that receives both cannot separate them by
     * what alone.
     */
    public static final int BROADCAST_RECEIVER_FLAG_A = 2000;
    // 自动定位标识
    public static final int BROADCAST_RECEVIER_ACTION_LOCATION_FLAG = 3000; // 集中处理广播标识
    /**
     * Shares 4000 with DIALOG_MARK_STATION_FLAG, and the next flag shares 5000 with
     * LIST_COLLECT_RESULT_FLAG; each such pair can only be told apart when its members reach
     * different Handlers.
     */
    public static final int AUTO_LOCATION_SUCCEED_FLAG = 4000; // 集中处理广播标识
    public static final int AUTO_LOCATION_FAILURE_FLAG = 5000; // 集中处理广播标识


    //请求接口所有flag
    public static final int QUERY_DEPOT_LIST_FLAG = 2000; // 全部充电站请求平台数据标识
    public static final int DIALOG_MARK_STATION_FLAG = 4000;
    public static final int LIST_COLLECT_RESULT_FLAG = 5000; // 返回收藏站点列表数据标识
    public static final int SCAN_CODE_QUERY_REQUEST_URL_FLAG = 6000; // 扫一扫标识
    public static final int STOP_CHARGE_URL_FLAG = 7000; // 余额为0时 关闭充电
    public static final int START_ELECTRICIZE_REQUEST_FLAG = 8000; // 开始充电
    public static final int LOOP_QUERY_CHARGE_INFO_URL_FLAG = 9000; // 循环查询电器设备状态
    public static final int QUERY_BILL_PAY_DETAIL_URL_FLAG = 10000; // 获取单个已支付充电订单详细信息
    public static final int QUERY_PAY_ORDER_URL_FLAG = 11000; // 支付订单URL
    public static final int WEI_XIN_PAY_URL_FLAG = 12000; // 微信无密支付
    public static final int QUERY_WEI_XIN_PAY_DETAILS_URL_FLAG = 13000; // 获取微信支付结果
    public static final int ALIPAY_ORDER_SIGN_URL_FLAG = 14000; // 获取支付宝订单
    /**
     * This is not a request flag: ZFBPayThread posts the Alipay result string under this value.
     */
    public static final int ZFB_SDK_PAY_FLAG = 15000;// 支付宝SDK支付回调
    public static final int BILL_RECHARGE_DETAIL_URL_FLAG = 16000; // 支付成功的充电详情
    public static final int GET_WALLET_INFO_URL_FLAG = 17000; // 返回账户余额和是否具备无感支付
    public static final int QUREY_ORDER_BILL_URL_FLAG = 18000; // 获取未支付充电订单详情的URL
    public static final int WEI_XIN_RECHARGE_URL_FLAG = 19000; // 微信充值有关URL
    public static final int PAY_DETAIL_FLAG = 20000; // 微信支付完显示页面

    public static final int ZFB_PAY_ORDER_URL_FLAG = 21000; // 支付宝支付订单


    public static final int QUERY_INVOICE_URL_FLAG = 22000; // 开发票页面有关URL
    public static final int ASKFOR_INVOICE_URL_FLAG = 23000; // 申请开发票页面有关URL
    public static final int PAY_RECORD_URL_FLAG = 24000; // 消费记录
    public static final int QUERY_DEPOT_DETAILS_FLAG = 25000; // 向平台获取桩信息标识


    //检查联网状态
    public static boolean checkNetwork(Context context) {
        // Starts as false, so having no active network reports offline.
        boolean flag = false;
        // 得到网络连接服务
        ConnectivityManager connectionManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network; otherwise
        // isConnected decides, returning true only for a network that is connected and can pass
        // data.
        NetworkInfo info = connectionManager.getActiveNetworkInfo();
        if (info != null) {
            flag = info.isConnected();
        }
        return flag;
    }

}
