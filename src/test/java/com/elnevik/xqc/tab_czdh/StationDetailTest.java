/*
 * Robolectric tests of the station screens against a StandInServer: the detail screen with its
 * pile list and its collect toggle, the search screen, and PowerStationActivity's collect and
 * navigate buttons, plus the city picker. Stations are collected either through the screens or
 * directly with Account.post, and the result is then read back from the server with
 * GetMarkStations. Every server-backed screen fills in asynchronously, so each check polls with
 * Screens.idleUntil and a timeout.
 */
package com.elnevik.xqc.tab_czdh;

import android.content.Intent;
import android.widget.LinearLayout;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.tab_czdh.activity.CzDetailActivtiy;
import com.elnevik.xqc.tab_czdh.activity.CzSearchActivity;
import com.elnevik.xqc.tab_czdh.activity.GetAddressInfoActivity;
import com.elnevik.xqc.tab_czdh.bean.Content;
import com.elnevik.xqc.tab_czdh.activity.PowerStationActivity;
import com.elnevik.xqc.tab_czdh.bean.CzdhListBean;
import com.elnevik.xqc.tab_czdh.bean.CzdhListItemBean;
import com.elnevik.xqc.tab_my.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Station detail (QueryStationDetail_1_3) with its piles, and collecting it (MarkStation). */
@RunWith(RobolectricTestRunner.class)
public class StationDetailTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void showsTheStationsPilesAndCollectsIt() throws Exception {
        StandInServer server = Screens.pointAtServer();
        Account.login(server, "13720001001");
        // Only the id, name and distance are set; the screen receives this bean as the
        // serializable czBean extra and fetches the rest by station id.
        CzdhListItemBean station = new CzdhListItemBean();
        station.setStationId("1");
        station.setStationName("科技园南区充电站");
        station.setKmNumber("1.2");

        CzDetailActivtiy detail = Robolectric.buildActivity(CzDetailActivtiy.class,
                new Intent().putExtra("czBean", station)).setup().get();
        LinearLayout piles = detail.findViewById(R.id.v_cz_zhuang_list_LL);
        // The two pile groups count 10 and 4, as the free/total texts show, so a fully loaded list
        // has 10 + 4 = 14 rows.
        assertTrue(Screens.idleUntil(() -> piles.getChildCount() == 14, 10000));
        // 1001 and 1014 are the first and last of the 14 pile numbers; 60kW and 7kW are the two
        // groups' powers.
        assertTrue(Screens.visibleTexts(detail).toString(), Screens.visibleTexts(detail).containsAll(java.util.Arrays.asList(
                "科技园南区充电站", "空闲10/共10个", "空闲4/共4个", "1001", "60kW", "1014", "7kW", "返回")));

        detail.findViewById(R.id.v_collect_LL).performClick();
        assertTrue(Screens.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The collect is checked on the server, not only in the toast.
        assertTrue(Account.post(server, "AppInterface/GetMarkStations").contains("\"stationId\":\"1\""));
        // Once collected, the state icon's tag is expected to read "0".
        assertEquals("0", detail.findViewById(R.id.v_collect_state_IV).getTag());
    }

    @Test
    public void searchPicksAStationWhoseCollectionThePowerStationScreenLetsGo() throws Exception {
        StandInServer server = Screens.pointAtServer();
        Account.login(server, "13720001002");
        // Station 2 is collected straight on the server with optType 1 before any screen loads, so
        // the list fetched next carries it as marked.
        Account.post(server, "AppInterface/MarkStation", "stationId", "2", "optType", "1");
        // The server's JSON list is parsed with Gson, and its data is handed to the search screen
        // as the czListItem extra.
        CzdhListBean list = new com.google.gson.Gson().fromJson(
                Account.post(server, "AppInterface/QueryStationList", "city", "深圳市"), CzdhListBean.class);

        CzSearchActivity search = Robolectric.buildActivity(CzSearchActivity.class,
                new Intent().putExtra("czListItem", list.data)).setup().get();
        assertTrue(Screens.visibleTexts(search).contains("返回"));
        ((EditText) search.findViewById(R.id.v_search_key_ET)).setText("后海");
        ListView hits = search.findViewById(R.id.v_cz_search_LV);
        // Typing 后海 filters the list down to a single hit.
        assertEquals(1, hits.getAdapter().getCount());
        // Picking a hit sets RESULT_OK and returns the chosen bean under the item extra.
        hits.performItemClick(hits.getChildAt(0), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        CzdhListItemBean picked = (CzdhListItemBean) shadowOf(search).getResultIntent().getSerializableExtra("item");
        // Mark "1" is the collected flag that came from the MarkStation call above.
        assertEquals("1", picked.getMark());

        PowerStationActivity station = Robolectric.buildActivity(PowerStationActivity.class,
                new Intent().putExtra("czDBean", picked)).setup().get();
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(station).containsAll(java.util.Arrays.asList("后海大道地下停车场充电站", "导航")), 10000));
        // The condition never holds, so this only waits 300 ms before the click.
        Screens.idleUntil(() -> false, 300); // the detail reply
        station.findViewById(R.id.collect_Iv).performClick();
        // Clicking the icon on a collected station un-collects it; afterwards the server's list of
        // marks is empty.
        assertTrue(Screens.idleUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(Account.post(server, "AppInterface/GetMarkStations").contains("\"data\":[]"));
    }

    @Test
    public void navigatingToAStationWithoutCoordinatesStaysOnTheScreen() throws Exception {
        Screens.pointAtServer();
        // A package named com.autonavi.minimap is registered with Robolectric's package manager,
        // so a lookup for it on this device succeeds.
        android.content.pm.PackageInfo map = new android.content.pm.PackageInfo();
        map.packageName = "com.autonavi.minimap";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(map);
        CzdhListItemBean station = new CzdhListItemBean();
        // Only the id is set, so the station has no coordinates; tapping navigate must leave the
        // screen open rather than finish it.
        station.setStationId("1");

        PowerStationActivity screen = Robolectric.buildActivity(PowerStationActivity.class,
                new Intent().putExtra("czDBean", station)).setup().get();
        screen.findViewById(R.id.daohang_button).performClick();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theCityPickerReturnsTheProvinceAndCity() {
        GetAddressInfoActivity picker = Robolectric.buildActivity(GetAddressInfoActivity.class).setup().get();
        ListView cities = picker.findViewById(R.id.v_city_LV);
        int row = 0;
        while (!(cities.getItemAtPosition(row) instanceof Content) || ((Content) cities.getItemAtPosition(row)).type != Content.ITEM) row++;
        Content city = (Content) cities.getItemAtPosition(row);
        // No row view is passed; the row index serves as both position and id.
        cities.performItemClick(null, row, row);
        assertTrue(picker.isFinishing());
        assertEquals(city.city, shadowOf(picker).getResultIntent().getStringExtra("city"));
        // The province is returned with its ":" removed, as the replace shows.
        assertEquals(city.province.replace(":", ""), shadowOf(picker).getResultIntent().getStringExtra("province"));
    }
}
