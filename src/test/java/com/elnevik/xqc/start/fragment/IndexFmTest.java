/*
 * Drives the home tab as it is reached from a real start. startHome agrees to privacy, taps
 * through WelcomeActivity and builds MainActivity; when location is allowed, it waits for the city
 * and then pulls the list down so that it is the located one. The tests then use the list, the
 * filter rows and FilterAc, map mode, the location prompt, ads and badges, and EventBus events.
 * They wait on outcomes with Screens.idleUntil because requests answer asynchronously. settle()
 * must come between pulls, because a pull only starts from rest. One test sets the system
 * properties standin.lat and standin.lng, and both are cleared after every test.
 */
package com.elnevik.xqc.start.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.base.EventBusBean;
import com.elnevik.xqc.start.activity.FilterAc;
import com.elnevik.xqc.start.activity.H5WebviewAc;
import com.elnevik.xqc.start.activity.LoginIndexAc;
import com.elnevik.xqc.start.activity.LoginSteps;
import com.elnevik.xqc.start.activity.MainActivity;
import com.elnevik.xqc.start.activity.WelcomeActivity;
import com.elnevik.xqc.start.entity.ResOrderBean;
import com.elnevik.xqc.start.entity.StationBean;
import com.elnevik.xqc.start.fragment.adapter.StationAdapter;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.viewGroup.DialogOfAdv;
import com.elnevik.xqc.util.viewGroup.ShowPermissionDialog;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.HomeRoutes;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (IndexFm in MainActivity), reached as the app's start reaches it. */
@RunWith(RobolectricTestRunner.class)
public class IndexFmTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    /**
     * The upper bound given to each idleUntil wait for a server answer.
     */
    private static final long WAIT = 20000;
    /**
     * Set fresh before each test; the tests that sign in, give a coupon or send a message pass it
     * to LoginSteps and HomeRoutes.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = Screens.pointAtServer();
    }

    @After
    public void tearDown() {
        // Cleared after every test, so a position set by one test cannot carry over to later tests
        // in the same run.
        System.clearProperty("standin.lat");
        System.clearProperty("standin.lng");
    }

    // ------------------------------------------------------------------ screen tests

    @Test
    public void stationListPagesAndRefreshes() {
        MainActivity main = startHome(true);
        RecyclerView list = main.findViewById(R.id.rv_station);
        // nearest first, ten a page, distance from the device
        assertEquals(Arrays.asList("大冲商务中心充电站", "科技园南区充电站", "南山书城地下充电站"), names(list).subList(0, 3));
        // The first page holds ten stations, although twelve exist, as the load-more shows.
        assertEquals(10, names(list).size());
        // The formatted distance 1.47km must be among the visible texts, which proves the
        // distances were worked out from a position.
        assertTrue(Screens.visibleTexts(main).contains("1.47km"));

        SmartRefreshLayout srl = main.findViewById(R.id.srl_station);
        // Records the EventBus tags posted while the load-more runs.
        Recorder footer = new Recorder();
        EventBus.getDefault().register(footer);
        Screens.idleUntil(() -> false, 1100); // the footer reports at most once a second
        srl.autoLoadMore(); // the person pulls up at the end of the list
        // Twelve after the second page: two stations were appended and the second page is the
        // last.
        assertTrue(Screens.idleUntil(() -> names(list).size() == 12, WAIT));
        // Both 1009 and 1010 must have been posted during the load-more; the recorded tags are the
        // failure message.
        assertTrue(footer.tags.toString(), Screens.idleUntil(() -> footer.tags.contains(1009) && footer.tags.contains(1010), WAIT));
        EventBus.getDefault().unregister(footer);
        assertEquals("石岩湖畔慢充站", names(list).get(11));
        // With no further page, the notice under the list shows the no-more-data string.
        assertEquals(main.getString(R.string.no_more_data), ((TextView) main.findViewById(R.id.rv_station_notice)).getText().toString());

        // The load-more must finish and the layout come to rest before the refresh pull can start.
        settle(main);
        srl.autoRefresh(); // and pulls down at the top
        // A refresh goes back to the first page, so the count drops from twelve to ten.
        assertTrue(Screens.idleUntil(() -> names(list).size() == 10, WAIT));
    }

    @Test
    public void noStationNearbyShowsTheNoDataView() {
        // A position with no station in range, as the empty result proves.
        System.setProperty("standin.lat", "39.9042");
        System.setProperty("standin.lng", "116.4074");
        MainActivity main = startHome(true);
        View noData = main.findViewById(R.id.no_data);
        assertTrue(Screens.idleUntil(() -> noData.getVisibility() == View.VISIBLE, WAIT));
        // The adapter exists but holds nothing; the no-data view is what the screen shows instead.
        assertEquals(0, main.<RecyclerView>findViewById(R.id.rv_station).getAdapter().getItemCount());
    }

    @Test
    public void filterRowsAndFilterScreenReloadTheList() {
        MainActivity main = startHome(true);
        RecyclerView list = main.findViewById(R.id.rv_station);
        View row = main.findViewById(R.id.scroll_filter);
        // Tapping the distance box in the scrolling filter row opens its option list.
        row.findViewById(R.id.distance_flag).performClick();
        ViewGroup options = main.findViewById(R.id.filter_list);
        assertEquals(View.VISIBLE, options.getVisibility());
        // clickText clicks every TextView under the options whose text is exactly 3公里.
        clickText(options, "3公里");
        // Four stations lie within that distance.
        assertTrue(Screens.idleUntil(() -> names(list).size() == 4, WAIT));
        settle(main);
        assertEquals(Arrays.asList("大冲商务中心充电站", "科技园南区充电站", "南山书城地下充电站", "西丽留仙洞慢充站"), names(list));
        // the pinned and map copies of the row say the same
        for (int copy : new int[]{R.id.scroll_filter, R.id.scroll_filter_fixed, R.id.index_top}) {
            // Each of the three copies has its own distance_flag view, so the label is checked in
            // every one.
            assertEquals("距您3公里", ((TextView) main.findViewById(copy).findViewById(R.id.distance_flag)).getText().toString());
        }

        // the full filter screen: 50 km, free parking only
        row.findViewById(R.id.ll_right_filter).performClick();
        // The right-hand filter entry starts FilterAc, and its intent builds the screen the way
        // the app would.
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals(FilterAc.class.getName(), it.getComponent().getClassName());
        FilterAc filter = Robolectric.buildActivity(FilterAc.class, it).setup().get();
        filter.findViewById(R.id.cb_filter_distance_five).performClick();
        filter.findViewById(R.id.cb_filter_parkfee_one).performClick();
        // bt_finish closes the filter screen; the reload it leads to is awaited on the list, not
        // on the screen.
        filter.findViewById(R.id.bt_finish).performClick();
        assertTrue(filter.isFinishing());
        // Seven stations meet both conditions, in the order asserted below.
        assertTrue(Screens.idleUntil(() -> names(list).size() == 7, WAIT));
        assertEquals(Arrays.asList("大冲商务中心充电站", "科技园南区充电站", "西丽留仙洞慢充站", "深圳湾公园慢充站",
                "宝安中心区快慢充站", "龙华民治快充站", "石岩湖畔慢充站"), names(list));
        for (int copy : new int[]{R.id.scroll_filter, R.id.scroll_filter_fixed, R.id.index_top}) {
            View each = main.findViewById(copy);
            assertEquals("距您50公里", ((TextView) each.findViewById(R.id.distance_flag)).getText().toString());
            // The parking label follows the filter screen's choice as well, in all three copies.
            assertEquals("限时免费", ((TextView) each.findViewById(R.id.parking_fee_type)).getText().toString());
        }

        // and recommended ones among them
        settle(main);
        row.findViewById(R.id.recommended_station).performClick();
        // The recommended box narrows the seven stations down to three.
        assertTrue(Screens.idleUntil(() -> names(list).equals(Arrays.asList("大冲商务中心充电站", "科技园南区充电站", "宝安中心区快慢充站")), WAIT));
        // every copy of the box shows it, and the pinned one turns it off again
        for (int copy : new int[]{R.id.scroll_filter, R.id.scroll_filter_fixed, R.id.index_top}) {
            // Ticking the box in one copy checks it in all three.
            assertTrue(main.findViewById(copy).<CheckBox>findViewById(R.id.recommended_station).isChecked());
        }
        settle(main);
        // Unticking through the pinned copy shows that a change made in one copy reaches the list
        // and the other copies.
        main.findViewById(R.id.scroll_filter_fixed).findViewById(R.id.recommended_station).performClick();
        // Back to the seven stations once the box is unticked.
        assertTrue(Screens.idleUntil(() -> names(list).size() == 7, WAIT));
        for (int copy : new int[]{R.id.scroll_filter, R.id.scroll_filter_fixed, R.id.index_top}) {
            assertFalse(main.findViewById(copy).<CheckBox>findViewById(R.id.recommended_station).isChecked());
        }
    }

    @Test
    public void stationTapOpensDetailAndNavigationAsksForAnApp() {
        MainActivity main = startHome(true);
        RecyclerView list = main.findViewById(R.id.rv_station);
        // The station behind row 1, taken from the adapter's data, gives the id the detail address
        // must carry.
        StationBean second = ((StationAdapter) list.getAdapter()).getData().get(1);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals(H5WebviewAc.class.getName(), it.getComponent().getClassName());
        // The detail path carries the device longitude and latitude from XqcApplication, then the
        // station id.
        assertEquals("subPages/stations/stationDetail?lng=" + XqcApplication.locationLng + "&lat=" + XqcApplication.locationLat
                + "&stationId=" + second.id, it.getStringExtra("data"));

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_nav).performClick();
        // Screens.dialogWith finds the navigation dialog by its tv_gd view.
        Dialog nav = Screens.dialogWith(R.id.tv_gd);
        assertTrue(nav.isShowing());
        nav.findViewById(R.id.tv_gd).performClick();
        // With no such map app installed in the test environment, choosing it shows the
        // please-install toast and closes the dialog.
        assertEquals(main.getString(R.string.please_install_gd), ShadowToast.getTextOfLatestToast());
        assertTrue(!nav.isShowing());
    }

    @Test
    public void mapModeShowsMarkersAndFollowsTapsAndMoves() {
        MainActivity main = startHome(true);
        RecyclerView list = main.findViewById(R.id.rv_station);
        main.findViewById(R.id.tv_charge_map).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.map_fm).getVisibility());
        AMap map = main.<MapView>findViewById(R.id.mv_map).getMap();
        // the code's own second camera move counts as a move: one reload, its count toasted
        assertTrue(Screens.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, WAIT));
        // Twelve stations within 50 km, the same twelve the list reached after its second page.
        assertEquals("50公里范围内共找到12个充电站", ShadowToast.getTextOfLatestToast());
        // One marker for each station in the adapter.
        assertEquals(list.getAdapter().getItemCount(), map.getMapScreenMarkers().size());
        List<StationBean> stations = ((StationAdapter) list.getAdapter()).getData();
        Marker third = map.getMapScreenMarkers().get(2);
        // The marker's period is compared with the station id, so the markers follow the list
        // order.
        assertEquals(stations.get(2).id, Integer.valueOf(third.getPeriod()));
        // Marker titles begin with the yuan sign.
        assertTrue(third.getTitle().startsWith("￥"));

        // a marker tap brings its station card up
        Banner<?, ?> cards = main.findViewById(R.id.banner);
        map.tapMarker(third);
        assertEquals(View.VISIBLE, cards.getVisibility());
        // For list index 2 the banner's current item must be 3.
        assertEquals(3, cards.getCurrentItem());
        // The card can be laid out after the tap, so the wait looks for a shown card carrying the
        // station's name.
        assertTrue(Screens.idleUntil(() -> cardOf(cards, stations.get(2).stationName) != null, WAIT));
        View card = cardOf(cards, stations.get(2).stationName);
        card.performClick();
        assertEquals("subPages/stations/stationDetail?lng=" + XqcApplication.locationLng + "&lat=" + XqcApplication.locationLat
                + "&stationId=" + stations.get(2).id, shadowOf(main).getNextStartedActivity().getStringExtra("data"));

        // moving the map to another city reloads the stations there
        map.pan(new LatLng(23.1291, 113.2644));
        // In the new area only one station is in range, so one marker remains.
        assertTrue(Screens.idleUntil(() -> map.getMapScreenMarkers().size() == 1, WAIT));
        assertEquals("50公里范围内共找到1个充电站", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationPromptLocatesAndReloads() {
        // Started without location permission: the list loads without a position and the banner
        // asking for location shows.
        MainActivity main = startHome(false);
        RecyclerView list = main.findViewById(R.id.rv_station);
        assertTrue(Screens.idleUntil(() -> list.getAdapter().getItemCount() > 0, WAIT));
        settle(main);
        View banner = main.findViewById(R.id.rl_to_location);
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The app's own explanation dialog comes first, with the map title and content strings.
        assertTrue(prompt instanceof ShowPermissionDialog);
        assertEquals(main.getString(R.string.map_title), ((TextView) prompt.findViewById(R.id.tv_pemission_title)).getText().toString());
        assertEquals(main.getString(R.string.map_content), ((TextView) prompt.findViewById(R.id.tv_pemission_content)).getText().toString());
        // the system's own prompt is outside the app: the person has allowed location there
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        prompt.findViewById(R.id.bt_sure).performClick();
        // Confirming hides the banner straight away; the located city and the distances are then
        // awaited.
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(Screens.idleUntil(() -> "深圳".equals(cityShown(main)) && Screens.visibleTexts(main).contains("1.47km"), WAIT));
        // The stored city keeps the 市 suffix, while the label shows the name without it.
        assertEquals("深圳市", XqcApplication.getInstence().myCity);
    }

    @Test
    public void adsAndBadges() throws Exception {
        String phone = "13800000051";
        // Sign-in, a coupon and a message are set up on the server before the home tab opens, so
        // the first load sees them.
        LoginSteps.signIn(server, phone);
        HomeRoutes.giveCoupon(server, phone, "满30减5", "5");
        HomeRoutes.sendMessage(server, phone, "充电完成");
        MainActivity main = startHome(true);
        Banner<?, ?> ads = main.findViewById(R.id.iv_swper);
        // getRealCount counts the ads without any copies the banner makes for looping; two are
        // expected.
        assertTrue(Screens.idleUntil(() -> ads.getAdapter() != null && ((BannerAdapter<?, ?>) ads.getAdapter()).getRealCount() == 2, WAIT));
        Dialog popup = ShadowDialog.getLatestDialog();
        // A popup ad dialog opens as well.
        assertTrue(popup instanceof DialogOfAdv && popup.isShowing());
        View coupon = main.findViewById(R.id.iv_red_coupon);
        assertTrue(Screens.idleUntil(() -> coupon.getVisibility() == View.VISIBLE, WAIT));
        View msg = main.findViewById(R.id.index_top_search).findViewById(R.id.iv_right_mode);
        // The message icon has changed when its drawable comes from either of the two has-messages
        // icons.
        assertTrue(Screens.idleUntil(() -> shadowOf(((android.widget.ImageView) msg).getDrawable()).getCreatedFromResId()
                == R.mipmap.icon_msg_has || shadowOf(((android.widget.ImageView) msg).getDrawable()).getCreatedFromResId() == R.mipmap.icon_msg_hasb, WAIT));

        // the buttons open their H5 pages
        main.findViewById(R.id.tv_my_coupon).performClick();
        // The coupon and message buttons open H5 pages, whose paths are in the data extra.
        assertEquals("subMine/coupon/index", shadowOf(main).getNextStartedActivity().getStringExtra("data"));
        msg.performClick();
        assertEquals("subMessage/index", shadowOf(main).getNextStartedActivity().getStringExtra("data"));
    }

    @Test
    public void eventsReachTheirEffects() throws Exception {
        LoginSteps.signIn(server, "13800000052");
        MainActivity main = startHome(true);
        RecyclerView list = main.findViewById(R.id.rv_station);
        Recorder listener = new Recorder();
        // posted is the recorder's own list, so the waits and clear() act on it directly.
        List<Integer> posted = listener.tags;
        EventBus.getDefault().register(listener);
        try {
            // 1016: the city page (H5) picked another city; the list follows it
            main.findViewById(R.id.index_top_search).findViewById(R.id.tv_select_city).performClick();
            // The city page gets the located and the selected city, both 深圳 at this point.
            assertEquals("subFunctionality/citySelection/index?locationCity=深圳&selectCity=深圳",
                    shadowOf(main).getNextStartedActivity().getStringExtra("data"));
            // The chosen city reaches the app through XqcApplication.selectCity, which is set
            // before the event is posted.
            XqcApplication.selectCity = "广州市";
            EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_INDEX_CITY_SELECT));
            assertTrue(Screens.idleUntil(() -> names(list).equals(Arrays.asList("广州天河体育中心充电站")), WAIT));
            // The label shows the city without the 市 suffix.
            assertEquals("广州", cityShown(main));
            settle(main);

            // 1019 on a pull while logged in
            main.<SmartRefreshLayout>findViewById(R.id.srl_station).autoRefresh();
            assertTrue(Screens.idleUntil(() -> posted.contains(1019), WAIT));

            // 1002: an unpaid order found by the order check shows the order card
            ResOrderBean order = new ResOrderBean();
            order.orderId = "9001";
            order.orderStatus = 5;
            XqcApplication.orderId = order.orderId;
            // The order is placed in XqcApplication before the event is posted.
            XqcApplication.resOrderBean = order;
            EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_HAS_ORDER));
            View card = main.findViewById(R.id.charge_item);
            // Checked at once, with no idling after the post.
            assertEquals(View.VISIBLE, card.getVisibility());
            assertEquals(main.getString(R.string.index_topay), ((TextView) card.findViewById(R.id.index_topay)).getText().toString());

            // scrolled past the filter row, the pinned row shows with the order card
            NestedScrollView scroll = main.findViewById(R.id.nsv_station);
            View pinned = main.findViewById(R.id.scroll_filter_fixed).findViewById(R.id.distance_flag);
            // A scroll well past the filter row shows the pinned row and the pinned order card.
            scroll.scrollTo(0, 5000);
            assertTrue(pinned.isShown() && main.findViewById(R.id.charge_item_fixed).isShown());
            scroll.scrollTo(0, 0);
            assertFalse(pinned.isShown());
            XqcApplication.orderId = null;
            // The order is cleared, so the part that follows runs without one.
            XqcApplication.resOrderBean = null;

            // 1014 / 1015 while the list scrolls past the filter row and back; without an order
            // the pinned row shows alone
            posted.clear();
            Screens.idleUntil(() -> false, 600);
            scroll.scrollTo(0, 5000);
            assertTrue(pinned.isShown());
            assertFalse(main.findViewById(R.id.charge_item_fixed).isShown());
            // and its boxes filter the list
            main.findViewById(R.id.scroll_filter_fixed).findViewById(R.id.parking_fee_type).performClick();
            // The pinned row opens its own option list.
            assertTrue(main.findViewById(R.id.filter_list_fixed).isShown());
            clickText(main.findViewById(R.id.filter_list_fixed), "限时免费");
            assertTrue(Screens.idleUntil(() -> names(list).isEmpty(), WAIT)); // Guangzhou's one charges for parking
            settle(main);
            Screens.idleUntil(() -> false, 600);
            scroll.scrollTo(0, 0);
            assertFalse(pinned.isShown());
            // Scrolling past the row and back produced both 1014 and 1015.
            assertTrue(posted.toString(), posted.contains(1014) && posted.contains(1015));

            // 1013 on entering map mode: MainActivity resets its tabs
            main.findViewById(R.id.tv_charge_map).performClick();
            // 1013 is recorded as soon as map mode is entered, with no wait.
            assertTrue(posted.contains(1013));
            TextView homeTab = main.findViewById(R.id.vg_item_home).findViewById(R.id.tv_bottom);
            // After the reset the home tab's text has the c_theme_66 colour.
            assertEquals(main.getColor(R.color.c_theme_66), homeTab.getCurrentTextColor());

            // 1021: the H5 page asks for location
            EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_TO_LOCATION));
            // The location request event opens the app's location explanation dialog.
            assertTrue(ShadowDialog.getLatestDialog() instanceof ShowPermissionDialog);
        } finally {
            // Unregistered in finally, so a failed assertion leaves no subscriber on the default
            // bus for later tests.
            EventBus.getDefault().unregister(listener);
        }
    }

    // ------------------------------------------------------------------ rule tests

    @Test
    public void popupAdShowsOncePerDayPerAd() {
        MainActivity main = startHome(false);
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogOfAdv, WAIT));
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.bt_cancel).performClick();
        // Cancel closes the popup ad.
        assertTrue(!popup.isShowing());

        // back on the screen the same day: the ads are asked for again, the once-a-day one stays away
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idleUntil(() -> false, 1500);
        // No newer dialog was shown, so the first popup object is still the latest.
        assertTrue(ShadowDialog.getLatestDialog() == popup);
        // The second MainActivity is taken through pause, stop and destroy once the check is done.
        again.pause().stop().destroy();
    }

    @Test
    public void deniedLocationStillLoadsTheListAndTheMap() {
        MainActivity main = startHome(false);
        RecyclerView list = main.findViewById(R.id.rv_station);
        assertTrue(Screens.idleUntil(() -> list.getAdapter().getItemCount() > 0, WAIT));
        settle(main);
        main.findViewById(R.id.rl_to_location).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        // the system prompt (utilcode's transparent activity) is answered "deny"
        Intent prompt = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<Activity> system = Robolectric.buildActivity(
                classOf(prompt), prompt).setup();
        String[] asked = shadowOf(system.get()).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Every requested permission is answered denied, with the same request code the activity
        // asked with.
        system.get().onRequestPermissionsResult(shadowOf(system.get()).getLastRequestedPermission().requestCode, asked, denied);
        // The location banner goes away even after a denial.
        assertEquals(View.GONE, main.findViewById(R.id.rl_to_location).getVisibility());
        settle(main);
        main.findViewById(R.id.tv_charge_map).performClick();
        // Map mode still opens without a position.
        assertEquals(View.VISIBLE, main.findViewById(R.id.map_fm).getVisibility());
    }

    @Test
    public void loggedOutButtonsOpenTheLoginHub() {
        MainActivity main = startHome(false);
        // Each of these buttons, tapped while logged out, must start LoginIndexAc.
        int[] buttons = {R.id.tv_my_coupon, R.id.tv_my_order, R.id.tv_charge_account, R.id.rl_to_login};
        for (int id : buttons) {
            main.findViewById(id).performClick();
            assertEquals(LoginIndexAc.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.index_top_search).findViewById(R.id.iv_right_mode).performClick();
        assertEquals(LoginIndexAc.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // open to everyone: the travel guide
        main.findViewById(R.id.tv_travel_map).performClick();
        // The guide opens its H5 path, not the login hub.
        assertEquals("subFunctionality/travelGuidebook/index", shadowOf(main).getNextStartedActivity().getStringExtra("data"));
    }

    @Test
    public void tappingTheChosenServiceTypeAgainClearsIt() {
        MainActivity main = startHome(true);
        RecyclerView list = main.findViewById(R.id.rv_station);
        CheckBox row = main.findViewById(R.id.scroll_filter).findViewById(R.id.service_type);
        row.performClick();
        clickText(main.findViewById(R.id.filter_list), "慢充站");
        // Eight stations offer slow charging.
        assertTrue(Screens.idleUntil(() -> names(list).size() == 8, WAIT)); // stations with slow piles
        settle(main);
        // The box shows the chosen option as its label.
        assertEquals("慢充站", row.getText().toString());

        row.performClick();
        clickText(main.findViewById(R.id.filter_list), "慢充站");
        // Choosing the same option again restores the default label 场站性质 and, after the reload,
        // all ten stations.
        assertEquals("场站性质", row.getText().toString());
        assertTrue(Screens.idleUntil(() -> names(list).size() == 10, WAIT));
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Launcher → privacy agreed → welcome tapped → MainActivity with the home tab. With location
     * allowed, once the device has answered the person pulls the list down, so it is the located one.
     */
    static MainActivity startHome(boolean locationAllowed) {
        Application app = RuntimeEnvironment.getApplication();
        if (locationAllowed) {
            // Granted before any screen is built.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Agrees to the privacy dialog, so this helper expects a launch where the dialog is
        // showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        welcome.findViewById(R.id.tv_welcome).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        if (locationAllowed) {
            RecyclerView list = main.findViewById(R.id.rv_station);
            // A non-empty myCity shows that the location answer has arrived.
            assertTrue(Screens.idleUntil(() -> !XqcApplication.getInstence().myCity.isEmpty(), WAIT));
            settle(main);
            main.<SmartRefreshLayout>findViewById(R.id.srl_station).autoRefresh();
            // The result is not asserted: the helper waits up to 5000 for the first station to
            // carry a distance, then goes on either way.
            Screens.idleUntil(() -> list.getAdapter().getItemCount() > 0
                    && !((StationAdapter) list.getAdapter()).getData().get(0).distance.isEmpty(), 5000);
            settle(main);
        }
        return main;
    }

    /** Waits until the refresh layout is at rest (a pull only starts from rest). */
    static void settle(MainActivity main) {
        SmartRefreshLayout srl = main.findViewById(R.id.srl_station);
        assertTrue(Screens.idleUntil(() -> srl.getState() == RefreshState.None, WAIT));
    }

    /** Notes the tags of the events posted while registered. */
    public static class Recorder {
        /**
         * Tags in posting order.
         */
        final List<Integer> tags = new ArrayList<>();

        @Subscribe
        public void on(EventBusBean e) {
            tags.add(e.tag);
        }
    }

    @SuppressWarnings("unchecked")
    static Class<Activity> classOf(Intent it) {
        try {
            // The cast is unchecked; a class that cannot be found fails the test as an
            // AssertionError.
            return (Class<Activity>) Class.forName(it.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Names in adapter order, which is the order the list shows them.
        for (StationBean s : ((StationAdapter) list.getAdapter()).getData()) out.add(s.stationName);
        return out;
    }

    /** The shown card (layout station_item) of the station with this name. */
    static View cardOf(View root, String stationName) {
        // Matches only a shown station_item root with this name, so copies that are not on screen
        // are passed over.
        if (root.getId() == R.id.ll_station_item && root.isShown()
                && stationName.equals(((TextView) root.findViewById(R.id.tv_station_name)).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = cardOf(((ViewGroup) root).getChildAt(i), stationName);
                // Depth first: the first match found is returned.
                if (found != null) return found;
            }
        }
        return null;
    }

    static String cityShown(MainActivity main) {
        return ((TextView) main.findViewById(R.id.index_top_search).findViewById(R.id.tv_select_city)).getText().toString();
    }

    static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            // Unlike cardOf, the search does not stop at a match: every TextView with exactly this
            // text is clicked.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }
}
