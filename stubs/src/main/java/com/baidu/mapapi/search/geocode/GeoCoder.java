/*
 * Stand-in for the Baidu search SDK's GeoCoder (not served): a reverse geocode asks the replacement
 * server (the weather.server setting) for the place nearest the point, off the main thread, and
 * answers the listener on the main thread.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.model.LatLng;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {}

    public static GeoCoder newInstance() { return new GeoCoder(); }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) { this.listener = listener; }

    /** Starts the look-up; false when there is no point to look up. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        LatLng point = option.location;
        if (point == null) return false;
        new Thread(() -> {
            ReverseGeoCodeResult result = new ReverseGeoCodeResult(point);
            try (InputStream in = new URL(System.getProperty("weather.server", "http://127.0.0.1:18765/")
                    + "place/nearest?lat=" + point.latitude + "&lng=" + point.longitude).openStream()) {
                JSONObject place = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
                result.addressDetail.province = place.optString("province");
                result.addressDetail.city = place.optString("city");
                result.addressDetail.district = place.optString("district");
            } catch (Exception e) {
                result.error = true;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) listener.onGetReverseGeoCodeResult(result);
            });
        }).start();
        return true;
    }

    public void destroy() { listener = null; }
}
