package sdk.core.impl.helper;

import sdk.support.common.util.PathUtils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreference 存储读取封装类。
 */
public final class PrefsHelper {
    /**
     * 存储文件名
     */
    private static final String PREFS_NAME = "keepalive_multi_process_sp";

    /**
     * 存储区域。
     */
    private static SharedPreferences prefs;

    /**
     * 向存储区域放入数据。
     *
     * @param context 上下文对象
     * @param key     存储Key
     * @param value   存储Value
     */
    public static void saveValue(Context context, String key, String value) {
        PathUtils.putString(getPrefs(context), key, value);
    }

    /**
     * 获取存储区域数据。
     *
     * @param context       上下文对象
     * @param key           存储Key
     * @param defaultVaule  未使用，不存在时返回null
     * @return value
     */
    public static String getValue(Context context, String key, String defaultVaule) {
        // A missing key always returns null, whatever default is passed.
        return getPrefs(context).getString(key, null);
    }

    /**
     * 删除存储的key-value系列值。
     *
     * @param context 上下文对象
     * @param key     存储Key
     */
    private static void remove2(Context context, String key) {
        // The contains check skips the edit and apply when the key is absent.
        if (getPrefs(context).contains(key)) {
            getPrefs(context).edit().remove(key).apply();
        }
    }

    /**
     * 获取存储区域。
     *
     * @param context 上下文参数对象。
     * @return sharePerference对象
     */
    private static SharedPreferences getPrefs(Context context) {
        // The instance is created once per process. Context arguments on later calls are ignored.
        if (prefs == null) {
            // The application context is preferred so that the static field does not keep an
            // Activity reachable.
            context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }
}
