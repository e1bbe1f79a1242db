/*
 * Two Dagger graphs for the add-city screens, each made through its Builder: the caller sets the
 * view and the AppComponent, calls build(), then passes the screen to inject() to fill its @Inject
 * fields. Each graph's own module supplies only the model binding. Everything else comes from what
 * the AppComponent exposes.
 */
package com.selritro.weather.weather.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.di.scope.FragmentScope
import com.selritro.weather.weather.mvp.contract.AddCityView
import com.selritro.weather.weather.mvp.contract.CityAddView
import com.selritro.weather.weather.mvp.ui.activity.CityAddActivity
import com.selritro.weather.weather.mvp.ui.fragment.AddCityFragment
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module

/** The add-city fragment's graph: its presenter on AddCityModel and the fragment as its view. */
@FragmentScope
@Component(modules = [AddCityComponent.AddCityModule::class], dependencies = [AppComponent::class])
interface AddCityComponent {
    fun inject(fragment: AddCityFragment)

    @Component.Builder
    interface Builder {
        // build() throws if view() was never called, because this bound instance is not nullable.
        @BindsInstance
        fun view(view: AddCityView): Builder
        fun appComponent(appComponent: AppComponent): Builder
        fun build(): AddCityComponent
    }

    @Module
    abstract class AddCityModule {
        /**
         * The contract and the implementation share the simple name AddCityModel, so both are
         * written in full. Dagger must be able to construct the implementation for this binding to
         * resolve.
         */
        @Binds
        abstract fun bindModel(model: com.selritro.weather.weather.mvp.model.AddCityModel): com.selritro.weather.weather.mvp.contract.AddCityModel
    }
}

/** The add-city page's graph: its presenter on CityAddModel and the activity as its view. */
@ActivityScope
@Component(modules = [CityAddComponent.CityAddModule::class], dependencies = [AppComponent::class])
interface CityAddComponent {
    fun inject(activity: CityAddActivity)

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun view(view: CityAddView): Builder
        fun appComponent(appComponent: AppComponent): Builder
        fun build(): CityAddComponent
    }

    @Module
    abstract class CityAddModule {
        /**
         * CityAddModel also has the same simple name in the contract and model packages, which is
         * why the names are qualified here.
         */
        @Binds
        abstract fun bindModel(model: com.selritro.weather.weather.mvp.model.CityAddModel): com.selritro.weather.weather.mvp.contract.CityAddModel
    }
}
