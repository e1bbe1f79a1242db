package lib.weather.app.news.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selritro.weather.information.bean.TabBean;
import com.selritro.weather.news.mvp.ui.fragment.NewsListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The news tabs' pages: a NewsListFragment per tab, titled by it. Pages get setUserVisibleHint as
 * they are shown, which starts their first load.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private final List<TabBean> tabs = new ArrayList<>();

    @SuppressWarnings("deprecation")
    public TabPagerAdapter(FragmentManager fm, List<TabBean> tabs) {
        super(fm);
        this.tabs.addAll(tabs);
    }

    /** A new tab list: pages whose tab is still there are kept, the others are rebuilt. */
    public void updateTabs(List<TabBean> list) {
        tabs.clear();
        tabs.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return NewsListFragment.newInstance(tabs.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        TabBean tab = ((NewsListFragment) object).getTabBean();
        for (int i = 0; i < tabs.size(); i++) {
            if (tab != null && tabs.get(i).code != null && tabs.get(i).code.equals(tab.code)) return POSITION_UNCHANGED;
        }
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
