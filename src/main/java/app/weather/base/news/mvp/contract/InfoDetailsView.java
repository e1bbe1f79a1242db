package app.weather.base.news.mvp.contract;

import com.jess.arms.mvp.IView;
import com.selritro.weather.news.mvp.model.bean.InfoBean;

/** The article page, as its presenter calls it. */
public interface InfoDetailsView extends IView {
    void onInfoLoaded(InfoBean data);

    void onInfoFailed(Throwable throwable);
}
