package e.y.a.b.e;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.selritro.weather.commonres.bean.GpsBean;
import com.selritro.weather.commonsdk.city.CityRepository;
import com.selritro.weather.commonsdk.utils.LocationUtils;

import android.Manifest;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selritro.weather.weather.db.AppDatabase;
import com.selritro.weather.weather.db.entity.CityEntity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import e.y.a.b.e.v.AppLiveData;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.weather.common.db.entity.UserWeatherCity;

/**
 * The older generation's locating: one fix from the location client, kept as the located city
 * (CityRepository) and handed to each listener.
 */
public final class LocationManager {
    private static LocationManager instance;
    private final Context context;
    private final List<LocationListener> listeners = new CopyOnWriteArrayList<>();
    private AMapLocationClient client;

    /** Hears each fix; isLocating is false when locating failed. */
    public interface LocationListener {
        void onLocationChanged(GpsBean gps, boolean isLocating);
    }

    private LocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocationManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LocationManager(context);
        }
        return instance;
    }

    /**
     * Locates when it can: online, with the location permission and the location service on.
     * The last argument asks for a fix even when one is under way or was had: a fix keeps its
     * client (until stopLocation), so a page that reloads on the fix does not locate again.
     */
    public static void requestLocation(boolean connected, boolean hasPermission, boolean locationEnabled, boolean force) {
        if (connected && hasPermission && locationEnabled && instance != null && (force || instance.client == null)) {
            instance.startLocation();
        }
    }

    public void addLocationListener(LocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLocationListener(LocationListener listener) {
        listeners.remove(listener);
    }

    /** Whether locating may run: the location permission granted and the location service on. */
    public boolean isAuthorized() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && LocationUtils.isLocationEnabled(context);
    }

    /** Stops a fix under way. */
    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }

    /** The page's locating starts (a new fix); its end comes through AppLiveData.gpsData. */
    public void show(FragmentManager manager) {
        startLocation();
    }

    /** The page's locating ends before its fix. */
    public void dismiss() {
        stopLocation();
    }

    /** Asks the page's activity for the location permission when it lacks it. */
    public void requestLocationPermission(FragmentManager manager) {
        List<Fragment> shown = manager.getFragments();
        if (shown.isEmpty()) return;
        RxPermissions permissions = new RxPermissions(shown.get(0));
        if (!permissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe();
        }
    }

    public void startLocation() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
        }
        client = new AMapLocationClient(context);
        client.setLocationListener(this::onFix);
        client.startLocation();
    }

    private void onFix(AMapLocation location) {
        client.stopLocation();
        boolean located = location.getErrorCode() == 0;
        GpsBean gps = new GpsBean(location.getLatitude(), location.getLongitude(), location.getProvince(),
                location.getCity(), location.getDistrict(), location.getAddress(), System.currentTimeMillis());
        if (located) {
            UserWeatherCity city = CityRepository.getLocationCity().blockingFirst();
            city.setLocationGps(true);
            city.setCityName(location.getDistrict().isEmpty() ? location.getCity() : location.getDistrict());
            city.setLocationCity(location.getCity());
            city.setLocationDistrict(location.getDistrict());
            city.setCityLng(String.valueOf(location.getLongitude()));
            city.setCityLat(String.valueOf(location.getLatitude()));
            city.setLocationTime(gps.getTime());
            CityRepository.saveUserCity(city, false);
        }
        for (LocationListener listener : listeners) {
            listener.onLocationChanged(gps, located);
        }
        gps.setErrorCode(location.getErrorCode());
        if (!located) {
            AppLiveData.gpsData.setValue(gps);
            return;
        }
        // The fix's region code, from the program's city table (most specific match first).
        String district = location.getDistrict(), cityName = location.getCity();
        Observable.fromCallable(() -> {
            List<CityEntity> rows = AppDatabase.Companion.cityDao().findByText(district.isEmpty() ? cityName : district);
            return rows.isEmpty() ? 0 : Integer.parseInt(rows.get(0).getCode());
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(code -> {
            UserWeatherCity city = CityRepository.getLocationCity().blockingFirst();
            city.setCityCode(code);
            CityRepository.saveUserCity(city, true);
            gps.setCityCode(code);
            AppLiveData.gpsData.setValue(gps);
        }, Throwable::printStackTrace);
    }
}
