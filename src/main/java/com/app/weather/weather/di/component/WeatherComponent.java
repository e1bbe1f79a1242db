/*
 * Fragment-scoped Dagger component that injects WeatherFragment. It takes app-wide objects from
 * AppComponent, and its builder requires the page's CityListView.
 */
package com.app.weather.weather.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.selritro.weather.weather.mvp.contract.CityListView;
import com.selritro.weather.weather.mvp.model.WeatherModel;
import com.selritro.weather.weather.mvp.ui.fragment.WeatherFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;
import e.y.a.f.e.a.WeatherContract;

/** The weather home's graph: WeatherPresenter on WeatherModel, the fragment as its view. */
@FragmentScope
@Component(modules = WeatherComponent.WeatherHomeModule.class, dependencies = AppComponent.class)
public interface WeatherComponent {
    void inject(WeatherFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CityListView view);

        Builder appComponent(AppComponent appComponent);

        WeatherComponent build();
    }

    @Module
    abstract class WeatherHomeModule {
        @Binds
        abstract WeatherContract bindModel(WeatherModel model);
    }
}
