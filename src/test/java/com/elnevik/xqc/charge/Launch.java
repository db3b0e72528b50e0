package com.elnevik.xqc.charge;

import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.MainActivity;
import com.elnevik.xqc.start.activity.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The app from its launcher: the welcome screen, its privacy dialog agreed to, then the main screen. */
public class Launch {

    public static ActivityController<MainActivity> mainScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        welcome.findViewById(R.id.tv_welcome).performClick();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
    }
}
