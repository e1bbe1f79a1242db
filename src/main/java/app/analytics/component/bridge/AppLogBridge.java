/*
 * Forwards analytics work to the AppLog SDK. init builds an AppLogConfig from the app id and
 * channel and starts AppLog with the stored activity. The profile and event methods wrap their
 * maps in a JSONObject before passing them on, while the header, unset and AB-version calls pass
 * their arguments straight through.
 */
package app.analytics.component.bridge;

import app.analytics.component.AppLogConfig;

import android.app.Activity;

import com.bytedance.applog.AppLog;

import java.util.Map;

import org.json.JSONObject;

public class AppLogBridge {
    public Activity activity;

    public void init(String appId, String channel) {
        AppLogConfig appLogConfig = new AppLogConfig(appId, channel);
        // The lookup runs only when no activity was assigned; currentActivity is read as a static
        // field, so the argument given to get is ignored.
        if (activity == null) {
            try {
                Class mUnityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
                activity = (Activity) (mUnityPlayerClass.getDeclaredField("currentActivity").get(mUnityPlayerClass));
            } catch (Exception e) {
            }
        }
        // Any failed lookup is swallowed, leaving activity null when it reaches AppLog.init.
        AppLog.init(activity, appLogConfig);
    }

    public void unsetProfile(String key) {
        AppLog.profileUnset(key);
    }


    public void incrementProfile(Map<String, Object> profile) {
        AppLog.profileIncrement(new JSONObject(profile));
    }

    public void setProfileOnce(Map<String, Object> profile) {
        AppLog.profileSetOnce(new JSONObject(profile));
    }

    public void onEvent(String event, Map<String, Object> params) {
        AppLog.onEventV3(event, new JSONObject(params));
    }

    public void removeHeader(String key) {
        AppLog.removeHeaderInfo(key);
    }

    public void setProfile(Map<String, Object> profile) {
        AppLog.profileSet(new JSONObject(profile));
    }

    public String getAbVersion() {
        return AppLog.getAbSdkVersion();
    }

    public void setHeader(String key, String value) {
        AppLog.setHeaderInfo(key, value);
    }
}
