/*
 * Supplies the warnings page's view and model. The view arrives through the constructor, so Dagger
 * cannot create this module and the component's builder must be given one.
 */
package com.selritro.weather.weather.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.selritro.weather.weather.mvp.contract.WeatherWarnModel;
import com.selritro.weather.weather.mvp.contract.WeatherWarnView;

import dagger.Module;
import dagger.Provides;

/** The warnings page's view (the activity) and model. */
@Module
public class WarnModule {
    private final WeatherWarnView view;

    public WarnModule(WeatherWarnView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    WeatherWarnView provideView() {
        return view;
    }

    @ActivityScope
    @Provides
    WeatherWarnModel provideModel(com.selritro.weather.weather.mvp.model.WeatherWarnModel model) {
        return model;
    }
}
