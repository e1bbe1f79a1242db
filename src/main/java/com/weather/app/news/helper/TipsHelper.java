package com.weather.app.news.helper;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/** Hides the news list's refresh tip (the banner under the tabs that counts new items). */
public class TipsHelper {
    public static void dismissTips(WeakReference<View> tipsRef) {
        View tips = tipsRef.get();
        if (tips != null && tips.getVisibility() == View.VISIBLE) {
            tips.animate().cancel();
            tips.setVisibility(View.GONE);
        }
    }

    public static void dismissTips(WeakReference<View> tipsRef, Context context) {
        dismissTips(tipsRef);
    }
}
