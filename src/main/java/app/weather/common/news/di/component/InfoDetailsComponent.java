/*
 * Dagger component scoped to an activity that injects InfoDetailActivity, taking app-wide objects
 * from AppComponent and the model binding from InfoDetailsModule; view and appComponent must both
 * be set on the builder before build().
 */
package app.weather.common.news.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.selritro.weather.news.mvp.ui.InfoDetails.InfoDetailActivity;

import app.weather.base.news.mvp.contract.InfoDetailsView;
import app.weather.common.news.di.module.InfoDetailsModule;
import dagger.BindsInstance;
import dagger.Component;

/** The article page's presenter, on the app's MVPArms component. */
@ActivityScope
@Component(modules = InfoDetailsModule.class, dependencies = AppComponent.class)
public interface InfoDetailsComponent {
    void inject(InfoDetailActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The instance passed here is what the graph returns wherever InfoDetailsView is asked
         * for.
         */
        @BindsInstance
        Builder view(InfoDetailsView view);

        Builder appComponent(AppComponent appComponent);

        InfoDetailsComponent build();
    }
}
