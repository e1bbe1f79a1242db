/*
 * Feeds a RecyclerView with news items mixed with ad slots. replaceItems prepends a title marker
 * on a top-list refresh and lets insertAdStubs splice ad stub entries into the incoming page. It
 * then appends that page to items and publishes the same list to AppConstants.newsDetailList.
 * getItemViewType maps each entry to a view type: title, news, big ad, small ad, or an empty
 * placeholder. It also reports non-title positions to the exposure tracker while the device is
 * online. onCreateViewHolder builds a holder per type, and onBindViewHolder binds every holder
 * except HotTitleViewHolder, which gets no data.
 */
package com.selritro.weather.news.mvp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ads.sdk.core.AdInfo;
import ads.sdk.core.ExposureTracker;

import com.selritro.module_news.R;
import com.selritro.weather.news.mvp.model.bean.InfoBean;

import lib.weather.app.common.util.NetworkUtils;
import app.weather.base.news.config.AppConstants;
import lib.weather.app.news.mvp.ui.holder.AdViewHolder;
import lib.weather.app.news.mvp.ui.holder.BigNewsViewHolder;
import lib.weather.app.news.mvp.ui.holder.HotTitleViewHolder;
import lib.weather.app.news.mvp.ui.holder.NewsItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InfoDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Backing list for the adapter. The same instance is handed to the tracker in the constructor
     * and assigned to AppConstants.newsDetailList, and it is cleared and appended to in place
     * rather than replaced.
     */
    public List<InfoBean.DataBean> items = new ArrayList<>();
    public ExposureTracker tracker;

    public InfoDetailsAdapter(Context _context) {
        context = _context;
        tracker = new ExposureTracker(this, items);
    }

    /**
     * 刷新新闻数据
     */
    public void replaceItems(List<InfoBean.DataBean> newItems, Boolean topList) {
        // A top-list load discards the current items and prepends a blank entry flagged as title.
        // newItems itself is modified, so the caller must pass a mutable list.
        if (topList) {
            items.clear();
            InfoBean.DataBean dataBean = new InfoBean.DataBean();
            dataBean.setLocalIsTitle(true);
            newItems.add(0, dataBean);
        }
        // Stubs are inserted into the incoming page before it is appended, so their indices count
        // from the start of that page, not from the start of the whole list.
        insertAdStubs(newItems);
        items.addAll(newItems);
        notifyDataSetChanged();
        AppConstants.newsDetailList = items;

    }

    /**
     * 插入广告占位符
     */
    public final void insertAdStubs(List<InfoBean.DataBean> newItems) {
        // An empty page gets no stubs at all.
        if (newItems.isEmpty()) {
            return;
        }
        // When the page starts with the title marker, the big ad stub goes in front of it at index
        // 0. Every later offset is then shifted by two to step over the big stub and the title.
        boolean isTitle = newItems.get(0).localIsTitle();
        if (isTitle) {
            InfoBean.DataBean dataBean = new InfoBean.DataBean();
            dataBean.setAdvIsStub(true);
            //大图
            dataBean.setAdvPgtype("bigxwxq");
            newItems.add(0, dataBean);
        }
        // Example with a title: the list is [big, title, n1, n2, ...], and a size of at least 3
        // puts smallxwxq1 at index 3, right after n1. Without a title it goes at index 1, which is
        // also right after the first news item.
        int min = isTitle ? 3 : 1;
        if (newItems.size() >= min) {
            InfoBean.DataBean dataBean = new InfoBean.DataBean();
            dataBean.setAdvIsStub(true);
            //小图
            dataBean.setAdvPgtype("smallxwxq1");
            newItems.add(min, dataBean);
        }

        // Each earlier insertion has already grown the list. So index 8 with a title ([big, title,
        // n1, s1, n2..n5]), or index 6 without one ([n1, s1, n2..n5]), places smallxwxq2 right
        // after the fifth news item.
        min = isTitle ? 8 : 6;
        if (newItems.size() >= min) {
            InfoBean.DataBean dataBean = new InfoBean.DataBean();
            dataBean.setAdvIsStub(true);
            //小图
            dataBean.setAdvPgtype("smallxwxq2");
            newItems.add(min, dataBean);
        }

        // By the same counting, index 13 or 11 places smallxwxq3 after the ninth news item. Small
        // stubs therefore follow news items 1, 5 and 9 when the page is long enough.
        min = isTitle ? 13 : 11;
        if (newItems.size() >= min) {
            InfoBean.DataBean dataBean = new InfoBean.DataBean();
            dataBean.setAdvIsStub(true);
            //小图
            dataBean.setAdvPgtype("smallxwxq3");
            newItems.add(min, dataBean);
        }
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null) {
            return 0;
        }
        if (position > items.size()) {
            return 0;
        }
        Object object = items.get(position);
        if (object == null) {
            return 0;
        }
        InfoBean.DataBean dataBean = (InfoBean.DataBean) object;
        // Title markers return type 4 before the tracking step, so they are never reported to the
        // tracker.
        if (dataBean.localIsTitle()) {
            return 4;
        } else {
            // Every other position, ad stubs included, is reported each time its type is queried,
            // but only while the network is connected.
            if (NetworkUtils.isConnected(context)){
                tracker.track(position);
            }
        }
        // A stub whose ad material, or that material's data, is still null falls back to type 0,
        // the empty placeholder. Loaded stubs map bigxwxq to 100 and the three small page types to
        // 101.
        if (dataBean.isStub()) {
            AdInfo adInfo = dataBean.getMaterialExpand();
            if (adInfo == null) {
                return 0;
            }
            if (adInfo.getData() == null) {
                return 0;
            }
            String adPgtype = dataBean.getAdvPgtype();
            if ("bigxwxq".equals(adPgtype)) {
                return 100;
            } else if ("smallxwxq1".equals(adPgtype)) {
                return 101;
            } else if ("smallxwxq2".equals(adPgtype)) {
                return 101;
            } else if ("smallxwxq3".equals(adPgtype)) {
                return 101;
            } else {
                return 0;
            }
        }
        // Any remaining non-stub entry is shown as a regular news item.
        if (object instanceof InfoBean.DataBean) {
            return 3;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (items == null) {
            return;
        }
        // Title (type 4) and placeholder (type 0) rows use HotTitleViewHolder and get no bind
        // call. NewsItemViewHolder requires context to be an Activity, otherwise the cast throws.
        InfoBean.DataBean dataBean = items.get(position);
        if (holder instanceof NewsItemViewHolder) {
            ((NewsItemViewHolder) holder).bind(dataBean, (Activity) context, position);
        } else if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).bind(dataBean, position);
        } else if (holder instanceof BigNewsViewHolder) {
            ((BigNewsViewHolder) holder).bind(dataBean, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v = null;
        // A view type not listed below leaves viewHolder null.
        switch (viewType) {
            case 0:
                v = new LinearLayout(
                        parent.getContext());
                viewHolder = new HotTitleViewHolder(v);
                break;
            case 3:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_commend_item_left_text_right_pic_layout,
                        parent, false);
                viewHolder = new NewsItemViewHolder(v);
                break;
            case 4:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_detail_hot_title,
                        parent, false);
                viewHolder = new HotTitleViewHolder(v);
                break;
            case 100:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_detail_big,
                        parent, false);
                viewHolder = new BigNewsViewHolder(v);
                break;
            case 101:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_item_ad,
                        parent, false);
                viewHolder = new AdViewHolder(v);
                break;
        }
        return viewHolder;
    }
}
