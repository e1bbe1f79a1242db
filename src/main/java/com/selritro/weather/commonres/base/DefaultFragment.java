package com.selritro.weather.commonres.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.IPresenter;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

/**
 * Base fragment of the older weather pages: the MVPArms fragment whose view sits in a load-state
 * service (loading, net error, content); a tap on a state page calls onReload.
 */
public abstract class DefaultFragment<P extends IPresenter> extends BaseFragment<P> {
    public LoadService loadService;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            return null;
        }
        FrameLayout holder = new FrameLayout(inflater.getContext());
        holder.addView(view);
        loadService = LoadSir.getDefault().register(view, this::onReload);
        return holder;
    }

    /** A state page was tapped: load again. */
    public void onReload(View v) {
    }
}
