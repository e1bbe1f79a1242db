/*
 * Module configuration that contributes one thing: b appends a LibraryLifecycle to the supplied
 * d_2 list, while the builder hook and both the activity and fragment lifecycle-callback lists are
 * left unchanged.
 */
package com.selritro.weather.me.app;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import e.n.a.a.h.d_2;
import e.n.a.b.b.n_2;
import e.n.a.d.g_2;
import e.y.a.d.a.LibraryLifecycle;

import java.util.List;

/**
 * 类描述:这里是配置模块的实现类
 **/
public final class GlobalConfiguration implements g_2 {

    @Override
    public void a(Context context, n_2.b_2 builder) {
    }


    @Override
    public void b(Context context, List<d_2> lifecycles) {
        lifecycles.add(new LibraryLifecycle());
    }


    @Override
    public void c(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
    }
    @Override
    public void a(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {

    }


}
