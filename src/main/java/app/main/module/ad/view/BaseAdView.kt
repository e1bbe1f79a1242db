/*
 * FrameLayout base for ad containers. It loads a slot ad through AdConfigManager and forwards its
 * events to an optional listener, while callers can veto visibility. setVisibility always stores
 * the requested value in realVisiable, but applies GONE while canVisiable is false. setVisiable
 * re-applies the stored value when the veto changes.
 */
package app.main.module.ad.view

import app.main.ad.manager.AdConfigManager
import app.main.ad.manager.AdSizeProvider
import app.lib.ad.sdk.listener.AdListener

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class BaseAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var adListener: AdListener? = null
    /**
     * showFeedAd runs only while this is true and then sets it to nextCanLoad, so passing false
     * allows exactly one load.
     */
    open var adLoadable: Boolean = true
    var canVisiable: Boolean = true
    var realVisiable = GONE

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the listener stops events that arrive after detaching from being forwarded.
        adListener = null
    }

    fun setAdListener(listener: AdListener) {
        adListener = listener
    }

    open fun showFeedAd(
        adId: String = "",
        activity: Activity?,
        nextCanLoad: Boolean = true,
        listener: AdListener? = null,
        adWidth: Int = AdSizeProvider.defaultWidth(),
        adHeight: Int = 0
    ) {
        if (!adLoadable) return
        visibility = VISIBLE
        adLoadable = nextCanLoad
        // A null listener keeps whichever listener was set before.
        listener?.let { adListener = it }
        AdConfigManager.showSlotAd(
            adId,
            activity,
            this,
            object : AdListener {
                override fun onClose() {
                    adListener?.onClose()
                    // This goes through the overridden setVisibility, so a false canVisiable still
                    // keeps the view hidden.
                    setVisibility(GONE)
                }

                override fun onAdClicked() {
                    adListener?.onAdClicked()
                }

                override fun onError() {
                    adListener?.onError()
                }

                override fun onAdShown() {
                    adListener?.onAdShown()
                    setVisibility(VISIBLE)
                }
            },
            adWidth,
            adHeight
        )
    }


    fun setVisiable(canVisiable: Boolean) {
        this.canVisiable = canVisiable
        setVisibility(realVisiable)
    }

    // Remembers the requested visibility but stays hidden while canVisiable is false.
    override fun setVisibility(visibility: Int) {
        this.realVisiable = visibility
        if (canVisiable) {
            super.setVisibility(visibility)
        } else {
            super.setVisibility(GONE)
        }
    }

}
