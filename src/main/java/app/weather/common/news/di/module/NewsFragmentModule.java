/*
 * Requests for NewsFragmentModel get a NewsFragmentRepository; @Binds adds no factory code, so the
 * graph must know how to build that repository.
 */
package app.weather.common.news.di.module;

import app.weather.base.news.mvp.contract.NewsFragmentModel;
import app.weather.base.news.mvp.model.NewsFragmentRepository;
import dagger.Binds;
import dagger.Module;

@Module
public abstract class NewsFragmentModule {
    @Binds
    abstract NewsFragmentModel bindModel(NewsFragmentRepository model);
}
