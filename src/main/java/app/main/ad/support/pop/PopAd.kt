package app.main.ad.support.pop

import android.app.Activity
import app.lib.ad.sdk.loader.PopAdLoader

/** A loaded interstitial (pop) ad: shown through its loader, which it releases when done. */
class PopAd(private val activity: Activity, private val loader: PopAdLoader?) {
    var isShowing: Boolean = false
        private set

    fun show() {
        loader?.show(activity)
        isShowing = true
    }

    fun setShowing(showing: Boolean) {
        isShowing = showing
    }

    fun release() {
        loader?.destroy()
    }
}
