/*
 * Stand-in for the AMap location SDK (com.amap.api.location, not served; location is a device
 * service). It answers with the location given by the setting weather.location, a system property
 * "lat,lng,province,city,district", or with error 12 when that is unset. The answer arrives on the
 * main thread, as the real client delivers it.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String SETTING = "weather.location";

    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started && listener != null) listener.onLocationChanged(read());
        });
    }

    public void stopLocation() {
        started = false;
    }

    /** Releases the client: no answer arrives after it. */
    public void onDestroy() {
        started = false;
        listener = null;
    }

    private static AMapLocation read() {
        String value = System.getProperty(SETTING, "");
        String[] parts = value.split(",", -1);
        if (parts.length < 5) return new AMapLocation(12, 0, 0, "", "", "", "");
        try {
            return new AMapLocation(0, Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                    parts[2].trim(), parts[3].trim(), parts[4].trim(), parts[2].trim() + parts[3].trim() + parts[4].trim());
        } catch (NumberFormatException e) {
            return new AMapLocation(12, 0, 0, "", "", "", "");
        }
    }
}
