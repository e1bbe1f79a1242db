package com.selritro.weather.me.mvp.model;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.mvp.BaseModel;

import e.j.b.e_2;
import e.n.a.d.k_2;
import e.y.a.d.d.a.MineModelContract;

import javax.inject.Inject;

/**
 * There is one instance per fragment component. Dagger sets application and gson after the
 * constructor runs, so they are still null inside it.
 */
@FragmentScope
public class MineModel extends BaseModel implements MineModelContract {

    @Inject
    public Application application;
    @Inject
    public e_2 gson;

    @Inject
    public MineModel(k_2 repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
