package server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import server.StandInServer.ApiError;
import server.StandInServer.Member;
import server.StandInServer.Req;

/**
 * Stands in for the charging platform's middle-generation "/api/..." endpoints of the start,
 * sign-in and password screens (main/start, util/http). Members, SMS codes and tokens are the
 * server's own; the "api/" envelope {errorCode, errorMsg, data} is made by StandInServer.
 * A logged-in request carries consId (member id) and key (its token).
 */
public final class ApiCoreRoutes {

    /** HttpReq's relogin code. */
    static final int RELOGIN = -10001;

    private final StandInServer s;
    private final Map<String, Integer> codeIds = new HashMap<String, Integer>(); // "type:phone" -> id
    private int nextCodeId = 1;
    private Map<String, Object> release; // none on file until a test publishes one

    private ApiCoreRoutes(StandInServer s) {
        this.s = s;
    }

    static ApiCoreRoutes register(StandInServer s) {
        ApiCoreRoutes r = new ApiCoreRoutes(s);
        s.get("api/version", r::version);
        s.post("api/cons/verifiyCode/_send", r::sendCode);
        s.post("api/cons/verifiyCode/_check", r::checkCode);
        s.post("api/cons/_login", r::login);
        s.route("PUT", "api/cons/pwd", r::resetPwd);
        s.http.createContext("/api/version/apk/", r::apk);
        return r;
    }

    /** The logged-in member of a middle-generation request (consId + key), else a relogin error. */
    static Member member(StandInServer s, Req req) throws ApiError {
        return s.consMember(req, RELOGIN, "请先登录", RELOGIN);
    }

    /** A test's own call sets a member's wallet balance (the stand-in takes no real payment). */
    public void setBalance(String phone, String balance) {
        synchronized (s) {
            s.membersByPhone.get(phone).balance = new java.math.BigDecimal(balance);
        }
    }

    public String balance(String phone) {
        synchronized (s) {
            return s.membersByPhone.get(phone).balance.toPlainString();
        }
    }

    /** A test's own call puts a release on file (the stand-in has none by itself). */
    public synchronized void publishRelease(int versionCode, String versionName, String versionInfo, boolean must) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("versionName", versionName);
        d.put("versionCode", versionCode);
        d.put("versionDate", System.currentTimeMillis());
        d.put("versionInfo", versionInfo);
        d.put("downloadUrl", s.baseUrl() + "api/version/apk/xqc-" + versionCode + ".apk");
        d.put("isMust", must ? "1" : "0");
        d.put("appFrom", 24);
        release = d;
    }

    /** The installer of the release on file (a small archive naming it); any other file is not found. */
    private void apk(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        byte[] body = null;
        synchronized (this) {
            if (release != null && ex.getRequestURI().getPath().equals("/api/version/apk/xqc-" + release.get("versionCode") + ".apk")) {
                body = StandInServer.installer((String) release.get("versionName"), (String) release.get("versionInfo"));
            }
        }
        if (body == null) StandInServer.reply(ex, 404, "text/plain", "not found".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        else StandInServer.reply(ex, 200, "application/vnd.android.package-archive", body);
    }

    /** The release on file when it is newer than the caller's versionCode, else null. */
    private Object version(Req req) {
        synchronized (this) {
            if (release == null) return null;
            int current = req.integer("versionCode", 0);
            return ((Integer) release.get("versionCode")) > current ? release : null;
        }
    }

    /** type 2 login, 3 forgot password, 4 set password, 6 old phone, 7 new phone; codeMode 1 SMS, 2 voice. */
    private Object sendCode(Req req) throws ApiError {
        String phone = StandInServer.checkPhone(req.param("phoneNo"));
        int type = req.integer("type", 0);
        Member m = s.membersByPhone.get(phone);
        switch (type) {
            case 2:
                break;
            case 3:
                if (m == null) throw new ApiError(1, "该手机号未注册");
                break;
            case 4:
            case 6:
            case 8: // binding a charging card (MyCardAddAc)
                if (m == null || m != member(s, req)) throw new ApiError(1, "请使用本账号的手机号");
                break;
            case 7:
                member(s, req);
                if (m != null) throw new ApiError(1, "该手机号已被使用");
                break;
            default:
                throw new ApiError(1, "验证码类型错误");
        }
        s.sendCode("api" + type, phone);
        int id = nextCodeId++;
        codeIds.put(type + ":" + phone, id);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("verifiyCodeId", id);
        return d;
    }

    private Object checkCode(Req req) throws ApiError {
        String phone = StandInServer.checkPhone(req.param("phoneNo"));
        int type = req.integer("type", 0);
        Integer id = codeIds.get(type + ":" + phone);
        if (id == null || id != req.integer("verifiyCodeId", -1)) throw new ApiError(1, "请先获取验证码");
        s.useCode("api" + type, phone, req.required("verifiyCode", "请输入验证码"));
        codeIds.remove(type + ":" + phone);
        Member m = s.membersByPhone.get(phone);
        if (type == 2 && m == null) {
            m = s.newMember(phone, 1);
        } else if (type == 7) {
            m = member(s, req);
            if (s.membersByPhone.containsKey(phone)) throw new ApiError(1, "该手机号已被使用");
            s.changePhone(m, phone);
        }
        if (m == null) throw new ApiError(1, "该手机号未注册");
        return s.consSession(m);
    }

    private Object login(Req req) throws ApiError {
        String phone = StandInServer.checkPhone(req.param("phoneNo"));
        String pwd = req.required("consPwd", "请输入密码");
        Member m = s.membersByPhone.get(phone);
        if (m == null || m.passwordHash == null || !m.passwordHash.equals(StandInServer.hash(m.salt, pwd))) {
            throw new ApiError(1, "账号或密码错误");
        }
        return s.consSession(m);
    }

    /** The key from a code check (userKey) of the member userId sets its password. */
    private Object resetPwd(Req req) throws ApiError {
        Member m = s.membersByToken.get(req.required("userKey", "请先验证手机号"));
        if (m == null || !String.valueOf(m.id).equals(req.param("userId"))) throw new ApiError(1, "请先验证手机号");
        String pwd = req.required("password", "请输入新密码");
        if (!pwd.equals(req.param("checkPwd"))) throw new ApiError(1, "两次输入密码不同");
        if (pwd.length() < 6 || pwd.length() > 20) throw new ApiError(1, "密码长度应为6-20位");
        m.salt = s.newToken();
        m.passwordHash = StandInServer.hash(m.salt, pwd);
        return null;
    }
}
