/*
 * Dagger component scoped to a fragment that injects NewsListFragment, taking app-wide objects
 * from AppComponent and the list model binding from NewsModule.
 */
package app.weather.common.news.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.selritro.weather.news.mvp.ui.fragment.NewsListFragment;

import app.weather.base.news.mvp.contract.NewsListView;
import app.weather.common.news.di.module.NewsModule;
import dagger.BindsInstance;
import dagger.Component;

/** A news tab's list presenter, on the app's MVPArms component. */
@FragmentScope
@Component(modules = NewsModule.class, dependencies = AppComponent.class)
public interface NewsComponent {
    void inject(NewsListFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * Despite its name this binds the NewsListView instance, which the graph then returns
         * wherever that contract is requested.
         */
        @BindsInstance
        Builder fragment(NewsListView view);

        Builder appComponent(AppComponent appComponent);

        NewsComponent build();
    }
}
