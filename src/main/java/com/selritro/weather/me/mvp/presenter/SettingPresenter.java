package com.selritro.weather.me.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import e.n.a.c.e.c_2;
import e.n.a.d.f_2;
import e.y.a.d.d.a.SettingModelContract;
import e.y.a.d.d.a.SettingViewContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Scoped to the activity component. errorHandler, application, imageLoader and appManager are
 * field-injected after construction, so the constructor must not read them.
 */
@ActivityScope
public class SettingPresenter extends BasePresenter<SettingModelContract, SettingViewContract> {

    @Inject
    public RxErrorHandler errorHandler;
    @Inject
    public Application application;
    @Inject
    public c_2 imageLoader;
    @Inject
    public f_2 appManager;

    @Inject
    public SettingPresenter(SettingModelContract model, SettingViewContract rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
