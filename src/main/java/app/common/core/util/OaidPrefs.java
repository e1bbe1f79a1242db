/*
 * Stores and reads the OAID and AAID strings in the shared CommonPrefs store, passing an empty
 * string as the fallback when reading.
 */
package app.common.core.util;

public class OaidPrefs {
    public static void setOaid(String oaid) {
        CommonPrefs.getInstance().putString(PrefKeys.OAID_KEY, oaid);
    }

    public static String getOaid() {
        return CommonPrefs.getInstance().getString(PrefKeys.OAID_KEY, "");
    }

    public static void setAaid(String aaid) {
        CommonPrefs.getInstance().putString(PrefKeys.AAID_KEY, aaid);
    }

    public static String getAaid() {
        return CommonPrefs.getInstance().getString(PrefKeys.AAID_KEY, "");
    }
}
