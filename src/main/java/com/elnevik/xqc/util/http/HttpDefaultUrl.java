/*
 * Holds the server hosts and the relative request paths of the app's HTTP API as string constants.
 * BASE_URL is the only mutable field: it starts as RELESE_URL and can be reassigned at run time,
 * while every other field is final. The paths carry no host and begin with a slash. Most sit under
 * /api, and key management sits under /key/manage. Action endpoints end in a segment that starts
 * with an underscore, such as _start, _stop or _login. Each path forms a full address only once it
 * is joined to a host.
 */
package com.elnevik.xqc.util.http;

/**
 * Some constants share one path: GET_CAR_AUTH with CAR_AUTH, and MARK_STATION with STATIONS_MARK,
 * so the string alone does not tell those calls apart. GET_USER_INFO and INFO_DETAIL end with a
 * slash, ready for a further segment to be appended.
 */
public class HttpDefaultUrl {

    /************************************
     * //请求地址*
     *******************************************/
    //    正式地址
    public static final String RELESE_URL = "https://app.charging-service.example:7024";
    //    测试地址
    public static final String DEBUG_OUT_URL = "http://203.0.113.10:7024";//外网线上测试服
    /**
     * Every host uses port 7024; only the release host uses https, and the others use plain http.
     * Nothing in this class assigns any of the test or internal hosts to BASE_URL.
     */
    public static final String DEBUG_IN_URL = "http://10.13.3.89:7024";//内网
    //    内网调试地址
    public static final String SHUAI_DEBUG_IN_URL = "http://10.13.175.56:7024";
    /**
     * Each host is written as scheme, host and port with no trailing slash, so a path that begins
     * with a slash can be appended directly.
     */
    public static final String FG_DEBUG_IN_URL = "http://10.13.175.105:7024";
    public static final String XY_DEBUG_IN_URL = "http://10.13.175.39:7024";
    //    host地址
    public static String BASE_URL = RELESE_URL;
    //    获取工具类版本信息
    public static final String API_VERSION = "/api/version";
    //    获取电费充值余额
    public static final String GET_USER_INFO = "/api/cons/";
    //    获取钱包信息
    public static final String WALLET_INFO = "/api/cons/walletInfo";
    //    获取充值记录列表
    public static final String RECHARGE_RECORD_LIST = "/api/me/wallet";
    //    获取我的小电车
    public static final String MY_CARD_LIST = "/api/cards";
    //    停车卡激活
    public static final String MY_CARD_ACTIVE = "/api/cards/_active";
    //    停车卡还卡
    public static final String MY_CARD_LOSS = "/api/cards/_loss";
    //    停车卡添加
    public static final String MY_CARD_ADD = "/api/cards/_bind";
    //    获取充电订单
    public static final String BILL_LIST = "/api/bill/list";
    //    获取待确认账单列表
    public static final String BILL_NOCONFIRM = "/api/bill/noConfirm";
    //充电请求
    public static final String API_CONS = "/api/cons";
    //启动充电
    public static final String START_CHARGE = "/api/charge/_start";
    //                查询二维码
    public static final String CHECK_QRCODE = "/api/charge/qrCode";
    //    获取当前充电订单
    public static final String CURRENT_CHARGER_ORDER = "/api/charge/currChargeOrder";
    //    停止充电
    public static final String STOP_CHARGE = "/api/charge/_stop";
    //    获取充电信息
    public static final String GET_CHARGING_INFO = "/api/charge/chargeInfo";
    //取消充电
    public static final String CANCEL_CHARGE = "/api/charge/_cancel";

    //    充电站信息相关接口  Stations
    //    获取充电站列表
    public static final String STATIONS = "/api/stations";
    //    查询未完成账单
    public static final String QUERE_UNFINISHED_BILL = "/api/me/queryUnfinishedBill";
    //    查询账单详情(新)
    public static final String BILL_PAY_DETAIL_NEW = "/api/me/billPayDetail";
    //    查询账单详情(充值)
    public static final String QUERY_ALI_PAY = "/api/me/billRechargeDetail";
    //查询车辆认证信息
    public static final String GET_CAR_AUTH = "/api/me/vehicle/auth";
    //车辆品牌
    public static final String CAR_BRAND = "/api/me/vehicle/brand";
    //    车辆型号
    public static final String CAR_MODEL = "/api/me/vehicle/model";
    //    添加车辆认证
    public static final String CAR_AUTH = "/api/me/vehicle/auth";
    //获取所有银行信息
    public static final String GET_BANK_LIST = "/api/me/refund/banks";
    //    获取退款前信息
    public static final String BEFORE_REFUND = "/api/me/refund/before";
    //    申请退款
    public static final String REQUEST_REFUND = "/api/me/refund";
    //收藏的电子桩
    public static final String MARK_STATION = "/api/me/mark/station";
    //删除过的电子桩
    public static final String STATIONS_MARK = "/api/me/mark/station";
    /**
     * The consumer account paths share the /api/cons prefix with API_CONS and GET_USER_INFO.
     */
    public static final String CONS_REGIST = "/api/cons/_regist";//消费者注册
    public static final String CONS_LOGIN = "/api/cons/_login";///消费者登陆
    /**
     * Sending and checking share the /api/cons/verifiyCode parent and differ only in the last
     * segment, _send versus _check.
     */
    public static final String VERIFIY_CODE_SEND = "/api/cons/verifiyCode/_send";//发送短信
    public static final String VERIFIY_CODE_CHECK = "/api/cons/verifiyCode/_check";///验证短信--忘记密码
    //电子桩密码
    public static final String CONS_PWD = "/api/cons/pwd";
    //获取优惠券列表
    public static final String BENEFIT_LIST = "/api/coupons";
    //信息列表获取
    public static final String INFO_LIST = "/api/info";
    //信息详情获取
    public static final String INFO_DETAIL = "/api/info/";
    //信息详情=收藏
    public static final String INFO_FAVOR = "/api/info/_favor";
    //信息详情=分享
    public static final String INFO_SHARE = "/api/info/_share";
    //信息详情=悬浮窗口
    public static final String INFO_FLOAT = "/api/info/float";

    //调用支付宝
    public static final String ALIPAY = "/api/alipay";
    //钱包  账单支付  余额充电
    public static final String ORDER_WALLET_PAY = "/api/bill/wallet";
    //钱包  账单支付  支付宝
    public static final String ORDER_ALI_PAY = "/api/bill/alipay";
    //钱包  账单支付  微信
    public static final String ORDER_WECHAT_PAY = "/api/bill/wechat";

    //    可否申请发票
    public static final String QUEARY_INVOICE_AMOUNT = "/api/me/invoice/amount";
    //    申请发票
    public static final String INVOICE_ASK = "/api/me/invoice/_askForInvoice";
    //上传密钥
    public static final String UP_LOAD_KEY = "/key/manage/storage";
    //    获取服务器端公钥  加密用
    public static final String OUT_PUT_PUBLIC_KEY = "/key/manage/export/pkValue";
    //获取积分
    public static final String TOTAL_POINTS = "/api/points/totalPoints";
    //积分兑换
    public static final String EXCHANGE_POINTS = "/api/points/_exchange";
    //微信支付请求下单
    public static final String WEIXIN_PAY_ORDER = "/api/wechat/pay";
    //微信支付   结果查询
    public static final String QUERY_WECHAT_PAY = "/api/wechat/pay/result";
}
