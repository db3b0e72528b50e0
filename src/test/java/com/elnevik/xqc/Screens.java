package com.elnevik.xqc;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnevik.xqc.util.dataSave.MMKV_KEYS;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the start command and the tests: the stand-in server, waiting, and reading screens. */
public class Screens {
    private static StandInServer server;

    /** Starts the stand-in server once per JVM and points the app's stored addresses at it. */
    public static StandInServer pointAtServer() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        SharedPreferencesManager.putString(MMKV_KEYS.API_ADDRESS, server.baseUrl());
        SharedPreferencesManager.putString(MMKV_KEYS.H5_ADDRESS, server.baseUrl() + "h5/#/");
        return server;
    }

    /** Runs the main looper until the condition holds (requests run on real threads). */
    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** The texts a person sees: shown TextViews of the activity and of the dialogs over it. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) collect(d.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Draws the activity's window into a PNG (needs Robolectric's native graphics). */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // dialogs over it, centred as their windows are
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing() || d.getWindow() == null) continue;
            View dv = d.getWindow().getDecorView();
            canvas.save();
            canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Points the middle generation (HttpDefaultUrl.BASE_URL and its store) at the stand-in server. */
    public static StandInServer pointMiddleAtServer() {
        StandInServer s = pointAtServer();
        String base = s.baseUrl().substring(0, s.baseUrl().length() - 1);
        com.elnevik.xqc.util.dataSave.DebugSettingSF.getInstance().saveBaseUrl(base);
        com.elnevik.xqc.util.http.HttpDefaultUrl.BASE_URL = base;
        // the host's media player: the scan tab's beep (res/raw/beep) lasts 100 ms
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0));
        return s;
    }

    /**
     * The middle generation pointed at the stand-in server as a new app process finds it: nobody
     * signed in, and no request of an earlier test still counted as running (HttpReq refuses a
     * second request to an address while one is running; its list is static).
     */
    public static StandInServer pointMiddleAtServerAnew() {
        StandInServer s = pointMiddleAtServer();
        com.elnevik.xqc.util.dataSave.UserMsgSF.getInstance().clear();
        try {
            java.lang.reflect.Field running = com.elnevik.xqc.util.http.HttpReq.class.getDeclaredField("urlArray");
            running.setAccessible(true);
            ((java.util.List<?>) running.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return s;
    }
}
