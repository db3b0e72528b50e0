/*
 * Part of the backend stand-in (see StandInServer): the middle generation's station directory,
 * station collections and news/activity items ("api/..." paths, envelope {errorCode, errorMsg,
 * data}). Answers from the request and the server's state: stations (stations.json), members
 * (middle-generation sign-in: consId + key), the piles charging in any generation (idle counts,
 * gun states), each member's collected stations, and the items read
 * from infos.json with their like/share counts and who liked them. A station's picture
 * ("facadePic": a file next to stations.json) is served at "pics/{file}".
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ApiStationRoutes {

    private final StandInServer s;
    private final List<Info> infos;

    private static final class Info {
        JsonObject src;
        int id;
        int type;
        int liked;
        int shared;
        final Set<Integer> likedBy = new HashSet<Integer>();
    }

    private ApiStationRoutes(StandInServer s, List<Info> infos) {
        this.s = s;
        this.infos = infos;
    }

    static void register(StandInServer s) {
        ApiStationRoutes r = new ApiStationRoutes(s, loadInfos());
        s.get("api/stations", r::stations);
        s.get("api/stations/*", r::stationDetail);
        s.post("api/me/mark/station", r::markStation);
        s.get("api/info", r::infoList);
        s.get("api/info/*", r::infoDetail);
        s.route("PUT", "api/info/_favor", r::infoFavor);
        s.route("PUT", "api/info/_share", r::infoShare);
        s.http.createContext("/pics/", ex -> {
            File dir = new File(System.getProperty("standin.stations", "stubs/server/stations.json")).getAbsoluteFile().getParentFile();
            File pic = new File(dir, new File(ex.getRequestURI().getPath()).getName());
            if (pic.isFile()) StandInServer.reply(ex, 200, "image/png", Files.readAllBytes(pic.toPath()));
            else StandInServer.reply(ex, 404, "text/plain", new byte[0]);
        });
    }

    private static List<Info> loadInfos() {
        List<Info> list = new ArrayList<Info>();
        for (JsonElement el : StandInServer.jsonFile("standin.infos", "stubs/server/infos.json")) {
            Info i = new Info();
            i.src = el.getAsJsonObject();
            i.id = i.src.get("infoId").getAsInt();
            i.type = i.src.get("infoType").getAsInt();
            i.liked = i.src.get("liked").getAsInt();
            i.shared = i.src.get("shared").getAsInt();
            list.add(i);
        }
        return list;
    }

    // ---------------------------------------------------------------- helpers

    private StandInServer.Member memberOrNull(StandInServer.Req req) {
        return StandInServer.memberOrNull(() -> ApiCoreRoutes.member(s, req));
    }

    /** The last path segment: the id of "api/stations/{id}" and "api/info/{id}". */
    private static int pathId(StandInServer.Req req) throws StandInServer.ApiError {
        if (req.param("infoID") != null) return req.integer("infoID", -1); // the oldest generation's GetInfoDetail
        String path = req.ex.getRequestURI().getPath();
        try {
            return Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            throw new StandInServer.ApiError(1, "参数错误");
        }
    }

    /** The price (electricity + service, yuan per kWh) of the stage in force now, station time. */
    private static double feeNow(StandInServer.Station st) {
        Object fee = StandInServer.priceInfo(st).get("thisStageFee");
        return fee == null ? 0 : Double.parseDouble(fee.toString());
    }

    /** Time-of-use pricing: more than one price stage a day. */
    private static String chargeType(StandInServer.Station st) {
        return st.src.has("prices") && st.src.getAsJsonArray("prices").size() > 1 ? "1" : "0";
    }

    private static StandInServer.Station findStation(StandInServer s, int id) throws StandInServer.ApiError {
        for (StandInServer.Station st : s.stations) {
            if (st.id == id) return st;
        }
        throw new StandInServer.ApiError(1, "充电站不存在");
    }

    // ---------------------------------------------------------------- stations

    /** Idle piles: those not charging in any generation. */
    private void idle(StandInServer.Station st, Map<String, Object> d) {
        d.put("dcPileIdle", st.fastPiles - s.charging(st, true));
        d.put("dcPileTotal", st.fastPiles);
        d.put("acPileIdle", st.slowPiles - s.charging(st, false));
        d.put("acPileTotal", st.slowPiles);
    }

    private Map<String, Object> stationBean(StandInServer.Station st, Double lat, Double lng, StandInServer.Member m) {
        JsonObject o = st.src;
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("stationId", String.valueOf(st.id));
        d.put("stationName", StandInServer.str(o, "stationName"));
        d.put("address", StandInServer.str(o, "address"));
        d.put("stationLat", String.valueOf(st.lat));
        d.put("stationLng", String.valueOf(st.lng));
        String pic = StandInServer.str(o, "facadePic");
        if (!pic.isEmpty()) pic = s.baseUrl() + "pics/" + pic;
        d.put("smallPic", pic);
        List<Object> pics = new ArrayList<Object>();
        if (!pic.isEmpty()) pics.add(ApiMineRoutes.dict("1", pic));
        d.put("stationPics", pics);
        idle(st, d);
        d.put("stationTypeDict", ApiMineRoutes.dict(StandInServer.str(o, "stationType"), StandInServer.str(o, "stationTypeName")));
        d.put("distance", lat == null || lng == null ? ""
                : String.format(Locale.ROOT, "%.2fkm", StandInServer.km(lat, lng, st.lat, st.lng)));
        d.put("chargeType", chargeType(st));
        d.put("mark", m != null && m.markedStations.contains(st.id) ? "1" : "0");
        d.put("buildStatus", "1");
        return d;
    }

    /**
     * Station list: filters stationType (1 public, 2 dedicated), fastCharge (0 fast piles, 1 slow
     * piles), protocol (1 GB/T 2011, 2 GB/T 2015; every pile here is 2015), free=true (free
     * parking), stationName (part of the name or address); order minFeeSort ASC/DESC (price now),
     * else distance from lat/lng; paged by first (offset) and limit.
     */
    private Object stations(StandInServer.Req req) {
        // -1,-1 is the Nearby tab's "no position", as leaving lat/lng out is
        boolean none = Double.valueOf(-1).equals(req.number("lat")) && Double.valueOf(-1).equals(req.number("lng"));
        final Double lat = none ? null : req.number("lat");
        final Double lng = none ? null : req.number("lng");
        String stationType = req.param("stationType");
        int fastCharge = req.integer("fastCharge", -1);
        int protocol = req.integer("protocol", -1);
        boolean free = "true".equals(req.param("free"));
        String name = req.param("stationName");
        final String sort = req.param("minFeeSort");
        StandInServer.Member m = memberOrNull(req);

        List<StandInServer.Station> hits = new ArrayList<StandInServer.Station>();
        for (StandInServer.Station st : s.stations) {
            if (stationType != null && !stationType.equals(StandInServer.str(st.src, "stationType"))) continue;
            if (fastCharge == 0 && st.fastPiles == 0) continue;
            if (fastCharge == 1 && st.slowPiles == 0) continue;
            if (protocol == 1) continue;
            if (free && !"2".equals(StandInServer.str(st.src, "parkingFeeType"))) continue;
            if (name != null && !StandInServer.str(st.src, "stationName").contains(name) && !StandInServer.str(st.src, "address").contains(name)) continue;
            hits.add(st);
        }
        Collections.sort(hits, new Comparator<StandInServer.Station>() {
            @Override
            public int compare(StandInServer.Station a, StandInServer.Station b) {
                if ("ASC".equals(sort)) return Double.compare(feeNow(a), feeNow(b));
                if ("DESC".equals(sort)) return Double.compare(feeNow(b), feeNow(a));
                if (lat == null || lng == null) return Integer.compare(a.id, b.id);
                return Double.compare(StandInServer.km(lat, lng, a.lat, a.lng), StandInServer.km(lat, lng, b.lat, b.lng));
            }
        });
        List<Object> out = new ArrayList<Object>();
        for (Object st : ApiMineRoutes.slice(hits, req, 30)) out.add(stationBean((StandInServer.Station) st, lat, lng, m));
        return out;
    }

    private Object stationDetail(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Station st = findStation(s, pathId(req));
        StandInServer.Member m = memberOrNull(req);
        JsonObject o = st.src;
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("stationId", String.valueOf(st.id));
        d.put("stationName", StandInServer.str(o, "stationName"));
        d.put("address", StandInServer.str(o, "address"));
        idle(st, d);
        d.put("stationTypeDict", ApiMineRoutes.dict(StandInServer.str(o, "stationType"), StandInServer.str(o, "stationTypeName")));
        boolean selfRun = "1".equals(StandInServer.str(o, "isSelfRun"));
        d.put("stationModelDict", ApiMineRoutes.dict(selfRun ? "1" : "2", selfRun ? "自营" : "合作运营"));
        String hours = StandInServer.str(o, "businessTime");
        String now = LocalTime.now(StandInServer.STATION_ZONE).toString().substring(0, 5);
        boolean open = hours.length() == 11 && hours.substring(0, 5).compareTo(now) <= 0 && now.compareTo(hours.substring(6)) < 0;
        d.put("stationStatusDict", ApiMineRoutes.dict(open ? "1" : "0", open ? "营业中" : "休息中"));
        d.put("chargeType", chargeType(st));
        StringBuilder fee = new StringBuilder();
        if (o.has("prices")) {
            for (JsonElement el : o.getAsJsonArray("prices")) {
                JsonObject p = el.getAsJsonObject();
                if (fee.length() > 0) fee.append('\n');
                fee.append(StandInServer.str(p, "from")).append('-').append(StandInServer.str(p, "to")).append(' ')
                        .append(String.format(Locale.ROOT, "%.2f", Double.parseDouble(StandInServer.str(p, "electricPrice")) + Double.parseDouble(StandInServer.str(p, "servicePrice"))))
                        .append("元/度");
            }
        }
        d.put("feeDesc", fee.toString());
        d.put("payMent", "钱包余额、支付宝、微信");
        d.put("busineHours", hours);
        d.put("stationTel", StandInServer.str(o, "stationTel"));
        d.put("mark", m != null && m.markedStations.contains(st.id) ? "1" : "0");
        List<Object> items = new ArrayList<Object>();
        addPiles(items, st, 0, st.fastPiles, "直流桩", "60kW", ApiMineRoutes.dict("1", "直流"));
        addPiles(items, st, st.fastPiles, st.slowPiles, "交流桩", "7kW", ApiMineRoutes.dict("2", "交流"));
        d.put("items", items);
        return d;
    }

    /** The station's piles after the first `skip`: `count` of them, each with its gun idle or charging. */
    private void addPiles(List<Object> items, StandInServer.Station st, int skip, int count, String name, String power, Map<String, Object> type) {
        for (int i = 1; i <= count; i++) {
            Map<String, Object> pile = new LinkedHashMap<String, Object>();
            pile.put("name", name + String.format(Locale.ROOT, "%02d", i));
            pile.put("power", power);
            pile.put("typeDict", type);
            pile.put("nationalStandardDict", ApiMineRoutes.dict("2", "2015国标"));
            Map<String, Object> gun = new LinkedHashMap<String, Object>();
            gun.put("gunNo", String.valueOf(i));
            gun.put("gunStatusDict", s.busy(StandInServer.pileCode(st, skip + i)) ? ApiMineRoutes.dict("0", "占用") : ApiMineRoutes.dict("1", "空闲"));
            List<Object> guns = new ArrayList<Object>();
            guns.add(gun);
            pile.put("gunStatus", guns);
            items.add(pile);
        }
    }

    /** optType 1 collects the station, 0 drops it from the member's collection. */
    private Object markStation(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = ApiCoreRoutes.member(s, req);
        StandInServer.Station st = findStation(s, (int) Math.round(req.number("stationId") == null ? -1 : req.number("stationId")));
        String opt = req.required("optType", "参数错误");
        if ("1".equals(opt)) {
            m.markedStations.add(st.id);
        } else if ("0".equals(opt)) {
            m.markedStations.remove(st.id);
        } else {
            throw new StandInServer.ApiError(1, "参数错误");
        }
        return null;
    }

    // ---------------------------------------------------------------- info (Find tab)

    private static String millis(String dateTime) {
        if (dateTime == null || dateTime.isEmpty()) return "";
        return String.valueOf(LocalDateTime.parse(dateTime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                .atZone(StandInServer.STATION_ZONE).toInstant().toEpochMilli());
    }

    private static Map<String, Object> counts(Info i, StandInServer.Member m, Map<String, Object> d) {
        d.put("infoBeingLiked", String.valueOf(i.liked));
        d.put("infoBeingShared", String.valueOf(i.shared));
        d.put("infoBeingLikedState", m != null && i.likedBy.contains(m.id) ? "1" : "0");
        return d;
    }

    private Info findInfo(int id) throws StandInServer.ApiError {
        for (Info i : infos) {
            if (i.id == id) return i;
        }
        throw new StandInServer.ApiError(1, "信息不存在");
    }

    /** Items of infoType (1 activities, 0 news), newest first, paged by first and limit. */
    private Object infoList(StandInServer.Req req) {
        int type = req.integer("infoType", 0);
        StandInServer.Member m = memberOrNull(req);
        List<Info> hits = new ArrayList<Info>();
        for (Info i : infos) {
            if (i.type == type) hits.add(i);
        }
        Collections.sort(hits, new Comparator<Info>() {
            @Override
            public int compare(Info a, Info b) {
                return StandInServer.str(b.src, "infoPublishTime").compareTo(StandInServer.str(a.src, "infoPublishTime"));
            }
        });
        List<Object> out = new ArrayList<Object>();
        for (Object each : ApiMineRoutes.slice(hits, req, 10)) {
            Info i = (Info) each;
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("infoId", i.id);
            d.put("infoHead", StandInServer.str(i.src, "infoHead"));
            d.put("infoPic", StandInServer.str(i.src, "infoPic"));
            d.put("infoPublishTime", millis(StandInServer.str(i.src, "infoPublishTime")));
            d.put("infoStartTime", millis(StandInServer.str(i.src, "infoStartTime")));
            d.put("infoEndTime", millis(StandInServer.str(i.src, "infoEndTime")));
            out.add(counts(i, m, d));
        }
        return out;
    }

    private Object infoDetail(StandInServer.Req req) throws StandInServer.ApiError {
        Info i = findInfo(pathId(req));
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("infoBody", StandInServer.str(i.src, "infoBody"));
        return counts(i, memberOrNull(req), d);
    }

    /** infoType 1 likes the item, 0 takes the like back; each member counts once. */
    private Object infoFavor(StandInServer.Req req) throws StandInServer.ApiError {
        StandInServer.Member m = ApiCoreRoutes.member(s, req);
        Info i = findInfo(req.integer("infoId", -1));
        String like = req.required("infoType", "参数错误");
        if ("1".equals(like)) {
            if (i.likedBy.add(m.id)) i.liked++;
        } else if ("0".equals(like)) {
            if (i.likedBy.remove(m.id)) i.liked--;
        } else {
            throw new StandInServer.ApiError(1, "参数错误");
        }
        return null;
    }

    private Object infoShare(StandInServer.Req req) throws StandInServer.ApiError {
        findInfo(req.integer("infoId", -1)).shared++;
        return null;
    }
}
