/* Stand-in for the ad client SDK (adsdk.client.core.util): screen sizes in pixels. */
package adsdk.client.core.util;

import android.content.Context;

public final class AdUtils {
    private AdUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
