package com.selritro.weather.commonsdk.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The databases the app ships in its assets, copied to the databases folder. */
public final class DatabaseUtils {
    private static final String[] DATABASES = {"calendar.db", "city.db"};

    private DatabaseUtils() {
    }

    /** Copies each shipped database over the device's file; one the assets lack is left out. */
    public static void initDb(Context context) {
        for (String name : DATABASES) {
            File target = context.getDatabasePath(name);
            target.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                Log.w("DatabaseUtils", "initDb " + name + ": " + e.getMessage());
            }
        }
    }
}
