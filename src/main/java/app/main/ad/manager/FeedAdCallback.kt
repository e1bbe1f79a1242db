/*
 * Attaches a loaded feed ad view into a container for showAdByPgType, only if the activity held by
 * the weak reference is still alive. It detaches the view from any old parent, clears the
 * container, adds the view full width with wrapped height and marks the container loaded through
 * AdLogger; every other callback is a no-op.
 */
package app.main.ad.manager

import app.main.module.ad.view.BaseAdView
import app.common.base.ext.AdLogger
import app.lib.ad.view.helper.AdViewHelper
import app.lib.ad.sdk.listener.FeedAdCallbackInterface

import android.app.Activity
import android.widget.FrameLayout

import com.bytedance.sdk.openadsdk.TTFeedAd

import java.lang.ref.WeakReference

internal class FeedAdCallback(
    private val activityRef: WeakReference<Activity?>,
    private val targetView: BaseAdView?
) : FeedAdCallbackInterface {

    override fun onAdLoaded(ad: TTFeedAd?) {
        val activity = activityRef.get()
        if (AdConfigManager.isActivityAlive(activity) && ad != null) {
            val adView = ad.getAdView()
            if (adView != null) {
                // A View can have only one parent, so addView would throw if the view were still
                // attached elsewhere.
                AdViewHelper.detachView(adView)
                targetView?.removeAllViews()
                val params = FrameLayout.LayoutParams(-1, -2)
                targetView?.addView(adView, params)
                targetView?.let { AdLogger.setLoaded(it, true) }
            }
        }
    }

    override fun onAdReady(ad: TTFeedAd?) {}

    override fun onAdRendered(ad: TTFeedAd?) {}

    override fun onAdError(code: Int, msg: String?) {}

    override fun onRenderFail(ad: TTFeedAd?, msg: String?, code: Int) {}

    override fun onAdClicked(ad: TTFeedAd?) {}

    override fun onAdShow() {}
}
