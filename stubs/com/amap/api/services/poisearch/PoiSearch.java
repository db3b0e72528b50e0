// Stand-in for AMap's com.amap.api.services.poisearch.PoiSearch (place search against AMap's
// servers). No server is asked: a keyword the stand-in knows a place for (standin.StandInLocation,
// as for geocoding) gives that place, any other an empty result; the listener hears it on the main
// thread with code 1000 (done). Only the members the app calls are present.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

import standin.StandInLocation;

public class PoiSearch {

    private static final int CODE_OK = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** keyword, kind of place, city to search in. */
    public static class Query {
        final String keyword;
        final String city;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener l = listener;
        if (l == null) {
            return;
        }
        ArrayList<PoiItem> found = new ArrayList<PoiItem>();
        double[] at = query.keyword == null ? null : StandInLocation.geocode(query.keyword);
        if (at != null) {
            found.add(new PoiItem(query.keyword.trim(), new LatLonPoint(at[0], at[1])));
        }
        final PoiResult result = new PoiResult(query, found);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onPoiSearched(result, CODE_OK);
            }
        });
    }
}
