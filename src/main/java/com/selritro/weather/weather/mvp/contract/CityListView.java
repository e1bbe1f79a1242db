package com.selritro.weather.weather.mvp.contract;

import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import app.weather.common.db.entity.UserWeatherCity;

/** What WeatherPresenter shows on the weather home: the user's cities and the add-city tip. */
public interface CityListView extends IView {
    void showCityList(List<? extends UserWeatherCity> list);

    void showAddCityTips();

    void showLocationPermissionDialog();

    RxPermissions getRxPermissions();
}
