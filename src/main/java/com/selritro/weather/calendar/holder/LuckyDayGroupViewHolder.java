/*
 * Binds the outer row of the lucky-day results. Each bind builds a new LuckyDayGroupInnerAdapter
 * over the group's getLists() and attaches it to the nested RecyclerView, so the inner list is
 * rebuilt from scratch every time the row is bound.
 */
package com.selritro.weather.calendar.holder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selritro.weather.R;
import com.selritro.weather.calendar.adapter.LuckyDayGroupInnerAdapter;
import com.selritro.weather.calendar.base.BaseHolder;
import com.selritro.weather.calendar.data.bean.LuckyDayGroupDataBean;

public class LuckyDayGroupViewHolder extends BaseHolder {

    RecyclerView mRecyclerView;

    public LuckyDayGroupViewHolder(View itemView) {
        super(itemView);
        mRecyclerView = itemView.findViewById(R.id.almanac_rc_lucky_day);
    }

    @Override
    public void bindData(Object entity, int position) {
        bindGroup((LuckyDayGroupDataBean)entity, position);
    }

    public void bindGroup(LuckyDayGroupDataBean luckyDayGroupDataBean, int position) {
        LuckyDayGroupInnerAdapter groupInnerAdapter = new LuckyDayGroupInnerAdapter(luckyDayGroupDataBean.getLists());
        mRecyclerView.setAdapter(groupInnerAdapter);

        // LinearLayoutManager defaults to vertical orientation. Replacing the manager on each bind
        // also drops any scroll position the nested list had.
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
    }
}
