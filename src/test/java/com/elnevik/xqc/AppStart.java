/*
 * Drives the app's first launch under Robolectric as one test and logs each stage. Screens
 * supplies the rule that resets shared static state, the server setup, looper waiting, and text
 * and screenshot capture. show() runs after each step, so every stage prints the same way.
 */
package com.elnevik.xqc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stand-in server, launches the manifest's launcher
 * activity pointed at it, agrees to the privacy dialog, taps the welcome text and shows the home
 * tab, printing the visible texts of each screen and saving PNGs to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = Screens.anew();

    @Test
    public void start() throws Exception {
        Screens.pointAtServer();
        // The launcher class is looked up from the package manager, so the test follows the
        // manifest rather than a fixed class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity welcome = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        show("1-welcome", welcome);

        // Takes the newest dialog, so the privacy dialog must be the last one shown during setup;
        // bt_sure is its agree button.
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.bt_sure).performClick();
        show("2-agreed", welcome);

        welcome.findViewById(R.id.tv_welcome).performClick();
        // Robolectric only records started activities, so the next screen is built from the
        // recorded intent.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        RecyclerView stations = main.findViewById(R.id.rv_station);
        // Waits up to 20 seconds, moving the clock, until the station list holds at least one
        // item.
        Screens.idleUntil(() -> stations.getAdapter() != null && stations.getAdapter().getItemCount() > 0, 20000);
        show("3-home", main);
    }

    private static void show(String name, Activity activity) {
        // The condition is never true, so this simply runs the main looper for 300 ms.
        Screens.idleUntil(() -> false, 300);
        System.out.println("=== " + name + ": " + activity.getClass().getSimpleName() + " ===");
        for (String text : Screens.visibleTexts(activity)) {
            System.out.println("  " + text.replace('\n', ' '));
        }
        try {
            File png = new File("target/screens/" + name + ".png");
            Screens.screenshot(activity, png);
            System.out.println("  (screenshot: " + png + ")");
        } catch (Throwable e) {
            // A Throwable is caught, so a failed screenshot only prints a note and the run goes
            // on.
            System.out.println("  (no screenshot: " + e + ")");
        }
    }
}
