/*
 * Fills the header of the lucky-day results from a LuckyDayGroupDataBean. It shows a tip line
 * built from the name and the yi-or-ji text, the total number of matching days, and a date
 * description.
 */
package com.selritro.weather.calendar.holder;

import android.view.View;
import android.widget.TextView;

import com.selritro.weather.R;
import com.selritro.weather.calendar.base.BaseHolder;
import com.selritro.weather.calendar.data.bean.LuckyDayGroupDataBean;

public class LuckyDayGroupTitleViewHolder extends BaseHolder {

    TextView tvSearchLuckTips;
    TextView tvSearchLuckDesc;
    TextView tvCountDay;

    public LuckyDayGroupTitleViewHolder(View itemView) {
        super(itemView);
        tvSearchLuckTips = itemView.findViewById(R.id.tv_search_luck_tips);
        tvSearchLuckDesc = itemView.findViewById(R.id.tv_search_luck_desc);
        tvCountDay = itemView.findViewById(R.id.tv_count_day);
    }

    @Override
    public void bindData(Object entity, int position) {
        bindGroupTitle((LuckyDayGroupDataBean)entity, position);
    }

    public void bindGroupTitle(LuckyDayGroupDataBean luckyDayGroupDataBean, int position) {
        String desc = luckyDayGroupDataBean.getName() + luckyDayGroupDataBean.getYiOrJi() + "的日子共有";
        tvSearchLuckTips.setText(desc);

        tvCountDay.setText(String.valueOf(luckyDayGroupDataBean.getAllSeveralDays()));

        String dateDesc = itemView.getContext().getResources().getString(R.string.almanac_date_desc);
        // The almanac_date_desc resource is used as a format pattern with the name as its only
        // argument. getDateDesc() is appended after formatting, so any percent signs in it are
        // shown as they are.
        tvSearchLuckDesc.setText(String.format(dateDesc, luckyDayGroupDataBean.getName())+ luckyDayGroupDataBean.getDateDesc());
    }
}
