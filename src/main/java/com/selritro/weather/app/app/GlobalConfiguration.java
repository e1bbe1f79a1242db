/*
 * Registers this app's hooks with the framework's configuration: an ActivityLifecycle and a
 * FragmentLifecycle are added to the callback lists.
 */
package com.selritro.weather.app.app;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import e.n.a.a.h.AppLifecycle;
import e.n.a.b.b.GlobalConfig;
import e.n.a.d.ConfigModule;
import e.y.a.a.a.ActivityLifecycle;
import e.y.a.a.a.FragmentLifecycle;

import java.util.List;

public final class GlobalConfiguration implements ConfigModule {

    /**
     * Left empty, so the global configuration builder keeps every option it already has.
     */
    @Override
    public void applyOptions(Context context, GlobalConfig.Builder builder) {

    }

    @Override
    public void addAppLifecycles(Context context, List<AppLifecycle> lifecycles) {
        // The FragmentLifecycle object is added to the application-level lifecycle list, not to
        // the fragment-callback list.
        lifecycles.add(new FragmentLifecycle());

    }

    @Override
    public void addActivityLifecycles(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        lifecycles.add(new ActivityLifecycle());
    }

    @Override
    public void addFragmentLifecycles(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
    }
}
