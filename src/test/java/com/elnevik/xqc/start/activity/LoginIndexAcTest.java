/*
 * Walks the logged-out path from the launcher to the login hub, then checks every way out of the
 * hub. WelcomeActivity's privacy dialog is accepted, its intent is replayed into MainActivity, and
 * the login bar there leads to LoginIndexAc. In the test environment the one-tap phone button
 * stays hidden, and WeChat sign-in fails after consent. The SMS and account buttons open their own
 * screens.
 */
package com.elnevik.xqc.start.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.util.viewGroup.ShowLoginPSDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login hub, reached from the launcher through the home screen's login bar while logged out. */
@RunWith(RobolectricTestRunner.class)
public class LoginIndexAcTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void hubOffersSmsAndAccountLoginWhenOneTapAndWeChatAreNotAvailable() {
        // The server must be in place for the screens that follow, though this test needs no
        // handle to it.
        Screens.pointAtServer();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // On first launch the privacy dialog appears before anything else can be tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick(); // privacy
        welcome.findViewById(R.id.tv_welcome).performClick();
        // MainActivity is built from the intent that WelcomeActivity started, so it receives
        // whatever extras the launcher path passes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.rl_to_login).performClick();
        Intent toHub = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginIndexAc.class.getName(), toHub.getComponent().getClassName());

        LoginIndexAc hub = Robolectric.buildActivity(LoginIndexAc.class, toHub).setup().get();
        // GONE rather than INVISIBLE: the one-tap phone login button takes no space on the hub.
        assertEquals(View.GONE, hub.findViewById(R.id.bt_phone_login).getVisibility());

        // WeChat: consent first, then the sign-in service answers that it is not available
        hub.findViewById(R.id.bt_login).performClick();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof ShowLoginPSDialog && consent.isShowing());
        consent.findViewById(R.id.bt_sure).performClick();
        // Confirming the consent dialog also ticks the hub's agreement box.
        assertTrue(((CheckBox) hub.findViewById(R.id.cb_agreement)).isChecked());
        // The sign-in service's refusal arrives as the authorisation-failed toast within 5 s.
        assertTrue(Screens.idleUntil(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()), 5000));

        hub.findViewById(R.id.bt_sms_login).performClick();
        // getNextStartedActivity consumes each intent, so the account button's intent below is
        // checked on its own.
        assertEquals(LoginSmsAc.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.bt_account_login).performClick();
        assertEquals(LoginAccountAc.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
