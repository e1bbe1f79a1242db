/*
 * Fills a text-only feed row with a title and a time-plus-source line, and no image. bind fills
 * both texts and sets a click handler on the container. The handler tracks the click, then waits
 * 500 ms before passing the item and activity to the shared navigator.
 */
package com.selritro.weather.information.holders;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.melrivik.baselibrary.utils.HandlerUtils;
import com.selritro.weather.R;
import com.selritro.weather.news.mvp.model.bean.InfoBean;
import com.selritro.weather.information.widget.DateUtils;
import com.selritro.weather.information.widget.InfoNavigator;

public class InfoStreamTextHolder extends RecyclerView.ViewHolder {

    private final TextView titleText;
    private final LinearLayout itemLayout;
    private final TextView sourceText;

    public InfoStreamTextHolder(@NonNull View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.tv_title);
        itemLayout = itemView.findViewById(R.id.ll_item);
        sourceText = itemView.findViewById(R.id.tv_source);
    }

    /**
     * A null bean returns before any view or listener is changed.
     */
    public void bind(final InfoBean.DataBean dataBean, final Activity activity) {
        if (dataBean == null) return;

        titleText.setText(dataBean.getTitle());
        sourceText.setText(DateUtils.formatTime(dataBean.getPublish_time()) + " " + dataBean.getSource());
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击埋点
                Tracker.onClick(v);
                // The listener is replaced on every bind, so the posted runnable navigates to the
                // bean bound when the click occurred, even if the row is rebound within the 500
                // ms.
                HandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InfoNavigator.getInstance().navigate(dataBean, activity);
                    }
                }, 500);
            }
        });

    }
}
