package e.weather.common.data.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.selritro.weather.commonres.bean.CityWeather;
import com.selritro.weather.weather.net.bean.WeatherBean;

import e.y.a.d.e.NotificationUtils;

/** The weather the notification-bar services loaded last, drawn in the resident notification. */
public final class WeatherManager {
    private static final WeatherManager INSTANCE = new WeatherManager();
    private static final Gson GSON = new Gson();
    private WeatherBean weather;

    private WeatherManager() {
    }

    public static WeatherManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the city's weather (the server's home reply, read back as WeatherBean); null forgets it. */
    public void setCityWeather(Context context, CityWeather cityWeather) {
        weather = cityWeather == null ? null : GSON.fromJson(GSON.toJson(cityWeather), WeatherBean.class);
    }

    public WeatherBean getWeather() {
        return weather;
    }

    /** Posts the resident notification again with the weather it has now. */
    public void refreshNotification(Context context) {
        NotificationUtils.showPluginNotification(context);
    }
}
