/*
 * Converts between px, dp and sp using the display metrics of the given Context, and reports
 * screen size, dpi and density. Size, dpi and density are read once and kept in instance fields.
 * Later calls return those first values even if a different Context is passed or the display
 * changes.
 */
package sdk.core.impl.helper;

import app.core.api.ScreenHelper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenHelperImpl implements ScreenHelper {
    /**
     * 屏宽
     */
    private int screenWidth;
    /**
     * 屏高
     */
    private int screenHeight;
    /**
     * 屏幕每寸像素密度
     */
    private int densityDpi;
    /**
     * 屏幕密度值。
     */
    private float density;

    /**
     * 将px值转换为dip或dp值，保证尺寸大小不变.
     *
     * @param context  上下文
     * @param pxValue  px值
     * @return dp值
     */
    @Override
    public float pxToDp(Context context, int pxValue) {
        final float density = context.getResources().getDisplayMetrics().density;
        // Divides by density, then rounds half up by adding 0.5 before truncating; for example, 45
        // px at density 3.0 gives 15.5, which becomes 15.
        return (int) (pxValue / density + 0.5);
    }

    /**
     * 将sp值转换为px值
     */
    @Override
    public int spToPx(Context context, float spValue) {
        // Uses scaledDensity, which includes the user's font scale, so results follow the
        // font-size setting.
        final float density = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * density + 0.5);
    }

    /**
     * 获取屏幕高度
     *
     * @return 屏幕高度
     */
    @Override
    public int getScreenHeight(Context context) {
        // One real-metrics read fills both width and height, so whichever getter runs first caches
        // both; real metrics include system bar areas.
        if (screenHeight <= 0) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        return screenHeight;
    }

    /**
     * 将dp值转换为px值
     */
    @Override
    public int dpToPx(Context context, float value) {
        // The scale is dpi over the 160 baseline; at 480 dpi, 10 dp gives 3.0 * 10 + 0.5 = 30.5,
        // truncated to 30.
        float scale = context.getResources().getDisplayMetrics().densityDpi / 160.0f;
        return (int) (scale * value + 0.5f);
    }

    /**
     * 获取屏幕宽度
     *
     * @return 屏幕宽度
     */
    @Override
    public int getScreenWidth(Context context) {
        if (screenWidth <= 0) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        return screenWidth;
    }

    /**
     * 获取屏幕dpi
     *
     * @return dpi
     */
    @Override
    public int getDensityDpi(Context context) {
        // Zero means not yet read, so the first call stores the metrics value and later calls
        // reuse it.
        if (densityDpi > 0) {
            return densityDpi;
        }
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        return densityDpi;
    }

    /**
     * 屏幕分辨率是否至少为1280x720
     */
    @Override
    public boolean isHighResolution(Context context) {
        int h = getScreenHeight(context);
        int w = getScreenWidth(context);
        // The longer side must be at least 1280 and the shorter side at least 720, in either
        // orientation.
        return Math.max(h, w) >= 1280 && Math.min(h, w) >= 720;
    }

    /**
     * 获取屏幕密度
     *
     * @return 屏幕密度
     */
    @Override
    public float getDensity(Context context) {
        if (density > 0.0f) {
            return density;
        }
        density = context.getResources().getDisplayMetrics().density;
        return density;
    }
}
