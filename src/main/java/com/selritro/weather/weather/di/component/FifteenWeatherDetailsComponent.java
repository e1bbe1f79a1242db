/*
 * A Dagger component scoped to one FifteenWeatherDetailsActivity, taking app-wide objects from
 * AppComponent. The builder must receive the page's view and the AppComponent before build(). The
 * nested module maps the FifteenDetailsModel contract to the concrete model class, so injected
 * code asks only for the contract.
 */
package com.selritro.weather.weather.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.selritro.weather.weather.mvp.contract.FifteenDetailsModel;
import com.selritro.weather.weather.mvp.contract.FifteenWeatherDetailsView;
import com.selritro.weather.weather.mvp.ui.activity.FifteenWeatherDetailsActivity;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** The graph of FifteenWeatherDetailsActivity: its presenter on FifteenWeatherDetailsModel and the page as its view. */
@ActivityScope
@Component(modules = FifteenWeatherDetailsComponent.FifteenWeatherDetailsModule.class, dependencies = AppComponent.class)
public interface FifteenWeatherDetailsComponent {
    void inject(FifteenWeatherDetailsActivity page);

    @Component.Builder
    interface Builder {
        /**
         * Dagger's build() throws IllegalStateException if this or appComponent was never called.
         */
        @BindsInstance
        Builder view(FifteenWeatherDetailsView view);

        Builder appComponent(AppComponent appComponent);

        FifteenWeatherDetailsComponent build();
    }

    @Module
    abstract class FifteenWeatherDetailsModule {
        @Binds
        abstract FifteenDetailsModel bindModel(com.selritro.weather.weather.mvp.model.FifteenWeatherDetailsModel model);
    }
}
