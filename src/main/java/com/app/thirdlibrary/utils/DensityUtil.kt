package com.app.thirdlibrary.utils

import com.melrivik.baselibrary.utils.AppContextHolder
import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.melrivik.baselibrary.utils.StatusBarUtil

object DensityUtil {
    fun dpToPx(dipValue: Float): Int {
        val scale = AppContextHolder.Initializer.getContext().resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5, which becomes 28.
        return (dipValue * scale + 0.5f).toInt()
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    fun pxToDp(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Same rounding in the other direction: 28px at density 2.75 gives about 10.18 + 0.5,
        // which becomes 10.
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px（像素）
     */
    fun spToPx(spValue: Float): Int {
        // Uses scaledDensity, so the result follows the user's font-size setting as well as screen
        // density.
        val scaleSp = AppContextHolder.Initializer.getContext().resources.displayMetrics.scaledDensity
        return (spValue * scaleSp + 0.5f).toInt()
    }

    /**
     * 根据手机的分辨率从 px（像素） 的单位 转成为 sp
     */
    fun pxToSp(pxValue: Float): Int {
        val scale = AppContextHolder.Initializer.getContext().resources.displayMetrics.scaledDensity
        return (pxValue / scale + 0.5f).toInt()
    }

    fun getDensity(): Float {
        return AppContextHolder.Initializer.getContext().resources.displayMetrics.density
    }

    fun getScreenWidth(): Int {
        return AppContextHolder.Initializer.getContext().resources.displayMetrics.widthPixels
    }

    fun getScreenHeight(): Int {
        return AppContextHolder.Initializer.getContext().resources.displayMetrics.heightPixels
    }

    /** dp to px with [context]'s density, rounded to the nearest pixel. */
    fun dpToPx(context: Context, dipValue: Float): Int =
        (dipValue * context.resources.displayMetrics.density + 0.5f).toInt()

    fun getStatusBarHeight(context: Context?): Int =
        StatusBarUtil.getStatusBarHeight(context ?: AppContextHolder.Initializer.getContext())

    /** The whole display's height in px, system bars included. */
    fun getScreenHeight(activity: Activity): Int {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics.heightPixels
    }

    /** Whether the device is built with an on-screen navigation bar. */
    fun hasNavigationBar(context: Context?): Boolean {
        val res = (context ?: return false).resources
        val id = res.getIdentifier("config_showNavigationBar", "bool", "android")
        return id > 0 && res.getBoolean(id)
    }

    /** False when the user swapped the bar for full-screen gestures (vendor settings). */
    fun isNavigationBarEnabled(context: Context?): Boolean {
        val resolver = (context ?: return false).contentResolver
        return Settings.Global.getInt(resolver, "force_fsg_nav_bar", 0) == 0 &&
            Settings.Global.getInt(resolver, "navigationbar_is_min", 0) == 0
    }

    fun getNavigationBarHeight(context: Context?): Int {
        val res = (context ?: return 0).resources
        val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** Whether the display is taller than the app's area by a bar at the bottom. */
    fun isNavigationBarVisible(context: Context?): Boolean {
        val wm = (context ?: return false).getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return false
        val real = DisplayMetrics()
        val usable = DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(real)
        wm.defaultDisplay.getMetrics(usable)
        return real.heightPixels - usable.heightPixels > 0
    }

    /** Whether [activity]'s window draws a navigation bar background now. */
    fun isNavigationBarShowing(activity: Activity): Boolean {
        val bar = activity.window?.decorView?.findViewById<View>(android.R.id.navigationBarBackground)
        return bar != null && bar.visibility == View.VISIBLE
    }
}
