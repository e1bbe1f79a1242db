package lib.weather.app.common.util;

import com.selritro.weather.commonsdk.utils.SpUtils;

/** Request throttles kept in the preferences. */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    /**
     * Whether more than [seconds] have passed since the request last marked under [key] (always on
     * the first); when so, now is marked.
     */
    public static boolean isRequestExpired(String key, long seconds) {
        long now = System.currentTimeMillis();
        if (now - SpUtils.getLong(key, 0L) <= seconds * 1000) {
            return false;
        }
        SpUtils.putLong(key, now);
        return true;
    }
}
