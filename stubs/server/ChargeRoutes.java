/*
 * STAND-IN for the charging platform's charging side (it commands the piles, which are not here):
 * piles and their QR codes, the code check before charging, charge orders, and charge tasks with
 * their awards. Part of the stand-in server (StandInServer), answering from its in-memory state.
 *
 * Piles and which of them charge are the server's (StandInServer.pile / busy), shared with the
 * older generations' charging routes.
 * An order is made when the member confirms on the H5 confirm page, which is the platform's page,
 * not the app's: here a test's own call, startCharge(server, phone, code, minutes). The pile
 * charges for `minutes` and then stops by itself: the order moves from charging
 * (orderStatus 3) to to-pay (orderStatus 6); energy and amount follow the elapsed time and the
 * station's price stage at the start. payStatus stays 1 (unpaid): no payment is made here.
 * Charge tasks come from chargetasks.json; a member's progress is counted from the orders whose
 * charging has ended, and each step reached is credited once (points or a coupon) and reported
 * once by getChargeTaskStatus.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChargeRoutes {

    static final int CHARGING = 3;
    static final int TO_PAY = 6;
    static final int UNPAID = 1;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            .withZone(StandInServer.STATION_ZONE);

    private final StandInServer server;
    private final JsonArray tasks;
    private final List<Order> orders = new ArrayList<Order>();
    private final Map<StandInServer.Member, Map<Integer, Integer>> stepsCredited = new HashMap<StandInServer.Member, Map<Integer, Integer>>();
    private final Map<StandInServer.Member, ArrayDeque<Map<String, Object>>> awardsToShow = new HashMap<StandInServer.Member, ArrayDeque<Map<String, Object>>>();

    static final class Order {
        int id;
        String code;
        StandInServer.Member member;
        StandInServer.Pile pile;
        long startAt;
        long endAt;
        BigDecimal fee;

        int status(long now) {
            return now < endAt ? CHARGING : TO_PAY;
        }

        BigDecimal kwh(long now) {
            long ms = Math.max(0, Math.min(now, endAt) - startAt);
            return new BigDecimal(pile.kw).multiply(new BigDecimal(ms)).divide(new BigDecimal(3600000L), 3, RoundingMode.HALF_UP);
        }
    }

    private ChargeRoutes(StandInServer server) {
        this.server = server;
        tasks = StandInServer.jsonFile("standin.chargetasks", "stubs/server/chargetasks.json");
    }

    static void register(StandInServer s) {
        ChargeRoutes c = new ChargeRoutes(s);
        s.parts.put(ChargeRoutes.class, c);
        s.get("elephant/orderwechatmini/users/basicVerify", c::basicVerify);
        s.get("elephant/orderwechatmini/users/orderVerify", c::orderVerify);
        s.post("elephant/orderwechatmini/users/getStatisticsByHome", c::statisticsByHome);
        s.get("elephant/activity/users/getChargeTaskList", c::chargeTaskList);
        s.get("elephant/activity/users/getChargeTaskStatus", c::chargeTaskStatus);
    }

    // ---------------------------------------------------------------- piles and orders

    /** The pile a code names, if it can take a new charge; refuses otherwise with the reason. */
    private StandInServer.Pile freePile(String code, String customerGroup) throws StandInServer.ApiError {
        // Balance charging names a customer group; members here belong to none (getChargeCustomerById).
        if (customerGroup != null) throw new StandInServer.ApiError(1, "您不是该企业客户的成员，不能使用企业余额");
        StandInServer.Pile p = server.pile(code);
        if (p == null) throw new StandInServer.ApiError(1, "充电桩编号不存在，请核对后重新输入");
        if (server.busy(code)) throw new StandInServer.ApiError(1, "该充电桩正在充电中，请更换其他充电桩");
        return p;
    }

    private Object basicVerify(StandInServer.Req req) throws StandInServer.ApiError {
        server.member(req);
        StandInServer.Pile p = freePile(req.required("str", "请输入充电桩编号"), req.param("id"));
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("pileCode", p.code);
        d.put("stationId", p.station.id);
        d.put("stationName", StandInServer.str(p.station.src, "stationName"));
        return d;
    }

    /** A test's own call, the H5 confirm page's start: the pile charges for `minutes` and then stops by itself. */
    public static void startCharge(StandInServer server, String phone, String code, double minutes) throws StandInServer.ApiError {
        synchronized (server) {
            ChargeRoutes c = server.part(ChargeRoutes.class);
            StandInServer.Member m = server.membersByPhone.get(phone);
            StandInServer.Pile p = c.freePile(code, null);
            Object stageFee = StandInServer.priceInfo(p.station).get("thisStageFee");
            final Order o = new Order();
            o.id = c.orders.size() + 1;
            o.member = m;
            o.pile = p;
            o.startAt = System.currentTimeMillis();
            o.endAt = o.startAt + (long) (minutes * 60000);
            o.code = "CD" + TIME.format(Instant.ofEpochMilli(o.startAt)).replaceAll("\\D", "") + String.format("%04d", o.id);
            o.fee = stageFee == null ? BigDecimal.ZERO : new BigDecimal(stageFee.toString());
            c.orders.add(o);
            server.lastCharge.put(code, now -> o.status(now) == CHARGING);
            System.out.println("[stand-in] pile " + p.code + " charging for member " + m.id + ", order " + o.code);
        }
    }

    private static Map<String, Object> orderBean(Order o, long now) {
        BigDecimal kwh = o.kwh(now);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("orderId", String.valueOf(o.id));
        d.put("orderCode", o.code);
        d.put("createTime", TIME.format(Instant.ofEpochMilli(o.startAt)));
        d.put("orderStatus", o.status(now));
        d.put("payStatus", UNPAID);
        d.put("pileCode", o.pile.code);
        d.put("stationName", StandInServer.str(o.pile.station.src, "stationName"));
        d.put("chargePower", StandInServer.yuan(kwh));
        d.put("settlementOrderAmount", StandInServer.yuan(kwh.multiply(o.fee)));
        return d;
    }

    /** The member's newest unpaid order (charging or to pay), or null when there is none. */
    private Order currentOrder(StandInServer.Member m) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).member == m) return orders.get(i);
        }
        return null;
    }

    /** billingType 1 = the member's own orders (2 = a customer group's: members here have none). */
    private Object orderVerify(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = server.member(req);
        Order o = currentOrder(m);
        if (o == null || req.integer("billingType", 1) != 1) return null;
        return orderBean(o, System.currentTimeMillis());
    }

    /** Whether the member's current order is billed to a customer group: members here belong to none. */
    private Object statisticsByHome(StandInServer.Req req) throws StandInServer.ApiError {
        server.member(req);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("bl", Boolean.FALSE);
        d.put("orderBelongGroupId", "");
        return d;
    }

    // ---------------------------------------------------------------- charge tasks

    /** taskType 1 = charges, 2 = energy (kWh), else amount (yuan), over the member's ended charges. */
    private BigDecimal progress(StandInServer.Member m, int taskType, long now) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Order o : orders) {
            if (o.member != m || o.status(now) == CHARGING) continue;
            BigDecimal kwh = o.kwh(now);
            sum = sum.add(taskType == 1 ? BigDecimal.ONE : taskType == 2 ? kwh : kwh.multiply(o.fee));
        }
        return sum;
    }

    /** Credits every step reached since the last look and queues its award to be shown. */
    private void settle(StandInServer.Member m, long now) {
        Map<Integer, Integer> credited = stepsCredited.get(m);
        if (credited == null) stepsCredited.put(m, credited = new HashMap<Integer, Integer>());
        ArrayDeque<Map<String, Object>> show = awardsToShow.get(m);
        if (show == null) awardsToShow.put(m, show = new ArrayDeque<Map<String, Object>>());
        for (JsonElement el : tasks) {
            JsonObject t = el.getAsJsonObject();
            int id = t.get("id").getAsInt();
            int awardMode = t.get("awardMode").getAsInt();
            BigDecimal done = progress(m, t.get("taskType").getAsInt(), now);
            JsonArray steps = t.getAsJsonArray("steps");
            int n = credited.containsKey(id) ? credited.get(id) : 0;
            for (; n < steps.size(); n++) {
                JsonObject step = steps.get(n).getAsJsonObject();
                if (done.compareTo(step.get("thresholdValue").getAsBigDecimal()) < 0) break;
                Map<String, Object> award = new LinkedHashMap<String, Object>();
                award.put("awardMode", awardMode);
                if (awardMode == 1) {
                    award.put("integral", step.get("integral").getAsInt());
                    m.integral += step.get("integral").getAsInt();
                } else {
                    award.put("couponType", step.get("couponType").getAsInt());
                    award.put("couponAmount", StandInServer.str(step, "couponAmount"));
                    award.put("couponDiscount", StandInServer.str(step, "couponDiscount"));
                    Map<String, Object> coupon = new LinkedHashMap<String, Object>(award);
                    coupon.remove("awardMode");
                    coupon.put("id", m.coupons.size() + 1);
                    coupon.put("couponName", StandInServer.str(t, "describe"));
                    coupon.put("useState", 1);
                    m.coupons.add(coupon);
                }
                show.add(award);
            }
            credited.put(id, n);
        }
    }

    private Object chargeTaskList(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = server.member(req);
        long now = System.currentTimeMillis();
        settle(m, now);
        List<Object> list = new ArrayList<Object>();
        for (JsonElement el : tasks) {
            JsonObject t = el.getAsJsonObject();
            int taskType = t.get("taskType").getAsInt();
            BigDecimal done = progress(m, taskType, now);
            int credited = stepsCredited.get(m).get(t.get("id").getAsInt());
            JsonArray steps = t.getAsJsonArray("steps");
            List<Object> details = new ArrayList<Object>();
            for (int i = 0; i < steps.size(); i++) {
                JsonObject step = steps.get(i).getAsJsonObject();
                Map<String, Object> d = new LinkedHashMap<String, Object>();
                d.put("integral", step.has("integral") ? step.get("integral").getAsInt() : 0);
                d.put("thresholdValue", step.get("thresholdValue").getAsInt());
                d.put("completeStatus", i < credited);
                details.add(d);
            }
            // What is left to the next step (0 once all are done), rounded up to whole units.
            int next = steps.get(Math.min(credited, steps.size() - 1)).getAsJsonObject().get("thresholdValue").getAsInt();
            int residue = Math.max(0, new BigDecimal(next).subtract(done).setScale(0, RoundingMode.CEILING).intValue());
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("position", t.get("position").getAsInt());
            d.put("taskType", taskType);
            d.put("awardMode", t.get("awardMode").getAsInt());
            d.put("describe", StandInServer.str(t, "describe"));
            d.put("completeStatus", credited == steps.size());
            d.put("chargeCount", progress(m, 1, now).intValue());
            d.put("chargePower", progress(m, 2, now).intValue());
            d.put("chargeAmount", progress(m, 0, now).intValue());
            d.put("residueCount", taskType == 1 ? residue : 0);
            d.put("residuePower", taskType == 2 ? residue : 0);
            d.put("residueAmount", taskType != 1 && taskType != 2 ? residue : 0);
            d.put("detailVOS", details);
            list.add(d);
        }
        return list;
    }

    /** The oldest award not yet shown to the member (shown once), or null. */
    private Object chargeTaskStatus(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = server.member(req);
        settle(m, System.currentTimeMillis());
        return awardsToShow.get(m).poll();
    }
}
