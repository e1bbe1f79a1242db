package com.selritro.weather.commonservice.me.service;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 我的的IProvider服务: the settings drawer that the drawer MainActivity shows beside its content.
 */
public interface MeInfoService extends IProvider {
    Fragment getLeftMenuFragment();

    void subscribe(Activity activity);

    void unsubscribe(Activity activity);
}
