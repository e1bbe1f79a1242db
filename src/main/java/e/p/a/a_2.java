package e.p.a;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/** The older generation's immersive status bar: the screen's content is laid out under it. */
public final class a_2 {
    private a_2() {
    }

    /** Dark status bar icons, for a light screen top. */
    public static void b(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Makes the status bar transparent over the content. */
    public static void c(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** A status bar of [color] over the content. */
    public static void a(Activity activity, int color) {
        c(activity);
        activity.getWindow().setStatusBarColor(color);
    }
}
