package app.main.ad.manager

import com.app.thirdlibrary.utils.DensityUtil

/** The width slot ads are asked for by default: the screen's, in pixels. */
object AdSizeProvider {
    fun defaultWidth(): Int = DensityUtil.getScreenWidth()
}
