package app.weather.base.news.mvp.contract;

import com.jess.arms.mvp.IModel;

/** The news tabs' model: the tabs come from TabCacheManager, so it asks nothing itself. */
public interface NewsFragmentModel extends IModel {
}
