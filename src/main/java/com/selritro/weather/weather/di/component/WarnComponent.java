package com.selritro.weather.weather.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.selritro.weather.weather.di.module.WarnModule;
import com.selritro.weather.weather.mvp.ui.activity.WeatherWarnActivity;

import dagger.Component;

/** The warnings page's graph: its presenter on WeatherWarnModel and the activity as its view. */
@ActivityScope
@Component(modules = WarnModule.class, dependencies = AppComponent.class)
public interface WarnComponent {
    void inject(WeatherWarnActivity activity);
}
