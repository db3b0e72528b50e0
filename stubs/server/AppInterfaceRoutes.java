/*
 * STAND-IN for the charging platform's oldest interface ("AppInterface/...": form POSTs, the
 * member named by the query parameters consId + key). Part of the stand-in server: it answers from
 * StandInServer's members, SMS codes and tokens (key = a token of membersByToken) and from the
 * little the oldest generation keeps on its own here (code ids, verified phones, the MD5-form
 * login password, profile fields). StandInServer wraps every answer in
 * {resultCode, errorMsg, data}, "00000" = success; the failure codes are the ones the app maps
 * (util/net/DefailtErrorMsg): 10001 = the member has logged in on another device since (one live
 * key a member: its last login's), 10002 = log in again, 10003 = consId/key missing, 10004 = a required
 * field is missing, 10005 = an invalid field, 30001 = SMS not sent, 30002 = wrong code,
 * 30003 = code expired, 30004 = unknown code id, 30005 = no such user,
 * 60001 = phone and password do not match.
 */
package server;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AppInterfaceRoutes {

    private static final long VERIFIED_WINDOW_MS = 10 * 60 * 1000L;

    private final StandInServer s;
    private final Map<String, String> phoneByCodeId = new HashMap<String, String>();
    final Map<String, Long> verifiedAt = new HashMap<String, Long>(); // phone -> time
    private final Map<Integer, String> lastKey = new HashMap<Integer, String>(); // member id -> its last login's key
    final Map<Integer, String> md5PasswordHash = new HashMap<Integer, String>();
    final Map<Integer, Map<String, String>> profiles = new HashMap<Integer, Map<String, String>>();
    private Map<String, String> release; // the newest app release on file; none until published
    private byte[] releaseFile;
    private int nextCodeId = 1;

    private AppInterfaceRoutes(StandInServer s) {
        this.s = s;
    }

    static AppInterfaceRoutes register(StandInServer s) {
        AppInterfaceRoutes r = new AppInterfaceRoutes(s);
        s.parts.put(AppInterfaceRoutes.class, r);
        s.post("AppInterface/QueryNewVersion", r::queryNewVersion);
        s.post("AppInterface/SendVerifiyCode", r::sendVerifiyCode);
        s.post("AppInterface/CheckVerifiyCode", r::checkVerifiyCode);
        s.post("AppInterface/CheckVerifiyCodeV13", r::checkVerifiyCodeV13);
        s.post("AppInterface/CheckExistPhone", r::checkExistPhone);
        s.post("AppInterface/UserLogin", r::userLogin);
        s.post("AppInterface/Register", r::registerMember);
        s.post("AppInterface/ResetPassword", r::resetPassword);
        s.post("AppInterface/GetConsInfo", r::getConsInfo);
        return r;
    }

    /** Puts an app release on file (version code, name, notes, must-update "0"/"1", its file). */
    public static void publishRelease(StandInServer s, int versionCode, String versionName, String info, String isMust,
                                      String apkName, byte[] file) {
        synchronized (s) {
            AppInterfaceRoutes r = s.part(AppInterfaceRoutes.class);
            Map<String, String> d = new LinkedHashMap<String, String>();
            d.put("versionCode", String.valueOf(versionCode));
            d.put("versionName", versionName);
            d.put("versionInfo", info);
            d.put("isMust", isMust);
            d.put("downloadUrl", s.baseUrl() + "AppInterface/download/" + apkName);
            d.put("apkName", apkName);
            d.put("versionDate", "");
            d.put("fileSize", "");
            r.release = d;
            if (r.releaseFile == null) serveReleaseFile(r);
            r.releaseFile = file.clone();
        }
    }

    /** The release's file, as bytes (not an envelope); a Range request gets the rest of it. */
    private static void serveReleaseFile(final AppInterfaceRoutes r) {
        r.s.http.createContext("/AppInterface/download/", ex -> {
            byte[] file;
            synchronized (r.s) {
                file = r.release == null || !ex.getRequestURI().getPath().endsWith("/" + r.release.get("apkName")) ? null : r.releaseFile;
            }
            if (file == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            int from = 0;
            String range = ex.getRequestHeaders().getFirst("Range");
            if (range != null && range.matches("bytes=\\d+-")) from = Integer.parseInt(range.substring(6, range.length() - 1));
            if (from >= file.length && from > 0) {
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(from > 0 ? 206 : 200, file.length - from);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(file, from, file.length - from);
            } catch (IOException e) {
                ex.close();
            }
        });
    }

    /** Takes the release off file again. */
    public static void withdrawRelease(StandInServer s) {
        synchronized (s) {
            s.part(AppInterfaceRoutes.class).release = null;
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The member named by consId + key; a key its member has logged in again since is refused. */
    StandInServer.Member member(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = s.consMember(req, 10003, "此接口需要传入consId和key", 10002);
        if (lastKey.containsKey(m.id) && !lastKey.get(m.id).equals(req.param("key"))) throw new StandInServer.ApiError(10001, "账号已在其他设备登录");
        return m;
    }

    /** A login: the member's new key, which ends its earlier ones here; the device sending its live key (a code check) keeps it. */
    private Map<String, Object> session(StandInServer.Member m, StandInServer.Req req) {
        Map<String, Object> d = s.consSession(m);
        String held = req.param("key");
        if (held != null && held.equals(lastKey.get(m.id))) d.put("key", held);
        lastKey.put(m.id, (String) d.get("key"));
        return d;
    }

    static String required(StandInServer.Req req, String name) throws StandInServer.ApiError {
        String v = req.param(name);
        if (v == null) throw new StandInServer.ApiError(10004, "缺少必填参数: " + name);
        return v;
    }

    private static String phone(StandInServer.Req req) throws StandInServer.ApiError {
        String phone = required(req, "phoneNo");
        if (!phone.matches("1\\d{10}")) throw new StandInServer.ApiError(10005, "手机号不正确");
        return phone;
    }

    /** StandInServer's code check, its refusals in this interface's codes. */
    private void useCode(String phone, String code) throws StandInServer.ApiError {
        try {
            s.useCode("login", phone, code);
        } catch (StandInServer.ApiError e) {
            throw new StandInServer.ApiError("验证码错误".equals(e.getMessage()) ? 30002 : 30003, e.getMessage());
        }
    }

    private void requireVerified(String phone) throws StandInServer.ApiError {
        Long at = verifiedAt.get(phone);
        if (at == null || System.currentTimeMillis() - at > VERIFIED_WINDOW_MS) {
            throw new StandInServer.ApiError(30003, "请先验证短信验证码");
        }
    }

    /** The login password arrives as its MD5; kept salted with the member id. */
    static String passwordHash(StandInServer.Member m, String md5) throws StandInServer.ApiError {
        if (!md5.matches("[0-9a-f]{32}")) throw new StandInServer.ApiError(10005, "密码格式不正确");
        return StandInServer.hash(m.id + ":", md5);
    }

    /** A WeChat prepay order for a bill or recharge: nothing pays it here. */
    static Map<String, Object> weixinOrder(String no) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("rechargeBillNo", no);
        d.put("appId", "");
        d.put("partnerId", "");
        d.put("prepayId", "wx" + no);
        d.put("nonceStr", Long.toHexString(System.nanoTime()));
        d.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        d.put("sign", "");
        return d;
    }

    // ---------------------------------------------------------------- routes

    /** The release on file if it is newer than the asking app, else the asking version itself. */
    private Object queryNewVersion(StandInServer.Req req) throws StandInServer.ApiError {
        int asked = req.integer("versionCode", 0);
        if (release != null && Integer.parseInt(release.get("versionCode")) > asked) return release;
        Map<String, String> d = new LinkedHashMap<String, String>();
        d.put("versionCode", String.valueOf(asked));
        d.put("isMust", "0");
        return d;
    }

    /** Sends a code to the phone; the id that comes back names it in CheckVerifiyCode. */
    private Object sendVerifiyCode(StandInServer.Req req) throws StandInServer.ApiError {
        String phone = phone(req);
        try {
            s.sendCode("login", phone);
        } catch (StandInServer.ApiError e) {
            throw new StandInServer.ApiError(30001, e.getMessage());
        }
        String id = String.valueOf(nextCodeId++);
        phoneByCodeId.put(id, phone);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("verifiyCodeId", id);
        return d;
    }

    /** Code login (a new phone becomes a member): consId + key. */
    private Object checkVerifiyCode(StandInServer.Req req) throws StandInServer.ApiError {
        String code = required(req, "VerifiyCode");
        String phone = phoneByCodeId.get(required(req, "VerifiyCodeId"));
        if (phone == null) throw new StandInServer.ApiError(30004, "服务器无此VerifiyCodeId");
        useCode(phone, code);
        StandInServer.Member m = s.membersByPhone.get(phone);
        return session(m != null ? m : s.newMember(phone, 1), req);
    }

    /** Checks the code sent to phoneNo; the phone may then register or set its password. */
    private Object checkVerifiyCodeV13(StandInServer.Req req) throws StandInServer.ApiError {
        String phone = phone(req);
        useCode(phone, required(req, "VerifiyCode"));
        verifiedAt.put(phone, System.currentTimeMillis());
        return null;
    }

    private Object checkExistPhone(StandInServer.Req req) throws StandInServer.ApiError {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("isExist", s.membersByPhone.containsKey(phone(req)) ? "1" : "0");
        return d;
    }

    private Object userLogin(StandInServer.Req req) throws StandInServer.ApiError {
        String phone = phone(req);
        String md5 = required(req, "password");
        StandInServer.Member m = s.membersByPhone.get(phone);
        String stored = m == null ? null : md5PasswordHash.get(m.id);
        if (stored == null || !stored.equals(passwordHash(m, md5))) throw new StandInServer.ApiError(60001, "用户名密码不符合");
        return session(m, req);
    }

    /** A verified new phone becomes a member with this password. */
    private Object registerMember(StandInServer.Req req) throws StandInServer.ApiError {
        String phone = phone(req);
        String md5 = required(req, "password");
        requireVerified(phone);
        if (s.membersByPhone.containsKey(phone)) throw new StandInServer.ApiError(10005, "该手机号已注册");
        StandInServer.Member m = s.newMember(phone, 1);
        md5PasswordHash.put(m.id, passwordHash(m, md5));
        verifiedAt.remove(phone);
        return null;
    }

    /** A verified member's new login password (a checked SMS code or, CheckPwd, the old password). */
    private Object resetPassword(StandInServer.Req req) throws StandInServer.ApiError {
        String phone = phone(req);
        String md5 = required(req, "password");
        requireVerified(phone);
        StandInServer.Member m = s.membersByPhone.get(phone);
        if (m == null) throw new StandInServer.ApiError(30005, "无效用户");
        md5PasswordHash.put(m.id, passwordHash(m, md5));
        verifiedAt.remove(phone);
        return null;
    }

    private Object getConsInfo(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = member(req);
        Map<String, String> p = profiles.get(m.id);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("consName", p != null && p.containsKey("consName") ? p.get("consName") : "用户" + m.phone.substring(m.phone.length() - 4));
        d.put("carLincense", p == null ? "" : p.getOrDefault("carLincense", ""));
        d.put("consPhone", m.phone);
        d.put("consEmail", p == null ? "" : p.getOrDefault("consEmail", ""));
        d.put("carModel", p == null ? "" : p.getOrDefault("carModel", ""));
        d.put("hasLoginPwd", md5PasswordHash.containsKey(m.id) ? "1" : "0");
        return d;
    }
}
