package e.y.a.b.e;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/** Status-bar looks of the older generation's screens. */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    /** A transparent status bar over the screen, with dark icons. */
    public static void applyStatusBar(Activity activity) {
        applyStatusBar(activity, Color.TRANSPARENT);
    }

    /** A status bar of [color] over the screen, with dark icons. */
    public static void applyStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** A status bar of [color] over the screen, with light icons (over the weather's picture). */
    public static void setLightMode(Activity activity, int color) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** A white status bar with dark icons (over the page's white title). */
    public static void setDarkMode(Activity activity) {
        applyStatusBar(activity, Color.WHITE);
    }

    /** The system's own status bar. */
    public static void applyDefaultStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.BLACK);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
