package com.elnevik.xqc.main.tabMine;

import android.content.Intent;

import com.elnevik.xqc.R;
import com.elnevik.xqc.main.tabMine.activity.InsuranceAc_;
import com.elnevik.xqc.start.activity.H5WebviewAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Insurance (open without login): each product opens as a web page. */
@RunWith(RobolectricTestRunner.class)
public class OpenEntriesTest {

    @Test
    public void insuranceProductsOpenAsWebPages() {
        MineSession.pointAtServer();
        InsuranceAc_ insurance = Robolectric.buildActivity(InsuranceAc_.class).setup().get();
        insurance.findViewById(R.id.ll_zhaqb).performClick();
        Intent page = shadowOf(insurance).getNextStartedActivity();
        assertEquals(H5WebviewAc.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("data").contains("prodCode=ZHAQB"));
    }
}
