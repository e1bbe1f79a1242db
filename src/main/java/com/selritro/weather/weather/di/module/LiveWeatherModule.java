/*
 * Supplies the live-conditions page's view and model through @Provides methods. The view arrives
 * through the constructor, so Dagger cannot create this module itself and the component's builder
 * must be given one.
 */
package com.selritro.weather.weather.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.selritro.weather.weather.mvp.contract.LiveWeatherModel;
import com.selritro.weather.weather.mvp.contract.LiveWeatherView;

import dagger.Module;
import dagger.Provides;

/** The live-conditions page's view (the activity) and model. */
@Module
public class LiveWeatherModule {
    private final LiveWeatherView view;

    public LiveWeatherModule(LiveWeatherView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    LiveWeatherView provideView() {
        return view;
    }

    @ActivityScope
    @Provides
    LiveWeatherModel provideModel(com.selritro.weather.weather.mvp.model.LiveWeatherModel model) {
        return model;
    }
}
