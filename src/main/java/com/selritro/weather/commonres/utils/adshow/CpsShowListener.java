package com.selritro.weather.commonres.utils.adshow;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.selritro.weather.commonres.bean.Cps;
import com.selritro.weather.weather.ext.AppExtKt;

/**
 * Reports a cps entry's showing, once per time its page is shown, and its clicks; bound to the
 * lifecycle of the page that shows it.
 */
public class CpsShowListener implements LifecycleObserver {
    public final Cps cps;

    public CpsShowListener(Cps cps) {
        this.cps = cps;
    }

    /** The entry came into view: reported unless it already was while the page is shown. */
    public void onShow() {
        if (!cps.isShowed) {
            cps.isShowed = true;
            AppExtKt.reportEvent("cps_show_" + cps.title, 1);
        }
    }

    public void onCpsClick(View v) {
        AppExtKt.reportEvent("cps_click_" + cps.title, 1);
    }

    public void onClick(View v) {
        onCpsClick(v);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPageHidden() {
        cps.isShowed = false;
    }
}
