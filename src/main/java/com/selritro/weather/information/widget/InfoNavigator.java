/*
 * Holds one shared navigator, whose navigate stores the item's source in the key-value store and
 * then opens the article page by route, with the item's URL, ids and video flag as extras.
 */
package com.selritro.weather.information.widget;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selritro.weather.commonsdk.utils.SpUtils;
import com.selritro.weather.news.mvp.model.bean.InfoBean;

import app.weather.base.news.config.AppConstants;

/** Opens a feed item on the article page, keeping its source for the page's related items. */
public class InfoNavigator {
    private static final InfoNavigator INSTANCE = new InfoNavigator();

    public static InfoNavigator getInstance() {
        return INSTANCE;
    }

    public void navigate(InfoBean.DataBean dataBean, Activity activity) {
        // A null item or activity stores nothing and opens no page.
        if (dataBean == null || activity == null) {
            return;
        }
        SpUtils.putString(AppConstants.INFO_DETAIL_KEY, dataBean.getSource());
        // group_id is a Long, so a missing one is passed as the text null.
        ARouter.getInstance().build("/main/InfoDetailActivity")
                .withString("Article_url", dataBean.getArticle_url())
                .withString("item_id", dataBean.getItem_id())
                .withString("group_id", String.valueOf(dataBean.getGroup_id()))
                .withBoolean("has_video", dataBean.isHas_video())
                .navigation(activity);
    }
}
