/*
 * Stand-in for the AMap search SDK's GeocodeSearch (not served): a reverse geocode asks the
 * replacement server (the weather.server setting) for the place nearest the point, off the main
 * thread, and answers the listener on the main thread (code 1000 on success, as AMap does).
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.LatLonPoint;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

public class GeocodeSearch {
    public static final String AMAP = "autonavi", GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);
        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {}

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { this.listener = listener; }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        new Thread(() -> {
            RegeocodeAddress address = new RegeocodeAddress();
            int code = 1000;
            try (InputStream in = new URL(System.getProperty("weather.server", "http://127.0.0.1:18765/")
                    + "place/nearest?lat=" + point.getLatitude() + "&lng=" + point.getLongitude()).openStream()) {
                JSONObject place = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
                address.province = place.optString("province");
                address.city = place.optString("city");
                address.district = place.optString("district");
            } catch (Exception e) {
                code = 1800;
            }
            RegeocodeResult result = new RegeocodeResult(query, code == 1000 ? address : null);
            int answer = code;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) listener.onRegeocodeSearched(result, answer);
            });
        }).start();
    }
}
