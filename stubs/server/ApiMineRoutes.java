/*
 * STAND-IN for the charging platform's "Mine" endpoints of the middle generation (paths "api/...",
 * envelope {errorCode, errorMsg, data}): profile, vehicle authentication, charging cards, wallet
 * recharge/refund, invoices, points and coupons, and the storage service ("api/oss/upload", in place of
 * Aliyun OSS) that the licence photo goes to. State lives per member id here; the wallet balance and
 * the points are the member's own fields in StandInServer. Payments answer unpaid: only a test's own
 * call (payLastRecharge) marks a recharge paid.
 */
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ApiMineRoutes {

    private static final String[][] BRANDS = {{"1", "比亚迪"}, {"2", "北汽新能源"}, {"3", "特斯拉"}};
    private static final String[][] MODELS = {{"1", "11", "秦EV"}, {"1", "12", "唐EV"}, {"2", "21", "EU5"},
            {"3", "31", "Model 3"}, {"3", "32", "Model Y"}};
    private static final String[][] BANKS = {{"1", "中国工商银行"}, {"2", "中国建设银行"}, {"3", "中国农业银行"}, {"4", "招商银行"}};
    /** Coupon given when a vehicle authentication is approved (元). */
    private static final int AUTH_GIVE_MONEY = 5;
    /** Points per 元 of coupon. */
    private static final int POINTS_PER_YUAN = 100;

    private final StandInServer s;
    private final Map<Integer, Profile> profiles = new HashMap<Integer, Profile>();
    private final Map<Integer, Map<String, Object>> vehicles = new HashMap<Integer, Map<String, Object>>();
    private final Map<Integer, List<Map<String, Object>>> cards = new HashMap<Integer, List<Map<String, Object>>>();
    private final Map<Integer, List<Map<String, Object>>> trades = new HashMap<Integer, List<Map<String, Object>>>();
    private final Map<Integer, BigDecimal> invoiced = new HashMap<Integer, BigDecimal>();
    private final Map<Integer, List<Map<String, Object>>> pointHistory = new HashMap<Integer, List<Map<String, Object>>>();
    private final Map<String, Map<String, Object>> rechargeBills = new HashMap<String, Map<String, Object>>();
    final Map<String, byte[]> storage = new HashMap<String, byte[]>();
    private int nextBill = 1;
    private int nextCoupon = 1;

    private static final class Profile {
        String name;
        String email;
        String gender = "01";
        long birthday;
    }

    private ApiMineRoutes(StandInServer s) {
        this.s = s;
    }

    static ApiMineRoutes register(StandInServer s) {
        ApiMineRoutes r = new ApiMineRoutes(s);
        s.parts.put(ApiMineRoutes.class, r);
        s.route("GET", "api/cons/*", r::profile);
        s.route("PUT", "api/cons", r::updateProfile);
        s.route("GET", "api/me/vehicle/brand", req -> dicts(BRANDS, null));
        s.route("GET", "api/me/vehicle/model", req -> dicts(MODELS, req.required("brandId", "请选择品牌")));
        s.route("GET", "api/me/vehicle/auth", r::vehicle);
        s.route("POST", "api/me/vehicle/auth", req -> r.saveVehicle(req, true));
        s.route("PUT", "api/me/vehicle/auth", req -> r.saveVehicle(req, false));
        s.route("POST", "api/oss/upload", r::upload);
        s.route("GET", "api/cards", r::cards);
        s.route("PUT", "api/cards/_bind", r::bindCard);
        s.route("GET", "api/cons/walletInfo/*", r::walletInfo);
        s.route("POST", "api/alipay", r::aliRecharge);
        s.route("POST", "api/wechat/pay", r::wechatRecharge);
        s.route("PUT", "api/wechat/pay/result", r::wechatResult);
        s.route("GET", "api/me/billRechargeDetail", r::rechargeDetail);
        s.route("GET", "api/me/refund/before", r::beforeRefund);
        s.route("GET", "api/me/refund/banks", req -> r.banks());
        s.route("POST", "api/me/refund", r::refund);
        s.route("GET", "api/me/invoice/amount", r::invoiceAmount);
        s.route("POST", "api/me/invoice/_askForInvoice", r::askForInvoice);
        s.route("POST", "api/points/_exchange", r::exchangePoints);
        s.route("GET", "api/points/totalPoints", r::points);
        s.route("GET", "api/coupons", req -> slice(r.cons(req).coupons, req));
        s.route("GET", "api/me/mark/station", r::collectedStations);
        s.route("GET", "api/me/wallet", req -> slice(r.listOf(r.trades, r.cons(req)), req));
        return r;
    }

    /** The member whose consId and key the request carries (HttpReq adds both when logged in). */
    private StandInServer.Member cons(StandInServer.Req req) throws StandInServer.ApiError {
        return ApiCoreRoutes.member(s, req);
    }

    private static String lastSegment(StandInServer.Req req) {
        String path = req.ex.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    // ---------------------------------------------------------------- profile

    private Profile profileOf(StandInServer.Member m) {
        Profile p = profiles.get(m.id);
        if (p == null) {
            p = new Profile();
            p.name = "用户" + m.phone.substring(m.phone.length() - 4);
            profiles.put(m.id, p);
        }
        return p;
    }

    private Object profile(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = cons(req);
        if (!lastSegment(req).equals(String.valueOf(m.id))) throw new StandInServer.ApiError(1, "无权查看其他用户");
        Profile p = profileOf(m);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("consName", p.name);
        d.put("consEmail", p.email);
        d.put("consSexDict", dict(p.gender, "01".equals(p.gender) ? "男" : "女"));
        d.put("consBirthday", p.birthday);
        return d;
    }

    /** consBirthday comes as the label text: "yyyy-MM-dd" or "yyyy-M-d". */
    private Object updateProfile(StandInServer.Req req) throws StandInServer.ApiError {
        Profile p = profileOf(cons(req));
        String name = req.required("consName", "名字不能为空");
        String email = req.required("consEmail", "邮箱不能为空");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new StandInServer.ApiError(1, "邮箱格式不正确");
        String gender = req.required("consGender", "性别不能为空");
        if (!gender.equals("01") && !gender.equals("02")) throw new StandInServer.ApiError(1, "性别不正确");
        long birthday;
        try {
            birthday = LocalDate.parse(req.required("consBirthday", "生日不能为空"), DateTimeFormatter.ofPattern("yyyy-M-d"))
                    .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            throw new StandInServer.ApiError(1, "生日格式不正确");
        }
        p.name = name;
        p.email = email;
        p.gender = gender;
        p.birthday = birthday;
        return null;
    }

    // ---------------------------------------------------------------- vehicle authentication

    private Object vehicle(StandInServer.Req req) throws StandInServer.ApiError {
        return vehicles.get(cons(req).id);
    }

    /** POST creates the member's record, PUT changes it; auth=1 sends it for review (认证中). */
    private Object saveVehicle(StandInServer.Req req, boolean create) throws StandInServer.ApiError {
        StandInServer.Member m = cons(req);
        Map<String, Object> v = vehicles.get(m.id);
        if (create && v != null) throw new StandInServer.ApiError(1, "已提交过车辆信息，请修改");
        if (!create && v == null) throw new StandInServer.ApiError(1, "尚未提交车辆信息");
        String plate = req.required("licensePlate", "请设置车牌号");
        if (!plate.matches("^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]$")) {
            throw new StandInServer.ApiError(1, "车牌格式错误");
        }
        boolean auth = req.integer("auth", 0) == 1;
        if (auth) {
            String url = req.required("drivingUrl", "请上传行驶证");
            if (!storage.containsKey(url)) throw new StandInServer.ApiError(1, "行驶证图片不存在");
            String vin = req.required("vin", "请填写车辆识别代号");
            if (vin.length() != 17) throw new StandInServer.ApiError(1, "车辆识别代号必须为17位");
        }
        v = new LinkedHashMap<String, Object>();
        v.put("licensePlate", plate);
        v.put("brandDict", lookup(BRANDS, req.param("brand"), null));
        v.put("modelDict", lookup(MODELS, req.param("model"), req.param("brand")));
        v.put("drivingUrl", auth ? req.param("drivingUrl") : null);
        v.put("vin", auth ? req.param("vin") : null);
        v.put("engineNo", req.param("engineNo"));
        v.put("giveMoney", AUTH_GIVE_MONEY);
        v.put("authStatus", auth ? 1 : 0);
        vehicles.put(m.id, v);
        return null;
    }

    /** Storage service: keeps the uploaded bytes under their object key. */
    private Object upload(StandInServer.Req req) throws StandInServer.ApiError {
        String key = req.required("objectKey", "缺少objectKey");
        byte[] bytes;
        try {
            // Unlike Aliyun OSS, whose PutObject takes the object's raw bytes as the HTTP request
            // body under the object's path, this stub takes them Base64-encoded in a "content"
            // parameter, with the key in "objectKey", and keeps them only in this map in memory.
            bytes = Base64.getDecoder().decode(req.required("content", "缺少文件内容"));
        } catch (IllegalArgumentException e) {
            throw new StandInServer.ApiError(1, "文件内容不是Base64");
        }
        storage.put(key, bytes);
        return key;
    }

    // ---------------------------------------------------------------- charging cards

    private Object cards(StandInServer.Req req) throws StandInServer.ApiError {
        return listOf(cards, cons(req));
    }

    /** Binds a 16-digit card to the member; the code is the one sent to the member's phone for it. */
    private Object bindCard(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = cons(req);
        String phone = req.required("phoneNo", "请输入手机号码");
        if (!phone.equals(m.phone)) throw new StandInServer.ApiError(1, "手机号与账号不符");
        String cardId = req.required("cardId", "请输入充电卡号码");
        if (!cardId.matches("\\d{16}")) throw new StandInServer.ApiError(1, "请输入正确充电卡号码");
        for (List<Map<String, Object>> list : cards.values()) {
            for (Map<String, Object> c : list) {
                if (cardId.equals(c.get("cardId"))) throw new StandInServer.ApiError(1, "该卡已被绑定");
            }
        }
        s.useCode("api8", phone, req.required("verifiyCode", "请输入验证码"));
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("cardId", cardId);
        c.put("cardStateDict", dict("01", "正常"));
        listOf(cards, m).add(c);
        return null;
    }

    // ---------------------------------------------------------------- wallet

    private static double money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private Object walletInfo(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = cons(req);
        if (!lastSegment(req).equals(String.valueOf(m.id))) throw new StandInServer.ApiError(1, "无权查看其他用户");
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("balance", money(m.balance));
        d.put("message", m.balance.signum() < 0 ? "余额不足，请及时充值" : null);
        return d;
    }

    private Map<String, Object> newRecharge(StandInServer.Req req, String payType) throws StandInServer.ApiError {
        StandInServer.Member m = cons(req);
        BigDecimal amount;
        try {
            amount = new BigDecimal(req.required("money", "请输入充值金额"));
        } catch (NumberFormatException e) {
            throw new StandInServer.ApiError(1, "请输入有效的充值金额");
        }
        if (amount.signum() <= 0) throw new StandInServer.ApiError(1, "请输入有效的充值金额");
        Map<String, Object> bill = new LinkedHashMap<String, Object>();
        String billNo = String.format("R%08d", nextBill++);
        bill.put("billNo", billNo);
        bill.put("memberId", m.id);
        bill.put("amount", amount);
        bill.put("payType", payType);
        bill.put("paid", Boolean.FALSE);
        rechargeBills.put(billNo, bill);
        return bill;
    }

    private Object aliRecharge(StandInServer.Req req) throws StandInServer.ApiError {
        Map<String, Object> bill = newRecharge(req, "支付宝");
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("rechargeBillNo", bill.get("billNo"));
        // A real Alipay app-payment order string carries fields such as app_id, method,
        // biz_content (which holds out_trade_no and total_amount) and a sign; this one is just the
        // two fields joined as plain text, with no signature.
        d.put("signedParams", "out_trade_no=" + bill.get("billNo") + "&total_amount=" + bill.get("amount"));
        return d;
    }

    private Object wechatRecharge(StandInServer.Req req) throws StandInServer.ApiError {
        Map<String, Object> bill = newRecharge(req, "微信");
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("rechargeBillNo", bill.get("billNo"));
        // In WeChat Pay the prepay id is issued by WeChat's order API; here it is built locally
        // from the bill number, so WeChat has no order behind it.
        d.put("prepayId", "wx" + bill.get("billNo"));
        return d;
    }

    private Map<String, Object> billOf(StandInServer.Req req, String name) throws StandInServer.ApiError {
        StandInServer.Member m = cons(req);
        Map<String, Object> bill = rechargeBills.get(req.required(name, "缺少充值单号"));
        if (bill == null || !Integer.valueOf(m.id).equals(bill.get("memberId"))) {
            throw new StandInServer.ApiError(1, "充值单不存在");
        }
        return bill;
    }

    private Object rechargeDetail(StandInServer.Req req) throws StandInServer.ApiError {
        Map<String, Object> bill = billOf(req, "billNo");
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("rechargeStateDict", Boolean.TRUE.equals(bill.get("paid")) ? dict("02", "充值成功") : dict("01", "待支付"));
        return d;
    }

    private Object wechatResult(StandInServer.Req req) throws StandInServer.ApiError {
        Map<String, Object> bill = billOf(req, "rechargeBillNo");
        if (!Boolean.TRUE.equals(bill.get("paid"))) throw new StandInServer.ApiError(1, "支付未完成");
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("acctAmout", money(s.membersByPhone.values().stream()
                .filter(x -> bill.get("memberId").equals(x.id)).findFirst().get().balance));
        return d;
    }

    /** A test's own call: the payment of the member's newest recharge bill went through. */
    public static void payLastRecharge(StandInServer server, String phone) {
        ApiMineRoutes r = server.part(ApiMineRoutes.class);
        synchronized (server) {
            StandInServer.Member m = server.membersByPhone.get(phone);
            String last = null;
            for (Map<String, Object> bill : r.rechargeBills.values()) {
                if (bill.get("memberId").equals(m.id) && (last == null || last.compareTo((String) bill.get("billNo")) < 0)) {
                    last = (String) bill.get("billNo");
                }
            }
            r.payRecharge(last);
        }
    }

    /** A test's own call: points the member earned by charging (charging earns none by itself here). */
    public static void earnPoints(StandInServer server, String phone, int points) {
        ApiMineRoutes r = server.part(ApiMineRoutes.class);
        synchronized (server) {
            StandInServer.Member m = server.membersByPhone.get(phone);
            m.integral += points;
            r.pointRecord(m, String.valueOf(points), 1, "充电奖励");
        }
    }

    private void payRecharge(String billNo) {
        {
            Map<String, Object> bill = rechargeBills.get(billNo);
            if (bill == null || Boolean.TRUE.equals(bill.get("paid"))) return;
            bill.put("paid", Boolean.TRUE);
            for (StandInServer.Member m : s.membersByPhone.values()) {
                if (bill.get("memberId").equals(m.id)) {
                    BigDecimal amount = (BigDecimal) bill.get("amount");
                    m.balance = m.balance.add(amount);
                    trade(m, billNo, amount, 1, (String) bill.get("payType"));
                }
            }
        }
    }

    private void trade(StandInServer.Member m, String billNo, BigDecimal amount, int operateType, String payType) {
        List<Map<String, Object>> list = listOf(trades, m);
        Map<String, Object> t = new LinkedHashMap<String, Object>();
        t.put("billNo", billNo);
        t.put("amount", StandInServer.yuan(amount));
        t.put("operateType", operateType);
        t.put("createTime", String.valueOf(System.currentTimeMillis()));
        t.put("transStateDict", operateType == 1 ? dict("02", "充值成功") : dict("01", "处理中"));
        t.put("payTypeDict", dict(String.valueOf(operateType), payType));
        list.add(0, t);
    }

    // ---------------------------------------------------------------- refund

    private Object beforeRefund(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = cons(req);
        // an unpaid charging bill blocks the refund (the charging routes know it)
        Map<?, ?> unpaid = (Map<?, ?>) s.routes.get("GET api/me/queryUnfinishedBill").handler.handle(req);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("amount", money(m.balance.max(BigDecimal.ZERO)));
        d.put("billPayNo", unpaid.get("billPayNo"));
        d.put("payState", unpaid.get("payState") == null ? 0 : unpaid.get("payState"));
        return d;
    }

    private Object banks() {
        List<Object> list = new ArrayList<Object>();
        for (String[] b : BANKS) {
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("bankId", Integer.parseInt(b[0]));
            d.put("bankName", b[1]);
            list.add(d);
        }
        return list;
    }

    /** Takes the amount off the balance at once; refused above the balance. */
    private Object refund(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = cons(req);
        BigDecimal a = positive(req, "amount", "退款需要大于0");
        if (a.compareTo(m.balance) > 0) throw new StandInServer.ApiError(1, "退款金额不能大于余额");
        req.required("accountName", "请填入开户人名");
        req.required("accountNo", "请填入收款账号");
        String type = req.required("refundType", "请选择退款方式");
        String payType;
        if ("01".equals(type)) {
            payType = "支付宝";
        } else if ("02".equals(type)) {
            int bankId = req.integer("bankId", 0);
            if (bankId < 1 || bankId > BANKS.length) throw new StandInServer.ApiError(1, "请选择开户银行");
            payType = BANKS[bankId - 1][1];
        } else {
            throw new StandInServer.ApiError(1, "退款方式不正确");
        }
        m.balance = m.balance.subtract(a);
        trade(m, String.format("T%08d", nextBill++), a, 2, payType);
        return null;
    }

    // ---------------------------------------------------------------- invoices

    /** Invoiceable: what the member recharged, less what was already invoiced. */
    private BigDecimal remainder(StandInServer.Member m) {
        BigDecimal paid = BigDecimal.ZERO;
        for (Map<String, Object> bill : rechargeBills.values()) {
            if (Integer.valueOf(m.id).equals(bill.get("memberId")) && Boolean.TRUE.equals(bill.get("paid"))) {
                paid = paid.add((BigDecimal) bill.get("amount"));
            }
        }
        BigDecimal done = invoiced.get(m.id);
        return paid.subtract(done == null ? BigDecimal.ZERO : done).setScale(2, RoundingMode.HALF_UP);
    }

    private Object invoiceAmount(StandInServer.Req req) throws StandInServer.ApiError {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("remainder", remainder(cons(req)).toPlainString());
        return d;
    }

    private Object askForInvoice(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = cons(req);
        BigDecimal a = positive(req, "applyMoney", "请输入开票金额");
        if (a.compareTo(remainder(m)) > 0) throw new StandInServer.ApiError(1, "开票金额不能大于可开票金额");
        req.required("buyName", "请输入发票抬头");
        req.required("buyTaxpayerId", "请输入纳税人识别号");
        req.required("recipientName", "请输入收件人");
        req.required("recipientPhone", "请输入收件人电话");
        req.required("recipientAddr", "请输入收件地址");
        BigDecimal done = invoiced.get(m.id);
        invoiced.put(m.id, (done == null ? BigDecimal.ZERO : done).add(a));
        return null;
    }

    // ---------------------------------------------------------------- points and coupons

    private List<Map<String, Object>> pointsOf(StandInServer.Member m) {
        return listOf(pointHistory, m);
    }

    private void pointRecord(StandInServer.Member m, String gainPoint, int type, String desc) {
        Map<String, Object> h = new LinkedHashMap<String, Object>();
        h.put("cPointId", String.valueOf(pointsOf(m).size() + 1));
        h.put("gainPoint", gainPoint);
        h.put("pointType", type);
        h.put("pointTypeDict", dict(String.valueOf(type), desc));
        h.put("gainTime", String.valueOf(System.currentTimeMillis()));
        pointsOf(m).add(0, h);
    }

    /** Points become a coupon of exchangePoints / 100 元; refused beyond the member's points. */
    private Object exchangePoints(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = cons(req);
        int points = req.integer("exchangePoints", 0);
        if (points <= 0 || points % POINTS_PER_YUAN != 0) throw new StandInServer.ApiError(1, "兑换积分不正确");
        if (points > m.integral) throw new StandInServer.ApiError(1, "积分不足");
        m.integral -= points;
        pointRecord(m, "-" + points, 2, "积分兑换");
        LocalDate today = LocalDate.now(ZoneId.systemDefault());
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("id", String.valueOf(nextCoupon++));
        c.put("money", String.valueOf(points / POINTS_PER_YUAN));
        c.put("desc", "");
        c.put("valibStartDate", String.valueOf(today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));
        c.put("valibEndDate", String.valueOf(today.plusDays(30).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));
        c.put("isValib", "1");
        c.put("useState", 1);
        m.coupons.add(c);
        return null;
    }

    /** {totalPoint, list}: the member's points and their history, newest first, paged by first/limit. */
    private Object points(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = cons(req);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("totalPoint", m.integral);
        d.put("list", slice(pointsOf(m), req));
        return d;
    }

    /**
     * The member's collected stations, nearest first: the station list (route "GET api/stations",
     * which marks the member's collection) asked for all stations, then only the marked ones, paged.
     */
    @SuppressWarnings("unchecked")
    private Object collectedStations(StandInServer.Req req) throws StandInServer.ApiError {
        cons(req);
        String first = req.param("first"), limit = req.param("limit");
        req.query.put("first", "0");
        req.query.put("limit", String.valueOf(Integer.MAX_VALUE));
        List<Object> marked = new ArrayList<Object>();
        for (Object st : (List<Object>) s.routes.get("GET api/stations").handler.handle(req)) {
            if ("1".equals(((Map<String, Object>) st).get("mark"))) marked.add(st);
        }
        if (first != null) req.query.put("first", first);
        if (limit != null) req.query.put("limit", limit);
        return slice(marked, req);
    }

    // ---------------------------------------------------------------- helpers

    /** An amount in 元 above zero, to the fen; else refused with msg. */
    private static BigDecimal positive(StandInServer.Req req, String name, String msg) throws StandInServer.ApiError {
        Double v = req.number(name);
        if (v == null || v <= 0) throw new StandInServer.ApiError(1, msg);
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP);
    }

    /** The page the list views ask for: "first" (offset) and "limit" (size, default 10). */
    static List<Object> slice(List<?> all, StandInServer.Req req) {
        return slice(all, req, 10);
    }

    static List<Object> slice(List<?> all, StandInServer.Req req, int defaultLimit) {
        int first = Math.max(0, req.integer("first", 0));
        int limit = req.integer("limit", defaultLimit);
        if (limit < 1) limit = defaultLimit;
        return new ArrayList<Object>(all.subList(Math.min(first, all.size()), Math.min(first + limit, all.size())));
    }

    private List<Map<String, Object>> listOf(Map<Integer, List<Map<String, Object>>> lists, StandInServer.Member m) {
        List<Map<String, Object>> list = lists.get(m.id);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            lists.put(m.id, list);
        }
        return list;
    }

    static Map<String, Object> dict(String id, String desc) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("id", id);
        d.put("desc", desc);
        return d;
    }

    /** Rows {id, desc}; with a parent id, only the rows under it (MODELS: parent, id, desc). */
    private static List<Object> dicts(String[][] rows, String parent) {
        List<Object> list = new ArrayList<Object>();
        for (String[] r : rows) {
            if (r.length == 2) list.add(dict(r[0], r[1]));
            else if (r[0].equals(parent)) list.add(dict(r[1], r[2]));
        }
        return list;
    }

    private static Map<String, Object> lookup(String[][] rows, String id, String parent) {
        for (String[] r : rows) {
            if (r.length == 2 && r[0].equals(id)) return dict(r[0], r[1]);
            if (r.length == 3 && r[1].equals(id) && r[0].equals(parent)) return dict(r[1], r[2]);
        }
        return dict(null, null);
    }
}
