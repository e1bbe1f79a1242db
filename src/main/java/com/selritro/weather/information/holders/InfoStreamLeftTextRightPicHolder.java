/*
 * Fills a feed row that has text on the left and one cover picture on the right. The constructor
 * caches the title, source, container and image views. bind writes the title and the
 * time-plus-source line and loads the first cover URL if one is present. It also wires a click on
 * the container that tracks the click, then after 500 ms hands the item and activity to the shared
 * navigator. Unlike the big-picture holder, it has no video badge or duration.
 */
package com.selritro.weather.information.holders;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.melrivik.baselibrary.utils.HandlerUtils;
import com.selritro.weather.R;
import com.selritro.weather.news.mvp.model.bean.InfoBean;
import com.selritro.weather.information.widget.DateUtils;
import com.selritro.weather.information.widget.ImageLoader;
import com.selritro.weather.information.widget.InfoNavigator;

import java.util.List;

public class InfoStreamLeftTextRightPicHolder extends RecyclerView.ViewHolder {

    private final TextView sourceText;
    private final TextView titleText;
    private final LinearLayout itemLayout;
    private final ImageView rightCoverImage;

    public InfoStreamLeftTextRightPicHolder(@NonNull View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.tv_title);
        rightCoverImage = itemView.findViewById(R.id.iv_right_cover_image);
        sourceText = itemView.findViewById(R.id.tv_source);
        itemLayout = itemView.findViewById(R.id.ll_item);
    }

    /**
     * A null bean returns before any text, listener or image is changed.
     */
    public void bind(final InfoBean.DataBean dataBean, final Activity activity) {
        if (dataBean == null)
            return;

        titleText.setText(dataBean.getTitle());
        // The text is the formatted publish time and the source joined by a single space.
        sourceText.setText(DateUtils.formatTime(dataBean.getPublish_time()) + " " + dataBean.getSource());
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击埋点
                Tracker.onClick(v);
                // The 500 ms delay runs navigation after the click is tracked. Every bind replaces
                // the listener, so a click navigates to the bean that was bound when the click
                // happened.
                HandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InfoNavigator.getInstance().navigate(dataBean, activity);
                    }
                }, 500);

            }
        });

        List<InfoBean.DataBean.CoverImageListBean> coverImageList = dataBean.getCover_image_list();
        // Only index 0 is loaded; a null or empty list, or a blank first URL, starts no load.
        if (coverImageList != null && coverImageList.size() != 0 && !TextUtils.isEmpty(coverImageList.get(0).getUrl())) {
            ImageLoader.load(rightCoverImage, itemView.getContext(), coverImageList.get(0).getUrl());
        }
    }
}
