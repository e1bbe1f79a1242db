/*
 * Provides the launch screen's three network calls, each through the WeatherService Retrofit
 * interface obtained from the repository manager. Each call is subscribed on the io scheduler, and
 * the caller chooses where results are observed. Only the login call is passed through
 * FilterStatusHelper before it is returned to the presenter.
 */
package com.selritro.weather.app.mvp.model;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BaseModel;
import com.selritro.weather.information.bean.AllChannelBean;
import com.selritro.weather.information.bean.LocationBean;
import com.selritro.weather.commonsdk.bean.LoginBean;
import com.selritro.weather.commonsdk.http.FilterStatusHelper;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import e.y.a.a.c.a.LaunchModelContract;
import e.y.a.a.c.b.c.WeatherService;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

@ActivityScope
public class LaunchModel extends BaseModel implements LaunchModelContract {

    @Inject
    public Application application;
    @Inject
    public Gson cache;

    @Inject
    public LaunchModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<LoginBean> fetchLogin() {
        // The login response passes through FilterStatusHelper.filterStatus before subscribeOn, so
        // that status handling also runs on the io thread. The same empty-string argument is
        // passed to all three service calls.
        return FilterStatusHelper.filterStatus(mRepositoryManager.obtainRetrofitService(WeatherService.class).login(""))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<LocationBean> fetchLocation() {
        // Unlike login, the location response is returned without status filtering.
        return mRepositoryManager.obtainRetrofitService(WeatherService.class).location("")
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<AllChannelBean> fetchAllChannels() {
        return mRepositoryManager.obtainRetrofitService(WeatherService.class).allChannels("")
                .subscribeOn(Schedulers.io());
    }
}
