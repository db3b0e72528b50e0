// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeSearch (place-name lookup against
// AMap's servers). No server is asked: the answer is built from the query and the place
// coordinates that standin.StandInLocation knows (the setting standin.geocode.<name>, the
// stand-in device's own city, or its small table of city centres). A known place gives one address; an unknown place gives an empty
// address list. Both come with code 1000 (success) to the listener, posted to the main thread as
// the search SDK does. Only the members the app calls are present.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

import standin.StandInLocation;

public class GeocodeSearch {

    /** Return code of a lookup that was carried out. */
    private static final int CODE_OK = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final OnGeocodeSearchListener l = listener;
        if (l == null) {
            return;
        }
        final GeocodeResult result = lookUp(query);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onGeocodeSearched(result, CODE_OK);
            }
        });
    }

    private static GeocodeResult lookUp(GeocodeQuery query) {
        List<GeocodeAddress> list = new ArrayList<>();
        if (query != null) {
            double[] at = StandInLocation.geocode(query.locationName());
            if (at != null) {
                list.add(new GeocodeAddress(query.locationName().trim(), new LatLonPoint(at[0], at[1])));
            }
        }
        return new GeocodeResult(query, list);
    }
}
