/*
 * Fragment-scoped presenter that pairs the settings fragment's model and view contracts; Dagger
 * passes both to the constructor and then fills the error handler, application, image loader and
 * app manager fields, and onDestroy only runs BasePresenter's teardown.
 */
package com.selritro.weather.me.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import e.y.a.d.d.a.MineModelContract;
import e.y.a.d.d.a.MineViewContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class MinePresenter extends BasePresenter<MineModelContract, MineViewContract> {

    @Inject
    public RxErrorHandler errorHandler;
    @Inject
    public Application application;
    @Inject
    public ImageLoader imageLoader;
    @Inject
    public AppManager appManager;

    @Inject
    public MinePresenter(MineModelContract model, MineViewContract rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
