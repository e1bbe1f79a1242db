/*
 * Implements the framework's configuration hooks from g_2. Only b has an effect: it adds a
 * WeatherInterceptor to the lifecycle list it receives. The other three methods leave their
 * builder or list untouched.
 */
package com.selritro.weather.news.app;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import e.n.a.a.h.d_2;
import e.n.a.b.b.n_2;
import e.n.a.d.g_2;
import e.weather.common.app.lifecycle.WeatherInterceptor;

import java.util.List;

/**
 * ================================================
 * 实现 {@link g_2}, 可以给框架配置一些参数
 * <p>
 * ================================================
 */
public final class GlobalConfiguration implements g_2 {

    @Override
    public void a(Context context, n_2.b_2 builder) {

    }

    @Override
    public void b(Context context, List<d_2> lifecycles) {
        // Appends to the given list rather than replacing it, so any entries already there are
        // kept.
        lifecycles.add(new WeatherInterceptor());
    }

    @Override
    public void c(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
    }

    @Override
    public void a(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
    }
}
