/*
 * Keeps the last known latitude, longitude, province and city as strings in a private "location"
 * SharedPreferences file. One static SharedPreferences is created lazily and shared by all
 * methods; each save or get first calls getInstance so the field is set before use. Getters turn a
 * missing or empty value into null, so callers only need a null check.
 */
package com.elnevik.xqc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class LocationUtil {

    /**
     * Cached after the first getInstance call and reused for the life of the process.
     */
    private static SharedPreferences sp;
    private static final String LAT = "lat";
    private static final String LON = "lon";
    private static final String PROVINCE = "province";
    private static final String CITY = "city";

    /**
     * The context is only used on the first call; later calls return the cached instance whatever
     * context they pass.
     */
    public static SharedPreferences getInstance(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences("location", context.MODE_PRIVATE);

        }
        return sp;
    }

    //纬度
    public static void saveCurrentLat(Context context, String lat) {
        // Called for its side effect of filling sp, since the next line reads the static field
        // directly.
        getInstance(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(LAT, lat);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getter sees the new value.
        editor.apply();
    }

    //经度
    public static void saveCurrentLon(Context context, String lon) {
        getInstance(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(LON, lon);
        editor.apply();
    }

    //省份
    public static void saveProvince(Context context, String province) {
        getInstance(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PROVINCE, province);
        editor.apply();
    }

    //城市
    public static void saveCity(Context context, String city) {
        getInstance(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(CITY, city);
        editor.apply();
    }

    //获取省
    public static String getProvince(Context context) {
        getInstance(context);
        // The empty-string default makes an absent key and a stored "" look the same, and both
        // come back as null below.
        String province = sp.getString(PROVINCE, "");
        if (TextUtils.isEmpty(province)) {
            return null;
        } else {
            return province;
        }
    }

    //获取城市
    public static String getCity(Context context) {
        getInstance(context);
        // As with the province, a missing or empty city yields null rather than "".
        String city = sp.getString(CITY, "");
        if (TextUtils.isEmpty(city)) {
            return null;
        } else {
            return city;
        }
    }

    //获取纬度
    public static String getLat(Context context) {
        getInstance(context);
        // The latitude stays a string; callers must parse it, and null means nothing was saved.
        String lat = sp.getString(LAT, "");
        if (TextUtils.isEmpty(lat)) {
            return null;
        } else {
            return lat;
        }
    }

    //获取经度
    public static String getLon(Context context) {
        getInstance(context);
        // A null result means no longitude has been saved or an empty one was.
        String lon = sp.getString(LON, "");
        if (TextUtils.isEmpty(lon)) {
            return null;
        } else {
            return lon;
        }
    }


}
