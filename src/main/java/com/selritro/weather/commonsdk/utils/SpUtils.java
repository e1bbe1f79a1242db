package com.selritro.weather.commonsdk.utils;

import com.melrivik.baselibrary.utils.ObjectCache;

/**
 * The older generation's key-value calls, on the program's own store (ObjectCache), so both
 * generations read the same values (the push times, the policy and permission flags).
 */
public final class SpUtils {
    private SpUtils() {
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        return ObjectCache.INSTANCE.getBoolean(key, def);
    }

    public static boolean get(String key, boolean def) {
        return getBoolean(key, def);
    }

    public static String getString(String key, String def) {
        return ObjectCache.INSTANCE.getString(key, def);
    }

    public static String get(String key, String def) {
        return getString(key, def);
    }

    public static String get(String key) {
        return getString(key, "");
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long def) {
        return ObjectCache.INSTANCE.getLong(key, def);
    }

    public static int getInt(String key, int def) {
        return ObjectCache.INSTANCE.getInt(key, def);
    }

    public static <T> T getObject(String key, Class<T> type) {
        try {
            return ObjectCache.INSTANCE.getObject(key, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Stores a boolean, int, long, float, double or string under its own type; anything else as JSON. */
    public static void put(String key, Object value) {
        if (value == null) {
            ObjectCache.INSTANCE.remove(key);
        } else {
            ObjectCache.INSTANCE.put(key, value);
        }
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }

    public static void putLong(String key, long value) {
        put(key, value);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void putObject(String key, Object value) {
        ObjectCache.INSTANCE.putObject(key, value);
    }

    /** Reloads a key's value: the store is read on each get, so none is held here. */
    public static void refresh(String key) {
        ObjectCache.INSTANCE.getString(key, "");
    }
}
