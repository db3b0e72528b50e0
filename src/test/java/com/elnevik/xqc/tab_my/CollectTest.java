/*
 * Robolectric test of the collected-stations list against a StandInServer. Three stations are
 * collected on the server first; one is then un-collected from a list row and another from the
 * detail screen. The ActivityController is kept so the test can pause the list while the detail is
 * open and resume it afterwards. After each step the remaining marks are checked on the server.
 */
package com.elnevik.xqc.tab_my;

import android.view.View;
import android.widget.ListView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.tab_my.activity.MyCollectActivity;
import com.elnevik.xqc.tab_my.activity.MyCollectCzDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Collected stations (GetMarkStations), un-collecting (MarkStation) in the list and in the detail. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void unCollectsInTheListAndInTheDetail() throws Exception {
        StandInServer server = Screens.pointAtServer();
        Account.login(server, "13710008001");
        // Stations 1, 2 and 3 are collected before the list is built, so its first load holds
        // three rows.
        for (String id : new String[]{"1", "2", "3"}) {
            Account.post(server, "AppInterface/MarkStation", "stationId", id, "optType", "1");
        }
        ActivityController<MyCollectActivity> screen = Robolectric.buildActivity(MyCollectActivity.class).setup();
        MyCollectActivity collect = screen.get();
        ListView list = collect.findViewById(R.id.v_my_collect_LV);
        assertTrue(Screens.idleUntil(() -> list.getAdapter().getCount() == 3, 20000));
        assertTrue(Screens.visibleTexts(collect).contains("科技园南区充电站"));

        // Row 0 is built straight from the adapter with no recycled view, so its buttons can be
        // clicked without a laid-out list.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.v_coll_IV).performClick();
        assertTrue(Screens.idleUntil(() -> list.getAdapter().getCount() == 2, 20000));
        // Row 0 was station 1; it must be gone from the server as well as from the list.
        assertFalse(Account.post(server, "AppInterface/GetMarkStations").contains("\"stationId\":\"1\""));

        // With station 1 gone, row 0 is now station 2, whose detail is opened.
        list.getAdapter().getView(0, null, list).findViewById(R.id.v_detail_BT).performClick();
        screen.pause(); // the detail covers the list
        MyCollectCzDetailActivity detail = Account.next(collect, MyCollectCzDetailActivity.class);
        assertTrue(Screens.visibleTexts(detail).contains("后海大道地下停车场充电站"));
        detail.findViewById(R.id.v_nav_BT).performClick();
        // This test registers no map app, so navigation only shows a toast.
        assertEquals("未安装高德地图，导航暂不可用", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.v_coll_IV).performClick();
        // Un-collecting in the detail finishes that screen.
        assertTrue(Screens.idleUntil(detail::isFinishing, 20000));

        screen.resume(); // back in the list, which drops the station the detail let go
        // Only station 3 remains: station 1 went in the list and station 2 in the detail.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(Account.post(server, "AppInterface/GetMarkStations").contains("\"stationId\":\"3\""));
        assertFalse(Account.post(server, "AppInterface/GetMarkStations").contains("\"stationId\":\"2\""));
    }
}
