/*
 * An empty model for the news tabs: it only hands the injected repository manager to BaseModel and
 * adds no calls.
 */
package app.weather.base.news.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

import app.weather.base.news.mvp.contract.NewsFragmentModel;

/** The news tabs' model. */
public class NewsFragmentRepository extends BaseModel implements NewsFragmentModel {
    @Inject
    public NewsFragmentRepository(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
