/*
 * Dagger graph for SettingActivity at activity scope: the builder binds the activity's view
 * contract as given and takes the app-wide AppComponent, and the module supplies SettingModel
 * wherever SettingModelContract is asked for. Build with both set, then inject the activity.
 */
package e.y.a.d.c.a;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.selritro.weather.me.mvp.model.SettingModel;
import com.selritro.weather.me.mvp.ui.activity.SettingActivity;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;
import e.y.a.d.d.a.SettingModelContract;
import e.y.a.d.d.a.SettingViewContract;

/** The settings page's graph: its presenter on SettingModel and the activity as its view. */
@ActivityScope
@Component(modules = SettingComponent.SettingModule.class, dependencies = AppComponent.class)
public interface SettingComponent {
    void inject(SettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(SettingViewContract view);

        Builder appComponent(AppComponent appComponent);

        SettingComponent build();
    }

    @Module
    abstract class SettingModule {
        /**
         * SettingModel must itself be injectable for this binding to resolve.
         */
        @Binds
        abstract SettingModelContract bindModel(SettingModel model);
    }
}
