package com.weather.app.news.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selritro.weather.R;
import com.selritro.weather.information.holders.InfoStreamBigPicHolder;
import com.selritro.weather.information.holders.InfoStreamLeftTextRightPicHolder;
import com.selritro.weather.information.holders.InfoStreamTextHolder;
import com.selritro.weather.information.holders.InfoStreamThreePicHolder;
import com.selritro.weather.news.mvp.model.bean.InfoBean;

import java.util.List;

import app.weather.base.news.config.AppConstants;

/**
 * A news tab's list. Each item takes the card its content fits: a video the big picture (with its
 * length), three covers or more the three pictures, one or two the text with a picture at its
 * right, none the text. A card's tap opens the article.
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_RIGHT_PIC = 1;
    private static final int TYPE_THREE_PIC = 2;
    private static final int TYPE_BIG_PIC = 3;

    private final List<InfoBean.DataBean> items;
    private final FragmentActivity activity;

    public NewsListAdapter(List<InfoBean.DataBean> items, FragmentActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * A first screen (lazy load) replaces the list, a refresh puts the new items on top, a page
     * more goes at the end. The list and its channel become the ones the reports name.
     */
    public void updateData(List<InfoBean.DataBean> data, boolean refresh, Boolean isLazyLoad, String code) {
        if (refresh && Boolean.TRUE.equals(isLazyLoad)) {
            items.clear();
            items.addAll(data);
        } else if (refresh) {
            items.addAll(0, data);
        } else {
            items.addAll(data);
        }
        AppConstants.infoList = items;
        AppConstants.category = code;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        InfoBean.DataBean item = items.get(position);
        if (item.isHas_video()) return TYPE_BIG_PIC;
        int covers = item.getCover_image_list() == null ? 0 : item.getCover_image_list().size();
        return covers >= 3 ? TYPE_THREE_PIC : covers > 0 ? TYPE_RIGHT_PIC : TYPE_TEXT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_BIG_PIC:
                return new InfoStreamBigPicHolder(inflate(inflater, R.layout.info_stream_item_big_pic, parent));
            case TYPE_THREE_PIC:
                return new InfoStreamThreePicHolder(inflate(inflater, R.layout.info_stream_item_three_pic, parent));
            case TYPE_RIGHT_PIC:
                return new InfoStreamLeftTextRightPicHolder(inflate(inflater, R.layout.info_stream_item_left_text_right_pic, parent));
            default:
                return new InfoStreamTextHolder(inflate(inflater, R.layout.info_stream_item_text, parent));
        }
    }

    private static View inflate(LayoutInflater inflater, int layout, ViewGroup parent) {
        return inflater.inflate(layout, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InfoBean.DataBean item = items.get(position);
        if (holder instanceof InfoStreamBigPicHolder) ((InfoStreamBigPicHolder) holder).bind(item, activity);
        else if (holder instanceof InfoStreamThreePicHolder) ((InfoStreamThreePicHolder) holder).bind(item, activity);
        else if (holder instanceof InfoStreamLeftTextRightPicHolder) ((InfoStreamLeftTextRightPicHolder) holder).bind(item, activity);
        else ((InfoStreamTextHolder) holder).bind(item, activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
