/*
 * Loads the province/city table from the city.json asset once and flattens it into the static list
 * of Content rows, with each province header followed by its cities. init does the work under lock
 * and can run on a background thread through initParserThread. parsePc appends into that same
 * static list, so it relies on init having created it. getCityList neither locks nor waits, so it
 * returns null until init has created the list.
 */
package com.elnevik.xqc.tab_czdh.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.tab_czdh.bean.Content;
import com.elnevik.xqc.util.LogUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAddressUtil {

    /**
     * Shared static state, written inside init and by the parsePc call it makes.
     */
    public static ArrayList<Content> list = null;
    public static String pcJsonString = "";
    public static boolean hasInit = false;
    private static Object lock = new Object();

    private final static String TAG = GetAddressUtil.class.getSimpleName();
    public static void initParserThread(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                init();
            }
        }).start();
    }

    public static void init() {
        synchronized (lock) {
            // hasInit is set even when loading or parsing threw, so a failed load is not retried
            // by later calls.
            if (!hasInit) {
                LogUtil.i(TAG, "PCjson : init");
                try {
                    // Text read once is cached, so the asset is not read again while it is
                    // non-empty.
                    if (TextUtils.isEmpty(pcJsonString)) {
                        String pc = getFileStringData(XqcApplication.getInstence(), "city.json", "UTF-8");
                        pcJsonString = pc;
                    }

                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // The size check stops a second copy of every row from being appended.
                    if (list.size() == 0) {
                        parsePc(pcJsonString);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                hasInit = true;
            }
        }

    }

    /**
     * Reads the whole asset into one string with lines joined without separators, which JSON
     * tolerates; returns null when any step throws.
     */
    public static String getFileStringData(Context context, String fileName, String encoding) {
        InputStream in = null;
        InputStreamReader read = null;
        BufferedReader bufferReader = null;

        try {
            in = context.getAssets().open(fileName);
            read = new InputStreamReader(in, encoding);
            bufferReader = new BufferedReader(read);
            String result = "";
            String inputline = "";
            while ((inputline = bufferReader.readLine()) != null) {
                result += inputline;
            }
            return result.toString();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Any exception while closing is printed and ignored.
            try {
                bufferReader.close();
                read.close();
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * @Description: 解析省市的json
     */
    @Nullable
    public static ArrayList<Content> parsePc(String city) {
        // Expects {"provincesList":[{"Name":..,"Citys":[{"Name":..}]}]}. A province P with cities
        // X and Y becomes (SECTION,"P",""), (ITEM,"P:","X"), (ITEM,"P:","Y"). If list is still
        // null, the NullPointerException is caught and null is returned.
        try {
            if (TextUtils.isEmpty(city)) {
                return null;
            }

            JSONObject jsonObject = new JSONObject(city);
            String provincesList = jsonObject.getString("provincesList");
            JSONArray jsonArray = new JSONArray(provincesList);
            for (int i = 0; i < jsonArray.length(); i++) {
                ArrayList<Content> itemlist = new ArrayList<>();
                JSONObject provincesJson = jsonArray.getJSONObject(i);
                itemlist.add(new Content(Content.SECTION, provincesJson.optString("Name"), ""));
                String jsonObj = provincesJson.optString("Citys");
                JSONArray cityArray = new JSONArray(jsonObj);
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject cityJson = cityArray.getJSONObject(j);
                    itemlist.add(new Content(Content.ITEM, provincesJson.optString("Name") + ":", cityJson.optString("Name")));
                }
                // A province's rows are collected first and added only after all its cities parse.
                // A province whose Citys is missing or malformed is therefore dropped whole: the
                // method returns null while earlier provinces stay in list.
                list.addAll(itemlist);
            }


            // Returns the shared static list itself, not a new one.
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ArrayList<Content> getCityList(){
        return list;
    }
}
