/*
 * Robolectric tests of the station detail screen, each started from a fresh app state by the
 * `anew` rule and pointed at a local `StandInServer`. `open` launches the activity with a
 * serialized `ResStationBean` and waits until the station name is drawn. The tests then cover four
 * paths: the pile list, the collect toggle checked against the mark the server stores, the photo
 * viewer, and navigation with GPS off and then on. Tests that need a clean record of started
 * activities drain the queue first, so the next read returns only the intent their click produced.
 */
package com.elnevik.xqc.main.tabNearby;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AmapNaviPage;
import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.main.MidSession;
import com.elnevik.xqc.main.tabNearby.activity.NearbyStationDetailAc_;
import com.elnevik.xqc.main.tabNearby.activity.NearbyStationIconShowAc_;
import com.elnevik.xqc.main.tabNearby.bean.ResStationBean;
import com.elnevik.xqc.util.dataSave.UserMsgSF;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Station detail: the server's station and its piles; collecting is signed-in only and is kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class NearbyStationDetailAcTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    /**
     * Builds a bean with only id, name and coordinates filled. The coordinates are strings, so the
     * navigation test compares them against the LatLng values they parse to.
     */
    private static ResStationBean station() {
        ResStationBean b = new ResStationBean();
        b.stationId = "1";
        b.stationName = "科技园南区充电站";
        b.stationLat = "22.5405";
        b.stationLng = "113.952";
        return b;
    }

    /**
     * The station travels as the "stationBean" extra. The name check means the activity has
     * finished binding before any caller looks at its views.
     */
    private static NearbyStationDetailAc_ open(ResStationBean station) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyStationDetailAc_.class);
        intent.putExtra("stationBean", station);
        NearbyStationDetailAc_ ac = Robolectric.buildActivity(NearbyStationDetailAc_.class, intent).setup().get();
        TextView name = ac.findViewById(R.id.tv_name);
        assertTrue(Screens.idleUntil(() -> "科技园南区充电站".equals(name.getText().toString()), 20000));
        return ac;
    }

    /** The mark the server keeps for the signed-in member. */
    private static String serverMark(StandInServer server) throws Exception {
        // The query passes the signed-in member's id and key from UserMsgSF, so the mark read back
        // belongs to that member and not to another account.
        String url = server.baseUrl() + "api/stations/1?consId=" + UserMsgSF.getInstance().getUserId()
                + "&key=" + UserMsgSF.getInstance().getUserKey();
        String body = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        // The server answers "1" once the station is collected and "0" once it is not, as the
        // assertions after each click show.
        return data.get("mark").getAsString();
    }

    @Test
    public void showsTheStationAndCollectingChangesTheServersState() throws Exception {
        Screens.pointMiddleAtServerAnew();
        StandInServer server = MidSession.login("0.00").server;
        NearbyStationDetailAc_ ac = open(station());
        ListView lv = ac.findViewById(R.id.lv_equipment);
        // header + 10 fast and 4 slow piles
        assertTrue(Screens.idleUntil(() -> lv.getAdapter().getCount() == 15, 5000));
        // The idle-of-total summary text must appear among the visible texts, not merely be set on
        // a hidden view.
        assertTrue(Screens.visibleTexts(ac).contains("空闲10/共10个"));

        ImageView collect = ac.findViewById(R.id.iv_collect);
        collect.performClick();
        // The icon flips to the `_dwn` mipmap only after the request completes, so the wait allows
        // up to 20000 before the server mark is read.
        assertTrue(Screens.idleUntil(() -> icon(collect) == R.mipmap.nav_collect_btn_dwn, 20000));
        // Reading the mark through a separate HTTP call shows that the server kept the change, not
        // only the icon.
        assertEquals("1", serverMark(server));
        collect.performClick();
        assertTrue(Screens.idleUntil(() -> icon(collect) == R.mipmap.nav_collect_btn, 20000));
        assertEquals("0", serverMark(server));
    }

    @Test
    public void thePhotoOpensTheStationsPictures() throws Exception {
        // The bean is taken from the server's own station list and mapped by Gson, so it carries
        // whatever photo fields the server returns; `station()` sets only four fields.
        StandInServer server = Screens.pointMiddleAtServerAnew();
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/stations").build()).execute().body().string();
        JsonObject first = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        NearbyStationDetailAc_ ac = open(new Gson().fromJson(first, ResStationBean.class));
        // The photo count label reads "1", matching the single picture the viewer later shows as
        // "1/1".
        assertEquals("1", ((TextView) ac.findViewById(R.id.tv_icon_num)).getText().toString());
        // Drains any activity started during setup, so the read after the click sees only the
        // photo screen's intent.
        shadowOf(ac).getNextStartedActivity();
        ac.findViewById(R.id.iv_icon).performClick();
        Intent photos = shadowOf(ac).getNextStartedActivity();
        assertEquals(NearbyStationIconShowAc_.class.getName(), photos.getComponent().getClassName());
        // The viewer is built from the captured intent, so it receives exactly the extras the
        // detail screen sent.
        NearbyStationIconShowAc_ show = Robolectric.buildActivity(NearbyStationIconShowAc_.class, photos).setup().get();
        assertEquals("1/1", ((TextView) show.findViewById(R.id.tv_icon_num)).getText().toString());
        ViewPager pager = show.findViewById(R.id.vp_icons);
        // the server's 16x10 picture (stations.json: station-1.png), not the square placeholder
        assertTrue(Screens.idleUntil(() -> pager.getChildCount() == 1 && sixteenByTen(((ImageView) pager.getChildAt(0)).getDrawable()), 20000));
    }

    /**
     * Cross-multiplies instead of dividing, so no rounding is involved. For example, 160x100 gives
     * 160*10 = 1600 and 100*16 = 1600, which passes, while a square 100x100 gives 1000 against
     * 1600 and fails. A null drawable counts as not loaded.
     */
    private static boolean sixteenByTen(android.graphics.drawable.Drawable d) {
        return d != null && d.getIntrinsicWidth() * 10 == d.getIntrinsicHeight() * 16;
    }

    /**
     * Returns the resource id Robolectric recorded when the current drawable was made, so icon
     * states can be compared by mipmap id.
     */
    private static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void collectingSignedOutOpensTheLogin() throws Exception {
        Screens.pointMiddleAtServerAnew();
        NearbyStationDetailAc_ ac = open(station());
        // Clears activities started by setup, so only the collect click's intent is checked.
        shadowOf(ac).getNextStartedActivity();
        ac.findViewById(R.id.iv_collect).performClick();
        Intent next = shadowOf(ac).getNextStartedActivity();
        // The login screen is named by its class string, and `assertNull` then shows that nothing
        // else was started after it.
        assertEquals("com.elnevik.xqc.main.start.activity.CheckPhoneAc_", next.getComponent().getClassName());
        assertNull(shadowOf(ac).getNextStartedActivity());
    }

    @Test
    public void navigationAsksForGpsFirstThenRoutesToTheStation() throws Exception {
        Screens.pointMiddleAtServerAnew();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Turning the GPS provider off through the shadow makes the first navigation tap ask for
        // location settings instead of routing.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        NearbyStationDetailAc_ ac = open(station());
        shadowOf(ac).getNextStartedActivity();
        ac.findViewById(R.id.iv_nav).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(ac).getNextStartedActivity().getAction());

        // With GPS back on, the same button routes. The recorded route's end must equal the
        // coordinates parsed from "22.5405" and "113.952".
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ac.findViewById(R.id.iv_nav).performClick();
        assertEquals(new LatLng(22.5405, 113.952), AmapNaviPage.getInstance().lastRoute().getEnd().getCoordinate());
    }
}
