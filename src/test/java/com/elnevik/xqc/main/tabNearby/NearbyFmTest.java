/*
 * Tests the nearby tab of MainActivity_ against the test server, with location permission granted
 * and GPS enabled. The list must match what the server answers for the same query: all stations
 * around the fixed point, only dedicated stations after the filter, all stations again after
 * reset, and stations by price, highest first, within the device's city. The helper named server
 * reads the server directly and builds the same name-and-distance strings that shown builds from
 * the list adapter. Tapping navigation on a row must start an intent with that station's
 * coordinates. When locating fails, the list must still load.
 */
package com.elnevik.xqc.main.tabNearby;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.ListView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.main.MainActivity_;
import com.elnevik.xqc.main.tabNearby.activity.NearbyStationSearchAc_;
import com.elnevik.xqc.main.tabNearby.bean.ResStationBean;
import com.elnevik.xqc.main.tabNearby.dialog.DialogForNearbyMapDesc;
import com.elnevik.xqc.main.tabNearby.view_holder.ViewNearbyMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nearby tab of main.MainActivity: located, the list and the map show the server's stations; filter and sort change them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi") // a phone's screen: the map's view holds several stations at zoom 14
public class NearbyFmTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Each test starts with a fresh server and grants the location permissions before
        // MainActivity is built, so the tab can locate at startup.
        server = Screens.pointMiddleAtServerAnew();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        // The property that makes locating fail is cleared so that it cannot reach later tests in
        // the same JVM.
        System.clearProperty("standin.location.errorCode");
    }

    /**
     * Items that are not ResStationBean are skipped, so only stations are compared, each as its
     * name, a space, and its distance.
     */
    private static List<String> shown(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object o = lv.getAdapter().getItem(i);
            if (o instanceof ResStationBean) out.add(((ResStationBean) o).stationName + " " + ((ResStationBean) o).distance);
        }
        return out;
    }

    /** Names and distances the server answers for this query string. */
    private List<String> server(String query) throws Exception {
        // The query goes straight to the server's stations endpoint with its own client, giving
        // the expected list without the app.
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/stations?" + query).build())
                .execute().body().string();
        List<String> out = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data")) {
            out.add(e.getAsJsonObject().get("stationName").getAsString() + " " + e.getAsJsonObject().get("distance").getAsString());
        }
        return out;
    }

    @Test
    public void listAndMapShowTheServersStationsAndFilterAndSortChangeThem() throws Exception {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ListView lv = main.findViewById(R.id.lv_station);
        // This is the same point the test expects the device to report, so the server's distances
        // match the list's.
        String at = "lat=22.5612&lng=113.9415";
        List<String> all = server(at);
        // More than one station is needed, or the filter check below could not show a shorter
        // list.
        assertTrue(all.size() > 1);
        assertTrue(Screens.idleUntil(() -> shown(lv).equals(all), 20000));
        // the map's markers: the stations in its view around the device
        ViewNearbyMap map = main.findViewById(R.id.vh_map);
        assertTrue(Screens.idleUntil(() -> !map.getAMap().getMapScreenMarkers().isEmpty(), 20000));
        // the map's description shows on the first visit
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DialogForNearbyMapDesc));

        main.findViewById(R.id.iv_to_list).performClick();
        // the list's search text opens the station search, as the map's does
        while (shadowOf(main).getNextStartedActivity() != null) { }
        main.findViewById(R.id.vh_list).findViewById(R.id.tv_search).performClick();
        assertEquals(NearbyStationSearchAc_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ll_fil).performClick();
        main.findViewById(R.id.v_ck_private).performClick();
        main.findViewById(R.id.bt_ok).performClick();
        // The private choice corresponds to stationType=2 on the server; the result must be
        // shorter than the full list but not empty.
        List<String> dedicated = server(at + "&stationType=2");
        assertTrue(!dedicated.isEmpty() && dedicated.size() < all.size());
        assertTrue(Screens.idleUntil(() -> shown(lv).equals(dedicated), 20000));

        main.findViewById(R.id.ll_fil).performClick();
        main.findViewById(R.id.tv_reset_fil).performClick();
        main.findViewById(R.id.bt_ok).performClick();
        assertTrue(Screens.idleUntil(() -> shown(lv).equals(all), 20000));

        // price, high to low, in the device's city
        main.findViewById(R.id.ll_sort).performClick();
        main.findViewById(R.id.tv_price_high_to_low).performClick();
        // The sort request also filters by the device's city name, which is URL-encoded because it
        // is not ASCII.
        List<String> dear = server(at + "&minFeeSort=DESC&stationName=" + java.net.URLEncoder.encode("深圳市", "UTF-8"));
        assertTrue(Screens.idleUntil(() -> shown(lv).equals(dear), 20000));
    }

    @Test
    public void navigationGoesToTheStationWhoseRowWasTapped() throws Exception {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ListView lv = main.findViewById(R.id.lv_station);
        assertTrue(Screens.idleUntil(() -> shown(lv).size() > 1, 20000));
        // Intents recorded during startup are cleared first, so each peek below sees only the
        // navigation intent.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        for (int row = 0; row < 2; row++) {
            ResStationBean station = (ResStationBean) lv.getAdapter().getItem(row);
            // A fresh row view from getView with no view to reuse is bound to this row's station,
            // so its navigation icon refers to that station.
            lv.getAdapter().getView(row, null, lv).findViewById(R.id.iv_nav).performClick();
            assertTrue(Screens.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 10000));
            Intent nav = shadowOf(main).getNextStartedActivity();
            // The bean holds the coordinates as strings; the intent must carry the same values as
            // doubles.
            assertEquals(Double.parseDouble(station.stationLat), nav.getDoubleExtra("eLat", 0), 1e-9);
            assertEquals(Double.parseDouble(station.stationLng), nav.getDoubleExtra("eLng", 0), 1e-9);
        }
    }

    @Test
    public void withoutAPositionTheListStillLoads() throws Exception {
        // The code 12 is given to the location source through this property so that locating
        // fails.
        System.setProperty("standin.location.errorCode", "12");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ListView lv = main.findViewById(R.id.lv_station);
        // With no position, the expected list comes from a query with no coordinates.
        List<String> all = server("");
        assertTrue(Screens.idleUntil(() -> shown(lv).equals(all), 20000));
        // Without a position the distance part is empty, so the joined text of the first station
        // ends with the separating space.
        assertTrue(all.get(0).endsWith(" "));
    }
}
