/*
 * Keeps the weather notification current from a long-running service. init builds the presenter as
 * the job service does, and initNotification then starts a PeriodicTimer and clears and redraws
 * the notification. On each tick the saved city is reloaded, but only while the screen is on.
 * Results and event-bus posts both reach onWeatherLoaded, which stores them in WeatherManager and
 * redraws. onDestroy cancels the timer and leaves the foreground state.
 */
package com.selritro.weather.me.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PowerManager;

import com.jess.arms.base.BaseService;
import com.selritro.weather.commonres.bean.CityWeather;
import com.selritro.weather.commonres.weather.DefaultWeatherModel;
import com.selritro.weather.commonres.weather.DefaultWeatherPresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.ArmsUtils;
import e.weather.common.data.manager.WeatherManager;
import e.y.a.d.e.NotificationUtils;
import e.weather.common.support.notification.WeatherView;

import java.lang.reflect.Method;

import app.timer.PeriodicTimer;
import app.timer.TickListener;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.Subscriber;

/**
 * ================================================
 * 管理通知栏天气更新
 * ================================================
 */
public class NotificationService extends BaseService implements WeatherView {
    /**
     * Set in init; the tick listener uses it, so ticks depend on init having run.
     */
    public DefaultWeatherPresenter presenter;

    /**
     * Created with the service, and it is the single instance that scheduleTimer and onDestroy act
     * on.
     */
    public PeriodicTimer timer = new PeriodicTimer();

    @Override
    public PackageManager getUsePackageManager() {
        return super.getPackageManager();
    }

    @Subscriber
    public void eventBus(CityWeather cityWeather) {
        onWeatherLoaded(cityWeather);
    }

    @Override
    public void init() {
        WeatherManager.getInstance().refreshNotification((Context) this);
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(this);
        IRepositoryManager repositoryManager = appComponent.repositoryManager();
        RxErrorHandler rxErrorHandler = appComponent.rxErrorHandler();
        DefaultWeatherModel weatherModel = new DefaultWeatherModel(repositoryManager);
        presenter = new DefaultWeatherPresenter(weatherModel, this,rxErrorHandler);
        initNotification();
    }

    /**
     * The timer starts before the stored weather is cleared. An exception in any of the three
     * steps is swallowed, so a failure in scheduleTimer also skips the clearing.
     */
    public final void initNotification() {
        try {
            scheduleTimer();
            WeatherManager.getInstance().setCityWeather(this, null);
            WeatherManager.getInstance().refreshNotification(this);
        } catch (Exception e) {
        }

    }

    public final void scheduleTimer() {

        // Any earlier schedule is cancelled before the new start.
        if (timer != null) {
            timer.cancel();
        }
        timer.start(0, 15, tickListener);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
        // Passing true also removes the notification tied to foreground state.
        stopForeground(true);
    }

    // Reloads the saved city's weather on each tick while the screen is on
    public TickListener tickListener = new TickListener() {

        // Any throwable, whether from the reflective screen check or a null presenter, is
        // swallowed, so a failing tick simply does nothing.
        @Override
        public void onTick(long elapseTime) {
            try {
                if (checkScreenOn(NotificationService.this))
                    presenter.loadSavedCityIfAdded();
            } catch (Throwable e) {
            }
        }
    };

    /**
     * Passes straight through to isScreenOn.
     */
    public static boolean checkScreenOn(final Context context) throws Throwable {
        return isScreenOn(context);
    }

    /**
     * Uses reflection to find and call PowerManager's no-argument isScreenOn. It returns false
     * without a PowerManager, and passes on any lookup or invoke failure.
     */
    public static boolean isScreenOn(Context context) throws Throwable {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        Method isScreenOn = null;
        if (pm != null) {
            isScreenOn = pm.getClass().getMethod("isScreenOn");
        }
        final Method finalIsScreenOn = isScreenOn;
        boolean result = false;
        if (finalIsScreenOn != null) {
            result = (boolean) finalIsScreenOn.invoke(pm);
        }
        return result;
    }


    @Override
    public void onWeatherLoaded(CityWeather weather) {
        // A null result leaves the stored weather and the notification as they were.
        if (weather != null) {
            WeatherManager.getInstance().setCityWeather(this, weather);
            WeatherManager.getInstance().refreshNotification(this);
        }
    }

    public void startNotification() {
        NotificationUtils.showPluginNotification(this);
    }

    public void stopNotification() {
        NotificationUtils.hidePluginNotification(this);
    }


    /**
     * Intentionally empty: setWeather calls from the presenter have no effect here.
     */
    @Override
    public void setWeather(CityWeather weather, int location) {

    }

    @Override
    public RxPermissions getRxPermissions() {
        return null;
    }

    /**
     * When a load fails, the plugin notification is shown.
     */
    @Override
    public void setError() {
        NotificationUtils.showPluginNotification(this);
    }

    @Override
    public void finishRefresh() {
    }

    @Override
    public void showLocationFailed() {
    }

}
