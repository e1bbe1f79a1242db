/*
 * Stand-in for the XM ad source (core.ads.common.api): what its views ask of the SDK: whether a
 * failed video may be retried, the screen, whether a url can be loaded, and the app's image loader
 * (the one handed to MediationManager at start-up).
 */
package core.ads.common.api;

import android.content.res.Resources;

import com.fenvenex.shadow.base.ImageLoader;
import com.fenvenex.shadow.mediation.MediationManager;

public class SdkContext {
    public boolean isRetryEnabled() {
        return true;
    }

    public DeviceInfo getDeviceInfo() {
        return new DeviceInfo();
    }

    public boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public ImageLoader getImageLoader() {
        return MediationManager.getParams().getImageLoader();
    }

    public static class DeviceInfo {
        public int getScreenWidth() {
            return Resources.getSystem().getDisplayMetrics().widthPixels;
        }
    }
}
