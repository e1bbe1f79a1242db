/*
 * Dagger graph for MineFragment at fragment scope: the builder takes the fragment's view contract
 * and the app-wide AppComponent, and the module supplies MineModel wherever MineModelContract is
 * asked for. Set both on the builder, build, then inject the fragment.
 */
package e.y.a.d.c.a;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.selritro.weather.me.mvp.model.MineModel;
import com.selritro.weather.me.mvp.ui.fragment.MineFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;
import e.y.a.d.d.a.MineModelContract;
import e.y.a.d.d.a.MineViewContract;

/** The settings drawer's graph: its presenter on MineModel and the fragment as its view. */
@FragmentScope
@Component(modules = MineComponent.MineModule.class, dependencies = AppComponent.class)
public interface MineComponent {
    void inject(MineFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(MineViewContract view);

        Builder appComponent(AppComponent appComponent);

        MineComponent build();
    }

    @Module
    abstract class MineModule {
        /**
         * MineModel must itself be injectable for this binding to resolve.
         */
        @Binds
        abstract MineModelContract bindModel(MineModel model);
    }
}
