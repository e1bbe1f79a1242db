package lib.weather.app.main.ad;

import app.main.ad.manager.AdConfigManager;
import com.selritro.weather.weather.common.LaunchStatusHolder;

/** The launch screen's splash ad: its unit, its slot, and whether it is up. */
public final class AdManager {
    private AdManager() {
    }

    public static String getSplashAdId() {
        return AdConfigManager.INSTANCE.getSplashId();
    }

    /** The slot the splash ad shows in, as the program's splash names it. */
    public static String getSplashPlacementId() {
        return "open";
    }

    public static void setSplashShowing(boolean showing) {
        LaunchStatusHolder.INSTANCE.setSplashActive(showing);
    }
}
