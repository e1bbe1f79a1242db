/*
 * Activity-scoped Dagger component that injects CityWeatherFragment. Besides AppComponent and the
 * bound CityWeatherView, it needs a WeatherModule instance because that module carries the
 * WeatherView for the second presenter.
 */
package app.weather.shared.module.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.selritro.weather.weather.mvp.contract.CityWeatherView;
import com.selritro.weather.weather.mvp.ui.fragment.CityWeatherFragment;

import app.weather.shared.common.weather.WeatherModule;
import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** The city feed's graph: its own presenter on CityWeatherModel, and DefaultWeatherPresenter through WeatherModule. */
@ActivityScope
@Component(modules = {CityWeatherComponent.CityWeatherModule.class, WeatherModule.class}, dependencies = AppComponent.class)
public interface CityWeatherComponent {
    void inject(CityWeatherFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CityWeatherView view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Required: WeatherModule has no no-argument constructor, so build() throws if this was
         * never called.
         */
        Builder weatherModule(WeatherModule weatherModule);

        CityWeatherComponent build();
    }

    @Module
    abstract class CityWeatherModule {
        /**
         * Two types share the CityWeatherModel name, so both are written out in full: the
         * mvp.contract interface is served by the mvp.model class.
         */
        @Binds
        abstract com.selritro.weather.weather.mvp.contract.CityWeatherModel bindModel(com.selritro.weather.weather.mvp.model.CityWeatherModel model);
    }
}
