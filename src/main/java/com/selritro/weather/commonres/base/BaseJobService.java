package com.selritro.weather.commonres.base;

import android.app.job.JobService;

import com.jess.arms.integration.EventBusManager;

/** A job service that registers with the event bus and builds its presenter when created. */
public abstract class BaseJobService extends JobService {
    protected final String TAG = this.getClass().getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        EventBusManager.getInstance().register(this);
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    public abstract void initPresenter();
}
