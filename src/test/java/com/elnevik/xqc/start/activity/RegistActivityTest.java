/*
 * Registers a new phone by SMS code on RegistActivity, reusing LoginActivityTest's helpers. It
 * then asks the server directly whether the phone now exists.
 */
package com.elnevik.xqc.start.activity;

import android.widget.EditText;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertTrue;

/** SMS registration: the code the server sent makes the new phone a member. */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void registersANewPhone() throws Exception {
        StandInServer server = Screens.pointAtServer();
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // askCode works here because RegistActivity uses the same phone field and get-code button
        // ids as LoginActivity.
        String code = LoginActivityTest.askCode(server, regist, "13900002001");
        ((EditText) regist.findViewById(R.id.v_code_ET)).setText(code);
        regist.findViewById(R.id.v_ok_BT).performClick();

        assertTrue(Screens.idleUntil(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()), 30000));
        // Asks the server directly, as a second client would, so the result does not depend on
        // anything the screen stored.
        String exists = LoginActivityTest.post(server, "AppInterface/CheckExistPhone", "phoneNo", "13900002001");
        // The assertion message is the raw reply, so a failure shows what the server answered.
        assertTrue(exists, exists.contains("\"isExist\":\"1\""));
    }
}
