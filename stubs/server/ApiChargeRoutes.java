package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer.ApiError;
import server.StandInServer.Member;
import server.StandInServer.Req;
import server.StandInServer.Station;

/**
 * Stands in for the charging platform's middle-generation charging and bill endpoints (main/tabScan,
 * main.MainActivity's start-up checks): it commands the piles, which are not here.
 * Piles and which of them charge are the server's (StandInServer.pile / busy), shared with the
 * other generations; fast (60 kW, DC) piles show the SOC.
 * A session starts at the QR check (or _start), current flows STARTING_MS later, energy and cost
 * grow with elapsed time at the station's price stage at the start, and the session ends by _stop,
 * by reaching its set power/minutes/money, or when it has spent the wallet balance. An ended
 * session is an unpaid bill; the wallet pays it (less a chosen coupon) or refuses when short.
 * Alipay and WeChat orders are made for a bill but nothing pays them here.
 */
public final class ApiChargeRoutes {

    static final long STARTING_MS = 2000L;
    private static final BigDecimal HOUR_MS = new BigDecimal(3600000L);

    private final StandInServer s;
    private final List<Session> sessions = new ArrayList<Session>();
    private int nextBill = 1;

    /** A charge of the middle or the oldest generation, with its setting and the price stage at its start. */
    static final class Session {
        String billPayNo;
        Member member;
        Station station;
        String qrCode;
        int kw;
        BigDecimal elecPrice;
        BigDecimal servicePrice;
        long startAt;
        long limitMs = Long.MAX_VALUE; // from the set power / minutes / money
        long endAt;                     // 0 while charging
        boolean paid;
        String payType;
        int couponMoney;

        /** chargeType 1 energy (value kWh), 2 time (minutes), 3 money (yuan), else no limit; the pile is busy from now. */
        Session(StandInServer s, Member m, StandInServer.Pile p, Map<String, Object> price, int type, double value, String billPayNo) {
            member = m;
            station = p.station;
            qrCode = p.code;
            kw = p.kw;
            elecPrice = new BigDecimal((String) price.get("electricPrice"));
            servicePrice = new BigDecimal((String) price.get("servicePrice"));
            if (type == 1) limitMs = (long) (value / kw * 3600000L);
            if (type == 2) limitMs = (long) (value * 60000L);
            if (type == 3) limitMs = new BigDecimal(value).divide(price().multiply(new BigDecimal(kw)), 9, RoundingMode.DOWN)
                    .multiply(HOUR_MS).longValue();
            startAt = System.currentTimeMillis();
            this.billPayNo = billPayNo;
            s.lastCharge.put(qrCode, this::charging);
            System.out.println("[stand-in] pile " + qrCode + " starts charging for member " + m.id + ", bill " + billPayNo);
        }

        /** Ends the charge once it reached its setting or spent the balance; true while it goes on. */
        boolean charging(long now) {
            if (endAt == 0 && chargingMs(now) >= limitMs) endAt = startAt + STARTING_MS + limitMs;
            if (endAt == 0 && chargingMs(now) > 0 && cost(now).compareTo(member.balance) >= 0) endAt = now;
            return endAt == 0;
        }

        BigDecimal price() {
            return elecPrice.add(servicePrice);
        }

        long chargingMs(long now) {
            long flowFrom = startAt + STARTING_MS;
            long until = endAt > 0 ? endAt : now;
            return Math.max(0, Math.min(until - flowFrom, limitMs));
        }

        BigDecimal kwh(long now) {
            return new BigDecimal(kw).multiply(new BigDecimal(chargingMs(now))).divide(HOUR_MS, 3, RoundingMode.HALF_UP);
        }

        /** The battery's charge in percent: a 60 kWh battery from 20 %. */
        String soc(long now) {
            return kwh(now).multiply(new BigDecimal(100)).divide(new BigDecimal(60), 0, RoundingMode.DOWN).add(new BigDecimal(20)).min(new BigDecimal(100)).toPlainString();
        }

        BigDecimal cost(long now) {
            return kwh(now).multiply(price()).setScale(2, RoundingMode.HALF_UP);
        }
    }

    private ApiChargeRoutes(StandInServer s) {
        this.s = s;
    }

    static void register(StandInServer s) {
        ApiChargeRoutes r = new ApiChargeRoutes(s);
        s.post("api/charge/qrCode", r::qrCode);
        s.post("api/charge/_start", r::start);
        s.get("api/charge/chargeInfo", r::chargeInfo);
        s.route("PUT", "api/charge/_stop", r::stop);
        s.route("PUT", "api/charge/_cancel", r::cancel);
        s.get("api/charge/currChargeOrder", r::currentOrder);
        s.get("api/me/queryUnfinishedBill", r::unfinishedBill);
        s.get("api/bill/noConfirm", r::noConfirm);
        s.get("api/me/billPayDetail", r::billDetail);
        s.post("api/bill/wallet", r::payByWallet);
        s.post("api/bill/alipay", r::alipayOrder);
        s.post("api/bill/wechat", r::wechatOrder);
        s.get("api/info/float", req -> null); // no floating item is published here
        s.get("api/bill/list", r::billList); // the Mine tab's order list
    }

    // ---------------------------------------------------------------- sessions

    /** Ends sessions that reached their limit or spent the balance; returns the member's live one. */
    private Session live(Member m, long now) {
        Session found = null;
        for (Session x : sessions) {
            if (x.charging(now) && x.member == m) found = x;
        }
        return found;
    }

    private Session unpaid(Member m) {
        for (Session x : sessions) {
            if (x.member == m && x.endAt > 0 && !x.paid) return x;
        }
        return null;
    }

    /** The member's bill that billPayNo names, every session brought up to now. */
    private Session bill(Member m, Req req) throws ApiError {
        live(m, System.currentTimeMillis());
        String no = req.required("billPayNo", "缺少账单号");
        for (Session x : sessions) {
            if (x.billPayNo.equals(no) && x.member == m) return x;
        }
        throw new ApiError(1, "账单不存在");
    }

    private Session newSession(Member m, String code, Req req, boolean byMoney) throws ApiError {
        long now = System.currentTimeMillis();
        StandInServer.Pile p = s.pile(code);
        if (p == null) throw new ApiError(-40001, "充电桩编号不存在，请核对后重新输入");
        if (live(m, now) != null) throw new ApiError(-40003, "您有正在充电的订单");
        if (unpaid(m) != null) throw new ApiError(-40021, "您有未支付的订单，请先支付");
        if (s.busy(code)) throw new ApiError(-40002, "该充电桩正在充电中，请更换其他充电桩");
        Map<String, Object> price = StandInServer.priceInfo(p.station);
        if (price.get("electricPrice") == null) throw new ApiError(-40004, "该充电站当前时段不提供充电");
        int type = byMoney ? 3 : req.integer("chargeType", -1);
        Double value = req.number(type == 1 ? "power" : type == 2 ? "minutes" : "money");
        if (type >= 1 && type <= 3 && (value == null || value <= 0)) throw new ApiError(1, "充电设置的值不正确");
        Session x = new Session(s, m, p, price, type, value == null ? 0 : value, "MB" + now + (nextBill++));
        sessions.add(x);
        return x;
    }

    private static Map<String, Object> resSm(int accountState, Session x, BigDecimal amount) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("accountState", accountState);
        d.put("billPayNo", x == null ? null : x.billPayNo);
        d.put("isUnionCode", 0);
        d.put("amount", amount == null ? 0 : amount.doubleValue());
        return d;
    }

    /**
     * The QR check starts the pile when the wallet can pay: accountState 1. An empty wallet is
     * refused (-40007); a set amount above the balance gives 3; a balance under the minimum of
     * MIN_BALANCE gives 2 with that balance as the amount to charge for (then _start).
     */
    private Object qrCode(Req req) throws ApiError {
        Member m = ApiCoreRoutes.member(s, req);
        String code = req.required("qrCode", "请输入充电桩编号");
        if (s.pile(code) == null) throw new ApiError(-40001, "充电桩编号不存在，请核对后重新输入");
        if (unpaid(m) != null) throw new ApiError(-40021, "您有未支付的订单，请先支付");
        BigDecimal balance = m.balance;
        if (balance.signum() <= 0) throw new ApiError(-40007, "请先充值");
        Double money = req.integer("chargeType", -1) == 3 ? req.number("money") : null;
        if (money != null && new BigDecimal(money).compareTo(balance) > 0) return resSm(3, null, balance);
        if (balance.compareTo(MIN_BALANCE) < 0) return resSm(2, null, balance);
        return resSm(1, newSession(m, code, req, false), balance);
    }

    static final BigDecimal MIN_BALANCE = new BigDecimal("10.00");

    /** Charges for `money` (chargeType 3), the way left when the balance is under the minimum. */
    private Object start(Req req) throws ApiError {
        Member m = ApiCoreRoutes.member(s, req);
        Double money = req.number("money");
        if (money == null || money <= 0 || new BigDecimal(money).compareTo(m.balance) > 0) {
            throw new ApiError(-40007, "请先充值");
        }
        return resSm(1, newSession(m, req.required("qrCode", "请输入充电桩编号"), req, true), m.balance);
    }

    /** Empty figures while the pile is starting; -40008 once the session has ended. */
    private Object chargeInfo(Req req) throws ApiError {
        Member m = ApiCoreRoutes.member(s, req);
        long now = System.currentTimeMillis();
        Session x = bill(m, req);
        if (x.endAt > 0) throw new ApiError(-40008, "充电已完成");
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("dataTime", now);
        d.put("startTime", x.startAt);
        d.put("ortMode", x.kw >= 60 ? 2 : 1);
        if (x.chargingMs(now) <= 0) return d; // current not flowing yet
        String volts = x.kw >= 60 ? "750.0" : "220.0";
        d.put("voltage", volts);
        d.put("aCurrent", new BigDecimal(x.kw * 1000).divide(new BigDecimal(volts), 1, RoundingMode.HALF_UP).toPlainString());
        BigDecimal kwh = x.kwh(now);
        d.put("chargePower", kwh.toPlainString());
        d.put("costMoney", x.cost(now).toPlainString());
        d.put("batterySoc", x.soc(now));
        return d;
    }

    private Object stop(Req req) throws ApiError {
        Member m = ApiCoreRoutes.member(s, req);
        long now = System.currentTimeMillis();
        Session x = bill(m, req);
        if (x.endAt > 0) throw new ApiError(-40008, "充电已完成");
        x.endAt = now;
        System.out.println("[stand-in] bill " + x.billPayNo + " stopped: " + x.kwh(now) + " kWh, " + x.cost(now) + " 元");
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("billPayNo", x.billPayNo);
        return d;
    }

    /** A start that never got current: no bill remains and the pile is free. */
    private Object cancel(Req req) throws ApiError {
        Member m = ApiCoreRoutes.member(s, req);
        Session x = bill(m, req);
        long now = System.currentTimeMillis();
        if (x.endAt > 0 || x.chargingMs(now) > 0) throw new ApiError(1, "充电已开始，请停止充电");
        x.endAt = now;
        sessions.remove(x);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("billPayNo", x.billPayNo);
        return d;
    }

    private Object currentOrder(Req req) throws ApiError {
        Session x = live(ApiCoreRoutes.member(s, req), System.currentTimeMillis());
        if (x == null) return null;
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("billPayNo", x.billPayNo);
        d.put("qrCode", x.qrCode);
        d.put("isUnionCode", 0);
        return d;
    }

    /** {} when no bill waits for payment (the app reads billPayNo of the object). */
    private Object unfinishedBill(Req req) throws ApiError {
        Member m = ApiCoreRoutes.member(s, req);
        live(m, System.currentTimeMillis());
        Session x = unpaid(m);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        if (x != null) {
            d.put("billPayNo", x.billPayNo);
            d.put("payState", "2");
        }
        return d;
    }

    private List<Map<String, Object>> usableCoupons(Member m) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : m.coupons) {
            if ("1".equals(String.valueOf(c.get("useState"))) && couponMoney(c) > 0) out.add(c);
        }
        return out;
    }

    private Object noConfirm(Req req) throws ApiError {
        Member m = ApiCoreRoutes.member(s, req);
        long now = System.currentTimeMillis();
        live(m, now);
        Session x = unpaid(m);
        if (x == null) return null;
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("billPayNo", x.billPayNo);
        d.put("payState", "2");
        d.put("confirmState", "0");
        d.put("userType", m.userType);
        d.put("amount", x.cost(now).doubleValue());
        d.put("acctAmount", m.balance.doubleValue());
        d.put("countCoupons", usableCoupons(m).size());
        return d;
    }

    private Object billDetail(Req req) throws ApiError {
        Member m = ApiCoreRoutes.member(s, req);
        long now = System.currentTimeMillis();
        Session x = bill(m, req);
        String code = x.qrCode;
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("billPayNo", x.billPayNo);
        d.put("pileNo", code);
        d.put("stationName", StandInServer.str(x.station.src, "stationName"));
        d.put("consName", m.phone);
        d.put("pileTypeDict", ApiMineRoutes.dict(x.kw >= 60 ? "1" : "2", x.kw >= 60 ? "直流" : "交流"));
        d.put("startTime", String.valueOf(x.startAt));
        d.put("endTime", x.endAt > 0 ? String.valueOf(x.endAt) : "");
        d.put("isDiffPrice", 0);
        BigDecimal kwh = x.kwh(now);
        d.put("chargePower", kwh.toPlainString());
        d.put("elecPrice", x.elecPrice.toPlainString());
        d.put("servicePrice", x.servicePrice.toPlainString());
        d.put("elecFee", StandInServer.yuan(kwh.multiply(x.elecPrice)));
        d.put("serviceFee", StandInServer.yuan(kwh.multiply(x.servicePrice)));
        BigDecimal total = x.cost(now);
        d.put("totalFee", total.doubleValue());
        d.put("groupPayModel", "02");
        d.put("userType", m.userType);
        d.put("acctAmount", m.balance.doubleValue());
        d.put("billStatus", x.endAt == 0 ? "1" : x.paid ? "3" : "2");
        d.put("discountFee", x.couponMoney);
        d.put("payAmount", total.subtract(new BigDecimal(x.couponMoney)).max(BigDecimal.ZERO).toPlainString());
        d.put("points", 0);
        List<Object> coupons = new ArrayList<Object>();
        if (x.endAt > 0 && !x.paid) {
            for (Map<String, Object> c : usableCoupons(m)) {
                Map<String, Object> b = new LinkedHashMap<String, Object>();
                b.put("couponId", c.get("id"));
                b.put("cCouponId", c.get("id"));
                b.put("money", couponMoney(c));
                coupons.add(b);
            }
        }
        d.put("couponList", coupons);
        return d;
    }

    /** Whole yuan of a coupon: "money" (middle generation) or "couponAmount" (newest). */
    private static int couponMoney(Map<String, Object> c) {
        Object v = c.get("money") != null ? c.get("money") : c.get("couponAmount");
        return v == null ? 0 : (int) Double.parseDouble(String.valueOf(v));
    }


    private Session payable(Member m, Req req) throws ApiError {
        Session x = bill(m, req);
        if (x.endAt == 0) throw new ApiError(1, "充电未结束，请先停止充电");
        if (x.paid) throw new ApiError(1, "该账单已支付");
        return x;
    }

    /** Pays the bill from the wallet, less the chosen coupon; a short balance is refused. */
    private Object payByWallet(Req req) throws ApiError {
        Member m = ApiCoreRoutes.member(s, req);
        Session x = payable(m, req);
        BigDecimal total = x.cost(System.currentTimeMillis());
        Map<String, Object> coupon = null;
        String couponId = req.param("cCouponId");
        if (couponId != null) {
            for (Map<String, Object> c : usableCoupons(m)) {
                if (couponId.equals(String.valueOf(c.get("id")))) coupon = c;
            }
            if (coupon == null) throw new ApiError(1, "优惠券不可用");
        }
        int couponMoney = coupon == null ? 0 : couponMoney(coupon);
        BigDecimal due = total.subtract(new BigDecimal(couponMoney)).max(BigDecimal.ZERO);
        if (due.compareTo(m.balance) > 0) throw new ApiError(-40007, "钱包余额不足，请先充值");
        m.balance = m.balance.subtract(due);
        if (coupon != null) coupon.put("useState", 2);
        x.couponMoney = couponMoney;
        x.paid = true;
        x.payType = "wallet";
        System.out.println("[stand-in] bill " + x.billPayNo + " paid from the wallet: " + due + " 元, balance " + m.balance);
        return null;
    }

    /** An Alipay order for the bill; nothing pays it here (the Alipay stand-in answers unpaid). */
    private Object alipayOrder(Req req) throws ApiError {
        Session x = payable(ApiCoreRoutes.member(s, req), req);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("rechargeBillNo", x.billPayNo);
        d.put("signedParams", "out_trade_no=" + x.billPayNo + "&total_amount=" + x.cost(System.currentTimeMillis()).toPlainString());
        return d;
    }

    /** A WeChat prepay order for the bill; nothing pays it here. */
    private Object wechatOrder(Req req) throws ApiError {
        Session x = payable(ApiCoreRoutes.member(s, req), req);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("prepayId", "wx" + x.billPayNo);
        d.put("rechargeBillNo", x.billPayNo);
        return d;
    }

    /** A test's own call: how the member pays bills ("0" the wallet, as a new member; others Alipay/WeChat). */
    public static void setUserType(StandInServer server, String phone, String userType) {
        synchronized (server) {
            server.membersByPhone.get(phone).userType = userType;
        }
    }

    /** The member's ended charging bills, newest first, paged by first/limit (OrderListAc). */
    private Object billList(Req req) throws ApiError {
        Member m = ApiCoreRoutes.member(s, req);
        long now = System.currentTimeMillis();
        live(m, now);
        List<Object> out = new ArrayList<Object>();
        for (int i = sessions.size() - 1; i >= 0; i--) {
            Session x = sessions.get(i);
            if (x.member != m || x.endAt == 0) continue;
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("billPayNo", x.billPayNo);
            d.put("stationId", String.valueOf(x.station.id));
            d.put("payAmount", x.cost(now).subtract(new BigDecimal(x.couponMoney)).max(BigDecimal.ZERO).toPlainString());
            d.put("startTime", String.valueOf(x.startAt));
            d.put("endTime", String.valueOf(x.endAt));
            d.put("payStateDict", x.paid ? ApiMineRoutes.dict("1", "已支付") : ApiMineRoutes.dict("2", "未支付"));
            d.put("payTypeDict", x.paid ? ApiMineRoutes.dict(x.payType, "wallet".equals(x.payType) ? "余额" : x.payType) : null);
            out.add(d);
        }
        return ApiMineRoutes.slice(out, req);
    }
}
