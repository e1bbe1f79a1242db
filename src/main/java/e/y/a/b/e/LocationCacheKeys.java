package e.y.a.b.e;

import app.weather.common.db.entity.UserWeatherCity;

/** The preference keys kept per city by the location and weather code. */
public final class LocationCacheKeys {
    private LocationCacheKeys() {
    }

    /** When the city's weather was last spoken (its speech is cached until this is old). */
    public static String cacheKey(UserWeatherCity city) {
        return "sp_city_voice_time_" + city.getCityCode() + "_" + city.getCityName();
    }

    /** When the city's weather was last requested. */
    public static String requestTimeKey(UserWeatherCity city) {
        return "sp_city_request_time_" + city.getCityCode() + "_" + city.getCityName();
    }
}
