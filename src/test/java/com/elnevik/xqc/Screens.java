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

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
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
        return runLooperUntil(condition, millis, true);
    }

    /**
     * As idleUntil, but runs only what is due, without moving the clock (so timed work such as the
     * home tab's banner loop does not run meanwhile).
     */
    public static boolean await(BooleanSupplier condition, long millis) {
        return runLooperUntil(condition, millis, false);
    }

    private static boolean runLooperUntil(BooleanSupplier condition, long millis, boolean moveClock) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            if (moveClock) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** The newest shown dialog that holds this view, once one does (home's popup ad may show over it meanwhile). */
    public static Dialog dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        await(() -> (found[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(id) != null)
                .reduce((older, newer) -> newer).orElse(null)) != null, 5000);
        return found[0];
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

    /** The middle generation pointed at the stand-in server as a new app process finds it: nobody signed in. */
    public static StandInServer pointMiddleAtServerAnew() {
        StandInServer s = pointMiddleAtServer();
        com.elnevik.xqc.util.dataSave.UserMsgSF.getInstance().clear();
        return s;
    }

    /**
     * A rule for every test class: each test starts as a new app process finds the JVM, and ends
     * with its own requests answered. The tests share static state in one JVM: requests still
     * running when a test ends would be answered in the next one (a refusal then signs its member
     * out) or, their reply dropped with the main looper, keep their address in HttpReq's static
     * list of running requests (one request per address); the EventBus subscribers of
     * activities and fragments never destroyed would still receive the next test's events; and
     * XqcApplication's static fields would keep what the last test left there (a test that moved
     * the located position to Beijing left the next home screen without stations); HttpReq's
     * error dialog would belong to an earlier test's screen, and FileProvider's roots (kept per
     * authority) would point into an earlier test's folders.
     */
    public static TestRule anew() {
        return (base, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                settle();
                try {
                    base.evaluate();
                } finally {
                    settle();
                }
            }
        };
    }

    /** Waits until no request is running and its reply has run on the main looper; then forgets the rest. */
    private static void settle() throws Exception {
        long end = System.currentTimeMillis() + 60000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = requestRunning() ? 0 : quiet + 1;
            Thread.sleep(20);
        }
        java.lang.reflect.Field running = com.elnevik.xqc.util.http.HttpReq.class.getDeclaredField("urlArray");
        running.setAccessible(true);
        ((List<?>) running.get(null)).clear();
        EventBus bus = EventBus.getDefault();
        java.lang.reflect.Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object s : new ArrayList<>(((java.util.Map<?, ?>) subscribers.get(bus)).keySet())) bus.unregister(s);
        bus.removeAllStickyEvents();
        com.elnevik.xqc.util.http.HttpReq.destroyDialogForHttpErroe();
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // the app's static state as a new process has it (the located position, the open order, ...)
        XqcApplication.ticket = XqcApplication.payType = XqcApplication.apiEnvVersion = "";
        XqcApplication.isShowDialogOfChargeTask = XqcApplication.hasChargeOrder = false;
        XqcApplication.hasPopUpdate = true;
        XqcApplication.scanType = XqcApplication.scanChargingType = 1;
        XqcApplication.aContent = null;
        XqcApplication.resOrderBean = null;
        XqcApplication.orderId = XqcApplication.actImgUrl = null;
        XqcApplication.lat = XqcApplication.lng = XqcApplication.locationLat = XqcApplication.locationLng = 0;
        XqcApplication.selectCity = XqcApplication.chargeCustomerId = "";
    }

    /**
     * Whether a thread is at a request: in an OkHttp call (every generation calls through OkHttp),
     * or in the worker of HttpReq, of the NoHttp stand-in's queue or of an RxJava scheduler (ReqUtil).
     */
    private static boolean requestRunning() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() == Thread.currentThread()) continue;
            for (StackTraceElement e : t.getValue()) {
                String c = e.getClassName();
                if (c.startsWith("okhttp3.") && c.contains("RealCall") || c.startsWith("com.elnevik.xqc.util.http.HttpReq")
                        || c.startsWith("com.yolanda.nohttp.") || c.startsWith("io.reactivex.internal.schedulers.ScheduledRunnable")) {
                    return true;
                }
            }
        }
        return false;
    }
}
