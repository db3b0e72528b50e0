/*
 * Robolectric test of the collected-stations screen. The test logs a member in, marks one station
 * from stations.json through MineSession.cons, grants the location permissions, and opens
 * CollectStationAc. The screen must then list exactly that station, and tapping its row must open
 * NearbyStationDetailAc.
 */
package com.elnevik.xqc.main.tabMine;

import android.Manifest;
import android.widget.ListView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.main.tabMine.activity.CollectStationAc_;
import com.elnevik.xqc.main.tabNearby.activity.NearbyStationDetailAc_;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collected stations: the member's collection, near the located position; a tap opens the station. */
@RunWith(RobolectricTestRunner.class)
public class CollectStationAcTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void collectedStationIsListedAndOpens() throws Exception {
        MineSession.login();
        JsonObject station;
        try (FileReader in = new FileReader("stubs/server/stations.json")) {
            // The second entry of stations.json, read relative to the working directory, supplies
            // both the id to mark and the name to look for.
            station = JsonParser.parseReader(in).getAsJsonArray().get(1).getAsJsonObject();
        }
        Map<String, Object> mark = new HashMap<>();
        mark.put("stationId", station.get("id").getAsInt());
        mark.put("optType", "1");
        // The station is marked through the same API path the app uses, so the screen finds it on
        // the server.
        MineSession.cons("POST", "api/me/mark/station", mark);

        // The location permissions are granted before the screen opens, since the list is loaded
        // near the located position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CollectStationAc_ ac = Robolectric.buildActivity(CollectStationAc_.class).setup().get();
        String name = station.get("stationName").getAsString();
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(ac).contains(name), 10000));
        ListView list = ac.findViewById(R.id.lv_list);
        // Rows minus headers and footers must be exactly 1: the one station marked above.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // With headers in front, the first station row sits at the index equal to the header
        // count.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        assertEquals(NearbyStationDetailAc_.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
    }
}
