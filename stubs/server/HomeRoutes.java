/*
 * STAND-IN for the charging platform's home-tab endpoints (part of the backend stand-in, see
 * StandInServer): advertising from ads.json, and the member's unread-message catalog. The station
 * list and the coupon page stay in StandInServer (shared with other screens).
 *
 * Ads are filtered by what the request says: advertiseType (1 = banner, 2 = popup), launchChannel
 * (one of the ad's launchChannelIds), operatorId, location (the screen slot, when sent); only ads
 * that are on (adStatus 1) and in their date range, ordered by sort.
 * Messages and coupons reach a member only through sendMessage / giveCoupon (what the operator's
 * console does on the real platform).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(final StandInServer s) {
        final List<JsonObject> ads = new ArrayList<JsonObject>();
        for (JsonElement e : StandInServer.jsonFile("standin.ads", "stubs/server/ads.json")) ads.add(e.getAsJsonObject());
        s.post("elephant/advertiseinfo/getAdInfos", req -> adInfos(ads, req));
        s.get("elephant/usermessage/users/getUserMessageCatalog", req -> messageCatalog(s.member(req)));
    }

    /** The operator sends a message to the member with this phone; it stays unread. */
    public static void sendMessage(StandInServer s, String phone, String title) {
        synchronized (s) {
            StandInServer.Member m = byPhone(s, phone);
            Map<String, Object> msg = new LinkedHashMap<String, Object>();
            msg.put("id", m.messages.size() + 1);
            msg.put("title", title);
            msg.put("isRead", 0);
            m.messages.add(msg);
        }
    }

    /** The operator grants the member with this phone an unused coupon. */
    public static void giveCoupon(StandInServer s, String phone, String name, String amount) {
        synchronized (s) {
            StandInServer.Member m = byPhone(s, phone);
            Map<String, Object> c = new LinkedHashMap<String, Object>();
            c.put("id", m.coupons.size() + 1);
            c.put("couponName", name);
            c.put("couponType", 1);
            c.put("couponAmount", amount);
            c.put("useState", 1);
            m.coupons.add(c);
        }
    }

    private static StandInServer.Member byPhone(StandInServer s, String phone) {
        StandInServer.Member m = s.membersByPhone.get(phone);
        if (m == null) throw new IllegalArgumentException("no member " + phone);
        return m;
    }

    private static Object adInfos(List<JsonObject> ads, StandInServer.Req req) throws StandInServer.ApiError {
        String type = req.required("advertiseType", "缺少广告类型");
        String channel = req.param("launchChannel");
        String operator = req.param("operatorId");
        String location = req.param("location");
        String today = LocalDate.now().toString();
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject ad : ads) {
            if (!type.equals(ad.get("advertiseType").getAsString())) continue;
            if (ad.get("adStatus").getAsInt() != 1) continue;
            if (operator != null && !operator.equals(ad.get("operatorId").getAsString())) continue;
            if (location != null && !location.equals(ad.get("location").getAsString())) continue;
            if (channel != null && !contains(ad.getAsJsonArray("launchChannelIds"), channel)) continue;
            if (today.compareTo(ad.get("beginDate").getAsString()) < 0 || today.compareTo(ad.get("endDate").getAsString()) > 0) continue;
            hits.add(ad);
        }
        hits.sort(Comparator.comparingInt(a -> a.get("sort").getAsInt()));
        return hits;
    }

    /** isRead 0 while any message of the member is unread, else 1. */
    private static Object messageCatalog(StandInServer.Member m) {
        int isRead = 1;
        for (Map<String, Object> msg : m.messages) {
            if (Integer.valueOf(0).equals(msg.get("isRead"))) isRead = 0;
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("isRead", isRead);
        return d;
    }

    private static boolean contains(JsonArray ids, String id) {
        for (JsonElement e : ids) {
            if (e.getAsString().equals(id)) return true;
        }
        return false;
    }
}
