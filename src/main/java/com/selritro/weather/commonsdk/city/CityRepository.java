package com.selritro.weather.commonsdk.city;

import android.text.TextUtils;

import com.selritro.weather.commonsdk.app.App;
import com.selritro.weather.commonsdk.dao.UserWeatherCityDao;

import com.selritro.weather.weather.db.AppDatabase;
import com.selritro.weather.weather.db.entity.CityEntity;
import com.selritro.weather.weather.net.bean.CityWeatherSearchBean;

import java.util.ArrayList;
import java.util.List;

import app.weather.common.db.entity.DaoMaster;
import app.weather.common.db.entity.DaoSession;
import app.weather.common.db.entity.UserWeatherCity;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * The older generation's saved cities and located city, kept by greenDAO in the user database;
 * a saved city is also announced to the observers of observeCityChanges.
 */
public final class CityRepository {
    private static final String DB_NAME = "weather_user.db";
    private static final PublishSubject<UserWeatherCity> CHANGES = PublishSubject.create();
    private static DaoSession daoSession;
    private static App daoOwner;

    private CityRepository() {
    }

    /** The session on the user database of the running app (tables made on first use). */
    public static synchronized DaoSession daoSession() {
        if (daoSession == null || daoOwner != App.instance) {
            daoOwner = App.instance;
            daoSession = new DaoMaster(new DaoMaster.OpenHelper(App.instance, DB_NAME).getWritableDb()).newSession();
        }
        return daoSession;
    }

    private static UserWeatherCityDao dao() {
        return daoSession().getUserWeatherCityDao();
    }

    /** Each city saved from now on. */
    public static Observable<UserWeatherCity> observeCityChanges() {
        return CHANGES;
    }

    /** The saved cities, in the order they were added. */
    public static Observable<List<UserWeatherCity>> getUserCities() {
        return Observable.fromCallable(() -> dao().queryBuilder().orderAsc(UserWeatherCityDao.Properties.Add_time).list());
    }

    /** The cities the weather home pages through: the located city first, then the saved ones in order. */
    public static Observable<List<UserWeatherCity>> getCityList() {
        return getUserCities().map(list -> {
            List<UserWeatherCity> cities = new ArrayList<>(list);
            cities.sort((a, b) -> Boolean.compare(b.isLocationCity(), a.isLocationCity()));
            return cities;
        });
    }

    /** The located city; one with no name when there is none yet. */
    public static Observable<UserWeatherCity> getLocationCity() {
        return Observable.fromCallable(() -> {
            UserWeatherCity city = dao().queryBuilder().where(UserWeatherCityDao.Properties.Is_location_gps.eq(true)).limit(1).unique();
            return city != null ? city : new UserWeatherCity();
        });
    }

    /** Saves (inserts or replaces) a city; with notify, observeCityChanges hears of it. */
    public static void saveUserCity(UserWeatherCity city, boolean notify) {
        if (city.getAddTime() == 0L) {
            city.setAddTime(System.currentTimeMillis());
        }
        dao().insertOrReplace(city);
        if (notify) {
            CHANGES.onNext(city);
        }
    }

    /**
     * Adds a city to the saved ones (saveUserCity) unless one of the same code is saved already
     * (the located city aside); a city without its place takes it from the city table. Emits how
     * many cities are saved then.
     */
    public static Observable<Integer> addCity(UserWeatherCity city, boolean notify) {
        return Observable.fromCallable(() -> {
            CityEntity row = TextUtils.isEmpty(city.getLat()) ? AppDatabase.Companion.cityDao().findByCode(String.valueOf(city.getCityCode())) : null;
            if (row != null) {
                city.setCityLat(row.getLat());
                city.setCityLng(row.getLng());
            }
            List<UserWeatherCity> saved = dao().queryBuilder().where(UserWeatherCityDao.Properties.City_code.eq(city.getCityCode()),
                    UserWeatherCityDao.Properties.Is_location_gps.eq(false)).list();
            if (saved.isEmpty() || city.isLocationGps()) {
                saveUserCity(city, notify);
            }
            return (int) dao().count();
        }).subscribeOn(Schedulers.io());
    }

    /** Saves a city with its weather (saveUserCity) and emits it. */
    public static Observable<UserWeatherCity> toObservable(UserWeatherCity city) {
        return Observable.fromCallable(() -> {
            saveUserCity(city, false);
            return city;
        });
    }

    /** Puts each reply of the weather server's city weather on the saved city of its code, saves them, and emits them in the order of [ids]. */
    public static Observable<List<UserWeatherCity>> mergeCityWeather(List<CityWeatherSearchBean> weather, List<Integer> ids) {
        return Observable.fromCallable(() -> {
            List<UserWeatherCity> merged = new ArrayList<>();
            for (Integer id : ids) {
                for (UserWeatherCity city : dao().queryBuilder().where(UserWeatherCityDao.Properties.City_code.eq(id),
                        UserWeatherCityDao.Properties.Is_location_gps.eq(false)).list()) {
                    for (CityWeatherSearchBean bean : weather) {
                        if (bean.getRegioncode().equals(String.valueOf(id))) {
                            city.setWt(bean.getWt());
                            city.setWtid(bean.getWtid());
                            city.setTcmax(String.valueOf(bean.getTcmax()));
                            city.setTcmin(String.valueOf(bean.getTcmin()));
                            saveUserCity(city, false);
                        }
                    }
                    merged.add(city);
                }
            }
            return merged;
        });
    }

    /** Deletes the saved city of the code (the located city aside); emits how many cities remain. */
    public static Observable<Integer> queryCityWeather(int cityCode) {
        return Observable.fromCallable(() -> {
            dao().queryBuilder().where(UserWeatherCityDao.Properties.City_code.eq(cityCode),
                    UserWeatherCityDao.Properties.Is_location_gps.eq(false)).buildDelete().executeDeleteWithoutDetachingEntities();
            dao().detachAll();
            return (int) dao().count();
        });
    }

    /** Makes the saved city of the code the default city (the others not); emits how many cities are saved. */
    public static Observable<Integer> refreshCity(int cityCode) {
        return Observable.fromCallable(() -> {
            for (UserWeatherCity city : dao().loadAll()) {
                city.setLocationDefault(city.getCityCode() == cityCode && !city.isLocationGps());
                dao().update(city);
            }
            return (int) dao().count();
        });
    }
}
