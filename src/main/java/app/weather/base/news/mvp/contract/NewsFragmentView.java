package app.weather.base.news.mvp.contract;

import com.jess.arms.mvp.IView;
import com.selritro.weather.information.bean.TabBean;

import java.util.List;

/** The news tabs, as their presenter calls them. */
public interface NewsFragmentView extends IView {
    void showTabs(List<TabBean> list);
}
