package com.elnevik.xqc.start.activity;

import android.content.Intent;

import com.elnevik.xqc.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old splash: version check QueryNewVersion, then the program's MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void withNoNewerReleaseItOpensTheMainScreen() {
        Screens.pointAtServer();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(Screens.idleUntil(start::isFinishing, 20000));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
