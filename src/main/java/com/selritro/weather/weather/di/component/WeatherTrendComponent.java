/*
 * A Dagger component scoped to one WeatherTrendActivity, built over AppComponent's objects. Its
 * builder method activity(...) takes the WeatherTrendView instance, and both it and appComponent
 * must be called before build().
 */
package com.selritro.weather.weather.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.selritro.weather.weather.mvp.contract.WeatherTrendModel;
import com.selritro.weather.weather.mvp.contract.WeatherTrendView;
import com.selritro.weather.weather.mvp.ui.activity.WeatherTrendActivity;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** The minute-rain trend page's graph: its presenter on WeatherTrendModel and the activity as its view. */
@ActivityScope
@Component(modules = WeatherTrendComponent.WeatherTrendModule.class, dependencies = AppComponent.class)
public interface WeatherTrendComponent {
    void inject(WeatherTrendActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder activity(WeatherTrendView view);

        Builder appComponent(AppComponent appComponent);

        WeatherTrendComponent build();
    }

    @Module
    abstract class WeatherTrendModule {
        /**
         * The contract WeatherTrendModel is imported, so the same-named model class needs its full
         * name. This binding serves the contract with that class.
         */
        @Binds
        abstract WeatherTrendModel bindModel(com.selritro.weather.weather.mvp.model.WeatherTrendModel model);
    }
}
