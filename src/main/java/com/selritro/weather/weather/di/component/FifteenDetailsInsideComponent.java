/*
 * A Dagger graph for FifteenWeatherDetailsFragment. The caller sets the view and the AppComponent
 * on the builder, calls build(), then calls inject() with the fragment.
 */
package com.selritro.weather.weather.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.selritro.weather.weather.mvp.contract.FifteenInsideModel;
import com.selritro.weather.weather.mvp.contract.FifteenDetailsInsideView;
import com.selritro.weather.weather.mvp.ui.fragment.FifteenWeatherDetailsFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** The graph of FifteenWeatherDetailsFragment: its presenter on FifteenWeatherDetailsInsideModel and the page as its view. */
@FragmentScope
@Component(modules = FifteenDetailsInsideComponent.FifteenDetailsInsideModule.class, dependencies = AppComponent.class)
public interface FifteenDetailsInsideComponent {
    void inject(FifteenWeatherDetailsFragment page);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(FifteenDetailsInsideView view);

        Builder appComponent(AppComponent appComponent);

        FifteenDetailsInsideComponent build();
    }

    @Module
    abstract class FifteenDetailsInsideModule {
        /**
         * Every request for FifteenInsideModel gets FifteenWeatherDetailsInsideModel, which Dagger
         * must be able to construct itself.
         */
        @Binds
        abstract FifteenInsideModel bindModel(com.selritro.weather.weather.mvp.model.FifteenWeatherDetailsInsideModel model);
    }
}
