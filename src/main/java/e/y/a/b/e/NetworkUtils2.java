package e.y.a.b.e;

import com.selritro.weather.commonsdk.app.App;

import lib.weather.app.common.util.NetworkUtils;

/** Network checks for the older weather pages. */
public final class NetworkUtils2 {
    private NetworkUtils2() {
    }

    /** Whether the app has a network connection now. */
    public static boolean isAvailable() {
        return NetworkUtils.isConnected(App.instance);
    }
}
