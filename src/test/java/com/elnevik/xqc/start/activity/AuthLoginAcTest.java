/*
 * Opens AuthLoginAc where one-tap login is not available and checks that the first activity it
 * starts is the SMS login screen.
 */
package com.elnevik.xqc.start.activity;

import android.content.Intent;

import com.elnevik.xqc.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older one-tap screen: with one-tap login not available it hands over to SMS login. */
@RunWith(RobolectricTestRunner.class)
public class AuthLoginAcTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void withoutOneTapItOpensSmsLogin() {
        Screens.pointAtServer();
        AuthLoginAc auth = Robolectric.buildActivity(AuthLoginAc.class).setup().get();
        // The intent is read right after setup with no waiting, so the hand-over is expected
        // during creation.
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(LoginSmsAc.class.getName(), next.getComponent().getClassName());
    }
}
