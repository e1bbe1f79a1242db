/* Stand-in for the ad SDK's core (lib.ads.core.util): its debug log, written to Android's log. */
package lib.ads.core.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
