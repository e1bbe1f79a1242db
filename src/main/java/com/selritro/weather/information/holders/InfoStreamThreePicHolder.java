/*
 * Fills a feed row that shows a title, a time-plus-source line and three cover pictures. The
 * constructor caches six views. bind fills the texts and sets a container click handler that
 * tracks the click and navigates 500 ms later through the shared navigator. It then loads the
 * first three cover URLs, in order, into the three image views. The images are only touched when
 * the item carries at least three covers.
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

public class InfoStreamThreePicHolder extends RecyclerView.ViewHolder {

    private final TextView titleText;
    private final ImageView coverImage1;
    private final ImageView coverImage2;
    private final ImageView coverImage3;
    private final TextView sourceText;
    private final LinearLayout itemLayout;

    public InfoStreamThreePicHolder(@NonNull View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.tv_title);
        coverImage1 = itemView.findViewById(R.id.iv_cover_image1);
        coverImage2 = itemView.findViewById(R.id.iv_cover_image2);
        coverImage3 = itemView.findViewById(R.id.iv_cover_image3);
        sourceText = itemView.findViewById(R.id.tv_source);
        itemLayout = itemView.findViewById(R.id.ll_item);
    }

    /**
     * A null bean returns before anything is bound.
     */
    public void bind(final InfoBean.DataBean dataBean, final Activity activity) {
        if (dataBean == null) return;

        titleText.setText(dataBean.getTitle());
        // The formatted publish time and the source are joined by one space.
        sourceText.setText(DateUtils.formatTime(dataBean.getPublish_time()) + " " +dataBean.getSource());
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击埋点
                Tracker.onClick(v);
                // Navigation is deferred 500 ms after tracking, using the bean and activity
                // captured from this bind.
                HandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InfoNavigator.getInstance().navigate(dataBean, activity);
                    }
                }, 500);
            }
        });

        List<InfoBean.DataBean.CoverImageListBean> coverImageList = dataBean.getCover_image_list();
        // With fewer than three entries, for example two, nothing is loaded, not even the first
        // two. With five entries only indexes 0 to 2 are used.
        if (coverImageList != null && coverImageList.size() >= 3) {
            // Each slot is checked on its own, so a blank URL at index 1 still lets indexes 0 and
            // 2 load.
            if (!TextUtils.isEmpty(coverImageList.get(0).getUrl())) {
                ImageLoader.load(coverImage1, itemView.getContext(), coverImageList.get(0).getUrl());
            }
            if (!TextUtils.isEmpty(coverImageList.get(1).getUrl())) {
                ImageLoader.load(coverImage2, itemView.getContext(), coverImageList.get(1).getUrl());
            }
            if (!TextUtils.isEmpty(coverImageList.get(2).getUrl())) {
                ImageLoader.load(coverImage3, itemView.getContext(), coverImageList.get(2).getUrl());
            }
        }
    }
}
