/*
 * Dagger component scoped to a fragment that injects NewsFragment, with AppComponent as its source
 * of app-wide objects and NewsFragmentModule binding the model contract to its repository.
 */
package app.weather.common.news.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.selritro.weather.news.mvp.ui.fragment.NewsFragment;

import app.weather.base.news.mvp.contract.NewsFragmentView;
import app.weather.common.news.di.module.NewsFragmentModule;
import dagger.BindsInstance;
import dagger.Component;

/** The news tabs' presenter, on the app's MVPArms component. */
@FragmentScope
@Component(modules = NewsFragmentModule.class, dependencies = AppComponent.class)
public interface NewsFragmentComponent {
    void inject(NewsFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * The given view becomes the graph's only NewsFragmentView, so it must be set before
         * build().
         */
        @BindsInstance
        Builder view(NewsFragmentView view);

        Builder appComponent(AppComponent appComponent);

        NewsFragmentComponent build();
    }
}
