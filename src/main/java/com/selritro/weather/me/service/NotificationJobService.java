/*
 * Keeps the weather notification up to date from a scheduled job. initPresenter builds a
 * DefaultWeatherPresenter from the app component's repository manager and error handler, with this
 * service as its view, and then asks it to load the saved city. Weather that reaches
 * onWeatherLoaded, whether from the presenter or through the event-bus subscriber, is stored in
 * WeatherManager and then drawn. Each job run repeats the load only while the screen is on. The
 * presenter must be created by initPresenter before loadWeather or onStartJob use it.
 */
package com.selritro.weather.me.service;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.selritro.weather.commonres.base.BaseJobService;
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

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.Subscriber;

/**
 * ================================================
 * 通知栏天气
 * <p>
 * ================================================
 */
public class NotificationJobService extends BaseJobService implements WeatherView {
    /**
     * Null until initPresenter runs; calling loadWeather before that throws NullPointerException.
     */
    public DefaultWeatherPresenter presenter;

    @Override
    public void initPresenter() {
        // Redraws the notification from whatever WeatherManager already holds, before any new load
        // starts.
        WeatherManager.getInstance().refreshNotification((Context) this);
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(this);
        IRepositoryManager repositoryManager = appComponent.repositoryManager();
        RxErrorHandler rxErrorHandler = appComponent.rxErrorHandler();
        DefaultWeatherModel weatherModel = new DefaultWeatherModel(repositoryManager);
        presenter = new DefaultWeatherPresenter(weatherModel, this,rxErrorHandler);
        loadWeather();
    }

    /**
     * CityWeather posted on the event bus takes the same path as a presenter result.
     */
    @Subscriber
    public void eventBus(CityWeather cityWeather) {
        onWeatherLoaded(cityWeather);
    }

    @Override
    public PackageManager getUsePackageManager() {
        return super.getPackageManager();
    }

    /**
     * The presenter was built with this service as its view, so it reports back through the
     * WeatherView methods below.
     */
    public void loadWeather() {
        presenter.loadSavedCityIfAdded();
    }


    /**
     * Clears the stored city weather and redraws the notification; any exception is swallowed, so
     * a failure here never reaches the caller.
     */
    public final void resetState() {
        try {
            WeatherManager.getInstance().setCityWeather(this, null);
            WeatherManager.getInstance().refreshNotification(this);
        } catch (Exception e) {
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }




    /**
     * jobFinished with false asks the scheduler not to reschedule this run.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onStartJob(JobParameters params) {
        boolean screenOn = false;
        try {
            // If anything in this block throws, the throwable is printed and screenOn keeps the
            // value it had at that point.
            screenOn = isScreenOn(this);
            if (screenOn) {
                loadWeather();
                resetState();
                jobFinished(params, false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // With the screen off, or when the check fails, false ends the job at once; with the
        // screen on, jobFinished above ends it.
        return screenOn;
    }

    @Override
    public void setWeather(CityWeather weather, int location) {
        Log.e(TAG, "setWeather: " + TAG);
    }


    @Override
    public void onWeatherLoaded(CityWeather weather) {
        // Logs the city name, or "null" when no weather arrived.
        Log.e(TAG, "setWeather: " + (weather != null ? weather.getCityName() : null));

        // A null result leaves the stored weather and the notification unchanged.
        if (weather != null) {
            WeatherManager.getInstance().setCityWeather(this, weather);
            WeatherManager.getInstance().refreshNotification(this);
        }
    }

    /**
     * Looks up the public no-argument isScreenOn method on the PowerManager's runtime class by
     * reflection and invokes it. It returns false when no PowerManager is available. A missing
     * method or a failed invoke is passed to the caller as a Throwable.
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


    public void startNotification() {
        NotificationUtils.showPluginNotification(this);
    }

    public void stopNotification() {
        NotificationUtils.hidePluginNotification(this);
    }


    /**
     * Returning false means the job is not rescheduled when the system stops it.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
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

    /**
     * No RxPermissions instance is provided; callers get null.
     */
    @Override
    public RxPermissions getRxPermissions() {
        return null;
    }
}
