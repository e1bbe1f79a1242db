/*
 * A Dagger graph for CityManageActivity. It is built from the view and the AppComponent, then used
 * through inject() to fill the activity's @Inject fields.
 */
package com.selritro.weather.weather.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import com.selritro.weather.weather.mvp.contract.CityManageView
import com.selritro.weather.weather.mvp.ui.activity.CityManageActivity
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module

/** The city list page's graph: its presenter on CityManageModel and the activity as its view. */
@ActivityScope
@Component(modules = [CityManageComponent.CityManageModule::class], dependencies = [AppComponent::class])
interface CityManageComponent {
    fun inject(activity: CityManageActivity)

    @Component.Builder
    interface Builder {
        // This setter is named activity() rather than view(), so callers pass the CityManageView
        // through activity().
        @BindsInstance
        fun activity(view: CityManageView): Builder
        fun appComponent(appComponent: AppComponent): Builder
        fun build(): CityManageComponent
    }

    @Module
    abstract class CityManageModule {
        /**
         * The qualified names keep apart the contract and the implementation, which share the
         * simple name CityManageModel.
         */
        @Binds
        abstract fun bindModel(model: com.selritro.weather.weather.mvp.model.CityManageModel): com.selritro.weather.weather.mvp.contract.CityManageModel
    }
}
