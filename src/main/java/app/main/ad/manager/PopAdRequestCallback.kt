/*
 * Receives the result of the PopAdLoader request started by showPopAd. Success, failure, cleanup
 * and cache close all reset AdConfigManager.isPopShowing so the next showPopAd can proceed. On
 * success the loader is wrapped in a PopAd stored in the shared box and shown when the activity is
 * alive and DialogPriorityUtil allows; on cache close that PopAd is marked not showing and
 * released.
 */
package app.main.ad.manager

import app.main.ad.support.pop.PopAd
import app.common.platform.device.util.Logger2
import app.lib.ad.sdk.loader.PopAdLoader
import app.lib.ad.sdk.listener.PopAdCallbackInterface

import android.app.Activity

import com.melrivik.baselibrary.utils.DialogPriorityUtil

import kotlin.jvm.internal.Ref

internal class PopAdRequestCallback(
    private val popAdRef: Ref.ObjectRef<PopAd?>,
    private val activity: Activity,
    private val loaderRef: Ref.ObjectRef<PopAdLoader?>
) : PopAdCallbackInterface {

    override fun onRequestSuccess() {
        Logger2.info("pop_ad", "\u8bf7\u6c42\u63d2\u5c4f\u6210\u529f")
        // Cleared before showing, so the flag covers only the pending request, not the time the ad
        // is on screen.
        AdConfigManager.isPopShowing = false
        val loader = loaderRef.element
        // Stored even if the activity has died, so onCacheClosed can still release it.
        popAdRef.element = PopAd(this.activity, loader)
        if (AdConfigManager.isActivityAlive(this.activity)) {
            val popAd = popAdRef.element
            // Showing is best-effort; any failure here is ignored.
            try {
                // Showing is skipped when another dialog has priority; the ad is then kept in the
                // box but not displayed here.
                if (DialogPriorityUtil.canShow()) {
                    Logger2.info("pop_ad", "\u8bf7\u6c42\u63d2\u5c4f\u6210\u529f\u5e76\u8c03\u7528\u5c55\u73b0")
                    popAd?.show()
                }
            } catch (e: Throwable) {
            }
        }
    }

    override fun onRequestFail(code: Int, msg: String) {
        AdConfigManager.isPopShowing = false
        Logger2.info("pop_ad", "\u8bf7\u6c42\u63d2\u5c4f\u5931\u8d25 code is $code , msg is $msg")
    }

    override fun onCacheLoaded() {}

    override fun onCleanup() {
        AdConfigManager.isPopShowing = false
    }

    override fun onCacheClosed() {
        AdConfigManager.isPopShowing = false
        Logger2.info("pop_ad", "\u7f13\u5b58\u7684\u63d2\u5c4f\u5e7f\u544a\u5173\u95ed")
        // Both calls are null-safe because the box stays empty if the request never succeeded.
        val popAd = popAdRef.element
        popAd?.setShowing(false)
        popAd?.release()
    }

    override fun onCacheReady() {}
}
