package e.y.a.b.e;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selritro.weather.commonsdk.app.App;

import lib.weather.app.common.util.NetworkUtils;

/** Network state, and opening a screen by its route. */
public final class NetworkUtils2 {
    private NetworkUtils2() {
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isConnected(App.context);
    }

    /** Whether the app has a network connection now. */
    public static boolean isAvailable() {
        return isNetworkAvailable();
    }

    /** [value] as a whole number; text that is none gives 0. */
    public static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Opens the screen of an ARouter path. */
    public static void navigate(String path) {
        ARouter.getInstance().build(path).navigation();
    }
}
