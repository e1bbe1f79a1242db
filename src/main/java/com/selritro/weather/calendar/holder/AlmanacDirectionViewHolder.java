/*
 * Binds one string, the auspicious direction, into a single TextView of a list row. bindData casts
 * the generic entity to String and hands it to setDirection, which ignores the position.
 */
package com.selritro.weather.calendar.holder;

import android.view.View;
import android.widget.TextView;

import com.selritro.weather.R;
import com.selritro.weather.calendar.base.BaseHolder;

public class AlmanacDirectionViewHolder extends BaseHolder {

    /**
     * 吉位方向
     */
    TextView tvModernDirection;


    public AlmanacDirectionViewHolder(View itemView) {
        super(itemView);
        tvModernDirection = itemView.findViewById(R.id.tv_modern_direction);
    }

    @Override
    public void bindData(Object entity, int position) {
        // The cast throws ClassCastException if the adapter passes anything other than a String
        // for this row type.
        String direction = (String) entity;
        setDirection(direction, position);
    }

    /**
     * 吉位方向
     */
    public void setDirection(String direction, int position) {
        tvModernDirection.setText(direction);
    }
}
