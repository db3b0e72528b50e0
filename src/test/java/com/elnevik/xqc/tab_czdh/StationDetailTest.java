package com.elnevik.xqc.tab_czdh;

import android.content.Intent;
import android.widget.LinearLayout;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.tab_czdh.activity.CzDetailActivtiy;
import com.elnevik.xqc.tab_czdh.bean.CzdhListItemBean;
import com.elnevik.xqc.tab_my.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Station detail (QueryStationDetail_1_3) with its piles, and collecting it (MarkStation). */
@RunWith(RobolectricTestRunner.class)
public class StationDetailTest {

    @Test
    public void showsTheStationsPilesAndCollectsIt() throws Exception {
        StandInServer server = Screens.pointAtServer();
        Account.login(server, "13720001001");
        CzdhListItemBean station = new CzdhListItemBean();
        station.setStationId("1");
        station.setStationName("科技园南区充电站");
        station.setKmNumber("1.2");

        CzDetailActivtiy detail = Robolectric.buildActivity(CzDetailActivtiy.class,
                new Intent().putExtra("czBean", station)).setup().get();
        LinearLayout piles = detail.findViewById(R.id.v_cz_zhuang_list_LL);
        assertTrue(Screens.idleUntil(() -> piles.getChildCount() == 14, 10000));
        assertTrue(Screens.visibleTexts(detail).toString(), Screens.visibleTexts(detail).containsAll(java.util.Arrays.asList(
                "科技园南区充电站", "空闲10/共10个", "空闲4/共4个", "1001", "60kW", "1014", "7kW")));

        detail.findViewById(R.id.v_collect_LL).performClick();
        assertTrue(Screens.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(Account.post(server, "AppInterface/GetMarkStations").contains("\"stationId\":\"1\""));
        assertEquals("0", detail.findViewById(R.id.v_collect_state_IV).getTag());
    }
}
