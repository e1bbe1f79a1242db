/*
 * Dagger answers each request for InfoDetailsModel with an InfoDetailsRepository, which the graph
 * itself must be able to construct.
 */
package app.weather.common.news.di.module;

import app.weather.base.news.mvp.contract.InfoDetailsModel;
import app.weather.base.news.mvp.model.InfoDetailsRepository;
import dagger.Binds;
import dagger.Module;

@Module
public abstract class InfoDetailsModule {
    @Binds
    abstract InfoDetailsModel bindModel(InfoDetailsRepository model);
}
