package com.elnevik.xqc.main.tabNearby;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.main.tabNearby.activity.NearbyStationDetailAc_;
import com.elnevik.xqc.main.tabNearby.activity.NearbyStationSearchAc_;
import com.elnevik.xqc.main.tabNearby.bean.ReqStationFilAndSortBean;
import com.elnevik.xqc.main.tabNearby.bean.ResStationBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Station search: part of a name finds the station, an unknown name finds none, a tap opens the detail. */
@RunWith(RobolectricTestRunner.class)
public class NearbyStationSearchAcTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Before
    public void setUp() {
        Screens.pointMiddleAtServerAnew();
    }

    @Test
    public void searchFindsByPartOfTheNameAndOpensTheDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyStationSearchAc_.class);
        intent.putExtra("filAndSortBean", new ReqStationFilAndSortBean());
        intent.putExtra("lat", 22.5612);
        intent.putExtra("lng", 113.9415);
        NearbyStationSearchAc_ ac = Robolectric.buildActivity(NearbyStationSearchAc_.class, intent).setup().get();
        EditText et = ac.findViewById(R.id.et_search);
        ListView lv = ac.findViewById(R.id.lv_station);

        et.setText("科技园");
        ac.findViewById(R.id.tv_search).performClick();
        assertTrue(Screens.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0, 20000));
        ResStationBean hit = (ResStationBean) lv.getAdapter().getItem(0);
        assertEquals("科技园南区充电站", hit.stationName);
        assertTrue(Screens.visibleTexts(ac).contains("科技园南区充电站"));

        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent next = shadowOf(ac).getNextStartedActivity();
        assertEquals(NearbyStationDetailAc_.class.getName(), next.getComponent().getClassName());
        assertEquals("1", ((ResStationBean) next.getSerializableExtra("stationBean")).stationId);

        et.setText("没有这个充电站");
        ac.findViewById(R.id.tv_search).performClick();
        assertTrue(Screens.idleUntil(() -> lv.getAdapter().getCount() == 0, 20000));
        assertEquals(View.VISIBLE, ac.findViewById(R.id.incloud_empty).getVisibility());
    }
}
