/*
 * STAND-IN for the charging platform's oldest interface, the account part the tab_my screens call
 * ("AppInterface/...": form POSTs, the member named by consId + key): profile edits, pay password,
 * login-password check, wallet and recharges (Alipay/WeChat orders that stay unpaid: no payment
 * service answers here; only a test's own call marks one paid), charging bills, invoices,
 * collected stations, coupons and points. Part of the stand-in server: it works on StandInServer's
 * members (balance, integral, coupons, collected stations, charging bills, pay password) and
 * stations, and on the profile and login-password state AppInterfaceRoutes keeps (GetConsInfo
 * reads that profile). Failure codes are the ones the app maps (util/net/DefailtErrorMsg).
 */
package server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AppInterfaceMyRoutes {

    private static final BigDecimal MIN_RECHARGE = new BigDecimal("50");
    private static final BigDecimal MIN_INVOICE = new BigDecimal("200");
    /** Points per handlerType of addIntegral (1 share, 2 perfect info, 3 car authentication). */
    private static final String[] INTEGRAL_KINDS = {"regist", "share", "perfectInfo", "carAuth"};
    private static final int[] INTEGRAL_POINTS = {100, 10, 50, 50};

    private final StandInServer s;
    private final AppInterfaceRoutes core; // of this server: members by key, profiles, login passwords
    private final Map<Integer, List<Map<String, Object>>> recharges = new HashMap<Integer, List<Map<String, Object>>>();
    private final Map<Integer, BigDecimal> invoiced = new HashMap<Integer, BigDecimal>();
    private final Map<Integer, Map<String, Integer>> points = new HashMap<Integer, Map<String, Integer>>();
    private int nextNo = 1;

    private AppInterfaceMyRoutes(StandInServer s) {
        this.s = s;
        this.core = s.part(AppInterfaceRoutes.class);
    }

    /** After AppInterfaceRoutes.register (GetConsInfo, the profile this file edits). */
    static void register(StandInServer s) {
        AppInterfaceMyRoutes r = new AppInterfaceMyRoutes(s);
        s.parts.put(AppInterfaceMyRoutes.class, r);
        s.post("AppInterface/ModifyConsInfo", r::modifyConsInfo);
        s.post("AppInterface/ModifyPayWord", r::modifyPayWord);
        s.post("AppInterface/CheckPwd", r::checkPwd);
        s.post("AppInterface/GetWalletInfo", r::walletInfo);
        s.post("AppInterface/Alipay", req -> r.newRecharge(req, "支付宝"));
        s.post("AppInterface/WeixinPay", req -> r.newRecharge(req, "微信"));
        s.post("AppInterface/WeixinPayResult", r::weixinPayResult);
        s.post("AppInterface/BillRechargeDetail", r::billRechargeDetail);
        s.post("AppInterface/RechargeRecord", r::rechargeRecord);
        s.post("AppInterface/PayRecord", r::payRecord);
        s.post("AppInterface/BillPayDetail", r::billPayDetail);
        s.post("AppInterface/QueryInvoice", r::queryInvoice);
        s.post("AppInterface/AskForInvoice", r::askForInvoice);
        s.post("AppInterface/GetMarkStations", r::markStations);
        s.post("AppInterface/MarkStation", r::markStation);
        s.post("AppInterface/getCouponList", r::couponList);
        s.post("AppInterface/integral", r::integral);
        s.post("AppInterface/addIntegral", r::addIntegral);
    }

    // ---------------------------------------------------------------- test hooks

    /** A test's own call: the phone's member has finished a charge at the station (billStatus "2" unpaid, "3" paid). */
    public static String addBill(StandInServer s, String phone, int stationId, String power, String totalFee, String billStatus) {
        synchronized (s) {
            AppInterfaceMyRoutes r = s.part(AppInterfaceMyRoutes.class);
            StandInServer.Member m = s.membersByPhone.get(phone);
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
            String no = String.format(Locale.ROOT, "B%08d", r.nextNo++);
            Map<String, Object> b = newBill(m, no, "PAY" + no, s.pile(stationId + "001"), "", "", now);
            BigDecimal total = new BigDecimal(totalFee);
            BigDecimal elce = total.divide(new BigDecimal(2), 2, BigDecimal.ROUND_HALF_UP);
            b.put("chargePower", power);
            b.put("elceFee", elce.toPlainString());
            b.put("serviceFee", total.subtract(elce).toPlainString());
            b.put("totalFee", total.toPlainString());
            b.put("endTime", now);
            b.put("billStatus", billStatus);
            return no;
        }
    }

    /** A charging bill of this generation for the member at the pile (its figures follow). */
    static Map<String, Object> newBill(StandInServer.Member m, String no, String billPayId, StandInServer.Pile p,
                                       String elcePrice, String servicePrice, String startTime) {
        Map<String, Object> b = new LinkedHashMap<String, Object>();
        b.put("billPayNo", no);
        b.put("billPayId", billPayId);
        b.put("stationName", StandInServer.str(p.station.src, "stationName"));
        b.put("pileNo", p.code);
        b.put("pileType", p.fast ? "直流" : "交流");
        b.put("elcePrice", elcePrice);
        b.put("servicePrice", servicePrice);
        b.put("startTime", startTime);
        b.put("payType", "");
        b.put("groupName", "");
        b.put("groupPayModel", "");
        m.bills.add(b);
        return b;
    }

    /** A test's own call: the payment service reports the recharge paid; the wallet grows by it. */
    public static void rechargePaid(StandInServer s, String billNo) {
        synchronized (s) {
            for (Map.Entry<Integer, List<Map<String, Object>>> e : s.part(AppInterfaceMyRoutes.class).recharges.entrySet()) {
                for (Map<String, Object> r : e.getValue()) {
                    if (!billNo.equals(r.get("billNo")) || !"01".equals(r.get("rechargeState"))) continue;
                    r.put("rechargeState", "02");
                    for (StandInServer.Member m : s.membersByPhone.values()) {
                        if (m.id == e.getKey()) m.balance = m.balance.add(new BigDecimal((String) r.get("rechargeAmount")));
                    }
                }
            }
        }
    }

    /** A test's own call: the phone's member receives a coupon (amount off, from a spend of fullAmount). */
    public static void giveCoupon(StandInServer s, String phone, String amount, String fullAmount, String startDate, String endDate, boolean used) {
        synchronized (s) {
            Map<String, Object> c = new LinkedHashMap<String, Object>();
            c.put("amount", amount);
            c.put("fullAmount", fullAmount);
            c.put("startDate", startDate);
            c.put("endDate", endDate);
            c.put("useState", used ? "2" : "1");
            s.membersByPhone.get(phone).coupons.add(c);
        }
    }

    // ---------------------------------------------------------------- AppInterfaceRoutes' state

    private Map<String, String> profile(StandInServer.Member m) {
        return core.profiles.computeIfAbsent(m.id, k -> new HashMap<String, String>());
    }

    private boolean loginPasswordIs(StandInServer.Member m, String md5) throws StandInServer.ApiError {
        return core.md5PasswordHash.containsKey(m.id) && core.md5PasswordHash.get(m.id).equals(AppInterfaceRoutes.passwordHash(m, md5));
    }

    // ---------------------------------------------------------------- helpers

    private StandInServer.Member member(StandInServer.Req req) throws StandInServer.ApiError {
        return core.member(req);
    }

    private static int integer(StandInServer.Req req, String name) throws StandInServer.ApiError {
        try {
            return Integer.parseInt(AppInterfaceRoutes.required(req, name));
        } catch (NumberFormatException e) {
            throw new StandInServer.ApiError(10005, name + "不正确");
        }
    }

    private static BigDecimal money(StandInServer.Req req, String name) throws StandInServer.ApiError {
        try {
            return new BigDecimal(AppInterfaceRoutes.required(req, name));
        } catch (NumberFormatException e) {
            throw new StandInServer.ApiError(10005, "金额不正确");
        }
    }

    /** A member that holds nothing: what a code check leaves behind for a phone never used. */
    private static boolean holdsNothing(StandInServer.Member m) {
        return m.balance.signum() == 0 && m.integral == 0 && m.coupons.isEmpty() && m.bills.isEmpty()
                && m.markedStations.isEmpty() && m.passwordHash == null && m.payWord == null;
    }

    private List<Map<String, Object>> rechargesOf(StandInServer.Member m) {
        return recharges.computeIfAbsent(m.id, k -> new ArrayList<Map<String, Object>>());
    }

    static Map<String, Object> bill(StandInServer.Member m, String no) throws StandInServer.ApiError {
        for (Map<String, Object> b : m.bills) if (b.get("billPayNo").equals(no)) return b;
        throw new StandInServer.ApiError(10006, "查询没有相关数据");
    }

    // ---------------------------------------------------------------- profile and passwords

    /** Each of consName, consEmail, carModel, carLicense, consPhone that the form carries. */
    private Object modifyConsInfo(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = member(req);
        String email = req.param("consEmail");
        if (email != null && !(email.contains("@") && email.contains("."))) throw new StandInServer.ApiError(10005, "邮箱格式不正确");
        String phone = req.param("consPhone");
        if (phone != null) {
            if (!phone.matches("1\\d{10}")) throw new StandInServer.ApiError(10005, "手机号不正确");
            StandInServer.Member holder = s.membersByPhone.get(phone);
            if (holder != null && holder != m) {
                if (!holdsNothing(holder)) throw new StandInServer.ApiError(10005, "该手机号已注册");
                s.membersByPhone.remove(phone);
                s.membersByToken.values().removeIf(x -> x == holder);
            }
            s.changePhone(m, phone);
        }
        Map<String, String> p = profile(m);
        for (String[] f : new String[][]{{"consName", "consName"}, {"consEmail", "consEmail"}, {"carModel", "carModel"}, {"carLicense", "carLincense"}}) {
            String v = req.param(f[0]);
            if (v != null) p.put(f[1], v.trim());
        }
        return null;
    }

    /** The pay password arrives as its MD5 (32 hex digits). */
    private Object modifyPayWord(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = member(req);
        String md5 = AppInterfaceRoutes.required(req, "payWord").toLowerCase(Locale.ROOT);
        if (!md5.matches("[0-9a-f]{32}")) throw new StandInServer.ApiError(10005, "支付密码格式不正确");
        m.payWord = md5;
        return null;
    }

    /** The member's current login password (its MD5); accepted, it allows ResetPassword as a checked SMS code does. */
    private Object checkPwd(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = member(req);
        if (!loginPasswordIs(m, AppInterfaceRoutes.required(req, "password").toLowerCase(Locale.ROOT))) throw new StandInServer.ApiError(60002, "原始密码不正确");
        core.verifiedAt.put(m.phone, System.currentTimeMillis());
        return null;
    }

    // ---------------------------------------------------------------- wallet and recharges

    private Object walletInfo(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = member(req);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("balance", StandInServer.yuan(m.balance));
        d.put("hasPayWord", m.payWord == null ? "0" : "1");
        d.put("status", "0");
        return d;
    }

    /** A recharge order of at least 50 yuan; it stays unpaid ("01") until the payment reports. */
    private Object newRecharge(StandInServer.Req req, String type) throws StandInServer.ApiError {
        StandInServer.Member m = member(req);
        BigDecimal amount = money(req, "money");
        if (amount.compareTo(MIN_RECHARGE) < 0) throw new StandInServer.ApiError(10005, "充值金额不能少于50元");
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        String no = String.format(Locale.ROOT, "R%08d", nextNo++);
        r.put("billNo", no);
        r.put("billId", String.valueOf(nextNo));
        r.put("outBillNo", "");
        r.put("rechargeAmount", StandInServer.yuan(amount));
        r.put("rechargeType", type);
        r.put("rechargeState", "01");
        r.put("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        rechargesOf(m).add(0, r);
        if (type.equals("微信")) return AppInterfaceRoutes.weixinOrder(no);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("rechargeBillNo", no);
        d.put("billNo", no);
        d.put("signedParams", "out_trade_no=" + no + "&total_amount=" + StandInServer.yuan(amount));
        return d;
    }

    private Map<String, Object> recharge(StandInServer.Member m, String no) throws StandInServer.ApiError {
        for (Map<String, Object> r : rechargesOf(m)) if (r.get("billNo").equals(no)) return r;
        throw new StandInServer.ApiError(10006, "查询没有相关数据");
    }

    private Object weixinPayResult(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = member(req);
        Map<String, Object> r = recharge(m, AppInterfaceRoutes.required(req, "rechargeBillNo"));
        if (!"02".equals(r.get("rechargeState"))) throw new StandInServer.ApiError(50002, "充值失败");
        Map<String, Object> d = new LinkedHashMap<String, Object>(r);
        d.put("acctAmout", StandInServer.yuan(m.balance));
        return d;
    }

    private Object billRechargeDetail(StandInServer.Req req) throws StandInServer.ApiError {
        return recharge(member(req), AppInterfaceRoutes.required(req, "billNo"));
    }

    private Object rechargeRecord(StandInServer.Req req) throws StandInServer.ApiError {
        return rechargesOf(member(req));
    }

    // ---------------------------------------------------------------- bills and invoices

    private Object payRecord(StandInServer.Req req) throws StandInServer.ApiError {
        s.part(AppInterfaceStationRoutes.class).settle();
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>(member(req).bills);
        java.util.Collections.reverse(out);
        return out;
    }

    private Object billPayDetail(StandInServer.Req req) throws StandInServer.ApiError {
        s.part(AppInterfaceStationRoutes.class).settle();
        return bill(member(req), AppInterfaceRoutes.required(req, "billPayNo"));
    }

    /** Invoiceable: the paid charging bills ("3") less what was invoiced already. */
    private Map<String, Object> invoice(StandInServer.Member m) {
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> b : m.bills) if ("3".equals(b.get("billStatus"))) total = total.add(new BigDecimal((String) b.get("totalFee")));
        BigDecimal done = invoiced.getOrDefault(m.id, BigDecimal.ZERO);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("totalCost", StandInServer.yuan(total));
        d.put("alreadyInvoice", StandInServer.yuan(done));
        d.put("remainder", StandInServer.yuan(total.subtract(done)));
        return d;
    }

    private Object queryInvoice(StandInServer.Req req) throws StandInServer.ApiError {
        return invoice(member(req));
    }

    private Object askForInvoice(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = member(req);
        BigDecimal amount = money(req, "money");
        for (String f : new String[]{"recipientName", "recipientPhone", "recipientAddr", "buyName"}) AppInterfaceRoutes.required(req, f);
        BigDecimal left = new BigDecimal((String) invoice(m).get("remainder"));
        if (amount.compareTo(left) > 0) throw new StandInServer.ApiError(50007, "开票金额大于可开票金额");
        if (left.compareTo(MIN_INVOICE) < 0) throw new StandInServer.ApiError(50008, "可开票金额不足200元，不予开票");
        if (amount.compareTo(MIN_INVOICE) < 0) throw new StandInServer.ApiError(50009, "输入开票金额不能小于200");
        invoiced.put(m.id, invoiced.getOrDefault(m.id, BigDecimal.ZERO).add(amount));
        return invoice(m);
    }

    // ---------------------------------------------------------------- collections

    private Object markStations(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = member(req);
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (StandInServer.Station st : s.stations) {
            if (!m.markedStations.contains(st.id)) continue;
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("stationId", String.valueOf(st.id));
            d.put("stationName", st.src.get("stationName").getAsString());
            d.put("address", st.src.get("address").getAsString());
            d.put("stationLat", String.valueOf(st.lat));
            d.put("stationLng", String.valueOf(st.lng));
            d.put("busineHours", st.src.has("businessTime") ? st.src.get("businessTime").getAsString() : "");
            d.put("parkFee", st.src.has("parkingFeeDesc") ? st.src.get("parkingFeeDesc").getAsString() : "");
            com.google.gson.JsonObject price = st.src.getAsJsonArray("prices").get(0).getAsJsonObject();
            d.put("electricityFee", price.get("electricPrice").getAsString());
            d.put("serviceFee", price.get("servicePrice").getAsString());
            d.put("stationType", st.src.has("stationTypeName") ? st.src.get("stationTypeName").getAsString() : "");
            d.put("stationTel", "");
            d.put("payMent", "");
            d.put("stationStatus", "1");
            d.put("mark", "1");
            d.put("juli", "");
            d.put("dcPileTotal", String.valueOf(st.fastPiles));
            d.put("dcPileIdle", String.valueOf(st.fastPiles - s.charging(st, true)));
            d.put("acPileTotal", String.valueOf(st.slowPiles));
            d.put("acPileIdle", String.valueOf(st.slowPiles - s.charging(st, false)));
            out.add(d);
        }
        return out;
    }

    /** optType "1" collects the station, "0" lets it go. */
    private Object markStation(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = member(req);
        int id = integer(req, "stationId");
        if (s.stations.stream().noneMatch(x -> x.id == id)) throw new StandInServer.ApiError(10006, "查询没有相关数据");
        String opt = AppInterfaceRoutes.required(req, "optType");
        if (opt.equals("1")) m.markedStations.add(id);
        else if (opt.equals("0")) m.markedStations.remove(id);
        else throw new StandInServer.ApiError(10005, "optType不正确");
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("markStatus", opt);
        d.put("stationId", String.valueOf(id));
        return d;
    }

    // ---------------------------------------------------------------- coupons and points

    /** The member's coupons: amount, conditions, validity and whether each can still be used. */
    private Object couponList(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = member(req);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : m.coupons) {
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            String end = String.valueOf(c.getOrDefault("endDate", today));
            d.put("valibStartDate", String.valueOf(c.getOrDefault("startDate", today)));
            d.put("valibEndDate", end);
            d.put("money", String.valueOf(c.getOrDefault("amount", "0")));
            d.put("desc", String.valueOf(c.getOrDefault("fullAmount", "0")));
            boolean used = !"1".equals(String.valueOf(c.get("useState")));
            d.put("isValib", used ? "2" : end.compareTo(today) < 0 ? "0" : "1"); // 1 usable, 2 used, 0 expired
            out.add(d);
        }
        return out;
    }

    private Map<String, Integer> pointsOf(StandInServer.Member m) {
        return points.computeIfAbsent(m.id, k -> new HashMap<String, Integer>());
    }

    private Object integral(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = member(req);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("count", String.valueOf(m.integral));
        for (String k : INTEGRAL_KINDS) d.put(k, String.valueOf(pointsOf(m).getOrDefault(k, 0)));
        d.put("consumption", String.valueOf(pointsOf(m).getOrDefault("consumption", 0)));
        return d;
    }

    /** handlerType 1 share, 2 perfect info, 3 car authentication: points once each, share each time. */
    private Object addIntegral(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = member(req);
        int type = integer(req, "handlerType");
        if (type < 1 || type >= INTEGRAL_KINDS.length) throw new StandInServer.ApiError(10005, "handlerType不正确");
        Map<String, Integer> p = pointsOf(m);
        String kind = INTEGRAL_KINDS[type];
        if (type == 1 || !p.containsKey(kind)) {
            p.put(kind, p.getOrDefault(kind, 0) + INTEGRAL_POINTS[type]);
            m.integral += INTEGRAL_POINTS[type];
        }
        return integral(req);
    }
}
