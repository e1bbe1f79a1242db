/*
 * Dagger generates the builder. The caller passes the view through activity(...) and the
 * AppComponent before build(), and inject then fills LaunchActivity's injected fields.
 */
package lib.weather.app.main.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.selritro.weather.app.mvp.model.LaunchModel;
import com.selritro.weather.app.mvp.ui.activity.LaunchActivity;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;
import e.y.a.a.c.a.LaunchModelContract;
import e.y.a.a.c.a.LaunchViewContract;

/** The launch screen's graph: its presenter on LaunchModel and the activity as its view. */
@ActivityScope
@Component(modules = ActivityComponent.LaunchModule.class, dependencies = AppComponent.class)
public interface ActivityComponent {
    void inject(LaunchActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder activity(LaunchViewContract view);

        Builder appComponent(AppComponent appComponent);

        ActivityComponent build();
    }

    @Module
    abstract class LaunchModule {
        @Binds
        abstract LaunchModelContract bindModel(LaunchModel model);
    }
}
