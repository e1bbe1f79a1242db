/*
 * Bridges feed ad SDK callbacks to an optional AdListener and renders the loaded ad into a
 * BaseAdView for showSlotAd. onAdReady maps to onAdShown, load errors and render failures both map
 * to onError, and clicks pass through. On load it checks the weakly held activity, replaces the
 * container contents with the ad view, optionally wrapped under a small title, and makes the
 * container visible.
 */
package app.main.ad.manager

import app.main.module.ad.view.BaseAdView
import app.main.ad.support.config.ActivityUtil
import com.app.thirdlibrary.utils.DensityUtil
import app.lib.ad.view.helper.AdViewHelper
import app.lib.ad.sdk.listener.AdListener
import app.lib.ad.sdk.listener.FeedAdCallbackInterface

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.bytedance.sdk.openadsdk.TTFeedAd

import java.lang.ref.WeakReference

internal class FeedAdListener(
    private val listener: AdListener?,
    private val activityRef: WeakReference<Activity?>,
    private val targetView: BaseAdView,
    private val activity: Activity
) : FeedAdCallbackInterface {

    override fun onAdShow() {}

    /**
     * onAdShown fires on ready, not from onAdShow, which is a no-op.
     */
    override fun onAdReady(ad: TTFeedAd?) {
        listener?.onAdShown()
    }

    override fun onAdError(code: Int, msg: String?) {
        listener?.onError()
    }

    override fun onRenderFail(ad: TTFeedAd?, msg: String?, code: Int) {
        listener?.onError()
    }

    override fun onAdRendered(ad: TTFeedAd?) {}

    override fun onAdClicked(ad: TTFeedAd?) {
        listener?.onAdClicked()
    }

    override fun onAdLoaded(ad: TTFeedAd?) {
        // The local shadows the constructor field: liveness is checked through the weak reference,
        // while new views are built with the strong field.
        val activity = activityRef.get()
        if (AdConfigManager.isActivityAlive(activity) && ad != null) {
            try {
                val adView = ad.getAdView()
                if (adView != null) {
                    AdViewHelper.detachView(adView)
                    targetView.removeAllViews()
                    val adParams = FrameLayout.LayoutParams(-1, -2)
                    // The title is a 9sp TextView with 12dp left and 10dp top margins, stacked
                    // above the ad in a vertical LinearLayout that takes the full-width,
                    // wrap-height params.
                    if (ActivityUtil.isShowFeedTitle()) {
                        val wrapper = LinearLayout(this.activity)
                        wrapper.orientation = LinearLayout.VERTICAL
                        val title = TextView(this.activity)
                        title.setText("为你推荐")
                        title.setTextSize(1, 9f)
                        val titleParams = LinearLayout.LayoutParams(-2, -2)
                        titleParams.leftMargin = DensityUtil.dpToPx(12f)
                        titleParams.topMargin = DensityUtil.dpToPx(10f)
                        wrapper.addView(title, titleParams)
                        wrapper.addView(adView)
                        targetView.addView(wrapper, adParams)
                    } else {
                        targetView.addView(adView, adParams)
                    }
                    targetView.setVisibility(View.VISIBLE)
                }
            } catch (e: Throwable) {
            }
        }
    }
}
