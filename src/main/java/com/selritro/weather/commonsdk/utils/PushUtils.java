package com.selritro.weather.commonsdk.utils;

import com.my.sdk.stpush.STPushManager;
import com.my.sdk.stpush.open.Tag;
import com.selritro.weather.commonsdk.app.App;
import com.selritro.weather.commonsdk.core.AppState;
import com.selritro.weather.weather.common.TimeUtils;
import com.selritro.weather.weather.common.WeatherRepository;
import com.selritro.weather.weather.ext.AppExtKt;
import com.selritro.weather.weather.net.bean.PushCityBean;
import com.xm.xmcommon.XMParam;

/**
 * Hands the push SDK's reports to the app's state, and schedules the weather pushes as the settings drawer sets them: the today and tomorrow times
 * chosen (an empty tag for a switch that is off) go to the push service as tags, with the app's
 * version and the push city's code, as the program's own settings page sends them.
 */
public final class PushUtils {
    private PushUtils() {
    }

    /** The push time of a slot as its tag ("7:00"), or "" while its switch is off. */
    static String pushTime(boolean today) {
        String slot = today ? "today" : "tomorrow";
        if (SpUtils.getBoolean(slot + "_push_has_close", false)) {
            return "";
        }
        String hour = SpUtils.getString("sp_last_" + slot + "_choose_hour", today ? (TimeFormatUtils.isChineseTime() ? "7时" : "6时") : "18时");
        String minute = SpUtils.getString("sp_last_" + slot + "_choose_minutes", "0分");
        return TimeUtils.INSTANCE.formatTime(hour, minute);
    }

    /** Sends the tags when they changed since the last time, or always when forced. */
    public static void schedulePush(boolean force) {
        String dayTime = pushTime(true);
        String nightTime = pushTime(false);
        PushCityBean city = AppExtKt.appViewModel().getPushCity();
        String code = city.getCode();
        if (code.isEmpty() && !WeatherRepository.INSTANCE.getWeatherList().isEmpty()) {
            code = WeatherRepository.INSTANCE.getWeatherList().get(0).getRegioncode();
        }
        String tags = dayTime + "|" + nightTime + "|" + code;
        if (!force && tags.equals(SpUtils.getString("sp_last_push_tags", ""))) {
            return;
        }
        city.setDayTime(dayTime);
        city.setNightTime(nightTime);
        city.setCode(code);
        AppExtKt.appViewModel().setPushCity(city);
        int status = STPushManager.getInstance().setTag(App.context, new Tag(dayTime), new Tag(nightTime), new Tag(XMParam.getAppVer()), new Tag(code));
        if (status == STPushManager.SUCCESS) {
            SpUtils.putString("sp_last_push_tags", tags);
        }
    }

    /** The client id the SDK reported; the push tags are set once it is known. */
    public static void syncClientId() {
        AppExtKt.appViewModel().getPushClientId().postValue(AppState.clientId);
    }

    /** The SDK's answer to a set-tags request, for the push settings to read. */
    public static void handleSetTagsResult(int code) {
        AppExtKt.appViewModel().getPushTagResult().postValue(code);
    }
}
