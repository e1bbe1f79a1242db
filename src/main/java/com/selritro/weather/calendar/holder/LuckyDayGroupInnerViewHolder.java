/*
 * Binds one month's group of lucky days. The header shows the year, the month and a day count, all
 * read from the first element. A nested vertical list, fed by a new LuckyDayAdapter over the whole
 * list, shows each day. For a null or empty list nothing is written, so a recycled row keeps the
 * text and adapter of whatever it showed before.
 */
package com.selritro.weather.calendar.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selritro.weather.R;
import com.selritro.weather.calendar.adapter.LuckyDayAdapter;
import com.selritro.weather.calendar.base.BaseHolder;
import com.selritro.weather.calendar.data.bean.LuckyDayDataBean;

import java.util.List;

public class LuckyDayGroupInnerViewHolder extends BaseHolder {

    RecyclerView mRecyclerView;
    TextView mTvLuckyGroupMouthDay;
    TextView mTvLuckyGroupCount;

    public LuckyDayGroupInnerViewHolder(View itemView) {
        super(itemView);
        mRecyclerView = itemView.findViewById(R.id.almanac_rc_lucky_inner);
        mTvLuckyGroupMouthDay = itemView.findViewById(R.id.tv_lucky_group_mouth_day);
        mTvLuckyGroupCount = itemView.findViewById(R.id.tv_lucky_group_count);
    }

    @Override
    public void bindData(Object entity, int position) {
        bindLuckyDays((List<LuckyDayDataBean>)entity, position);
    }

    public void bindLuckyDays(List<LuckyDayDataBean> luckyDays, int position) {
        if (null != luckyDays && luckyDays.size() > 0) {
            // Element 0 stands in for the whole month, so every element is expected to share its
            // year and month, e.g. "2023年5月" for the year 2023 and month 5.
            mTvLuckyGroupMouthDay.setText(luckyDays.get(0).getYear() + "年" + luckyDays.get(0).getMouth() + "月");

            // The count comes from getCurrMouthCount of the first item, not from luckyDays.size().
            mTvLuckyGroupCount.setText("共" + luckyDays.get(0).getCurrMouthCount() + "天");

            LuckyDayAdapter luckyDayAdapter = new LuckyDayAdapter(luckyDays);
            mRecyclerView.setAdapter(luckyDayAdapter);

            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            mRecyclerView.setLayoutManager(layoutManager);
        }
    }
}
