/*
 * Collects the platform endpoint addresses as String constants. All of them except REGIST are
 * built by appending an /AppInterface/ path to BASE_URL, so pointing BASE_URL at another server
 * moves every derived endpoint at once. Each value is a full absolute URL that is ready to be
 * passed as a request address.
 */
package com.elnevik.xqc.util.net;

public class HttpDefaultUrl {
    // 生产服务器
    public static final String BASE_URL = "http://203.0.113.10:80";
    /**
     * REGIST repeats the BASE_URL string literally instead of referencing it, so a change of
     * server has to be made in both constants.
     */
    public static final String REGIST = "http://203.0.113.10:80";

    // 拼接相同前缀URL
    public static final String RECHARGE_RECORD = BASE_URL + "/AppInterface/RechargeRecord"; //充电记录
    /**
     * Each endpoint is plain concatenation; for example, PAY_RECORD is BASE_URL followed by
     * /AppInterface/PayRecord. No separator is inserted, so BASE_URL must not end with a slash.
     */
    public static final String PAY_RECORD = BASE_URL + "/AppInterface/PayRecord"; //消费记录
    public static final String QUERY_NEW_VERSION = BASE_URL + "/AppInterface/QueryNewVersion"; //检查新版本
    public static final String MODIFY_PAY_WORD = BASE_URL + "/AppInterface/ModifyPayWord"; //修改支付密码接口
    public static final String START_BATTERY_REQUEST_URL = BASE_URL+"/AppInterface/StartCharge"; //发起充电路径
    public static final String QUERY_DEPOT_LIST = BASE_URL+"/AppInterface/QueryStationList"; // 请求桩上站点列表URl
    public static final String QUERY_DEPOT_DETAILS = BASE_URL + "/AppInterface/QueryStationDetail";// 请求桩点详情信息URL
    public static final String SCAN_CODE_QUERY_REQUEST_URL = BASE_URL + "/AppInterface/QueryPileByQrCode";// 扫码后向平台请求充电桩信息的url
    public static final String QUERY_WEI_XIN_PAY_DETAILS_URL = BASE_URL + "/AppInterface/WeixinPayResult";// 微信支付状态获取页面url
    public static final String ZFB_PAY_ORDER_URL = BASE_URL + "/AppInterface/PayUnfinishedBillByAlipay";//支付宝支付订单接口
    public static final String WEI_XIN_RECHARGE_URL = BASE_URL + "/AppInterface/WeixinPay";//微信充值接口
    public static final String MODIFY_CONS_INFO = BASE_URL + "/AppInterface/ModifyConsInfo";//实名认证接口(充电宝与用户绑定)
    public static final String GET_CONS_INFO = BASE_URL + "/AppInterface/GetConsInfo";//获取实名认证信息接口
    public static final String GET_MARK_STATIONS = BASE_URL + "/AppInterface/GetMarkStations";//查找收藏满电站点
    public static final String MARK_STATION = BASE_URL + "/AppInterface/MarkStation";//设置电站收藏
    public static final String APPOINTMENTS = BASE_URL + "/AppInterface/findAppointments";//预约列表
    public static final String CANCEL_APPOINTMENTS = BASE_URL + "/AppInterface/upCancelAppointment";//取消预约
    public static final String QUERY_INVOICE_URL = BASE_URL + "/AppInterface/QueryInvoice";//开发票请求接口
    public static final String ASKFOR_INVOICE_URL = BASE_URL + "/AppInterface/AskForInvoice";//申请开发票请求接口
    public static final String BILL_RECHARGE_DETAIL_URL = BASE_URL + "/AppInterface/BillRechargeDetail"; //获取账单已支付充电账单列表
    public static final String SEND_VERIFIY_CODE = BASE_URL + "/AppInterface/SendVerifiyCode"; //获取手机短信验证码
    public static final String CHECK_VERIFIY_CODE = BASE_URL + "/AppInterface/CheckVerifiyCode"; //验证短信验证码有效性
    public static final String ALIPAY_ORDER_SIGN_URL = BASE_URL + "/AppInterface/Alipay"; //获取支付宝加密订单
    public static final String QUREY_ORDER_BILL_URL = BASE_URL + "/AppInterface/QueryUnfinishedBill"; //查询站内充电/站外充电  未支付充电账单列表
    /**
     * PayUnfinishedBillByWallet, PayUnfinishedBillByWeixin and PayUnfinishedBillByAlipay
     * (ZFB_PAY_ORDER_URL) are three endpoints for paying an unfinished bill, and their paths
     * differ only in the payment channel named.
     */
    public static final String QUERY_PAY_ORDER_URL = BASE_URL + "/AppInterface/PayUnfinishedBillByWallet"; //支付订单
    public static final String WEI_XIN_PAY_URL = BASE_URL + "/AppInterface/PayUnfinishedBillByWeixin"; //微信无密支付调用
    public static final String CHECK_EXIST_PHONE = BASE_URL + "/AppInterface/CheckExistPhone"; // 验证手机是否已被注册
    public static final String LOOP_QUERY_CHARGE_INFO_URL = BASE_URL + "/AppInterface/QueryChargeInfo"; // 循环查询电器状态
    /**
     * Resolves to the same address as BILL_PAY_DETAIL below; both constants reach the
     * BillPayDetail path.
     */
    public static final String QUERY_BILL_PAY_DETAIL_URL = BASE_URL + "/AppInterface/BillPayDetail"; // 支付成功账单 单个详情
    public static final String STOP_CHARGE_URL = BASE_URL + "/AppInterface/StopCharge"; // 账户余额为0，正在充电时关闭充电请求url
    public static final String GET_WALLET_INFO_URL = BASE_URL + "/AppInterface/GetWalletInfo"; // 返回账户余额和是否具备无感支付
    /**
     * Has the same value as QUERY_BILL_PAY_DETAIL_URL above, so changing that path means editing
     * both constants.
     */
    public static final String BILL_PAY_DETAIL = BASE_URL + "/AppInterface/BillPayDetail"; // 支付成功账单 单个详情
    public static final String UP_RECORD = BASE_URL + "/AppInterface/addPaymentRecords";//上传支付信息(对账)
}
