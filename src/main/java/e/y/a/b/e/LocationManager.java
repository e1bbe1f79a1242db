package e.y.a.b.e;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.selritro.weather.commonres.bean.GpsBean;
import com.selritro.weather.commonsdk.city.CityRepository;
import com.selritro.weather.commonsdk.utils.LocationUtils;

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
     * The last argument asks for a fix even when one is under way.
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

    /** Drops a fix under way. */
    public void reset() {
        if (client != null) {
            client.stopLocation();
            client = null;
        }
    }

    public void startLocation() {
        if (client != null) {
            client.stopLocation();
        }
        client = new AMapLocationClient(context);
        client.setLocationListener(this::onFix);
        client.startLocation();
    }

    private void onFix(AMapLocation location) {
        client.stopLocation();
        client = null;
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
    }
}
