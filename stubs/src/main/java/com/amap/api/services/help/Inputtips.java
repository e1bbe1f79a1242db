/*
 * Stand-in for the AMap search SDK's input tips (com.amap.api:search is not served). It asks the
 * replacement server's place search (place/search?keyword=, at the base URL of the setting
 * weather.server) on a worker thread and answers on the main thread, as the SDK does: code 1000
 * with the places found, or 1804 (network error) with no list when the server can't be reached.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        new Thread(() -> {
            List<Tip> tips = null;
            int code = 1000;
            try {
                tips = search(query.getKeyword());
            } catch (Exception e) {
                code = 1804;
            }
            List<Tip> result = tips;
            int rCode = code;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) listener.onGetInputtips(result, rCode);
            });
        }).start();
    }

    private static List<Tip> search(String keyword) throws Exception {
        String url = System.getProperty("weather.server", "") + "place/search?keyword="
                + URLEncoder.encode(keyword, "UTF-8");
        String body;
        try (InputStream in = new URL(url).openStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONArray places = new JSONObject(body).getJSONArray("data");
        List<Tip> tips = new ArrayList<>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject p = places.getJSONObject(i);
            tips.add(new Tip(p.getString("name"), p.getString("address"), p.getString("address"),
                    new LatLonPoint(p.getDouble("lat"), p.getDouble("lng"))));
        }
        return tips;
    }
}
