/*
 * Unlike the abstract @Binds modules, this one is built by hand with the page's WeatherView and
 * returns that same instance. Because it has no no-argument constructor, Dagger cannot create it,
 * and the component builder must receive it.
 */
package app.weather.shared.common.weather;

import com.jess.arms.integration.IRepositoryManager;
import com.selritro.weather.commonres.weather.DefaultWeatherModel;

import dagger.Module;
import dagger.Provides;
import e.weather.common.support.notification.WeatherView;
import lib.weather.base.module.contract.WeatherRepository;

/** DefaultWeatherPresenter's view and model, for the pages that show a city's weather through it. */
@Module
public class WeatherModule {
    private final WeatherView view;

    public WeatherModule(WeatherView view) {
        this.view = view;
    }

    @Provides
    WeatherView provideWeatherView() {
        return view;
    }

    /**
     * Unscoped, so each request builds a new DefaultWeatherModel over MVPArms' IRepositoryManager.
     */
    @Provides
    WeatherRepository provideWeatherRepository(IRepositoryManager repositoryManager) {
        return new DefaultWeatherModel(repositoryManager);
    }
}
