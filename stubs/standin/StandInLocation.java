// Part of the stand-ins for AMap location and search (com.amap.api.location / com.amap.api.services).
// Not a class of any library: the one place that says where the stand-in "device" is. The position
// is read from system properties, with the fixed defaults below:
//   standin.lat, standin.lng            device position (decimal degrees)
//   standin.province, standin.city, standin.district   its address parts
//   standin.location.errorCode          non-zero makes every location request fail with that code
//   standin.location.fixMs              time the device takes to answer a request (default 1000 ms)
//   standin.geocode.<place name>        "lat,lng" answered by the geocode stand-in for that name
// Without such a setting the geocode stand-in knows the device's own place and the cities of
// CITIES (a small table of city centres).
package standin;

public final class StandInLocation {

    public static final double DEFAULT_LAT = 22.5612;
    public static final double DEFAULT_LNG = 113.9415;
    public static final String DEFAULT_PROVINCE = "广东省";
    public static final String DEFAULT_CITY = "深圳市";
    public static final String DEFAULT_DISTRICT = "南山区";

    /** City centres the geocode stand-in knows by name (without the 市 suffix). */
    private static final String[][] CITIES = {
            {"北京", "39.9042", "116.4074"},
            {"上海", "31.2304", "121.4737"},
            {"广州", "23.1291", "113.2644"},
            {"深圳", "22.5431", "114.0579"},
            {"杭州", "30.2741", "120.1551"},
            {"成都", "30.5728", "104.0668"},
            {"武汉", "30.5928", "114.3055"},
    };

    private StandInLocation() {
    }

    public static double latitude() {
        return number("standin.lat", DEFAULT_LAT);
    }

    public static double longitude() {
        return number("standin.lng", DEFAULT_LNG);
    }

    public static String province() {
        return System.getProperty("standin.province", DEFAULT_PROVINCE);
    }

    public static String city() {
        return System.getProperty("standin.city", DEFAULT_CITY);
    }

    public static String district() {
        return System.getProperty("standin.district", DEFAULT_DISTRICT);
    }

    /** Milliseconds from a location request to its answer. */
    public static long fixMillis() {
        return (long) number("standin.location.fixMs", 1000);
    }

    /** 0 = the device finds its position. */
    public static int errorCode() {
        String v = System.getProperty("standin.location.errorCode");
        if (v == null || v.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Coordinates {lat, lng} for a place name: the setting standin.geocode.&lt;name&gt; if given,
     * else the device position when the name is the device's own city, province or district,
     * else the centre of a city in CITIES; null when the place is unknown.
     */
    public static double[] geocode(String name) {
        if (name == null) {
            return null;
        }
        String key = name.trim();
        if (key.isEmpty()) {
            return null;
        }
        String v = System.getProperty("standin.geocode." + key);
        if (v != null) {
            String[] parts = v.split(",");
            if (parts.length == 2) {
                try {
                    return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
                } catch (NumberFormatException ignored) {
                    // falls through to the device position check
                }
            }
        }
        if (samePlace(key, city()) || samePlace(key, district()) || samePlace(key, province())) {
            return new double[]{latitude(), longitude()};
        }
        for (String[] c : CITIES) {
            if (samePlace(key, c[0])) {
                return new double[]{Double.parseDouble(c[1]), Double.parseDouble(c[2])};
            }
        }
        return null;
    }

    /** "深圳" and "深圳市" name the same place. */
    private static boolean samePlace(String a, String b) {
        if (b == null) {
            return false;
        }
        return strip(a).equals(strip(b));
    }

    private static String strip(String s) {
        String t = s.trim();
        if (t.length() > 1 && (t.endsWith("市") || t.endsWith("省") || t.endsWith("区") || t.endsWith("县"))) {
            t = t.substring(0, t.length() - 1);
        }
        return t;
    }

    private static double number(String key, double def) {
        String v = System.getProperty(key);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
