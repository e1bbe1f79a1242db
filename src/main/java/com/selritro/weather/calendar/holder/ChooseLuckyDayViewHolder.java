/*
 * Shows the name of one LuckyDayItem in a list row: bindData casts the generic entity and passes
 * it to bindItem, which writes getName() into the single TextView and ignores the position.
 */
package com.selritro.weather.calendar.holder;

import android.view.View;
import android.widget.TextView;

import com.selritro.weather.R;
import com.selritro.weather.calendar.base.BaseHolder;
import com.selritro.weather.calendar.base.LuckyDayItem;

public class ChooseLuckyDayViewHolder extends BaseHolder {

    TextView tvName;

    public ChooseLuckyDayViewHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.almanac_tv_cld_name);
    }

    @Override
    public void bindData(Object entity, int position) {
        bindItem((LuckyDayItem)entity, position);
    }

    public void bindItem(LuckyDayItem luckyDayItem, int position) {
        tvName.setText(luckyDayItem.getName());
    }
}
