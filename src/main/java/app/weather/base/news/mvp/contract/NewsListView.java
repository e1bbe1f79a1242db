package app.weather.base.news.mvp.contract;

import com.jess.arms.mvp.IView;
import com.selritro.weather.news.mvp.model.bean.InfoBean;

/** A news tab's list, as its presenter calls it. */
public interface NewsListView extends IView {
    void showNewsList(InfoBean infoBean);

    void showError(Throwable throwable);

    void onItemClicked(InfoBean.DataBean dataBean);
}
