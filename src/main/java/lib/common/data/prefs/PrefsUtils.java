/*
 * Reads and writes long and string values in the app-wide ObjectCache, passing each key through
 * unchanged, so these entries share one key space with everything else kept there.
 */
package lib.common.data.prefs;

import android.content.Context;

import com.melrivik.baselibrary.utils.ObjectCache;

/** The lock screen's saved values, kept in the app's ObjectCache. */
public final class PrefsUtils {
    private PrefsUtils() {
    }

    /**
     * The default is handed to ObjectCache, which decides when it applies.
     */
    public static long getLong(Context context, String key, long def) {
        return ObjectCache.INSTANCE.getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        ObjectCache.INSTANCE.put(key, value);
    }

    public static String getString(Context context, String key, String def) {
        return ObjectCache.INSTANCE.getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        ObjectCache.INSTANCE.put(key, value);
    }
}
