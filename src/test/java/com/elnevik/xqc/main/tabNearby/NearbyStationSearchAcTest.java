/*
 * Robolectric tests of the station search screen, each pointed at a fresh local server in `setUp`.
 * The first test searches by part of a name, opens the detail for the hit, searches for an unknown
 * name, and then repeats the search with lat and lng of -1 to show that the result has no
 * distance. The second test drives the request error paths by removing the network and then aiming
 * `HttpDefaultUrl.BASE_URL` at a port nothing listens on. It then starts a server on that port and
 * checks that the dialog's reload button repeats the failed search.
 */
package com.elnevik.xqc.main.tabNearby;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.main.tabNearby.activity.NearbyStationDetailAc_;
import com.elnevik.xqc.main.tabNearby.activity.NearbyStationSearchAc_;
import com.elnevik.xqc.main.tabNearby.bean.ReqStationFilAndSortBean;
import com.elnevik.xqc.main.tabNearby.bean.ResStationBean;
import com.elnevik.xqc.util.http.HttpDefaultUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Station search: part of a name finds the station, an unknown name finds none, a tap opens the detail; no fix, no distance. */
@RunWith(RobolectricTestRunner.class)
public class NearbyStationSearchAcTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Before
    public void setUp() {
        // Runs before each test, so every search hits a server in its starting state.
        Screens.pointMiddleAtServerAnew();
    }

    @Test
    public void searchFindsByPartOfTheNameAndOpensTheDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyStationSearchAc_.class);
        // An empty filter bean and a fixed position are the extras the screen expects from the
        // Nearby tab.
        intent.putExtra("filAndSortBean", new ReqStationFilAndSortBean());
        intent.putExtra("lat", 22.5612);
        intent.putExtra("lng", 113.9415);
        NearbyStationSearchAc_ ac = Robolectric.buildActivity(NearbyStationSearchAc_.class, intent).setup().get();
        EditText et = ac.findViewById(R.id.et_search);
        ListView lv = ac.findViewById(R.id.lv_station);

        et.setText("科技园");
        ac.findViewById(R.id.tv_search).performClick();
        // The adapter can be null until the first search returns, so both checks are needed before
        // counting rows.
        assertTrue(Screens.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0, 20000));
        ResStationBean hit = (ResStationBean) lv.getAdapter().getItem(0);
        assertEquals("科技园南区充电站", hit.stationName);
        assertTrue(Screens.visibleTexts(ac).contains("科技园南区充电站"));

        // Taps row 0. The detail intent must carry the same bean, so its stationId is "1".
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent next = shadowOf(ac).getNextStartedActivity();
        assertEquals(NearbyStationDetailAc_.class.getName(), next.getComponent().getClassName());
        assertEquals("1", ((ResStationBean) next.getSerializableExtra("stationBean")).stationId);

        et.setText("没有这个充电站");
        ac.findViewById(R.id.tv_search).performClick();
        assertTrue(Screens.idleUntil(() -> lv.getAdapter().getCount() == 0, 20000));
        // An empty result shows the included empty view rather than a bare list.
        assertEquals(View.VISIBLE, ac.findViewById(R.id.incloud_empty).getVisibility());

        // without a location fix the Nearby tab passes -1,-1: no distance is made up
        intent.putExtra("lat", -1.0).putExtra("lng", -1.0);
        NearbyStationSearchAc_ nofix = Robolectric.buildActivity(NearbyStationSearchAc_.class, intent).setup().get();
        ListView found = nofix.findViewById(R.id.lv_station);
        ((EditText) nofix.findViewById(R.id.et_search)).setText("科技园");
        nofix.findViewById(R.id.tv_search).performClick();
        assertTrue(Screens.idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0, 20000));
        // With -1,-1 as the position the distance stays an empty string rather than a computed
        // figure.
        assertEquals("", ((ResStationBean) found.getAdapter().getItem(0)).distance);
    }

    @Test
    public void eachRequestErrorShowsItsOwnDialogAndReloadRepeatsTheFailedRequest() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyStationSearchAc_.class);
        intent.putExtra("filAndSortBean", new ReqStationFilAndSortBean()).putExtra("lat", 22.5612).putExtra("lng", 113.9415);
        NearbyStationSearchAc_ ac = Robolectric.buildActivity(NearbyStationSearchAc_.class, intent).setup().get();
        EditText et = ac.findViewById(R.id.et_search);
        ListView lv = ac.findViewById(R.id.lv_station);
        ConnectivityManager net = (ConnectivityManager) ac.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the same object can be restored after simulating no
        // network.
        NetworkInfo online = net.getActiveNetworkInfo();
        // BASE_URL is static and shared by every test, so its value is saved here and put back in
        // the finally block.
        String base = HttpDefaultUrl.BASE_URL;
        int port;
        // Binding port 0 obtains a free port, and closing the socket leaves nothing listening
        // there, so requests to it fail until `StandInServer.start(port)` runs.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        StandInServer later = null;
        try {
            // no network: 网络异常
            shadowOf(net).setActiveNetworkInfo(null);
            et.setText("科技园");
            ac.findViewById(R.id.tv_search).performClick();
            // The network check fails before any request is sent, so the dialog is already showing
            // when the click returns and no wait is needed.
            Dialog error = ShadowDialog.getLatestDialog();
            assertEquals("网络异常", ((TextView) error.findViewById(R.id.tv_title)).getText().toString());
            error.findViewById(R.id.iv_back).performClick();

            // back online, the server not yet listening: 服务器繁忙, and 重新加载 asks again for 龙华
            shadowOf(net).setActiveNetworkInfo(online);
            HttpDefaultUrl.BASE_URL = "http://127.0.0.1:" + port;
            et.setText("龙华");
            ac.findViewById(R.id.tv_search).performClick();
            // The same `error` dialog reference is awaited, so this relies on the screen reusing
            // one dialog instance for each error kind.
            assertTrue(Screens.idleUntil(error::isShowing, 20000));
            assertEquals("服务器繁忙", ((TextView) error.findViewById(R.id.tv_title)).getText().toString());
            later = StandInServer.start(port);
            // Reload must resend the failed "龙华" search, now answered by the server just started.
            // The dialog must close once results arrive.
            error.findViewById(R.id.tv_refresh).performClick();
            assertTrue(Screens.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0, 20000));
            assertEquals("龙华民治快充站", ((ResStationBean) lv.getAdapter().getItem(0)).stationName);
            assertFalse(error.isShowing());
        } finally {
            // Restores the address and stops the late server even when an assertion fails, so
            // later tests see the normal setup.
            HttpDefaultUrl.BASE_URL = base;
            if (later != null) later.stop();
        }
    }
}
