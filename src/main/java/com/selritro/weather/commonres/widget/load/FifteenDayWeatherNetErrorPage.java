package com.selritro.weather.commonres.widget.load;

import com.kingja.loadsir.callback.Callback;

import me.jessyan.armscomponent.commonres.R;

/** The 15-day detail page's network error page. */
public class FifteenDayWeatherNetErrorPage extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.public_layout_fifteen_net_error;
    }
}
