/*
 * Any NewsListModel asked for in NewsComponent's graph is satisfied by a NewsListRepository the
 * graph constructs.
 */
package app.weather.common.news.di.module;

import app.weather.base.news.mvp.contract.NewsListModel;
import app.weather.base.news.mvp.model.NewsListRepository;
import dagger.Binds;
import dagger.Module;

@Module
public abstract class NewsModule {
    @Binds
    abstract NewsListModel bindModel(NewsListRepository model);
}
