package com.selritro.weather.me.mvp.service;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selritro.weather.commonservice.me.service.MeInfoService;
import com.selritro.weather.me.mvp.ui.fragment.MineFragment;

/** The route provider of the settings drawer: a new MineFragment for the drawer MainActivity. */
@Route(path = "/me/service/UserInfoService", name = "我的服务")
public class MeInfoServiceImpl implements MeInfoService {
    @Override
    public void init(Context context) {
    }

    @Override
    public Fragment getLeftMenuFragment() {
        return new MineFragment();
    }

    /** The drawer holds settings only (no user account), so there is nothing to follow. */
    @Override
    public void subscribe(Activity activity) {
    }

    @Override
    public void unsubscribe(Activity activity) {
    }
}
