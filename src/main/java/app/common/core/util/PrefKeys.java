/*
 * Names the keys under which values live in CommonPrefs; changing one leaves values saved under
 * the old name unreachable.
 */
package app.common.core.util;

public class PrefKeys {

    public static final String IME_KEY = "key_ime";

    public static final String ANDROID_ID_KEY = "key_android_id";
    public static final String SRC_QID_CACHE_KEY = "key_src_qid_cache";
    public static final String DEVICE_UID_KEY = "key_device_uid";
    public static final String OAID_KEY = "key_oaid";
    public static final String AAID_KEY = "key_aaid";
}
