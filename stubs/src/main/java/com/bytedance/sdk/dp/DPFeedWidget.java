/*
 * Stand-in for ByteDance's content SDK: a feed widget. Its fragment asks the replacement server's
 * news endpoint (news/list?category=&page=, at the base URL of the setting weather.server) on a
 * worker thread once it is first shown, reports the first page's answer to the listener on the main
 * thread (onDPRequestStart, then onDPRequestSuccess with the items, possibly none, or
 * onDPRequestFail) and lists the items, title over source; scrolling to the end adds the next page. A tap reports the
 * item (onDPNewsItemClick / onDPVideoPlay) and opens it, as the SDK opens its own detail page: here
 * the app's article page (/main/InfoDetailActivity, extras Article_url, item_id, group_id, has_video),
 * keeping the item's source for the page's related items as the app's own feed cards do.
 */
package com.bytedance.sdk.dp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selritro.weather.commonsdk.utils.SpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.weather.base.news.config.AppConstants;

final class DPFeedWidget implements IDPWidget {
    private final FeedFragment fragment = new FeedFragment();

    DPFeedWidget(String category, IDPListener listener) {
        Bundle args = new Bundle();
        args.putString("category", category);
        fragment.setArguments(args);
        fragment.listener = listener;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void refresh() {
        // Does nothing until the fragment's view exists, since load returns while list is null.
        fragment.load(0);
    }

    @Override
    public void destroy() {
        // Only drops the listener; a running request still finishes and fills the list if the view
        // remains.
        fragment.listener = null;
    }

    public static final class FeedFragment extends Fragment {
        IDPListener listener;
        private LinearLayout list;
        private int page = -1;
        private boolean loading;
        private boolean hasMore = true;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                @Nullable Bundle savedInstanceState) {
            Context context = inflater.getContext();
            ScrollView scroll = new ScrollView(context);
            list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            scroll.addView(list);
            scroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (!scroll.canScrollVertically(1) && hasMore && !loading) load(page + 1);
            });
            return scroll;
        }

        @Override
        public void onResume() {
            super.onResume();
            // The first page loads on the first resume while neither this fragment nor its parent
            // is hidden, or on being unhidden later; page stays -1 until an answer arrives.
            if (page < 0 && !loading && shown()) load(0);
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            if (!hidden && page < 0 && !loading && isResumed()) load(0);
        }

        private boolean shown() {
            Fragment parent = getParentFragment();
            return !isHidden() && (parent == null || !parent.isHidden());
        }

        void load(int next) {
            if (list == null) return;
            loading = true;
            // Only page 0 reports to the listener; later pages add rows silently.
            if (listener != null && next == 0) listener.onDPRequestStart();
            String category = requireArguments().getString("category");
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                List<Map<String, Object>> items = null;
                boolean more = false;
                String error = null;
                try {
                    String url = System.getProperty("weather.server", "") + "news/list?category="
                            + URLEncoder.encode(category, "UTF-8") + "&page=" + next;
                    String body;
                    try (InputStream in = new URL(url).openStream()) {
                        body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                    JSONObject answer = new JSONObject(body);
                    JSONArray data = answer.getJSONArray("data");
                    more = answer.optBoolean("has_more");
                    items = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) items.add(toMap(data.getJSONObject(i)));
                } catch (Exception e) {
                    error = String.valueOf(e);
                }
                List<Map<String, Object>> result = items;
                boolean hasNext = more;
                String message = error;
                main.post(() -> show(next, result, hasNext, message));
            }).start();
        }

        private void show(int next, List<Map<String, Object>> items, boolean more, String error) {
            loading = false;
            if (list == null || getContext() == null) return;
            if (items == null) {
                // The code is always -1 and the extra map empty, whatever failed; a failed later
                // page leaves page and hasMore as they were, so scrolling to the end asks again.
                if (listener != null && next == 0) listener.onDPRequestFail(-1, error, new HashMap<>());
                return;
            }
            page = next;
            hasMore = more;
            if (next == 0) list.removeAllViews();
            for (Map<String, Object> item : items) list.addView(row(item));
            if (listener != null && next == 0) listener.onDPRequestSuccess(items);
        }

        private View row(Map<String, Object> item) {
            Context context = requireContext();
            float dp = context.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding((int) (16 * dp), (int) (12 * dp), (int) (16 * dp), (int) (12 * dp));
            TextView title = new TextView(context);
            title.setText(String.valueOf(item.get("title")));
            title.setTextColor(Color.BLACK);
            title.setTextSize(16);
            TextView source = new TextView(context);
            source.setText(String.valueOf(item.get("source")));
            source.setTextColor(Color.GRAY);
            source.setTextSize(12);
            row.addView(title);
            row.addView(source);
            row.setOnClickListener(v -> open(item));
            return row;
        }

        private void open(Map<String, Object> item) {
            if (listener instanceof IDPNewsListener) ((IDPNewsListener) listener).onDPNewsItemClick(item);
            if (listener instanceof IDPDrawListener) ((IDPDrawListener) listener).onDPVideoPlay(item);
            SpUtils.putString(AppConstants.INFO_DETAIL_KEY, String.valueOf(item.get("source")));
            ARouter.getInstance().build("/main/InfoDetailActivity")
                    .withString("Article_url", String.valueOf(item.get("article_url")))
                    .withString("item_id", String.valueOf(item.get("item_id")))
                    .withString("group_id", String.valueOf(item.get("group_id")))
                    .withBoolean("has_video", Boolean.TRUE.equals(item.get("has_video")))
                    .navigation(requireActivity());
        }

        private static Map<String, Object> toMap(JSONObject o) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, o.opt(key));
            }
            return map;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            list = null;
            // Back to -1 so a new view loads the first page again.
            page = -1;
        }
    }
}
