// Stand-in for com.jaeger.library.StatusBarUtil (status bar helper library), which is not served.
// A small working replacement acting on the Activity's Window: status bar colour and light/dark
// status bar icons. Only the members the app calls are present.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * Paints the status bar in color, darkened by statusBarAlpha (0 = the colour as given,
     * 255 = black).
     */
    @SuppressWarnings("deprecation")
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = window(activity);
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, statusBarAlpha));
    }

    /** Light status bar: dark icons and text, for a light background. */
    public static void setLightMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /** Dark status bar: light icons and text, for a dark background. */
    public static void setDarkMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    @SuppressWarnings("deprecation")
    private static void setLightStatusBar(Activity activity, boolean light) {
        Window window = window(activity);
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                int bit = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
                controller.setSystemBarsAppearance(light ? bit : 0, bit);
                return;
            }
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Callers pass getActivity() of fragments, which can be null once detached. */
    private static Window window(Activity activity) {
        return activity == null ? null : activity.getWindow();
    }

    private static int darken(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        float keep = 1f - Math.min(alpha, 255) / 255f;
        int r = (int) (Color.red(color) * keep + 0.5f);
        int g = (int) (Color.green(color) * keep + 0.5f);
        int b = (int) (Color.blue(color) * keep + 0.5f);
        return Color.argb(255, r, g, b);
    }
}
