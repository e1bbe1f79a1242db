package app.common.platform.device.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Reads ROM name and version once per process through android.os.SystemProperties and caches them
 * in static fields. On any failure both values stay empty strings rather than null.
 */
public class RomDetector {

    /** System property key for MIUI incremental version. */
    private static final String PROP_MIUI_INCREMENTAL = "ro.build.version.incremental";
    /** System property key for Vivo FuntouchOS display ID. */
    private static final String PROP_VIVO_DISPLAY_ID   = "ro.vivo.os.build.display.id";
    /** System property key for OPPO ColorOS version. */
    private static final String PROP_OPPO_ROM          = "ro.build.version.opporom";
    /** System property key for Huawei EMUI version. */
    private static final String PROP_EMUI_VERSION      = "ro.build.version.emui";
    /** Fallback system property key for generic display ID. */
    private static final String PROP_DISPLAY_ID        = "ro.build.display.id";
    /** System property key for Koobee system version. */
    private static final String PROP_SYSTEM_VERSION    = "ro.product.system.version";
    /** System property key for Smartisan version. */
    private static final String PROP_SMARTISAN_VERSION = "ro.smartisan.version";
    /** System property key for 360 OS release version. */
    private static final String PROP_QIKU_VERSION      = "ro.qiku.version.release";
    /** System property key for Yulong version. */
    private static final String PROP_YULONG_VERSION    = "ro.yulong.version.release";
    /** System property key for YunOS version. */
    private static final String PROP_YUNOS_VERSION     = "ro.yunos.version";
    /** System property key for the product brand string. */
    private static final String PROP_BRAND             = "ro.product.brand";
    /** System property key for emui version */
    private static final String PROP_EMUI_VERSION_ALT  = "ro.build.version.emui";

    /** The name of Koobee devices. */
    private static final String BRAND_KOOBEE      = "koobee";
    /** The name of Honor devices. */
    private static final String BRAND_HONOR       = "honor";
    /** The name of Huawei devices. */
    private static final String BRAND_HUAWEI      = "huawei";
    /** The name of OPPO ColorOS devices. */
    private static final String BRAND_OPPO        = "oppo";
    /** The name of Vivo devices. */
    private static final String BRAND_VIVO        = "vivo";
    /** The name of XiaoMi devices. */
    private static final String BRAND_XIAOMI      = "xiaomi";
    /** The name of Gionee devices. */
    private static final String BRAND_GIONEE      = "gionee";
    /** The name of Meizu devices. */
    private static final String BRAND_MEIZU       = "meizu";
    /** The name of Smartisan devices. */
    private static final String BRAND_SMARTISAN   = "smartisan";

    /** Display name for Koobee Dido rom. */
    private static final String ROM_DIDO          = "Dido";
    /** Display name for Huawei EMUI rom. */
    private static final String ROM_EMUI          = "EMUI";
    /** Alternative display name for EMUI (used by Honor devices). */
    private static final String ROM_EMUI_ALT      = "EMUI";
    /** Display name for OPPO ColorOS rom. */
    private static final String ROM_COLOR_OS      = "Color OS";
    /** Display name for Vivo FuntouchOS rom. */
    private static final String ROM_FUNTOUCH      = "Funtouch OS";
    /** Display name for Xiaomi MIUI rom. */
    private static final String ROM_MIUI          = "MIUI";
    /** Display name for AMIGO rom. */
    private static final String ROM_AMIGO         = "Amigo";
    /** Display name for Meizu FlymeOS rom. */
    private static final String ROM_FLYME         = "Flyme OS";
    /** Display name for Smartisan OS rom. */
    private static final String ROM_SMARTISAN_OS  = "smartisan os";
    /** Display name for YunOS rom. */
    private static final String ROM_YUNOS         = "yunos";
    /** Display name for 360 OS rom. */
    private static final String ROM_360OS         = "360os";

    public static int getSdkInt() {
        // Zero means the value has not been read yet. SDK_INT is never zero on a device, so the
        // field is filled once and then reused.
        if (app.common.platform.device.util.RomDetector.cachedSdkInt == 0) {
            app.common.platform.device.util.RomDetector.cachedSdkInt = android.os.Build.VERSION.SDK_INT;
        }
        return app.common.platform.device.util.RomDetector.cachedSdkInt;
    }
    private static int cachedSdkInt;

    /**
     * Starts as "" so callers get an empty string, not null, when nothing is detected.
     */
    private static String romName = "";
    private static String romVersion  = "";
    private static String fallbackVersion;
    private static boolean initialized;

    /**
     * The first call to this or getRomVersion runs detection. Later calls return the cached
     * fields.
     */
    public static String getRomName() {
        if (!app.common.platform.device.util.RomDetector.initialized) {
            app.common.platform.device.util.RomDetector.detectRom();
        }
        return app.common.platform.device.util.RomDetector.romName;
    }

    private static List<String> getPathEntries() {
        String pathe = System.getenv("PATH");
        if(TextUtils.isEmpty(pathe)) {
            return null;
        }

        return Arrays.asList(pathe.split(":"));
    }

    /**
     * Tries Qiku (360 OS) release properties.
     */
    private static boolean tryQikuProperty(Method method) {
        if (method == null) return false;
        try {
            String qikuVersion = (String) method.invoke(null, app.common.platform.device.util.RomDetector.PROP_QIKU_VERSION);
            // A property made only of whitespace counts as missing, so detection moves on to the
            // next check.
            if (!TextUtils.isEmpty(qikuVersion) && !TextUtils.isEmpty(qikuVersion.trim())) {
                app.common.platform.device.util.RomDetector.romName = app.common.platform.device.util.RomDetector.ROM_360OS;
                app.common.platform.device.util.RomDetector.romVersion = qikuVersion;
                return true;
            }
            // The Yulong property is used only when the Qiku one is empty, and it reports the same
            // 360os name.
            String yulongVersion = (String) method.invoke(null, app.common.platform.device.util.RomDetector.PROP_YULONG_VERSION);
            if (!TextUtils.isEmpty(yulongVersion) && !TextUtils.isEmpty(yulongVersion.trim())) {
                app.common.platform.device.util.RomDetector.romName = app.common.platform.device.util.RomDetector.ROM_360OS;
                app.common.platform.device.util.RomDetector.romVersion = yulongVersion;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Tries YunOS version property.
     */
    private static boolean tryYunosProperty(Method method) {
        if (method == null) return false;
        try {
            String yunosVersion = (String) method.invoke(null, app.common.platform.device.util.RomDetector.PROP_YUNOS_VERSION);
            if (!TextUtils.isEmpty(yunosVersion) && !TextUtils.isEmpty(yunosVersion.trim())) {
                app.common.platform.device.util.RomDetector.romName = app.common.platform.device.util.RomDetector.ROM_YUNOS;
                app.common.platform.device.util.RomDetector.romVersion = yunosVersion;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Order matters: the Qiku, Yulong and YunOS properties are checked before the brand, so a hit
     * on any of them skips the brand switch entirely.
     */
    private static void detectRom() {
        // read build properties
        try {
            // SystemProperties is reached by reflection, and any failure here lands in the catch
            // below with both values left empty.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getMethod("get", String.class);

            // Qiku / 360 OS, then yunos; otherwise fall back to the brand-specific property
            if (!tryQikuProperty(method) && !tryYunosProperty(method)) {

                // The brand decides which property holds the version. If the brand is empty, no
                // key is chosen and both values stay "".
                String brand = (String)method.invoke(null, app.common.platform.device.util.RomDetector.PROP_BRAND);
                String key = null;

                if(!TextUtils.isEmpty(brand)) {
                    // The brand constants are lowercase, so lowering the brand lets "Xiaomi" or
                    // "HUAWEI" match too.
                    switch (brand.toLowerCase(Locale.ROOT)) {
                        case BRAND_KOOBEE:
                            key = PROP_SYSTEM_VERSION;
                            app.common.platform.device.util.RomDetector.romName = ROM_DIDO;
                            break;
                        case BRAND_HONOR:
                            key = PROP_EMUI_VERSION;
                            app.common.platform.device.util.RomDetector.romName = ROM_EMUI_ALT;
                            break;
                        case BRAND_HUAWEI:
                            key = PROP_EMUI_VERSION_ALT;
                            app.common.platform.device.util.RomDetector.romName = ROM_EMUI;
                            break;
                        case BRAND_VIVO:
                            key = PROP_VIVO_DISPLAY_ID;
                            app.common.platform.device.util.RomDetector.romName = ROM_FUNTOUCH;
                            break;
                        case BRAND_OPPO:
                            key = PROP_OPPO_ROM;
                            app.common.platform.device.util.RomDetector.romName = ROM_COLOR_OS;
                            break;
                        case BRAND_XIAOMI:
                            key = PROP_MIUI_INCREMENTAL;
                            app.common.platform.device.util.RomDetector.romName = ROM_MIUI;
                            break;
                        case BRAND_GIONEE:
                            key = PROP_DISPLAY_ID;
                            app.common.platform.device.util.RomDetector.romName = ROM_AMIGO;
                            break;
                        case BRAND_MEIZU:
                            key = PROP_DISPLAY_ID;
                            app.common.platform.device.util.RomDetector.romName = ROM_FLYME;
                            break;
                        case BRAND_SMARTISAN:
                            key = PROP_SMARTISAN_VERSION;
                            app.common.platform.device.util.RomDetector.romName = ROM_SMARTISAN_OS;
                            break;
                        // An unknown brand clears both values, leaving the name and version empty.
                        default:
                            app.common.platform.device.util.RomDetector.romName = "";
                            app.common.platform.device.util.RomDetector.romVersion = "";
                            key = null;
                            break;
                    }
                }

                // The name may already be set here while the version stays "" if the property is
                // empty or holds no digit.
                if (!TextUtils.isEmpty(key)) {
                    String version = (String)method.invoke(null, key);
                    if (!TextUtils.isEmpty(version)) {
                        for (int i = 0; i < version.length(); i++) {
                            if (Character.isDigit(version.charAt(i))) {
                                app.common.platform.device.util.RomDetector.romVersion = version.substring(i);
                                break;
                            }
                        }
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        // This is set even after an exception, so a failed detection is never retried.
        app.common.platform.device.util.RomDetector.initialized = true;
    }
    public static String getRomVersion() {
        if (!app.common.platform.device.util.RomDetector.initialized) {
            app.common.platform.device.util.RomDetector.detectRom();
        }
        return app.common.platform.device.util.RomDetector.romVersion;
    }

}
