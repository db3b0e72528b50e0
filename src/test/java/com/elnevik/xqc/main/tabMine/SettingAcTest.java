/*
 * Tests the settings screen with a signed-in member. Changing the password must lead to the phone
 * check screen. The about screen, built from the intent its entry starts, must show a version
 * label. Logging out must finish the settings screen and leave the stored user key empty or null.
 */
package com.elnevik.xqc.main.tabMine;

import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.main.start.activity.CheckPhoneAc_;
import com.elnevik.xqc.main.tabMine._setting.activity.SettingAc_;
import com.elnevik.xqc.main.tabMine.activity.AboutAc_;
import com.elnevik.xqc.util.dataSave.UserMsgSF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: password and phone go through the code screen, about shows the version, log out forgets the member. */
@RunWith(RobolectricTestRunner.class)
public class SettingAcTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void entriesAndLogOut() throws Exception {
        MineSession.login();
        SettingAc_ ac = Robolectric.buildActivity(SettingAc_.class).setup().get();
        ac.findViewById(R.id.ll_set_pwd).performClick();
        // Changing the password goes through the phone check screen first.
        assertEquals(CheckPhoneAc_.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
        ac.findViewById(R.id.ll_about).performClick();
        AboutAc_ about = Robolectric.buildActivity(AboutAc_.class, shadowOf(ac).getNextStartedActivity()).setup().get();
        // Only the prefix is checked, so the test does not depend on the app's version text.
        assertTrue(((TextView) about.findViewById(R.id.tv_version_name)).getText().toString().startsWith("版本号："));

        ac.findViewById(R.id.bt_logout).performClick();
        assertTrue(ac.isFinishing());
        // Either an empty key or a null key counts as signed out, so the check works whichever way
        // the key is cleared.
        assertTrue(UserMsgSF.getInstance().getUserKey() == null || UserMsgSF.getInstance().getUserKey().isEmpty());
    }
}
