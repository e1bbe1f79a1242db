/*
 * Fills a RecyclerView row for a feed item shown with one large cover image. The constructor looks
 * up the row's views once. bind then writes the title and a time-plus-source line, shows or hides
 * a video badge with its duration, and loads the cover. It also installs a click handler that
 * records the click and opens the item half a second later through the shared navigator. bind must
 * run again each time the holder is reused, because the texts and the click handler are replaced
 * on every call.
 */
package com.selritro.weather.information.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.melrivik.baselibrary.utils.HandlerUtils;
import com.selritro.weather.R;
import com.selritro.weather.news.mvp.model.bean.InfoBean;
import com.selritro.weather.information.widget.DateUtils;
import com.selritro.weather.information.widget.ImageLoader;
import com.selritro.weather.information.widget.InfoNavigator;

import java.util.List;

public class InfoStreamBigPicHolder extends RecyclerView.ViewHolder {

    private final TextView titleText;
    private final ImageView coverImage;
    private final TextView sourceText;
    private final LinearLayout itemLayout;
    private final TextView tv_time;
    private final ImageView videoIcon;

    public InfoStreamBigPicHolder(@NonNull View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.tv_title);
        coverImage = itemView.findViewById(R.id.iv_cover_image);
        sourceText = itemView.findViewById(R.id.tv_source);
        itemLayout = itemView.findViewById(R.id.ll_item);
        tv_time = itemView.findViewById(R.id.tv_time);
        videoIcon = itemView.findViewById(R.id.iv_video);
    }

    /**
     * Returns before any view or listener is touched when dataBean is null, so the row keeps
     * whatever the previous bind wrote.
     */
    public void bind(final InfoBean.DataBean dataBean, final FragmentActivity activity) {
        if (dataBean == null) {
            return;
        }

        titleText.setText(dataBean.getTitle());
        // The source line is the formatted publish time, one space, then the source; if formatTime
        // returns A and the source is B, the text is "A B".
        sourceText.setText(DateUtils.formatTime(dataBean.getPublish_time()) + " " + dataBean.getSource());
        // The badge and the duration text are shown or hidden together, so a reused row never
        // keeps a duration left over from a video item.
        if (dataBean.isHas_video()) {
            videoIcon.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(DateUtils.formatDuration(dataBean.video_duration()));
        } else {
            videoIcon.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
        }
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击埋点
                Tracker.onClick(v);
                // Navigation is posted 500 ms after the click is tracked. The runnable captures
                // the bean and activity from the bind that installed this listener.
                HandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InfoNavigator.getInstance().navigate(dataBean, activity);
                    }
                }, 500);

            }
        });
        List<InfoBean.DataBean.CoverImageListBean> coverImageList = dataBean.getCover_image_list();
        // Only the first cover entry is used, and only when the list is non-null and non-empty and
        // that entry's URL is non-empty; otherwise no load is started.
        if (coverImageList != null && coverImageList.size() != 0 && !TextUtils.isEmpty(coverImageList.get(0).getUrl())) {
            ImageLoader.load(coverImage, itemView.getContext(), coverImageList.get(0).getUrl());
        }
    }
}
