/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.base): the SDK's view of its host app
 * (context, screen size, activity state). It knows no location, common parameters or encryptor,
 * and asks for no cached ads. Its request queue reaches no SDK server: each request ends in its
 * error callback.
 */
package com.fenvenex.shadow.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import lib.net.http.request.HttpRequest;

import java.util.Collections;
import java.util.Map;

public class ShadowProvider {
    private final Context context;

    ShadowProvider(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public Map<String, String> getCommonParams() {
        return Collections.emptyMap();
    }

    /** A parameter value as sent: null becomes "". */
    public String formatParam(String value) {
        return value == null ? "" : value;
    }

    public Location getLocation() {
        return new Location();
    }

    /** Null: parameters go out unencrypted. */
    public ParamsEncryptor getParamsEncryptor() {
        return null;
    }

    /** Queues a request to the SDK's servers; none is served here, so it fails, later on the main thread. */
    public void addRequest(HttpRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> request.getListener().onErrorResponse(new HttpResponse<>()));
    }

    public AdConfig getAdConfig() {
        return new AdConfig();
    }

    /** The user's location as the SDK knows it; the stand-in knows none, so every part is null. */
    public static class Location {
        public String getProvince() {
            return null;
        }

        public String getCity() {
            return null;
        }

        public String getCountry() {
            return null;
        }

        public String getRegionCode() {
            return null;
        }
    }

    /** Per-slot ad settings. */
    public static class AdConfig {
        public boolean isUseCacheFirst(String slot, String gameType) {
            return false;
        }
    }
}
