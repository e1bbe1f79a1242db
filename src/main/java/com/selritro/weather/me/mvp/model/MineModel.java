/*
 * Fragment-scoped model for the settings fragment; Dagger builds it with the repository manager
 * and then fills the Application and Gson fields, and onDestroy only runs BaseModel's teardown.
 */
package com.selritro.weather.me.mvp.model;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.mvp.BaseModel;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import e.y.a.d.d.a.MineModelContract;

import javax.inject.Inject;

@FragmentScope
public class MineModel extends BaseModel implements MineModelContract {

    @Inject
    public Application application;
    @Inject
    public Gson gson;

    @Inject
    public MineModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
