package e.y.a.b.e;

import com.melrivik.baselibrary.utils.PrefsUtil;

/**
 * The city pages' page-state marks (a page shown or left, editing on or off), kept in the
 * preferences under the page's name, as the program's city pages keep theirs.
 */
public final class CityEditStatistics {
    private CityEditStatistics() {
    }

    public static void recordPage(String page, boolean shown) {
        PrefsUtil.INSTANCE.put(page, shown);
    }

    public static void track(String page, boolean on) {
        PrefsUtil.INSTANCE.put(page, on);
    }
}
