package com.selritro.weather.commonres.widget.load;

import com.kingja.loadsir.callback.Callback;

import me.jessyan.armscomponent.commonres.R;

/** The load state page "暂无数据" (LoadSir callback). */
public class EmptyPage extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.public_layout_empty;
    }
}
