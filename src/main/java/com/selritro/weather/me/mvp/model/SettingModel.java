/*
 * Activity-scoped model for the settings screen; Dagger builds it with the repository manager and
 * then fills the Application and Gson fields, and onDestroy only runs BaseModel's teardown.
 */
package com.selritro.weather.me.mvp.model;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BaseModel;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import e.y.a.d.d.a.SettingModelContract;

import javax.inject.Inject;

@ActivityScope
public class SettingModel extends BaseModel implements SettingModelContract {

    @Inject
    public Application application;
    @Inject
    public Gson gson;

    @Inject
    public SettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
