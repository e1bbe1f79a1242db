package com.selritro.weather.commonres.widget.load;

import com.kingja.loadsir.callback.Callback;

import me.jessyan.armscomponent.commonres.R;

/** The load state page of a city's weather while it loads (LoadSir callback). */
public class WeatherLoadingPage extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.public_layout_weather_loading;
    }
}
