package app.weather.base.news.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrivik.baselibrary.utils.ObjectCache;
import com.selritro.weather.information.bean.AllChannelBean;
import com.selritro.weather.information.bean.TabBean;
import com.selritro.weather.weather.ad.CacheKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * The news tabs: the channel order that the control config names (sp_info_local_order_channel,
 * codes only), titled from the news partner's channel list (sp_info_all_channel), both saved by
 * AppViewModel.
 */
public class TabCacheManager {
    private static final TabCacheManager INSTANCE = new TabCacheManager();
    private final List<TabBean> tabs = new ArrayList<>();

    public static TabCacheManager getInstance() {
        return INSTANCE;
    }

    /** Tabs in the configured order, each titled from the channel list; unknown codes are left out. */
    public synchronized void mergeTabs() {
        tabs.clear();
        List<TabBean> channels = allChannels();
        String order = ObjectCache.INSTANCE.getObject("sp_info_local_order_channel", String.class);
        List<TabBean> codes = order == null || order.isEmpty() ? null
                : new Gson().<List<TabBean>>fromJson(order, new TypeToken<List<TabBean>>() {}.getType());
        if (codes == null) return;
        for (TabBean code : codes) {
            for (TabBean channel : channels) {
                if (channel.code != null && channel.code.equals(code.code)) {
                    tabs.add(channel);
                    break;
                }
            }
        }
    }

    /** Without a configured order, every channel of the list; without a list, the recommend tab. */
    public synchronized void addDefaultTabs() {
        if (!tabs.isEmpty()) return;
        tabs.addAll(allChannels());
        if (tabs.isEmpty()) {
            TabBean recommend = new TabBean();
            recommend.title = "推荐";
            recommend.code = "recommend";
            tabs.add(recommend);
        }
    }

    /** The saved order and list are taken in: they count as unchanged until the next answers. */
    public void refreshTabs() {
        CacheKeys.INSTANCE.setOrderChannelChanged(false);
        CacheKeys.INSTANCE.setAllChannelChanged(false);
    }

    public synchronized List<TabBean> getAllTabs() {
        return new ArrayList<>(tabs);
    }

    private static List<TabBean> allChannels() {
        AllChannelBean.DataBeanX all = ObjectCache.INSTANCE.getObject("sp_info_all_channel", AllChannelBean.DataBeanX.class);
        return all == null || all.data == null ? new ArrayList<>() : all.data;
    }
}
