/*
 * Robolectric test of the Find tab, hosted alone in a small activity, against a server with a
 * logged-in member. It checks that the server's items load, that the two header buttons switch
 * between lists, and that a tapped row opens FindDetailAc with that item. On the detail screen a
 * like must raise the shown count at once and the server's count shortly after. serverLikes reads
 * that count straight from the server, so the screen can be compared with the server's record. The
 * second test opens a detail page for an id the server has no record of and checks that its share
 * button then changes nothing.
 */
package com.elnevik.xqc.main.tabFind;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.main.MidSession;
import com.elnevik.xqc.main.tabFind.activity.FindDetailAc;
import com.elnevik.xqc.main.tabFind.activity.FindDetailAc_;
import com.elnevik.xqc.main.tabFind.activity.FindFm_;
import com.elnevik.xqc.main.tabFind.bean.ResFindItem;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find tab: the server's activities and news, an item opens, a like changes its count at the server. */
@RunWith(RobolectricTestRunner.class)
public class FindFmTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    /** Hosts the tab as the main screen's pager does: one fragment in the activity. */
    public static class Host extends AppCompatActivity {
        /**
         * The fixed container id lets the transaction find the container, and commitNow attaches
         * the fragment before setup returns, so its views can be found right away.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(android.R.id.custom);
            setContentView(root);
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, new FindFm_()).commitNow();
        }
    }

    /**
     * This sends a plain GET for api/info/{infoId} without member fields and returns
     * data.infoBeingLiked from the reply.
     */
    private static int serverLikes(StandInServer server, int infoId) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/info/" + infoId).build())
                .execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("infoBeingLiked").getAsInt();
    }

    @Test
    public void listsItemsOpensOneAndLikeChangesItsCount() throws Exception {
        Screens.pointMiddleAtServerAnew();
        StandInServer server = MidSession.login("0.00").server;
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // This text appears once the first list has loaded from the server; the 20-second limit
        // allows for a slow first load.
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(host).contains("新用户首充送电费"), 20000));

        // tv_right shows a second list containing "冬季充电小贴士", and tv_left switches back, after
        // which that text is no longer shown.
        host.findViewById(R.id.tv_right).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(host).contains("冬季充电小贴士"), 20000));
        host.findViewById(R.id.tv_left).performClick();
        assertTrue(Screens.idleUntil(() -> !Screens.visibleTexts(host).contains("冬季充电小贴士"), 5000));

        ListView lv = host.findViewById(R.id.lv_list);
        // The item is read from the adapter before the click, so its infoId ties the detail screen
        // to the server record checked below.
        ResFindItem item = (ResFindItem) lv.getAdapter().getItem(0);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(FindDetailAc_.class.getName(), next.getComponent().getClassName());

        FindDetailAc_ detail = Robolectric.buildActivity(FindDetailAc_.class, next).setup().get();
        TextView likes = detail.findViewById(R.id.tv_like_times);
        // The server's count is read first, and the screen must then show that same number.
        int before = serverLikes(server, item.infoId);
        assertTrue(Screens.idleUntil(() -> String.valueOf(before).equals(likes.getText().toString()), 20000));
        assertTrue(Screens.visibleTexts(detail).contains("活动详情"));

        detail.findViewById(R.id.fl_like_times_click_area).performClick();
        // This is checked right after the click with no wait, so the screen raises its count
        // before the server replies; the server's count is then polled until it is also before +
        // 1.
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
        assertTrue(Screens.idleUntil(() -> {
            try {
                // A failed request counts as not yet matching, so the poll continues until the
                // time limit.
                return serverLikes(server, item.infoId) == before + 1;
            } catch (Exception e) {
                return false;
            }
        }, 20000));
    }

    @Test
    public void sharingAnItemThatDidNotLoadDoesNothing() throws Exception {
        Screens.pointMiddleAtServerAnew();
        MidSession.login("0.00");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The screen is launched with id 999, which the server has no record of, as the "信息不存在"
        // text below confirms.
        FindDetailAc.launchActivity(host, 1, 999);
        FindDetailAc_ detail = Robolectric.buildActivity(FindDetailAc_.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(detail).contains("信息不存在"), 20000));
        assertTrue(detail.findViewById(R.id.fl_share_time_click_area).isShown());
        detail.findViewById(R.id.fl_share_time_click_area).performClick();
        // The share count stays empty, which shows the click did nothing for an item that never
        // loaded.
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_share_times)).getText().toString());
    }
}
