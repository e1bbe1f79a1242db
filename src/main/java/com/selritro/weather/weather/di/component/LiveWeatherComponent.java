package com.selritro.weather.weather.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.selritro.weather.weather.di.module.LiveWeatherModule;
import com.selritro.weather.weather.mvp.ui.activity.LiveWeatherActivity;

import dagger.Component;

/** The live-conditions page's graph: its presenter on LiveWeatherModel and the activity as its view. */
@ActivityScope
@Component(modules = LiveWeatherModule.class, dependencies = AppComponent.class)
public interface LiveWeatherComponent {
    void inject(LiveWeatherActivity activity);
}
