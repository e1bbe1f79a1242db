package com.app.thirdlibrary.utils

import com.melrivik.baselibrary.utils.AppContextHolder
import android.content.Context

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
}
