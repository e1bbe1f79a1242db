/*
 * Shows a floating banner at the top of the foreground activity, just under the status bar, and
 * closes it by itself after animationTime seconds. The entry points display, redisplay and tryShow
 * each call refreshActivity first. refreshActivity finds the top activity and wraps expressView in
 * a new BannerAdView. show then attaches that view, starts the close timer and records the show.
 * tryShow also asks DialogPriorityUtil whether this presenter's priority may show. Dead activities
 * and those implementing FloatAdManager.Callback2 are skipped, and reset clears the showing flag,
 * FloatAdManager.floatPending and the held activity.
 */
package app.main.module.ad.floating

import app.main.module.util.common.ActivityUtil
import app.common.base.core.config.NetworkHelper
import app.common.base.core.config.WidgetConfig
import app.common.platform.device.util.ActivityTracker
import app.common.platform.device.util.AnimationUtil
import app.common.platform.device.util.DateUtils2
import app.common.platform.device.util.WarningLevelResolver
import app.main.module.base.time.ClockUtil
import app.main.module.ad.view.BannerAdView
import app.main.module.ad.view.BaseAdView
import app.library.base.ext.log
import app.library.base.ext.report
import com.melrivik.baselibrary.utils.ObjectCache
import app.library.base.manager.dialog.AdPresenter
import app.tools.display.DensityUtil
import com.melrivik.thirdlibrary.utils.DialogPriorityUtil
import com.melrivik.baselibrary.utils.StatusBarUtil
import com.selritro.weather.R

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class FloatAdPresenter(
    var expressView: View,
    var animationTime: Long
) : AdPresenter {
    /**
     * Activity the banner is attached to; it is re-read from ActivityTracker on each refresh and
     * nulled by reset.
     */
    var activity: Activity? = null
    private var showing: Boolean = false
    /**
     * Rebuilt by every refreshActivity call. show reaches its !! use only after the same alive and
     * Callback2 checks that refreshActivity passed.
     */
    private var adView: BaseAdView? = null
    private var timer: CountDownTimer? = null

    // Closes the floating ad automatically after animationTime seconds.
    private fun restartTimer() {
        timer?.cancel()
        timer = null

        // A value of 5 gives a 5000 ms countdown; the ticks are ignored and only onFinish acts.
        // The previous timer is cancelled first, so only one pending close exists.
        timer = object : CountDownTimer(animationTime * 1000, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                close()
            }
        }
        timer?.start()

    }

    // Counts how often the ad was shown today and stores the time of this show.
    private fun recordShow() {
        val count = ObjectCache.getLong(NetworkHelper.countKey(), 0)
        val time = ObjectCache.getLong(NetworkHelper.timeKey(), 0)

        // If the stored time is today and the count is 2, the count becomes 3. If the stored time
        // is from another day, the count restarts at 1 whatever it held.
        if (DateUtils2.isToday(time)) {
            ObjectCache.put(NetworkHelper.countKey(), count + 1)
        } else {
            ObjectCache.put(NetworkHelper.countKey(), 1)
        }

        ObjectCache.put(NetworkHelper.timeKey(), ClockUtil.nowMillis())
    }

    private fun show() {
        if (!ActivityUtil.isAlive(activity) || WarningLevelResolver.state.isBlocked()) {
            reset()
            return
        }

        if (activity is FloatAdManager.Callback2) {
            reset()
            return
        }

        showing = true
        activity?.let { ctx ->
            val contentView = ctx.findViewById<ViewGroup>(android.R.id.content)
            // The layout params are FrameLayout ones, so other content roots are not handled.
            if (contentView !is FrameLayout) return

            // Removing a view left by an earlier show keeps two floating banners from stacking in
            // one activity.
            val existing = contentView.findViewById<View>(R.id.ad_floatting)
            if (existing != null) {
                contentView.removeView(existing)
            }

            adView!!.id = R.id.ad_floatting

            val params = buildLayoutParams(ctx)
            try {
                contentView.addView(adView, params)
                adView?.apply {
                    bringToFront()
                    startAnimation(AnimationUtil.anim.showAnim(300))

                }?.also { restartTimer() }?.also { recordShow() }

            } catch (e: Exception) {
                log(e.message.toString())
            }
        }
    }

    private fun buildLayoutParams(context: Context): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            // The status bar height plus 3 dp places the banner just below the status bar. The 12
            // dp side margins inset it from the screen edges.
            topMargin = StatusBarUtil.getStatusBarHeight(context) + DensityUtil.dpToPx(3)
            leftMargin = DensityUtil.dpToPx(12)
            rightMargin = DensityUtil.dpToPx(12)
        }
    }

    fun close() {
        timer?.cancel()
        timer = null
        adView!!.startAnimation(AnimationUtil.anim.hideAnim(300))
        adView!!.report(false)
        reset()
    }

    override fun display() {
        refreshActivity()
        show()
    }

    override fun refreshActivity() {
        activity = ActivityTracker.topActivityRef()?.get()
        if (!ActivityUtil.isAlive(activity)) return
        if (activity is FloatAdManager.Callback2) return

        adView = BannerAdView(activity!!)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        adView?.removeAllViews()
        adView?.addView(expressView, layoutParams)
    }

    override fun getPriority(): Int {
        return WidgetConfig.Priority.floatPriority()
    }

    override fun tryShow() {
        activity = ActivityTracker.topActivityRef()?.get()

        if (DialogPriorityUtil.canShow(
                activity,
                this,
                getPriority(),
                false
            )
        ) {

            if (!ActivityUtil.isAlive(activity)) {
                reset()
            }

            refreshActivity()

            show()
        }

    }

    /**
     * Pairs with the DialogPriorityUtil.canShow check in tryShow by reporting the dismissal back
     * to it.
     */
    override fun reset() {
        showing = false
        FloatAdManager.floatPending = false
        DialogPriorityUtil.onDialogDismiss()
        activity = null
    }

    override fun isShowing(): Boolean {
        return showing
    }

    override fun currentActivity(): Activity? {
        return activity
    }

    override fun redisplay() {
        refreshActivity()
        show()
    }


}
