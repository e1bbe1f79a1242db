/*
 * Renders one lucky day in a month's list and opens the almanac for that date when tapped. bindDay
 * hides the dashed separator on the first row and colours the date fields red for weekends and
 * dark grey otherwise. It then fills the text fields from the bean and installs a click listener.
 * A static clickable flag, shared by every instance, debounces taps across all rows for 500 ms.
 */
package com.selritro.weather.calendar.holder;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.selritro.weather.R;
import com.selritro.weather.calendar.activity.AlmanacActivity;
import com.selritro.weather.calendar.base.BaseHolder;
import com.selritro.weather.calendar.data.bean.LuckyDayDataBean;

public class LuckyDayViewHolder extends BaseHolder {

    TextView tvLuckyLunar;
    TextView tvLuckyComingDay;
    TextView tvLuckyGz;
    TextView tvLuckyStar;
    TextView tvLuckyDateMouth;
    TextView tvLuckyDateDay;
    TextView tvLuckyDateWeek;

    TextView dataSplit;
    View lucky_dash_line;

    public LuckyDayViewHolder(View itemView) {
        super(itemView);
        tvLuckyLunar = itemView.findViewById(R.id.tv_lucky_lunar);
        tvLuckyComingDay = itemView.findViewById(R.id.tv_lucky_coming_day);
        tvLuckyGz = itemView.findViewById(R.id.tv_lucky_gz);
        tvLuckyStar = itemView.findViewById(R.id.tv_lucky_star);
        tvLuckyDateMouth = itemView.findViewById(R.id.tv_lucky_date_mouth);
        tvLuckyDateDay = itemView.findViewById(R.id.tv_lucky_date_day);
        tvLuckyDateWeek = itemView.findViewById(R.id.tv_lucky_date_week);

        lucky_dash_line = itemView.findViewById(R.id.lucky_dash_line);
        dataSplit = itemView.findViewById(R.id.data_split);
    }

    @Override
    public void bindData(Object entity, final int position) {
        LuckyDayDataBean ldd = (LuckyDayDataBean)entity;
        bindDay(ldd, position);
    }

    public void bindDay(final LuckyDayDataBean dataBean, int position) {
        // Position 0 is the top row, which has no row above it to separate from. Both branches set
        // the visibility because holders are recycled between positions.
        if (position == 0) {
            lucky_dash_line.setVisibility(View.GONE);
        } else {
            lucky_dash_line.setVisibility(View.VISIBLE);
        }

        int color;
        // Weekends are found by a substring check on the week text: a value containing "周六"
        // (Saturday) or "周日" (Sunday) turns the day, month, week and split red. Both branches set
        // all four colours, so a recycled row never keeps an earlier weekend colour.
        if (dataBean.getWeek().contains("周日") || dataBean.getWeek().contains("周六")) {
            color = itemView.getContext().getResources().getColor(R.color.public_color_CE393D);
            tvLuckyDateDay.setTextColor(color);
            tvLuckyDateMouth.setTextColor(color);
            tvLuckyDateWeek.setTextColor(color);
            dataSplit.setTextColor(color);
        } else {
            color = itemView.getContext().getResources().getColor(R.color.public_color_333333);
            tvLuckyDateDay.setTextColor(color);
            tvLuckyDateMouth.setTextColor(color);
            tvLuckyDateWeek.setTextColor(color);
            dataSplit.setTextColor(color);
        }

        tvLuckyDateMouth.setText(dataBean.getMouth());
        tvLuckyDateDay.setText(dataBean.getDay());
        tvLuckyLunar.setText(dataBean.getLunarMouthDay());
        tvLuckyDateWeek.setText(dataBean.getWeek());
        tvLuckyStar.setText(dataBean.getZhi12StarShen());
        tvLuckyGz.setText(dataBean.getGz());
        tvLuckyComingDay.setText(dataBean.getComeDays());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The flag is static, so a tap on any row blocks taps on every row until the
                // posted Runnable resets it 500 ms later. The flag is cleared before launching, so
                // a second quick tap cannot start another launch.
                if (clickable) {
                    clickable = false;
                    // new Handler() uses the looper of the calling thread, which is the main
                    // thread that runs the click callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickable = true;
                        }
                    },500);
                    AlmanacActivity.launch(dataBean.getLocalDate());
                }
            }
        });
    }
    static boolean clickable = true;
}
