package com.selritro.weather.commonservice.weather.service;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 天气的IProvider服务: the weather home that the drawer MainActivity shows.
 */
public interface WeatherInfoService extends IProvider {
    Fragment getWeatherFragment(boolean first);
}
