/*
 * Stand-in for MVPArms (me.jessyan:arms, not served): the members this app calls, doing their work.
 */
package com.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.component.DaggerAppComponent;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ActivityLifecycle;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.integration.ManifestParser;

import java.util.ArrayList;
import java.util.List;

/**
 * What an MVPArms Application does, for an Application that has its own parent class: reads the
 * manifest's ConfigModules, builds the AppComponent with their options and registers the activity
 * callbacks that give each IActivity/IFragment its component.
 */
public class AppDelegate implements App, AppLifecycles {
    private Application mApplication;
    private AppComponent mAppComponent;
    private final List<ConfigModule> mModules;
    private final List<AppLifecycles> mAppLifecycles = new ArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> mActivityLifecycles = new ArrayList<>();
    private final List<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycles = new ArrayList<>();
    private final GlobalConfigModule.Builder mConfigBuilder;

    public AppDelegate(@NonNull Context context, GlobalConfigModule.Builder builder) {
        this.mConfigBuilder = builder;
        this.mModules = new ManifestParser(context).parse();
        for (ConfigModule module : mModules) {
            module.injectAppLifecycle(context, mAppLifecycles);
            module.injectActivityLifecycle(context, mActivityLifecycles);
        }
    }

    @Override
    public void attachBaseContext(@NonNull Context base) {
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate(@NonNull Application application) {
        this.mApplication = application;
        for (ConfigModule module : mModules) {
            module.applyOptions(application, mConfigBuilder);
            // The fragment callbacks that modules add here are never registered in this stub,
            // unlike MVPArms, which registers them on each activity's fragment manager.
            module.injectFragmentLifecycle(application, mFragmentLifecycles);
        }
        mAppComponent = DaggerAppComponent.builder()
                .application(application)
                .globalConfigModule(mConfigBuilder.build())
                .build();
        application.registerActivityLifecycleCallbacks(new ActivityLifecycle());
        for (Application.ActivityLifecycleCallbacks lifecycle : mActivityLifecycles) {
            application.registerActivityLifecycleCallbacks(lifecycle);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onCreate(application);
        }
    }

    @Override
    public void onTerminate(@NonNull Application application) {
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onTerminate(application);
        }
    }

    /**
     * Before onCreate has run, this returns null in this stub, unlike MVPArms, which throws an
     * IllegalStateException that asks for onCreate to be called first.
     */
    @NonNull
    @Override
    public AppComponent getAppComponent() {
        return mAppComponent;
    }
}
