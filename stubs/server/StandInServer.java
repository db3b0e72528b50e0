/*
 * STAND-IN for the app's backend: the charging platform (station directory, members, sign-in,
 * wallets), which in real life also commands the charging piles and is not rebuilt here.
 * This is a plain HTTP server on 127.0.0.1 that lets the app's code run. It answers from what each
 * request says and from what it holds in memory (members by phone, tokens, SMS codes it "sends"
 * by printing them, stations read from stations.json); it has no canned replies.
 *
 * Served so far: the newest generation's Retrofit API (util/net/Api.java, paths "elephant/..." and
 * "security/ssomanage/..."), envelope {"code":0,"msg":"...","data":...}; code 0 = success,
 * 1000 = not logged in (no token), 1001 = token invalid, 1 = request refused (msg says why).
 * Paths containing "/users/" need a token: header "Authorization" (optionally "Bearer ..."),
 * header "token" / "authToken", or a "token" / "authToken" query or body parameter.
 * The older generations' paths ("api/...", "AppInterface/...") get their own envelopes
 * (generationEnvelope); their routes live in files of their own in this package (README lists them).
 * All three generations share the members, wallets, stations and piles here: the QR code of pile n
 * of station s is s followed by n in three digits (pile), and lastCharge records, per pile, the
 * charge that any generation started last, so a pile busy in one generation is busy in all.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class StandInServer {

    /** Time-of-use prices follow the stations' local time. */
    static final ZoneId STATION_ZONE = ZoneId.of("Asia/Shanghai");
    private static final long SMS_VALID_MS = 5 * 60 * 1000L;
    private static final long SMS_RESEND_MS = 60 * 1000L;
    private static final long RESET_WINDOW_MS = 10 * 60 * 1000L;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final HttpServer http;
    private final ExecutorService pool;
    final SecureRandom random = new SecureRandom();
    final Map<String, Route> routes = new HashMap<String, Route>();

    // In-memory state; every access holds the lock of this server object.
    final List<Station> stations;
    /** The last charge of each pile (by QR code), whichever generation started it: true while it charges at that time. */
    final Map<String, java.util.function.LongPredicate> lastCharge = new HashMap<String, java.util.function.LongPredicate>();
    final Map<String, Member> membersByPhone = new HashMap<String, Member>();
    final Map<String, Member> membersByToken = new HashMap<String, Member>();
    private final Map<String, SmsCode> smsCodes = new HashMap<String, SmsCode>(); // "purpose:phone"
    private final Map<String, Long> resetVerifiedAt = new HashMap<String, Long>();   // phone -> time
    int nextMemberId = 10001;
    public ApiCoreRoutes apiCore;
    /** The route files that keep state of their own, for the test hooks (static methods) that reach it. */
    final Map<Class<?>, Object> parts = new HashMap<Class<?>, Object>();

    // ---------------------------------------------------------------- lifecycle

    /** Starts on 127.0.0.1:port (0 = any free port). Stations come from stations.json. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port, loadStations(jsonFile("standin.stations", "stubs/server/stations.json")));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server failed to start: " + e, e);
        }
    }

    private StandInServer(int port, List<Station> stations) throws IOException {
        this.stations = stations;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        registerRoutes();
        http.start();
    }

    <T> T part(Class<T> type) {
        return type.cast(parts.get(type));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The "phone" the server sends SMS codes to: the newest code sent to this number, or null. */
    public synchronized String smsInbox(String phone) {
        SmsCode last = null;
        for (Map.Entry<String, SmsCode> e : smsCodes.entrySet()) {
            if (e.getKey().endsWith(":" + phone) && (last == null || e.getValue().sentAt >= last.sentAt)) last = e.getValue();
        }
        return last == null ? null : last.code;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        final StandInServer server = start(port);
        final CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                server.stop();
                done.countDown();
            }
        }));
        System.out.println("[stand-in] charging platform stand-in listening on " + server.baseUrl()
                + " (" + server.stations.size() + " stations)");
        done.await();
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Object handle(Req req) throws ApiError;
    }

    static final class Route {
        final String method;
        final Handler handler;

        Route(String method, Handler handler) {
            this.method = method;
            this.handler = handler;
        }
    }

    void get(String path, Handler h) {
        route("GET", path, h);
    }

    void post(String path, Handler h) {
        route("POST", path, h);
    }

    /**
     * Any method (the middle generation also uses PUT and DELETE); path without leading slash.
     * One path may carry a route per method; a last segment "*" stands for any one segment.
     */
    void route(String method, String path, Handler h) {
        routes.put(method + " " + path, new Route(method, h));
    }

    private void registerRoutes() {
        // sign-in (security/ssomanage)
        post("security/ssomanage/sendLoginMsgNew", this::sendLoginCode);
        post("security/ssomanage/login", this::login);
        post("security/ssomanage/logout", this::logout);
        // password reset (ForgetPasswordAc), so a password exists for account login
        post("elephant/member/sendResetPasswordCodeNew", this::sendResetCode);
        post("elephant/member/checkResetPasswordCode", this::checkResetCode);
        post("elephant/member/resetPasswordBySmsCode", this::resetPassword);
        // public
        get("elephant/stations/user/info", this::stationList);
        get("elephant/campaign/getCampaignList", this::campaignList);
        get("elephant/campaign/getCampaign", this::promotionCampaign);
        get("elephant/campaign/getNewUserCampaignTitle", this::newUserCampaignTitle);
        // member ("/users/": token needed)
        get("elephant/member/users/updateLoginTime", this::updateLoginTime);
        get("elephant/member/users/getMemberInfo", this::memberInfo);
        get("elephant/integralrecord/users/getMemberIntegralById", this::memberIntegral);
        get("elephant/integralrecord/users/signRemind", this::signRemind);
        get("elephant/accountwallet/users/getMyAccountWallet", this::wallet);
        get("elephant/couponreceive/users/getMyCouponPage", this::couponPage);
        post("elephant/member/users/getChargeCustomerById", this::chargeCustomers);
        apiCore = ApiCoreRoutes.register(this);
        ApiChargeRoutes.register(this); // middle generation: charging, bills, payment
        ApiStationRoutes.register(this); // middle generation: stations, collections, Find items
        ApiMineRoutes.register(this);
        HomeRoutes.register(this);
        LoginRoutes.register(this);
        MeRoutes.register(this);
        ChargeRoutes.register(this);
        AppInterfaceRoutes oldCore = AppInterfaceRoutes.register(this);
        AppInterfaceMyRoutes.register(this); // after AppInterfaceRoutes: the profile it edits
        AppInterfaceStationRoutes.register(this, oldCore); // oldest generation: stations, charging, bills, Find
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        while (path.startsWith("/")) path = path.substring(1);
        int status = 200;
        Map<String, Object> envelope = new LinkedHashMap<String, Object>();
        try {
            String method = ex.getRequestMethod();
            Route route = routes.get(method + " " + path);
            if (route == null) route = routes.get(method + " " + path.substring(0, path.lastIndexOf('/') + 1) + "*");
            if (route == null) {
                status = 404;
                throw new ApiError(404, "接口不存在: " + method + " " + path);
            }
            Req req = new Req(ex, readAll(ex.getRequestBody()));
            Object data;
            synchronized (this) {
                data = route.handler.handle(req);
            }
            envelope.put("code", 0);
            envelope.put("msg", "success");
            envelope.put("data", data);
        } catch (ApiError e) {
            envelope.put("code", e.code);
            envelope.put("msg", e.getMessage());
            envelope.put("data", null);
        } catch (RuntimeException e) {
            status = 500;
            envelope.put("code", 500);
            envelope.put("msg", "服务器内部错误");
            envelope.put("data", null);
            e.printStackTrace();
        }
        System.out.println("[stand-in] " + ex.getRequestMethod() + " /" + path + " -> " + status
                + " code " + envelope.get("code"));
        envelope = generationEnvelope(path, envelope);
        byte[] out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /**
     * The older generations read other envelopes: "api/..." (middle) {errorCode, errorMsg, data},
     * errorCode 0 = success; "AppInterface/..." (oldest) {resultCode, errorMsg, data}, "00000" = success.
     */
    private static Map<String, Object> generationEnvelope(String path, Map<String, Object> envelope) {
        boolean middle = path.startsWith("api/");
        if (!middle && !path.startsWith("AppInterface/")) return envelope;
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        Object code = envelope.get("code");
        if (middle) {
            out.put("errorCode", code);
        } else {
            out.put("resultCode", Integer.valueOf(0).equals(code) ? "00000" : String.valueOf(code));
        }
        out.put("errorMsg", envelope.get("msg"));
        out.put("data", envelope.get("data"));
        return out;
    }

    static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: query parameters, a JSON body (POST) and headers. Body values win over query. */
    static final class Req {
        final Map<String, String> query = new HashMap<String, String>();
        final JsonObject body;
        final HttpExchange ex;

        Req(HttpExchange ex, byte[] raw) throws ApiError {
            this.ex = ex;
            parseForm(ex.getRequestURI().getRawQuery(), query);
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            JsonObject b = new JsonObject();
            if (!text.isEmpty()) {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.contains("application/x-www-form-urlencoded")) {
                    Map<String, String> form = new HashMap<String, String>();
                    parseForm(text, form);
                    for (Map.Entry<String, String> e : form.entrySet()) b.addProperty(e.getKey(), e.getValue());
                } else {
                    try {
                        JsonElement el = JsonParser.parseString(text);
                        if (!el.isJsonObject()) throw new ApiError(1, "请求体应为JSON对象");
                        b = el.getAsJsonObject();
                    } catch (RuntimeException e) {
                        throw new ApiError(1, "请求体不是合法的JSON");
                    }
                }
            }
            body = b;
        }

        /** The parameter as text, or null when absent or empty. */
        String param(String name) {
            String v = null;
            JsonElement el = body.get(name);
            if (el != null && !el.isJsonNull()) {
                v = el.isJsonPrimitive() ? el.getAsString() : el.toString();
            } else if (query.containsKey(name)) {
                v = query.get(name);
            }
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        String required(String name, String msg) throws ApiError {
            String v = param(name);
            if (v == null) throw new ApiError(1, msg);
            return v;
        }

        Double number(String name) {
            String v = param(name);
            if (v == null) return null;
            try {
                return Double.valueOf(v);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        int integer(String name, int fallback) {
            Double d = number(name);
            return d == null ? fallback : d.intValue();
        }

        String token() {
            String[] headers = {"Authorization", "token", "authToken"};
            for (String h : headers) {
                String v = ex.getRequestHeaders().getFirst(h);
                if (v != null && v.startsWith("Bearer ")) v = v.substring(7);
                if (v != null && !v.trim().isEmpty()) return v.trim();
            }
            String v = param("token");
            return v != null ? v : param("authToken");
        }
    }

    Member member(Req req) throws ApiError {
        String token = req.token();
        if (token == null) throw new ApiError(1000, "请先登录");
        Member m = membersByToken.get(token);
        if (m == null) throw new ApiError(1001, "登录已失效，请重新登录");
        return m;
    }

    interface MemberLookup {
        Member find() throws ApiError;
    }

    /** The member a lookup finds, or null where it refuses (anyone may look at stations and items). */
    static Member memberOrNull(MemberLookup lookup) {
        try {
            return lookup.find();
        } catch (ApiError notLoggedIn) {
            return null;
        }
    }

    /** The member of an older generation's request (consId + key = a token); missingCode/invalidCode where it fails. */
    Member consMember(Req req, int missingCode, String missingMsg, int invalidCode) throws ApiError {
        String consId = req.param("consId");
        String key = req.param("key");
        if (consId == null || key == null) throw new ApiError(missingCode, missingMsg);
        Member m = membersByToken.get(key);
        if (m == null || !consId.equals(String.valueOf(m.id))) throw new ApiError(invalidCode, "登录已失效，请重新登录");
        return m;
    }

    // ---------------------------------------------------------------- sign-in

    static final class Member {
        int id;
        int operatorId;
        String phone;
        String passwordHash; // null until the member sets one
        String salt;
        String unionId = "";
        String openId = "";
        long lastLoginAt;
        BigDecimal balance = new BigDecimal("0.00");
        int integral;
        final List<Map<String, Object>> coupons = new ArrayList<Map<String, Object>>();
        final Set<Integer> markedStations = new HashSet<Integer>(); // collected station ids
        final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> bills = new ArrayList<Map<String, Object>>(); // charging bills, oldest first
        String payWord; // MD5 of the pay password, null until set
        String userType = "0"; // how the member pays bills: "0" the wallet, others Alipay/WeChat
    }

    /** A new member for a phone no member holds yet. */
    Member newMember(String phone, int operatorId) {
        Member m = new Member();
        m.id = nextMemberId++;
        m.phone = phone;
        m.operatorId = operatorId;
        membersByPhone.put(phone, m);
        System.out.println("[stand-in] new member " + m.id + " for " + phone);
        return m;
    }

    /** The member's phone becomes this one (free: no other member holds it). */
    void changePhone(Member m, String phone) {
        if (m.phone != null) membersByPhone.remove(m.phone);
        m.phone = phone;
        membersByPhone.put(phone, m);
    }

    /** An older generation's sign-in: consId + a new key (a token of membersByToken). */
    Map<String, Object> consSession(Member m) {
        String key = newToken();
        membersByToken.put(key, m);
        m.lastLoginAt = System.currentTimeMillis();
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("consId", String.valueOf(m.id));
        d.put("key", key);
        return d;
    }

    private static final class SmsCode {
        String code;
        long sentAt;
    }

    static String checkPhone(String phone) throws ApiError {
        if (phone == null || !phone.matches("1\\d{10}")) throw new ApiError(1, "请输入正确的手机号");
        return phone;
    }

    void sendCode(String purpose, String phone) throws ApiError {
        String key = purpose + ":" + phone;
        long now = System.currentTimeMillis();
        SmsCode old = smsCodes.get(key);
        if (old != null && now - old.sentAt < SMS_RESEND_MS) {
            throw new ApiError(1, "验证码发送过于频繁，请" + ((SMS_RESEND_MS - (now - old.sentAt)) / 1000 + 1) + "秒后再试");
        }
        SmsCode c = new SmsCode();
        c.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        c.sentAt = now;
        smsCodes.put(key, c);
        System.out.println("[stand-in] SMS to " + phone + " (" + purpose + "): verification code " + c.code);
    }

    /** Checks and consumes the code; a wrong code leaves it in place until it expires. */
    void useCode(String purpose, String phone, String code) throws ApiError {
        String key = purpose + ":" + phone;
        SmsCode c = smsCodes.get(key);
        if (c == null || System.currentTimeMillis() - c.sentAt > SMS_VALID_MS) {
            smsCodes.remove(key);
            throw new ApiError(1, "验证码已失效，请重新获取");
        }
        if (code == null || !c.code.equals(code)) throw new ApiError(1, "验证码错误");
        smsCodes.remove(key);
    }

    /** The captcha's ticket (its stand-in page yields one when the user confirms) must come along. */
    private static void checkTicket(Req req) throws ApiError {
        req.required("Ticket", "请先完成安全验证");
    }

    private Object sendLoginCode(Req req) throws ApiError {
        String phone = checkPhone(req.param("phone"));
        checkTicket(req);
        sendCode("login", phone);
        return null;
    }

    private Object login(Req req) throws ApiError {
        int loginType = req.integer("loginType", 0);
        Member m;
        if (loginType == 2) { // SMS code; a new number becomes a member
            String phone = checkPhone(req.param("phone"));
            useCode("login", phone, req.required("verifyCode", "请输入验证码"));
            m = membersByPhone.get(phone);
            if (m == null) m = newMember(phone, req.integer("operatorId", 1));
        } else if (loginType == 1) { // account (phone) + password
            String name = req.required("loginName", "请输入账号");
            String pwd = req.required("pwd", "请输入密码");
            m = membersByPhone.get(name);
            if (m == null || m.passwordHash == null || !m.passwordHash.equals(hash(m.salt, pwd))) {
                throw new ApiError(1, "账号或密码错误");
            }
        } else if (loginType == 6) { // WeChat: only a member bound to this unionId may sign in
            String unionId = req.required("unionId", "缺少微信授权信息");
            m = null;
            for (Member each : membersByPhone.values()) {
                if (unionId.equals(each.unionId)) m = each;
            }
            if (m == null) throw new ApiError(1123, "该微信未绑定手机号，请先绑定");
        } else {
            throw new ApiError(1, "不支持的登录方式: " + loginType);
        }
        String token = newToken();
        membersByToken.put(token, m);
        m.lastLoginAt = System.currentTimeMillis();
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("phone", m.phone);
        d.put("id", m.id);
        d.put("operatorId", m.operatorId);
        d.put("openId", m.openId);
        d.put("unionId", m.unionId);
        d.put("authToken", token);
        return d;
    }

    /** Ends the session of the token sent, if any; signing out twice is not an error. */
    private Object logout(Req req) {
        String token = req.token();
        if (token != null) membersByToken.remove(token);
        return null;
    }

    private Object sendResetCode(Req req) throws ApiError {
        String phone = checkPhone(req.param("phone"));
        if (!membersByPhone.containsKey(phone)) throw new ApiError(1, "该手机号未注册");
        checkTicket(req);
        sendCode("reset", phone);
        return null;
    }

    private Object checkResetCode(Req req) throws ApiError {
        String phone = checkPhone(req.param("phone"));
        useCode("reset", phone, req.required("verifyCode", "请输入验证码"));
        resetVerifiedAt.put(phone, System.currentTimeMillis());
        return null;
    }

    private Object resetPassword(Req req) throws ApiError {
        String phone = checkPhone(req.param("phone"));
        Long at = resetVerifiedAt.get(phone);
        Member m = membersByPhone.get(phone);
        if (m == null || at == null || System.currentTimeMillis() - at > RESET_WINDOW_MS) {
            throw new ApiError(1, "请先验证短信验证码");
        }
        String pwd = req.required("newPwd", "请输入新密码");
        if (pwd.length() < 6 || pwd.length() > 20) throw new ApiError(1, "密码长度应为6-20位");
        m.salt = newToken();
        m.passwordHash = hash(m.salt, pwd);
        resetVerifiedAt.remove(phone);
        return null;
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.ROOT, "%02x", x));
        return sb.toString();
    }

    static String hash(String salt, String pwd) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((salt + pwd).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- public content

    /** The stand-in holds no campaigns. */
    private Object campaignList(Req req) {
        return new ArrayList<Object>();
    }

    private Object promotionCampaign(Req req) {
        return null;
    }

    private Object newUserCampaignTitle(Req req) {
        return "";
    }

    // ---------------------------------------------------------------- stations

    static final class Station {
        JsonObject src;
        int id;
        double lat;
        double lng;
        int fastPiles;
        int slowPiles;
        final Set<String> features = new HashSet<String>();
    }

    /** The JSON array in the file the system property names, else in the file at path. */
    static JsonArray jsonFile(String property, String path) {
        File file = new File(System.getProperty(property, path));
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data file not readable: " + file.getAbsolutePath(), e);
        }
    }

    private static List<Station> loadStations(JsonArray arr) {
        List<Station> list = new ArrayList<Station>();
        for (JsonElement el : arr) {
            Station s = new Station();
            s.src = el.getAsJsonObject();
            s.id = s.src.get("id").getAsInt();
            s.lat = s.src.get("lat").getAsDouble();
            s.lng = s.src.get("lng").getAsDouble();
            s.fastPiles = s.src.has("fastPiles") ? s.src.get("fastPiles").getAsInt() : 0;
            s.slowPiles = s.src.has("slowPiles") ? s.src.get("slowPiles").getAsInt() : 0;
            if (s.src.has("features")) {
                for (JsonElement f : s.src.getAsJsonArray("features")) s.features.add(f.getAsString());
            }
            list.add(s);
        }
        return list;
    }

    /** Pile n of a station: fast (60 kW, DC) piles 1..fastPiles, then slow (7 kW, AC) ones. */
    static final class Pile {
        String code;
        Station station;
        boolean fast;
        int kw;
    }

    /** The QR code of pile n of the station: its id followed by n in three digits (station 1, pile 3: "1003"). */
    static String pileCode(Station st, int n) {
        return st.id + String.format(Locale.ROOT, "%03d", n);
    }

    /** The pile with this QR code, or null. */
    Pile pile(String code) {
        if (code == null || !code.matches("\\d{4,9}")) return null;
        int n = Integer.parseInt(code.substring(code.length() - 3));
        for (Station st : stations) {
            if (!pileCode(st, n).equals(code) || n < 1 || n > st.fastPiles + st.slowPiles) continue;
            Pile p = new Pile();
            p.code = code;
            p.station = st;
            p.fast = n <= st.fastPiles;
            p.kw = p.fast ? 60 : 7;
            return p;
        }
        return null;
    }

    /** Whether the pile with this QR code is charging now, in any generation. */
    boolean busy(String code) {
        java.util.function.LongPredicate c = lastCharge.get(code);
        return c != null && c.test(System.currentTimeMillis());
    }

    /** How many fast (true) or slow (false) piles of the station are charging now. */
    int charging(Station st, boolean fast) {
        int n = 0;
        for (int i = fast ? 1 : st.fastPiles + 1; i <= (fast ? st.fastPiles : st.fastPiles + st.slowPiles); i++) {
            if (busy(pileCode(st, i))) n++;
        }
        return n;
    }

    /** An amount of money as the apps show it: yuan to the fen. */
    static String yuan(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** 1 = fast piles only, 2 = slow only, 3 = both (the filter's 快充站/慢充站/快慢充站). */
    private static String serviceType(Station s) {
        return s.fastPiles > 0 && s.slowPiles > 0 ? "3" : s.fastPiles > 0 ? "1" : "2";
    }

    private static double[] point(Req req, String latName, String lngName) {
        Double lat = req.number(latName);
        Double lng = req.number(lngName);
        // 0,0 is what a device without a fix reports; no station is there.
        if (lat == null || lng == null || (lat == 0 && lng == 0)) return null;
        return new double[]{lat, lng};
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0088;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /**
     * Station list. Radius "distance" (km) around lat/lng (the map centre; device position
     * locationLat/locationLng when absent); shown distance and order from the device position
     * (else the centre). Filters: stationType, serviceType, manageType (1 = self-run, 2 = not),
     * parkingFeeType (2 = free, 3 = paid), feature (comma list, all required), isRecommend=1.
     * Paged by pageNum/pageSize.
     */
    private Object stationList(Req req) throws ApiError {
        final double[] me = point(req, "locationLat", "locationLng");
        double[] centre = point(req, "lat", "lng");
        if (centre == null) centre = me;
        final double[] from = me != null ? me : centre;
        Double radius = req.number("distance");
        String stationType = req.param("stationType");
        String serviceType = req.param("serviceType");
        String manageType = req.param("manageType");
        String parkingFeeType = req.param("parkingFeeType");
        String feature = req.param("feature");
        boolean recommend = req.integer("isRecommend", 0) == 1;

        List<Station> hits = new ArrayList<Station>();
        for (Station s : stations) {
            if (radius != null && radius > 0 && centre != null && km(centre[0], centre[1], s.lat, s.lng) > radius) continue;
            if (stationType != null && !stationType.equals(str(s.src, "stationType"))) continue;
            if ("1".equals(serviceType) && s.fastPiles == 0) continue;
            if ("2".equals(serviceType) && s.slowPiles == 0) continue;
            if ("3".equals(serviceType) && (s.fastPiles == 0 || s.slowPiles == 0)) continue;
            boolean selfRun = "1".equals(str(s.src, "isSelfRun"));
            if ("1".equals(manageType) && !selfRun) continue;
            if ("2".equals(manageType) && selfRun) continue;
            if (parkingFeeType != null && !parkingFeeType.equals(str(s.src, "parkingFeeType"))) continue;
            if (recommend && !"1".equals(str(s.src, "isRecommend"))) continue;
            if (feature != null) {
                boolean all = true;
                for (String f : feature.split(",")) {
                    if (!f.trim().isEmpty() && !s.features.contains(f.trim())) all = false;
                }
                if (!all) continue;
            }
            hits.add(s);
        }
        Collections.sort(hits, new Comparator<Station>() {
            @Override
            public int compare(Station a, Station b) {
                if (from == null) return Integer.compare(a.id, b.id);
                return Double.compare(km(from[0], from[1], a.lat, a.lng), km(from[0], from[1], b.lat, b.lng));
            }
        });
        List<Object> beans = new ArrayList<Object>();
        for (Station s : hits) beans.add(stationBean(s, from));
        return page(beans, req.integer("pageNum", 1), req.integer("pageSize", 10));
    }

    private Map<String, Object> stationBean(Station s, double[] from) {
        JsonObject o = s.src;
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("id", s.id);
        d.put("stationName", str(o, "stationName"));
        d.put("address", str(o, "address"));
        d.put("lat", String.valueOf(s.lat));
        d.put("lng", String.valueOf(s.lng));
        d.put("distance", from == null ? "" : String.format(Locale.ROOT, "%.2fkm", km(from[0], from[1], s.lat, s.lng)));
        d.put("stationType", str(o, "stationType"));
        d.put("stationTypeName", str(o, "stationTypeName"));
        String st = serviceType(s);
        d.put("serviceType", st);
        d.put("serviceTypeName", "1".equals(st) ? "快充站" : "2".equals(st) ? "慢充站" : "快/慢充站");
        d.put("isSelfRun", o.has("isSelfRun") ? o.get("isSelfRun").getAsInt() : 0);
        d.put("isDiscounts", str(o, "rate").isEmpty() ? 0 : 1);
        d.put("facadePic", str(o, "facadePic"));
        d.put("businessTime", str(o, "businessTime"));
        d.put("parkingFeeType", str(o, "parkingFeeType"));
        d.put("parkingFeeTypeName", str(o, "parkingFeeTypeName"));
        d.put("parkingFeeDesc", str(o, "parkingFeeDesc"));
        d.put("fastChargeCountVO", counts(s.fastPiles, s.fastPiles - charging(s, true)));
        d.put("slowChargeCountVO", counts(s.slowPiles, s.slowPiles - charging(s, false)));
        d.put("recentChargeTime", "");
        d.put("priceInfo", priceInfo(s));
        d.put("collectFlag", Boolean.FALSE); // no collection endpoint is served yet
        return d;
    }

    private static Map<String, Object> counts(int total, int idle) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("total", total);
        d.put("idle", idle);
        return d;
    }

    /** The price stage in force now (station local time); fee = electricity + service (list price). */
    static Map<String, Object> priceInfo(Station s) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("priceId", s.id);
        d.put("priceOrtMode", 1);
        d.put("rate", str(s.src, "rate"));
        d.put("remark", "");
        d.put("unit", "元/度");
        String now = LocalTime.now(STATION_ZONE).toString().substring(0, 5);
        JsonObject stage = null;
        if (s.src.has("prices")) {
            for (JsonElement el : s.src.getAsJsonArray("prices")) {
                JsonObject p = el.getAsJsonObject();
                if (str(p, "from").compareTo(now) <= 0 && now.compareTo(str(p, "to")) < 0) stage = p;
            }
        }
        if (stage == null) {
            d.put("electricPrice", null);
            d.put("servicePrice", null);
            d.put("thisStage", null);
            d.put("thisStageFee", null);
        } else {
            d.put("electricPrice", str(stage, "electricPrice"));
            d.put("servicePrice", str(stage, "servicePrice"));
            d.put("thisStage", str(stage, "from") + "-" + str(stage, "to"));
            d.put("thisStageFee", new BigDecimal(str(stage, "electricPrice"))
                    .add(new BigDecimal(str(stage, "servicePrice"))).toPlainString());
        }
        return d;
    }

    private static Map<String, Object> page(List<?> all, int pageNum, int pageSize) {
        if (pageNum < 1) pageNum = 1;
        if (pageSize < 1) pageSize = 10;
        int from = Math.min((pageNum - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("list", new ArrayList<Object>(all.subList(from, to)));
        d.put("pageNum", pageNum);
        d.put("pageSize", pageSize);
        d.put("pages", (all.size() + pageSize - 1) / pageSize);
        d.put("total", all.size());
        return d;
    }

    // ---------------------------------------------------------------- member

    private Object updateLoginTime(Req req) throws ApiError {
        member(req).lastLoginAt = System.currentTimeMillis();
        return null;
    }

    private Object memberInfo(Req req) throws ApiError {
        Member m = member(req);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("id", String.valueOf(m.id));
        d.put("phone", m.phone);
        d.put("loginName", m.phone);
        d.put("nickName", "用户" + m.phone.substring(m.phone.length() - 4));
        d.put("operatorId", String.valueOf(m.operatorId));
        d.put("avatarUrl", "");
        d.put("defaultVehicle", null); // no vehicle registered
        return d;
    }

    private Object memberIntegral(Req req) throws ApiError {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("currentIntegral", String.valueOf(member(req).integral));
        return d;
    }

    /** No sign-in is recorded for any member here, so the entry shows and reminds. */
    private Object signRemind(Req req) throws ApiError {
        member(req);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("isShow", 1);
        d.put("isRemind", 1);
        return d;
    }

    private Object wallet(Req req) throws ApiError {
        Member m = member(req);
        String balance = yuan(m.balance);
        Map<String, Object> w = new LinkedHashMap<String, Object>();
        w.put("accountType", 2);
        w.put("accountBalance", balance);
        w.put("availableBalance", balance);
        w.put("totalAccountBalance", balance);
        List<Object> wallets = new ArrayList<Object>();
        wallets.add(w);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("fastPay", 0);
        d.put("firstPay", 1);
        d.put("haveOpened", 1);
        d.put("refundFastPay", 0);
        d.put("wallets", wallets);
        return d;
    }

    /** The member's coupons with the asked useState (1 = unused), paged by pageNum/pageSize. */
    private Object couponPage(Req req) throws ApiError {
        Member m = member(req);
        String useState = req.param("useState");
        String couponType = req.param("couponType");
        List<Object> hits = new ArrayList<Object>();
        for (Map<String, Object> c : m.coupons) {
            if (useState != null && !useState.equals(String.valueOf(c.get("useState")))) continue;
            if (couponType != null && !couponType.equals(String.valueOf(c.get("couponType")))) continue;
            hits.add(c);
        }
        return page(hits, req.integer("pageNum", 1), req.integer("pageSize", 10));
    }

    /** Customer groups (big customers) the member belongs to: none here. */
    private Object chargeCustomers(Req req) throws ApiError {
        Member m = member(req);
        String id = req.param("id");
        if (id != null && !id.equals(String.valueOf(m.id))) throw new ApiError(1, "无权查看其他用户");
        return new ArrayList<Object>();
    }

    // ---------------------------------------------------------------- io helpers

    /** An app release's installer: a small archive naming the version and its notes. */
    static byte[] installer(String version, String notes) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("release.txt"));
            zip.write(("xqc " + version + "\n" + notes).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A plain (not enveloped) answer, for the files the apps fetch. */
    static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                into.put(k, v);
            }
        }
    }
}
