/*
 * Resolves identifiers for the device and caches them in CommonPrefs. getDeviceId2 tries the
 * cached Android id, then a fresh one from DeviceInfo, and finally a random "sdk"-prefixed id kept
 * under its own key, so later calls return the same value. getImei returns a cached IMEI or, with
 * READ_PHONE_STATE granted, reads one from TelephonyManager, but only on API levels up to 28.
 * isUsableId and isValidId are separate filters: the first rejects empty, "null" and a fixed deny
 * list, the second rejects short strings and strings of one repeated character.
 */
package app.common.core.util;

import app.common.core.support.device.DeviceInfo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DeviceIdUtil {

    /**
     * Exact values that isUsableId refuses, forcing getDeviceId2 to fall back.
     */
    private static final List<String> INVALID_IDS = new ArrayList<>();

    static {
        INVALID_IDS.add("9774d56d682e549c");
        INVALID_IDS.add("0123456789abcdef");
        INVALID_IDS.add("a5f5faddde9e9f02");
        INVALID_IDS.add("8e17f7422b35fbea");
    }

    public static void setAndroidId(String mDeviceUid) {
        CommonPrefs.getInstance().putString(PrefKeys.ANDROID_ID_KEY, mDeviceUid);
    }

    public static String getDeviceId2(Context context) {
        // 获取缓存 / 或者生成唯一 id
        String deviceId = null;
        deviceId = CommonPrefs.getInstance().getString(PrefKeys.ANDROID_ID_KEY, "");
        if (isUsableId(deviceId)){
            return deviceId;
        }
        try {
                deviceId = DeviceInfo.getAndroidId(context);
                if (!TextUtils.isEmpty(deviceId)) {
                    // Any non-empty id is cached, even one on the deny list; such a value is
                    // rejected again on the next call.
                    setAndroidId(deviceId);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isUsableId(deviceId)){
            return deviceId;
        }
        deviceId = getOrCreateUid();
        // Overwrites the Android-id key with the generated id, so later calls return it from the
        // cache at the first check.
        setAndroidId(deviceId);
        return TextUtils.isEmpty(deviceId) ? "" : deviceId;
    }

    public static boolean isValidId(String id) {
        if (TextUtils.isEmpty(id) || "null".equals(id)) {
            return false;
        }
        if (id.length() < 3) {
            return false;
        }
        int count = 0;
        for (int i = 0; i < id.length() - 1; i++) {
            if (id.charAt(i) == id.charAt(i + 1)) {
                count++;
            }
        }
        // True only when every character equals its neighbour, e.g. "aaaa" has 3 equal pairs out
        // of length 4 minus 1, so it is rejected, while "aaab" passes.
        if (count == id.length() - 1) {
            return false;
        }
        return true;
    }

    private static String getOrCreateUid() {
        String previous = CommonPrefs.getInstance().getString(PrefKeys.DEVICE_UID_KEY, "");
        if (!TextUtils.isEmpty(previous)) {
            return previous;
        }
        String uuid = generateUid();
        CommonPrefs.getInstance().putString(PrefKeys.DEVICE_UID_KEY, uuid);
        return uuid;
    }

    private static String generateUid() {
        String uniqueId = UUID.randomUUID().toString().replace("-", "");
        return "sdk" + uniqueId;
    }

    public static void saveImei(String imei) {
        CommonPrefs.getInstance().putString(PrefKeys.IME_KEY, imei);
    }

    @SuppressLint("WrongConstant")
    public static String getImei(Context context) {
        // Returns "" on API levels above 28 without consulting the cache.
        if (Build.VERSION.SDK_INT > 28) {
            return "";
        }
        String deviceId = CommonPrefs.getInstance().getString(PrefKeys.IME_KEY, "");
        if (isValidId(deviceId)) {
            return deviceId;
        }
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }
            if (isValidId(deviceId)) {
                saveImei(deviceId);
                return deviceId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }



    public static boolean isUsableId(String deviceId) {
        if (TextUtils.isEmpty(deviceId) || "null".equals(deviceId)) {
            return false;
        } else if (!INVALID_IDS.contains(deviceId)) {
            return true;
        } else {
            return false;
        }
    }

}
