package com.selritro.weather.commonres.widget.load;

import com.kingja.loadsir.callback.Callback;

import me.jessyan.armscomponent.commonres.R;

/** A loading page over a transparent background. */
public class TransparentBGLoadingPage extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.public_layout_transparent_loading;
    }
}
