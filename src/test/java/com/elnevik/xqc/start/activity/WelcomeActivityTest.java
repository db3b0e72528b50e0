/*
 * Follows the app's first launch: the privacy dialog that WelcomeActivity shows, what declining or
 * agreeing does, and the hand-off to MainActivity. Every test points the app at the server before
 * it runs. Declining must finish the screen and leave the n_c_a_privacy_agree preference false.
 * Agreeing lets a later launch go without a new dialog, and tapping the welcome text leads to the
 * home tab. The test then reads the expected station names from stubs/server/stations.json and
 * needs at least one of them on screen.
 */
package com.elnevik.xqc.start.activity;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start: privacy dialog, welcome screen, home tab with the server's stations. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Before
    public void setUp() {
        // Each test starts with the app pointed at the server, so the home tab's station request
        // has somewhere to go.
        Screens.pointAtServer();
    }

    @Test
    public void decliningThePrivacyDialogClosesTheApp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // getLatestDialog returns the last dialog shown, which right after setup is the privacy
        // dialog.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy);
        assertTrue(privacy.isShowing());

        privacy.findViewById(R.id.bt_cancel).performClick();
        assertTrue(welcome.isFinishing());
        // The stored agreement is read with false as the default, so a missing value also passes.
        assertFalse(SharedPreferencesManager.getBoolean("n_c_a_privacy_agree", false));
    }

    @Test
    public void agreeingThenTappingShowsTheServersStations() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.bt_sure).performClick();
        assertFalse(welcome.isFinishing());
        // once agreed, a later launch no longer asks
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Compared by identity: any dialog shown by the second launch would have become the latest
        // one.
        assertTrue(ShadowDialog.getLatestDialog() == privacy);

        welcome.findViewById(R.id.tv_welcome).performClick();
        // Tapping the welcome text starts MainActivity, and that intent is then used to build the
        // activity.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_station);
        // The list fills only once the station request answers; the test fails if 20000 passes
        // before that.
        assertTrue(Screens.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 20000));

        List<String> names = new ArrayList<>();
        // The path is relative to the directory the tests run in.
        try (FileReader in = new FileReader("stubs/server/stations.json")) {
            for (JsonElement s : JsonParser.parseReader(in).getAsJsonArray()) {
                names.add(s.getAsJsonObject().get("stationName").getAsString());
            }
        }
        List<String> shown = Screens.visibleTexts(main);
        // One match is enough, because only the rows that are laid out give visible texts; the
        // shown texts are the failure message.
        assertTrue(shown.toString(), shown.stream().anyMatch(names::contains));
    }
}
