package com.app.news.refresh.tip;

import android.content.Context;

import com.selritro.weather.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Set;

/** The refresh headers' tips (res news_refresh_tips): one not shown before, while there is one. */
public class RefreshTipProvider {
    private static RefreshTipProvider instance;
    private final List<String> tips;
    private final Random random = new Random();

    private RefreshTipProvider(Context context) {
        tips = Arrays.asList(context.getResources().getStringArray(R.array.news_refresh_tips));
    }

    public static synchronized RefreshTipProvider getInstance(Context context) {
        if (instance == null) {
            instance = new RefreshTipProvider(context.getApplicationContext());
        }
        return instance;
    }

    /** A tip outside [shown], picked at random; any tip once all were shown. */
    public String getTip(Set<String> shown) {
        List<String> fresh = new ArrayList<>(tips);
        if (shown != null) fresh.removeAll(shown);
        List<String> from = fresh.isEmpty() ? tips : fresh;
        return from.get(random.nextInt(from.size()));
    }
}
