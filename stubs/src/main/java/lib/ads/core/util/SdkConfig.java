/* Stand-in for the ad SDK's core (lib.ads.core.util): the video cache's settings (key of a url, preload threads). */
package lib.ads.core.util;

public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    /** A url's cache key: the url without its query. */
    public String getUrlKey(String url) {
        int q = url.indexOf('?');
        return q < 0 ? url : url.substring(0, q);
    }

    public int getPreloadThreadCount() {
        return 2;
    }
}
