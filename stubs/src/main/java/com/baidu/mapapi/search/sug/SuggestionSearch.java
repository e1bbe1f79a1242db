/*
 * Stand-in for the Baidu search SDK's place suggestions (com.baidu.lbsyun is not served). It asks
 * the replacement server's place search (place/search?keyword=, at the base URL of the setting
 * weather.server) on a worker thread and answers on the main thread, as the SDK does; when the
 * server can't be reached the result holds no list. With citylimit, only places of the given city.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        new Thread(() -> {
            List<SuggestionResult.SuggestionInfo> found;
            try {
                found = search(option);
            } catch (Exception e) {
                found = null;
            }
            SuggestionResult result = new SuggestionResult(found);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) listener.onGetSuggestionResult(result);
            });
        }).start();
        return true;
    }

    private static List<SuggestionResult.SuggestionInfo> search(SuggestionSearchOption option) throws Exception {
        String url = System.getProperty("weather.server", "") + "place/search?keyword="
                + URLEncoder.encode(option.keyword, "UTF-8");
        String body;
        try (InputStream in = new URL(url).openStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONArray places = new JSONObject(body).getJSONArray("data");
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject p = places.getJSONObject(i);
            if (option.cityLimit && !p.getString("city").startsWith(option.city)) continue;
            found.add(new SuggestionResult.SuggestionInfo(p.getString("name"), p.getString("city"),
                    p.getString("district"), p.getString("address"),
                    new LatLng(p.getDouble("lat"), p.getDouble("lng"))));
        }
        return found;
    }
}
