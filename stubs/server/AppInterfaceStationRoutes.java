/*
 * STAND-IN for the charging platform's oldest interface, the station, charging, bill-payment and
 * Find part ("AppInterface/...": form POSTs, the member named by consId + key) that the tab_czdh,
 * tab_smcd and tab_find screens call. Part of the stand-in server: it works on StandInServer's
 * stations, members, wallets and charging bills (Member.bills, which AppInterfaceMyRoutes lists and
 * invoices), on the collections AppInterfaceMyRoutes' MarkStation/GetMarkStations keep, and hands
 * the Find items on to the middle generation's routes (ApiStationRoutes: one set of items, likes
 * and shares). Piles and which of them charge are the server's (StandInServer.pile / busy), shared
 * with the other generations; a charge is an ApiChargeRoutes.Session (energy and cost grow with
 * elapsed time). A charge ends at its set energy/minutes/money, when it has spent the
 * balance, or by StopCharge; its bill then waits for payment ("2"). The wallet pays it (the pay
 * password, sent as its MD5, is checked); Alipay and WeChat orders stay unpaid: nothing pays them.
 * Failure codes are the ones the app maps (util/net/DefailtErrorMsg).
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

final class AppInterfaceStationRoutes {

    private static final BigDecimal MIN_START_BALANCE = new BigDecimal("50");

    private final StandInServer s;
    private final AppInterfaceRoutes core;
    private final Map<String, ApiChargeRoutes.Session> sessions = new HashMap<String, ApiChargeRoutes.Session>(); // by billPayNo
    private int nextBill = 1;

    private AppInterfaceStationRoutes(StandInServer s, AppInterfaceRoutes core) {
        this.s = s;
        this.core = core;
    }

    /** After AppInterfaceRoutes (members by key; its StopCharge is replaced here) and ApiStationRoutes. */
    static void register(StandInServer s, AppInterfaceRoutes core) {
        AppInterfaceStationRoutes r = new AppInterfaceStationRoutes(s, core);
        s.parts.put(AppInterfaceStationRoutes.class, r); // AppInterfaceMyRoutes' bills settle first
        s.post("AppInterface/QueryStationList", r::stationList);
        s.post("AppInterface/QueryStationDetail_1_3", r::stationDetail);
        s.post("AppInterface/QueryStationDetail", r::stationDetail);
        s.post("AppInterface/QueryPileByQrCode", r::pileByQrCode);
        s.post("AppInterface/StartCharge", r::startCharge);
        s.post("AppInterface/QueryChargeInfo", r::chargeInfo);
        s.post("AppInterface/StopCharge", r::stopCharge);
        s.post("AppInterface/QueryUnfinishedBill", r::unfinishedBills);
        s.post("AppInterface/BillPayDetailV14", r::billPayDetailV14);
        s.post("AppInterface/PayUnfinishedBillByWallet", r::payByWallet);
        s.post("AppInterface/PayUnfinishedBillByAlipay", r::alipayOrder);
        s.post("AppInterface/PayUnfinishedBillByWeixin", r::weixinOrder);
        // Find items: the middle generation's items, likes and shares (infoID is their infoId)
        s.post("AppInterface/GetInfos", r::infos);
        s.post("AppInterface/GetInfoDetail", req -> capitalized(r.middle("GET api/info/*", req)));
        s.post("AppInterface/FavorInfo", req -> r.middle("PUT api/info/_favor", req));
        s.post("AppInterface/ShareInfo", req -> r.middle("PUT api/info/_share", req));
    }

    private Object middle(String route, StandInServer.Req req) throws StandInServer.ApiError {
        String id = req.param("infoID");
        if (id != null) req.body.addProperty("infoId", id);
        return s.routes.get(route).handler.handle(req);
    }

    /** Items of infoType after lastId (-1: from the newest), pageCount of them; hasMore "1" when more follow. */
    @SuppressWarnings("unchecked")
    private Object infos(StandInServer.Req req) throws StandInServer.ApiError {
        req.body.addProperty("first", "0");
        req.body.addProperty("limit", String.valueOf(Integer.MAX_VALUE));
        List<Map<String, Object>> all = (List<Map<String, Object>>) middle("GET api/info", req);
        String lastId = req.param("lastId");
        int from = 0;
        for (int i = 0; i < all.size(); i++) if (String.valueOf(all.get(i).get("infoId")).equals(lastId)) from = i + 1;
        int count = Math.max(1, req.integer("pageCount", 20));
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("items", new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + count))));
        d.put("hasMore", from + count < all.size() ? "1" : "0");
        return d;
    }

    /** This generation names the item's fields InfoBody, InfoBeingLiked... */
    @SuppressWarnings("unchecked")
    private static Object capitalized(Object data) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) data).entrySet()) {
            out.put(Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1), e.getValue());
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private StandInServer.Station station(StandInServer.Req req) throws StandInServer.ApiError {
        String id = AppInterfaceRoutes.required(req, "stationId");
        for (StandInServer.Station st : s.stations) if (String.valueOf(st.id).equals(id)) return st;
        throw new StandInServer.ApiError(10006, "查询没有相关数据");
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    /** Ends the charges that reached their setting or spent the balance; brings every bill up to now. */
    void settle() {
        long now = System.currentTimeMillis();
        for (ApiChargeRoutes.Session x : sessions.values()) {
            x.charging(now);
            Map<String, Object> b = billOf(x);
            if ("3".equals(b.get("billStatus"))) continue;
            BigDecimal kwh = x.kwh(now);
            b.put("chargePower", kwh.toPlainString());
            b.put("elceFee", StandInServer.yuan(kwh.multiply(x.elecPrice)));
            b.put("serviceFee", StandInServer.yuan(kwh.multiply(x.servicePrice)));
            b.put("totalFee", x.cost(now).toPlainString());
            b.put("endTime", x.endAt > 0 ? time(x.endAt) : "");
            b.put("billStatus", x.endAt > 0 ? "2" : "1");
        }
    }

    private static Map<String, Object> billOf(ApiChargeRoutes.Session x) {
        for (Map<String, Object> b : x.member.bills) if (x.billPayNo.equals(b.get("billPayNo"))) return b;
        throw new IllegalStateException("bill of session missing: " + x.billPayNo);
    }

    private Map<String, Object> bill(StandInServer.Member m, StandInServer.Req req) throws StandInServer.ApiError {
        settle();
        return AppInterfaceMyRoutes.bill(m, AppInterfaceRoutes.required(req, "billPayNo"));
    }

    // ---------------------------------------------------------------- stations

    /** A station as this generation lists it: idle piles (those not charging in any generation), prices now, the member's mark. */
    private Map<String, Object> stationItem(StandInServer.Station st, StandInServer.Member m) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("stationId", String.valueOf(st.id));
        d.put("stationName", StandInServer.str(st.src, "stationName"));
        d.put("stationLat", String.valueOf(st.lat));
        d.put("stationLng", String.valueOf(st.lng));
        d.put("stationType", StandInServer.str(st.src, "stationTypeName"));
        d.put("stationStatus", "1");
        d.put("stationModel", "1".equals(StandInServer.str(st.src, "isSelfRun")) ? "自营" : "合作运营");
        d.put("stationStat", "运营中");
        d.put("buildStatus", "1");
        d.put("address", StandInServer.str(st.src, "address"));
        d.put("payMent", "钱包余额、支付宝、微信");
        Map<String, Object> price = StandInServer.priceInfo(st);
        d.put("electricityFee", price.get("electricPrice") == null ? "" : price.get("electricPrice"));
        d.put("serviceFee", price.get("servicePrice") == null ? "" : price.get("servicePrice"));
        d.put("minFee", price.get("thisStageFee") == null ? "" : price.get("thisStageFee"));
        d.put("parkFee", StandInServer.str(st.src, "parkingFeeDesc"));
        d.put("stationTel", StandInServer.str(st.src, "stationTel"));
        d.put("busineHours", StandInServer.str(st.src, "businessTime"));
        d.put("mark", m != null && m.markedStations.contains(st.id) ? "1" : "0");
        d.put("dcPileIdle", String.valueOf(st.fastPiles - s.charging(st, true)));
        d.put("dcPileTotal", String.valueOf(st.fastPiles));
        d.put("acPileIdle", String.valueOf(st.slowPiles - s.charging(st, false)));
        d.put("acPileTotal", String.valueOf(st.slowPiles));
        return d;
    }

    /** The stations of the city (its name in the address); every station when no city is sent. */
    private Object stationList(StandInServer.Req req) {
        settle();
        StandInServer.Member m = StandInServer.memberOrNull(() -> core.member(req));
        String city = req.param("city");
        List<Object> out = new ArrayList<Object>();
        for (StandInServer.Station st : s.stations) {
            if (city == null || StandInServer.str(st.src, "address").contains(city)) out.add(stationItem(st, m));
        }
        return out;
    }

    /** The station with its price stages and its piles and guns ("1" idle, "0" charging). */
    private Object stationDetail(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Station st = station(req);
        settle();
        Map<String, Object> d = stationItem(st, StandInServer.memberOrNull(() -> core.member(req)));
        StringBuilder fee = new StringBuilder();
        if (st.src.has("prices")) {
            for (com.google.gson.JsonElement el : st.src.getAsJsonArray("prices")) {
                com.google.gson.JsonObject p = el.getAsJsonObject();
                if (fee.length() > 0) fee.append('\n');
                fee.append(StandInServer.str(p, "from")).append('-').append(StandInServer.str(p, "to")).append(" 电费")
                        .append(StandInServer.str(p, "electricPrice")).append("元/度 服务费").append(StandInServer.str(p, "servicePrice")).append("元/度");
            }
        }
        d.put("feeDesc", fee.toString());
        List<Object> items = new ArrayList<Object>();
        for (int n = 1; n <= st.fastPiles + st.slowPiles; n++) {
            boolean fast = n <= st.fastPiles;
            String code = StandInServer.pileCode(st, n);
            Map<String, Object> pile = new LinkedHashMap<String, Object>();
            pile.put("name", code);
            pile.put("type", fast ? "快充" : "慢充");
            pile.put("power", fast ? "60kW" : "7kW");
            pile.put("gun0", s.busy(code) ? "0" : "1");
            pile.put("gun1", "");
            pile.put("pileType", fast ? "直流" : "交流");
            items.add(pile);
        }
        d.put("items", items);
        return d;
    }

    // ---------------------------------------------------------------- charging

    private Object pileByQrCode(StandInServer.Req req) throws StandInServer.ApiError {
        core.member(req);
        String code = AppInterfaceRoutes.required(req, "qrCode");
        StandInServer.Pile p = s.pile(code);
        if (p == null) throw new StandInServer.ApiError(10006, "查询没有相关数据");
        settle();
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("pileNo", code);
        d.put("pileName", code);
        d.put("pileType", p.fast ? "直流" : "交流");
        d.put("gunStatus", s.busy(code) ? "充电中" : "空闲");
        d.put("stationName", StandInServer.str(p.station.src, "stationName"));
        d.put("orgName", "");
        return d;
    }

    /** chargeType 1 energy (power, kWh), 2 time (minutes), 3 money (yuan). */
    private Object startCharge(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = core.member(req);
        String code = AppInterfaceRoutes.required(req, "qrCode");
        StandInServer.Pile p = s.pile(code);
        if (p == null) throw new StandInServer.ApiError(40002, "与充电桩通信连接失败");
        settle();
        for (Map<String, Object> b : m.bills) {
            if ("1".equals(b.get("billStatus")) || "2".equals(b.get("billStatus"))) throw new StandInServer.ApiError(40003, "您有未完成订单,请先完成支付后继续充电");
        }
        if (s.busy(code)) throw new StandInServer.ApiError(40002, "与充电桩通信连接失败");
        if (m.balance.compareTo(MIN_START_BALANCE) < 0) throw new StandInServer.ApiError(40007, "钱包余额不足50");
        Map<String, Object> price = StandInServer.priceInfo(p.station);
        if (price.get("electricPrice") == null) throw new StandInServer.ApiError(40005, "该充电站当前时段不提供充电");
        int type = req.integer("chargeType", 0);
        Double value = req.number(type == 1 ? "power" : type == 2 ? "minutes" : "money");
        if (type < 1 || type > 3 || value == null || value <= 0) throw new StandInServer.ApiError(10005, "请求参数非法");
        long now = System.currentTimeMillis();
        ApiChargeRoutes.Session x = new ApiChargeRoutes.Session(s, m, p, price, type, value,
                String.format(Locale.ROOT, "PAY%s%04d", new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(now)), nextBill++));
        AppInterfaceMyRoutes.newBill(m, x.billPayNo, x.billPayNo, p, x.elecPrice.toPlainString(), x.servicePrice.toPlainString(), time(now));
        sessions.put(x.billPayNo, x);
        settle();
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("billPayNo", x.billPayNo);
        return d;
    }

    private ApiChargeRoutes.Session session(StandInServer.Member m, StandInServer.Req req) throws StandInServer.ApiError {
        bill(m, req);
        ApiChargeRoutes.Session x = sessions.get(req.param("billPayNo"));
        if (x == null || x.endAt > 0) throw new StandInServer.ApiError(40008, "充电已完成");
        return x;
    }

    private Object chargeInfo(StandInServer.Req req) throws StandInServer.ApiError {
        ApiChargeRoutes.Session x = session(core.member(req), req);
        long now = System.currentTimeMillis();
        if (x.chargingMs(now) <= 0) throw new StandInServer.ApiError(40001, "无充电数据");
        Map<String, Object> d = new LinkedHashMap<String, Object>(billOf(x));
        d.put("chargeMinutes", String.valueOf(x.chargingMs(now) / 60000));
        d.put("soc", x.soc(now));
        return d;
    }

    private Object stopCharge(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = core.member(req);
        AppInterfaceRoutes.required(req, "qrCode");
        if (sessions.get(AppInterfaceRoutes.required(req, "billPayNo")) == null) throw new StandInServer.ApiError(40001, "无充电数据");
        ApiChargeRoutes.Session x = session(m, req);
        x.endAt = System.currentTimeMillis();
        settle();
        return null;
    }

    // ---------------------------------------------------------------- bills

    /** The bills not paid yet: waiting for payment first, then those still charging. */
    private Object unfinishedBills(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = core.member(req);
        settle();
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (String status : new String[]{"2", "1"}) {
            for (Map<String, Object> b : m.bills) if (status.equals(b.get("billStatus"))) out.add(b);
        }
        if (out.isEmpty()) throw new StandInServer.ApiError(10006, "查询没有相关数据");
        return out;
    }

    private Object billPayDetailV14(StandInServer.Req req) throws StandInServer.ApiError {
        Map<String, Object> d = new LinkedHashMap<String, Object>(bill(core.member(req), req));
        d.put("isDiffPrice", "0");
        d.put("userType", "1");
        d.put("preAmount", "0.00");
        d.put("payAmount", d.get("totalFee"));
        return d;
    }

    private Map<String, Object> payable(StandInServer.Member m, StandInServer.Req req) throws StandInServer.ApiError {
        Map<String, Object> b = bill(m, req);
        if ("1".equals(b.get("billStatus"))) throw new StandInServer.ApiError(50004, "正在结算订单，请稍后再试");
        if (!"2".equals(b.get("billStatus"))) throw new StandInServer.ApiError(50005, "订单处于已付费状态，不可重复支付");
        return b;
    }

    /** payWord: the MD5 of the 6-digit pay password, when the member has one. */
    private Object payByWallet(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = core.member(req);
        Map<String, Object> b = payable(m, req);
        String word = req.param("payWord");
        if (m.payWord != null && (word == null || !m.payWord.equals(word.toLowerCase(Locale.ROOT)))) {
            throw new StandInServer.ApiError(50006, "支付密码错误");
        }
        BigDecimal total = new BigDecimal((String) b.get("totalFee"));
        if (total.compareTo(m.balance) > 0) throw new StandInServer.ApiError(50003, "钱包余额不足,请选择其它支付方式");
        m.balance = m.balance.subtract(total);
        b.put("billStatus", "3");
        b.put("payType", "余额");
        System.out.println("[stand-in] bill " + b.get("billPayNo") + " paid from the wallet: " + total + " 元, balance " + m.balance);
        return null;
    }

    /** An Alipay order for the bill: nothing pays it here, the bill stays unpaid. */
    private Object alipayOrder(StandInServer.Req req) throws StandInServer.ApiError {
        Map<String, Object> b = payable(core.member(req), req);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("signedParams", "out_trade_no=" + b.get("billPayNo") + "&total_amount=" + b.get("totalFee"));
        return d;
    }

    /** A WeChat prepay order for the bill: nothing pays it here, the bill stays unpaid. */
    private Object weixinOrder(StandInServer.Req req) throws StandInServer.ApiError {
        return AppInterfaceRoutes.weixinOrder((String) payable(core.member(req), req).get("billPayNo"));
    }
}
