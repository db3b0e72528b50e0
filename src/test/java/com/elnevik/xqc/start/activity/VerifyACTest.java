/*
 * Checks what the captcha page's results turn into, both on the VerifyAC screen and in
 * ShowVerifyDialog. An Events subscriber is registered on the default EventBus before each test
 * and unregistered after it, and records the tag of every EventBusBean posted, so each test can
 * compare the exact sequence. LoginSteps.captcha feeds a result string to the page under the given
 * decor view. The main looper is then idled so the work posted to the UI thread runs before the
 * assertions.
 */
package com.elnevik.xqc.start.activity;

import android.os.Looper;

import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.base.EventBusBean;
import com.elnevik.xqc.util.viewGroup.ShowVerifyDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The captcha page's answers, as the captcha screen and the captcha dialog pass them on. */
@RunWith(RobolectricTestRunner.class)
public class VerifyACTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    public static class Events {
        final List<Integer> tags = new ArrayList<>();

        @Subscribe
        public void on(EventBusBean e) {
            tags.add(e.tag);
        }
    }

    private final Events events = new Events();

    @Before
    public void listen() {
        // Registered for each test and removed after it, so one test's events do not land in
        // another test's list.
        EventBus.getDefault().register(events);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void screenKeepsTheTicketOnPassAndClosesOnClose() throws Exception {
        VerifyAC verify = Robolectric.buildActivity(VerifyAC.class).setup().get();
        // The screen's web view must have loaded the captcha page bundled in the app's assets.
        assertEquals("file:///android_asset/verify_tenxun.html",
                shadowOf(LoginSteps.find(verify.getWindow().getDecorView())).getLastLoadedUrl());

        // The ticket is cleared first, so the value read after the pass can only have been set by
        // it.
        XqcApplication.ticket = "";
        LoginSteps.captcha(verify.getWindow().getDecorView(), LoginSteps.PASSED);
        // Idling the main looper runs whatever the page's callback posted to the UI thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tstandin0123456789", XqcApplication.ticket);
        // A pass stores the ticket but leaves the screen open; the close result is what finishes
        // it.
        assertFalse(verify.isFinishing());

        LoginSteps.captcha(verify.getWindow().getDecorView(), LoginSteps.CLOSED);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(verify.isFinishing());
        // Across the pass and the close, exactly the tags 1026 and then 1028 were posted.
        assertEquals(Arrays.asList(1026, 1028), events.tags);
    }

    @Test
    public void dialogPostsTheForgotPasswordTagsForType2() throws Exception {
        VerifyAC host = Robolectric.buildActivity(VerifyAC.class).setup().get();
        // The dialog is created with type 2 and shown over the VerifyAC screen.
        ShowVerifyDialog dialog = new ShowVerifyDialog(host, 2);
        dialog.show();
        // A ret of 1 is sent here instead of the PASSED value.
        LoginSteps.captcha(dialog.getWindow().getDecorView(), "{\"ret\":1}");
        LoginSteps.captcha(dialog.getWindow().getDecorView(), LoginSteps.CLOSED);
        shadowOf(Looper.getMainLooper()).idle();
        // With type 2 the dialog posts 1030 and 1031, not the screen's pair.
        assertEquals(Arrays.asList(1030, 1031), events.tags);
        // The close result dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
