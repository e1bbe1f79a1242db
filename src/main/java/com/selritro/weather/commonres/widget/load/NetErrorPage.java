package com.selritro.weather.commonres.widget.load;

import com.kingja.loadsir.callback.Callback;

import me.jessyan.armscomponent.commonres.R;

/** The load state page "网络异常" (LoadSir callback). */
public class NetErrorPage extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.public_layout_net_error;
    }
}
