/*
 * A static-only counter: each onShow reads the int stored under KEY in ObjectCache, treating a
 * missing value as 0, and stores it plus one.
 */
package com.ellefen.android.core.ad.limit;

import com.melrivik.baselibrary.utils.ObjectCache;

/** Counts the lock screen's ad shows. */
public final class AdShowCounter {
    public static final String KEY = "lock_ad_show_count";

    private AdShowCounter() {
    }

    public static void onShow() {
        ObjectCache.INSTANCE.put(KEY, ObjectCache.INSTANCE.getInt(KEY, 0) + 1);
    }
}
