/*
 * Provides one lazily created, process-wide preference store under a fixed name, shared by the
 * device-id and OAID helpers.
 */
package app.common.core.util;

public class CommonPrefs extends BasePreference {

    private static volatile CommonPrefs instance;

    public static CommonPrefs getInstance() {
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // other threads.
        if (instance == null) {
            synchronized (CommonPrefs.class) {
                if (instance == null) {
                    instance = new CommonPrefs();
                }

            }
        }

        return instance;
    }

    @Override
    public String getPreferenceName() {
        return "xm_common_module";
    }
}
