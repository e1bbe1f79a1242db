/*
 * A Dagger graph for AirActivity. The builder takes the view and the AppComponent, build() creates
 * the graph, and inject() fills the activity's @Inject fields. Requests for AirModel are resolved
 * through the module below.
 */
package com.selritro.weather.weather.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.selritro.weather.weather.mvp.contract.AirModel;
import com.selritro.weather.weather.mvp.contract.AirView;
import com.selritro.weather.weather.mvp.ui.activity.AirActivity;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** The air quality page's graph: its presenter on AirModel and the activity as its view. */
@ActivityScope
@Component(modules = AirComponent.AirModule.class, dependencies = AppComponent.class)
public interface AirComponent {
    void inject(AirActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(AirView view);

        Builder appComponent(AppComponent appComponent);

        AirComponent build();
    }

    @Module
    abstract class AirModule {
        /**
         * The imported AirModel is the contract type, so the implementation with the same name is
         * written fully qualified.
         */
        @Binds
        abstract AirModel bindModel(com.selritro.weather.weather.mvp.model.AirModel model);
    }
}
