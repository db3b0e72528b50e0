package com.elnevik.xqc.main.tabMine;

import android.content.Intent;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.main.tabMine.activity.AboutAc_;
import com.elnevik.xqc.main.tabMine.activity.InsuranceAc_;
import com.elnevik.xqc.start.activity.H5WebviewAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Entries open without login: insurance products as web pages, about. */
@RunWith(RobolectricTestRunner.class)
public class OpenEntriesTest {

    @Test
    public void insuranceAndAboutOpen() {
        MineSession.pointAtServer();
        InsuranceAc_ insurance = Robolectric.buildActivity(InsuranceAc_.class).setup().get();
        insurance.findViewById(R.id.ll_zhaqb).performClick();
        Intent page = shadowOf(insurance).getNextStartedActivity();
        assertEquals(H5WebviewAc.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("data").contains("prodCode=ZHAQB"));

        AboutAc_ about = Robolectric.buildActivity(AboutAc_.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.tv_version_name)).getText().toString().startsWith("版本号："));
    }
}
