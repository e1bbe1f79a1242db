package com.selritro.weather.commonsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selritro.weather.commonsdk.app.App;

/**
 * The older generation's key-value store: its preferences file, objects kept as Gson JSON.
 */
public final class SpUtils {
    private static final String FILE = "sp_weather";
    private static final Gson GSON = new Gson();

    private SpUtils() {
    }

    private static SharedPreferences sp() {
        return App.context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static boolean get(String key, boolean def) {
        return getBoolean(key, def);
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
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
        return sp().getLong(key, def);
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static <T> T getObject(String key, Class<T> type) {
        String json = sp().getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Stores a boolean, int, long, float or string under its own type; anything else as JSON. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, GSON.toJson(value));
        }
        editor.apply();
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
        sp().edit().putString(key, value == null ? null : GSON.toJson(value)).apply();
    }

    /** Reloads a key's value: the preferences are read from their file on each get, so none is held. */
    public static void refresh(String key) {
        sp().contains(key);
    }
}
