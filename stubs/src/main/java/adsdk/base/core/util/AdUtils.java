/* Stand-in for the ad client SDK (adsdk.base.core.util): slot sizes in pixels. */
package adsdk.base.core.util;

import android.content.Context;

public final class AdUtils {
    private AdUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
