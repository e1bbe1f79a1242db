package app.weather.base.news.utils;

import android.content.Context;
import android.provider.Settings;

/** The device ids the news partner's list requests carry. */
public class ChannelUtils {
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
