/*
 * A Dagger component scoped to one SearchCityActivity, built over AppComponent's objects. The
 * builder takes the view instance and the AppComponent, and build() fails if either is missing.
 */
package com.selritro.weather.weather.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import com.selritro.weather.weather.mvp.contract.SearchCityView
import com.selritro.weather.weather.mvp.ui.activity.SearchCityActivity
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module

/** The city search page's graph: its presenter on SearchCityModel and the activity as its view. */
@ActivityScope
@Component(modules = [SearchCityComponent.SearchCityModule::class], dependencies = [AppComponent::class])
interface SearchCityComponent {
    fun inject(activity: SearchCityActivity)

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun view(view: SearchCityView): Builder
        fun appComponent(appComponent: AppComponent): Builder
        fun build(): SearchCityComponent
    }

    @Module
    abstract class SearchCityModule {
        /**
         * The contract and the implementation share the simple name SearchCityModel, so both need
         * their full names here. Asking for the contract yields the model class Dagger builds.
         */
        @Binds
        abstract fun bindModel(model: com.selritro.weather.weather.mvp.model.SearchCityModel): com.selritro.weather.weather.mvp.contract.SearchCityModel
    }
}
