/*
 * Stand-in for MVPArms (me.jessyan:arms, not served): the members this app calls, doing their work.
 */
package com.jess.arms.integration;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.jess.arms.base.delegate.IActivity;
import com.jess.arms.utils.ArmsUtils;

/**
 * Runs during each activity's super.onCreate: an IActivity gets its Dagger component and, if it
 * wants one, its event-bus registration; AppManager keeps the activities alive and in front.
 */
public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private final FragmentLifecycle fragmentLifecycle = new FragmentLifecycle();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppManager.getAppManager().addActivity(activity);
        if (activity instanceof IActivity) {
            IActivity iActivity = (IActivity) activity;
            if (iActivity.useEventBus()) {
                EventBusManager.getInstance().register(activity);
            }
            iActivity.setupActivityComponent(ArmsUtils.obtainAppComponentFromContext(activity));
        }
        // Only the built-in FragmentLifecycle is registered here, recursively for child fragments,
        // unlike MVPArms, which also registers the fragment callbacks injected by the
        // ConfigModules.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycle, true);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppManager.getAppManager().setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (AppManager.getAppManager().getCurrentActivity() == activity) {
            AppManager.getAppManager().setCurrentActivity(null);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AppManager.getAppManager().removeActivity(activity);
        if (activity instanceof IActivity && ((IActivity) activity).useEventBus()) {
            EventBusManager.getInstance().unregister(activity);
        }
    }
}
